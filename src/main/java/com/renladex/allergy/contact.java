/*
 * Sends a contact message. A guest, meaning a login id that is empty or the literal "Loginid",
 * must give a name, a valid email and a message. A logged-in user must give only a message, which
 * is sent with their user id. contactclick validates the fields, checks the network and runs
 * contactus. That task sends userid, name2, email2 and message2 through Webservice.contactw and
 * parses the reply into status. onPostExecute shows success and returns to settingp only for "1";
 * any other value shows a failure toast. A null status shows "Network Error!!!".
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
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;

public class contact  extends Activity {
	EditText name1,email1,message1;
	Vibrator vib;
    /**
     * contactclick reads name2, email2 and message2 from the fields again before every send, so
     * the values read in onCreate are always replaced. A logged-in user still sends whatever text
     * the name and email fields hold.
     */
    String data,status,userid,name2="",email2="",message2="";
    AppUtils utils;
    ProgressDialog myProgressDialog;
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-\\+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactx);
		utils=new AppUtils(contact.this);
		utils.getLoginuserid();
		name1=(EditText)findViewById(R.id.name);
		email1=(EditText)findViewById(R.id.email);
		message1=(EditText)findViewById(R.id.message);
		vib = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// A guest is detected by an empty login id or the literal "Loginid"; only guests get the
		// name and email fields set visible.
		if(utils.getLoginuserid().equals("")||utils.getLoginuserid().equals("Loginid"))
       	   {
			name1.setVisibility(View.VISIBLE);
			email1.setVisibility(View.VISIBLE);
       		// Guests send an empty user id, so the server receives only the typed name and email.
       		userid="";
            name2 = name1.getText().toString();
            System.out.println("entered name"+name2);
			email2 = email1.getText().toString();
			message2= message1.getText().toString();
			System.out.println("entered message"+message2);
       	    
       		}
        else
        {
       	    userid=utils.getLoginuserid();
       	    message2= message1.getText().toString();	
        }
		

	}
    private boolean CheckEmail(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}
	public void contactclick(View v)
	{
		name2 = name1.getText().toString();
        System.out.println("entered name"+name2);
		email2 = email1.getText().toString();
		message2= message1.getText().toString();
		System.out.println("entered message"+message2);
		
		// The guest check is repeated here with a fresh read from AppUtils, which decides whether
		// name and email are validated.
		if(utils.getLoginuserid().equals("")||utils.getLoginuserid().equals("Loginid"))
      	   {
			name2 = name1.getText().toString();
	        System.out.println("entered name"+name2);
			email2 = email1.getText().toString();
			message2= message1.getText().toString();
			System.out.println("entered message"+message2);
			// The name is only checked for being empty, so a name of spaces passes.
			if(name2.equals(""))
			{
				Toast toast = Toast.makeText(this, "ENTER YOUR NAME",Toast.LENGTH_LONG);
			      toast.show();
			}
			
			else if (!CheckEmail(email2))
			{
				// An empty email also fails the pattern and lands here.
				Toast toast = Toast.makeText(this, "ENTER VALID EMAIL ID",Toast.LENGTH_LONG);
			      toast.show();
			}
			else 
			{
				if(message2.equals(""))
				{
					Toast toast = Toast.makeText(this, "ENTER YOUR COMMENT",Toast.LENGTH_LONG);
				      toast.show();
				}
			else
			{
				try
				{
				if(NetworkInformation.isNetworkAvailable(contact.this))
				{	  
					new contactus().execute();
				}
				else
				{
					
					 AlertDialog.Builder builder1 = new AlertDialog.Builder(contact.this);
				    	TextView alert1 = new TextView(contact.this);
						builder1.setTitle("Network error!!!");
						builder1.setView(alert1);
						builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				      
							public void onClick(DialogInterface dialog, int id) {
								
								// Pressing OK on the no-network dialog leaves for settingp and
								// closes this screen.
								Intent intent = new Intent(contact.this, settingp.class);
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
      	    
      		}
       else
       {	
       	    // Logged-in users skip the name and email checks; only an empty message is rejected.
       	    if(message2.equals(""))
			{
				Toast toast = Toast.makeText(this, "ENTER YOUR COMMENT",Toast.LENGTH_LONG);
			      toast.show();
			}
		else
		{
			try
			{
			if(NetworkInformation.isNetworkAvailable(contact.this))
			{	  
				new contactus().execute();
			}
			else
			{
			
				 AlertDialog.Builder builder1 = new AlertDialog.Builder(contact.this);
			    	TextView alert1 = new TextView(contact.this);
					builder1.setTitle("Network error!!!");
					builder1.setView(alert1);
					builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			      
						public void onClick(DialogInterface dialog, int id) {
							
							Intent intent = new Intent(contact.this, settingp.class);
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
	}
	
	public void homeclick(View v)
	{

		// Model.rest takes priority over Model.dish; searchj is opened when neither flag is 1.
		if(Model.rest==1)
		{
			Intent intent = new Intent(this, restlisting.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);	
		}
		else  if(Model.dish==1)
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
	private class contactus extends AsyncTask<Void,Void,Void> {

    	public void onPreExecute() {
    		super.onPreExecute();
    		myProgressDialog = new ProgressDialog(contact.this);
   			myProgressDialog.setMessage("Loading...");
   			myProgressDialog.setIndeterminate(false);
   			myProgressDialog.setCancelable(false);
   			myProgressDialog.show();
     }

    	public Void doInBackground(Void... arg0)
    	{
			// status is reset to null so a value from an earlier send cannot be taken as this
			// one's result.
			status = null;
			try{
				
          // These fields were set on the UI thread by contactclick before execute was called.
          data=Webservice.contactw(userid,name2,email2,message2);
          System.out.println("dataa====" +data);
          // A null or empty reply leaves status null, which onPostExecute turns into "Network
          // Error!!!".
          if (data != null && data.length() > 0)
          {
              status = Parser.contactp(data);  
              
           }
		}
		catch(IllegalStateException e)
		{
		e.printStackTrace();
		}
		catch(ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		 }
		
		return null;
}

		protected void onPostExecute(Void args) 
		{
			try{
			myProgressDialog.dismiss();
			// A null status throws here and reaches the catch below.
			if(status.equals("1"))
			{
				Toast.makeText(getApplicationContext(),"Successfully posted your message",Toast.LENGTH_SHORT).show();
				System.out.println("Successfully posted your message");   
				Intent intent = new Intent(contact.this, settingp.class);
				startActivity(intent);
				finish();
			}
			else 
			{
				// Any value other than "1", such as "0", is reported as a failure and the screen
				// stays open.
				Toast.makeText(getApplicationContext(),"Failed to post your message",Toast.LENGTH_SHORT).show();
				System.out.println("Failed");
			}
			}
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(),"Network Error!!!",Toast.LENGTH_SHORT).show();
			}
		}

    }
}
