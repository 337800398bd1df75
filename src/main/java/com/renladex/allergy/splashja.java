/*
 * Launch screen that waits one second and then forwards to a start screen chosen from the saved
 * login. After the delay, a stored login id sends the user to adddish when the saved mode is "1"
 * and to searchj otherwise. With no id, the user goes to MainActivity. The activity then finishes
 * itself.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.renladex.allergy.values.AppUtils;

public class splashja extends Activity {
	
	String userid,mode;
	AppUtils utils;
	 
    // Splash screen timer
    private static int SPLASH_TIME_OUT = 1000;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashxml);
        
        utils=new AppUtils(this);
        utils.getLoginuserid();
 
        // The Handler is created on the main thread, so the Runnable runs there after
        // SPLASH_TIME_OUT milliseconds. It reads the login as stored at that moment, not at
        // onCreate.
        new Handler().postDelayed(new Runnable() {
 
            /*
             * Showing splash screen with a timer.
             */
 
            @Override
            public void run() {
            	if(!(utils.getLoginuserid().equals("")))
            	{
            		userid=utils.getLoginuserid();
            		System.out.println("userid in splash(alresdy logged in)"+userid);
            		
            		mode=utils.getusermode();
            		System.out.println("usermode in splash(alresdy logged in)"+mode);
            		
            		// Only the exact text "1" picks adddish; any other mode, including an empty
            		// one, goes to searchj.
            		if(mode.equals("1"))
            		{
            			Intent i = new Intent(getApplicationContext(), adddish.class);
            			startActivity(i);

            		}
            		else
            		{
            			Intent i = new Intent(getApplicationContext(), searchj.class);
            			startActivity(i);

            		}
            		
            	}
            	else
            	{
                // This will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            	}
                // close this activity
                finish();
 
            }
        }, SPLASH_TIME_OUT);
    }
}
