/*
 * Lets the user change their password. passclick reads the old, new and confirmation fields and
 * Base64-encodes the old and new values as UTF-8. It validates the input and, if the network is
 * up, runs passchange. That task sends the user id, user mode and both encoded passwords through
 * Webservice.changepw and parses the reply into status1. onPostExecute treats "0" as a wrong old
 * password and any other non-null value as success, which returns to settingp. A null status1
 * shows "Network Error!!". homeclick and settingsclick also give a 50 ms vibration.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.allergy.values.AppUtils;
import net.iharder.Base64;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.UnsupportedEncodingException;

public class changep extends Activity {
	AppUtils utils;
	Vibrator vib;
	ProgressDialog myProgressDialog;
	EditText oldp,newp,newp1;
	 /**
	  * oldpassencoded and newpassencoded are set by passclick before the task starts; status1 is
	  * written in doInBackground and read in onPostExecute.
	  */
	 String data1,oldpass,newpass,newpass1,oldpassencoded,newpassencoded,status1,userid,mode;
	@Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.changepx);
         oldp=(EditText)findViewById(R.id.old);
         newp=(EditText)findViewById(R.id.new1);
         newp1=(EditText)findViewById(R.id.new2);
         utils=new AppUtils(changep.this);
         // The vibrator is used by homeclick and settingsclick for a 50 ms tap.
         vib = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
         
	}
	/**
	 * UnsupportedEncodingException comes from getBytes(String); "UTF-8" is a charset every Java
	 * platform must support.
	 */
	public void passclick(View v) throws UnsupportedEncodingException
	{
		oldpass=oldp.getText().toString();
		// The values are encoded before validation, so they are computed even when the input is
		// then rejected.
		byte[] dataa = oldpass.getBytes("UTF-8");
        oldpassencoded = Base64.encodeBytes(dataa);
		newpass=newp.getText().toString();
		 byte[] datab = newpass.getBytes("UTF-8");
	        newpassencoded = Base64.encodeBytes(datab);
		newpass1=newp1.getText().toString();
		// The literal text "NULL" is rejected like an empty field; for example, an old password of
		// "NULL" shows "ENTER OLD PASSWORD".
		if(oldpass.equals("") ||oldpass.equals("NULL") ){
			Toast toast = Toast.makeText(this, "ENTER OLD PASSWORD", Toast.LENGTH_LONG);
			toast.show();
		}
		else if(newpass.equals("")||newpass.equals("NULL")){
			Toast toast = Toast.makeText(this, "ENTER NEW PASSWORD", Toast.LENGTH_LONG);
			toast.show();
		}
		else if(newpass1.equals("")||newpass1.equals("NULL")){
			Toast toast = Toast.makeText(this, "ENTER NEW PASSWORD FOR CONFIRMATION", Toast.LENGTH_LONG);
			toast.show();
		}
		else if (!newpass.equals(newpass1)){

			// The comparison is exact and case-sensitive, so "abc" against "ABC" lands here; the
			// confirmation itself is never sent.
			Toast toast = Toast.makeText(this, "Password mismatch", Toast.LENGTH_LONG);
			toast.show();
		}
		else
		{	
			try{
		    if(NetworkInformation.isNetworkAvailable(changep.this))
            { 
                   new passchange().execute();
            }
		    else
		    {
		    	
		    	 AlertDialog.Builder builder1 = new AlertDialog.Builder(changep.this);
			    	TextView alert1 = new TextView(changep.this);
					builder1.setTitle("Network error!!!");
					builder1.setView(alert1);
					builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			      
						public void onClick(DialogInterface dialog, int id) {
							
							// Pressing OK on the no-network dialog goes back to settingp and
							// closes this screen.
							Intent intent = new Intent(changep.this, settingp.class);
    						startActivity(intent);
    						finish();
		                    
						}
					});
					builder1.show();
		    }
			}
			catch(Exception e)
			{
				
			}
		}
	}
	public void homeclick(View v)
	{

		// Model.rest is tested before Model.dish, so when both are 1 the restaurant listing wins;
		// searchj is the fallback when neither is 1.
		if(Model.rest==1)
		{
			Intent intent = new Intent(this, restlisting.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		else if(Model.dish==1)
		{
			Intent intent = new Intent(this, dishlisting.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(this, searchj.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);	
		}
		   vib.vibrate(50);

	}
	public void settingsclick(View v)
	{
		Intent intent = new Intent(this, settingp.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
		vib.vibrate(50);
	}
	public void helpclick(View v)
	{
		Intent intent = new Intent(this, helpp.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
	}
	
	 /**
	  * The task takes no parameters in use; its result is status1, but onPostExecute reads the
	  * field rather than its argument.
	  */
	 private class passchange extends AsyncTask<String, Void, String> 
	    {
	        
	        @Override
	        protected void onPreExecute() 
	        {
	        	myProgressDialog = new ProgressDialog(changep.this);     	  
				myProgressDialog.setMessage("Loading...");
				myProgressDialog.setCancelable(false);
				myProgressDialog.show();
	            super.onPreExecute();
	        }
	        @Override
	        protected String doInBackground(String... arg0)
	        {
	            // status1 is reset to null so a value left from an earlier run cannot be taken as
	            // this run's result.
	            status1 = null;
	            try
	            {
	            	userid=utils.getLoginuserid();


	                // The encoded values come from fields that passclick set on the UI thread
	                // before calling execute.
	                data1 = Webservice.changepw(userid,utils.getusermode(),oldpassencoded,newpassencoded);
	                // On a null or empty reply, status1 stays null. The user first sees "No
	                // Internet Connectivity" and then "Network Error!!" once onPostExecute throws
	                // on the null.
	                if (data1 != null && data1.length() > 0)
	                {

	                    status1= Parser.changepp(data1);  
	                    
	                 }
	              else
	              {
	            	  // The toast is shown from the UI thread when the reply is empty.
	            	  runOnUiThread(new Runnable() {
	            		  public void run() {
	            			  Toast toast = Toast.makeText(changep.this, "No Internet Connectivity", Toast.LENGTH_LONG);
	            			  toast.show();
	            		  }
	            	  });
	           
	              }

	            }
	            catch (Exception e)
	            {
	                // Any exception, including one from Parser.changepp, leaves status1 null.
	                e.printStackTrace();
	            }
	            return status1;
	        }


	        @Override
	        protected void onProgressUpdate(Void... values)
	        {
	            super.onProgressUpdate(values);
	        }

	        @Override
	        protected void onPostExecute(String Userid)
	        {
	        	try{
	        	myProgressDialog.dismiss();

	            // A null status1 throws here and is handled by the catch. Any value other than
	            // "0", such as "1" or "2", is treated as success.
	            if(status1.equals("0"))
	               {

	                Toast toast = Toast.makeText(changep.this, "Password incorrect!!!", Toast.LENGTH_LONG);
	                toast.show();

	            }
	           else
	            {  
	               Toast toast = Toast.makeText(changep.this, "Password changed successfully", Toast.LENGTH_LONG);
	                 toast.show();
	                
	                 // finish removes this screen so it is not left under settingp.
	                 Intent intent = new Intent(changep.this, settingp.class);
	          		startActivity(intent);
	          		finish();
	           } 
	        	} 
	        	catch(Exception e)
	        	{
	        		Toast toast = Toast.makeText(changep.this, "Network Error!!", Toast.LENGTH_LONG);
	                toast.show();
	        		
	        	}
	        }
	    }
}
