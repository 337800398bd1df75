/*
 * A launch screen whose three button handlers each check network availability through
 * NetworkInformation, then either start another activity or show a short toast, with any exception
 * caught and ignored. The quick search handler also sets the shared static Model.searchmode before
 * launching. Pressing back sends the user to the home screen and ends the process.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renladex.netconnect.NetworkInformation;

public class MainActivity extends Activity {

	Model m;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The cast succeeds only when the application object is a Model, so Model must be the
		// app's registered Application class or this line throws.
		m = (Model) getApplicationContext();
	}
	public void qsearch(View v)
	{
		// Set before the network check, so searchmode becomes "3" even when only the toast is
		// shown.
		Model.searchmode = "3";
		try{
			if(NetworkInformation.isNetworkAvailable(MainActivity.this))
				{
				Intent intent = new Intent(MainActivity.this, searchj.class);
			    startActivity(intent);
				}
			else
				{
				Toast.makeText(MainActivity.this, "No Internet Connectivity",Toast.LENGTH_SHORT).show();
				}
			}
			catch(Exception ex)
			{
				
			}
	}
	public void login1(View v)
	{
		try{
		if(NetworkInformation.isNetworkAvailable(MainActivity.this))
			{
			Intent intent = new Intent(MainActivity.this, loginj.class);
		    startActivity(intent);
			}
		else
			{
			Toast.makeText(MainActivity.this, "No Internet Connectivity",Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	public void register1(View v)
	{
		try{
		if(NetworkInformation.isNetworkAvailable(MainActivity.this))
			{
			Intent intent = new Intent(MainActivity.this, reg1.class);
		    startActivity(intent);
			}
		else
			{
			Toast.makeText(MainActivity.this, "No Internet Connectivity",Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	@Override
    public void onBackPressed() {
    	// Opens the home screen, then finish and System.exit end the whole process rather than
    	// returning to an earlier activity.
    	Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
         System.exit(0); 
    }
}
