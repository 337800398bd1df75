/*
 * Sends a contact message to the web service, asking for a name and e-mail only from users without
 * a stored login id. The screen decides between guest and member from the AppUtils login id in
 * onCreate and again when the button is pressed, validates the fields in a fixed order, and then
 * runs a background task that posts the user id, name, e-mail and message. The parsed status
 * decides between a success toast that returns to the settings screen and a failure toast that
 * leaves the form in place. The other button handlers only open further screens.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class restcontact extends Activity {

	EditText name1,email1,message1;
	String name2 = "";
	String email2 = "";
	String message2 = "";
	String  status,data;
	String userid;
	AppUtils utils;
	ProgressDialog myProgressDialog ;
	  /**
	   * Accepts a local part of letters, digits, underscore, hyphen or plus in dot-separated runs,
	   * then @, then dot-separated domain labels that end in a dot and two or more letters; a
	   * domain with no dot, or one ending in a single letter, is rejected.
	   */
	  private static final Pattern EMAIL_PATTERN = Pattern.compile(
		      "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-\\+]+)*@[A-Za-z0-9-]+" +
		    "(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
	 
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.restcontactx);
			
			utils = new AppUtils(this);
			userid  =utils.getLoginuserid();
			
			 name1 = (EditText) findViewById(R.id.name);
			   email1 = (EditText) findViewById(R.id.email);
			   message1 = (EditText) findViewById(R.id.message);
			   // guests (no stored login id) must also give a name and e-mail
			   if(( utils.getLoginuserid().equals("")) || ( utils.getLoginuserid().equals("Loginid"))){
				name1.setVisibility(View.VISIBLE);
				email1.setVisibility(View.VISIBLE);
				// Guests send an empty user id; their name and e-mail travel with the message
				// instead.
				userid = "";
				// Values read here are only a starting point; contactclick reads every field again
				// before sending.
				name2 = name1.getText().toString();
				System.out.println("entered name"+name2);
				 email2 = email1.getText().toString();
				 message2 = message1.getText().toString();
				 System.out.println("entered message"+message2);
			   }else{
				   userid = utils.getLoginuserid();
				   message2 = message1.getText().toString();
			   }
		}
	 private boolean CheckEmail(String email) {
		    return EMAIL_PATTERN.matcher(email).matches();
		  }
	 public void contactclick(View v){
		 
		 
			 // Fresh values are read before the guest check so the task sends what is on screen at
			 // the moment of the click.
			 name2 = name1.getText().toString();
			 System.out.println("entered name"+name2);
			 email2 = email1.getText().toString();
			 message2 = message1.getText().toString();
			 System.out.println("entered message"+message2);
		 
			// Same guest test as in onCreate; checks stop at the first failing field, in the order
			// name, e-mail, message.
			if((utils.getLoginuserid().equals(""))|| (utils.getLoginuserid().equals("Loginid"))){
				name2 = name1.getText().toString();
				System.out.println("entered name"+name2);
				 email2 = email1.getText().toString();
				 message2 = message1.getText().toString();
				 System.out.println("entered message"+message2);
				 if (name2.equals("")) {
				      Toast.makeText(this, "ENTER YOUR NAME",Toast.LENGTH_LONG).show();
				     }
				 else if (!CheckEmail(email2)) {
					      Toast.makeText(this, "ENTER VALID EMAIL ID",Toast.LENGTH_LONG).show();
				     }
				 else if (message2.equals("")) {
				      Toast.makeText(this, "ENTER YOUR COMMENT",Toast.LENGTH_LONG).show();
				     }
				 else{
					 
					 try {
								// The network check comes only after validation passes; on failure
								// the alert's OK goes to the settings screen.
								if (NetworkInformation.isNetworkAvailable(restcontact.this)) {
									
										new contactus().execute();	
									
									

								} else {


									AlertDialog.Builder builder = new AlertDialog.Builder(this);
									TextView alert1 = new TextView(this);

									builder.setTitle("Network error!!!");

									builder.setView(alert1);
									builder.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {

													
														Intent a = new Intent(restcontact.this,restsettingj.class);
														startActivity(a);
													
												}
											});
									builder.show();
								}
							} catch (Exception e) {

							}
				 }
			 }else{
				 // Members only have to write a message; name and e-mail are sent as read from
				 // their fields, which may be empty.
				 if (message2.equals("")) {
						      Toast.makeText(this, "ENTER YOUR COMMENT",Toast.LENGTH_LONG).show();
					     }
					 else{
						 try {
								if (NetworkInformation.isNetworkAvailable(restcontact.this)) {
									
										new contactus().execute();	
									
									

								} else {


									AlertDialog.Builder builder = new AlertDialog.Builder(this);
									TextView alert1 = new TextView(this);

									builder.setTitle("Network error!!!");

									builder.setView(alert1);
									builder.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {

													
														Intent a = new Intent(restcontact.this,restsettingj.class);
														startActivity(a);
													
												}
											});
									builder.show();
								}
							}catch(Exception e){}
					 }
			 }
	 }
	 
	 private class contactus extends AsyncTask<Void, Void, Void> {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				myProgressDialog = new ProgressDialog(restcontact.this);
				myProgressDialog.setMessage("Loading...");
				myProgressDialog.setIndeterminate(false);
				myProgressDialog.setCancelable(false);
				myProgressDialog.show();

			}

			@Override
			public Void doInBackground(Void... params) {

				// Reset so that a failed or empty reply leaves null instead of an older status.
				status = null;
				try {

					
					// Only the three exception types below are caught here, and after any of them
					// status stays null.
					data = Webservice.contactw(userid,name2,email2,message2);
					System.out.println("dataa===="+data);
					 

					if (data != null && data.length() > 0) {

						status = Parser.contactp(data);

					}

				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void args) {

				try{
					
					myProgressDialog.dismiss();

					// Only status 1 counts as success. A null status makes equals throw, and the
					// catch reports it as a network error.
					if (status.equals("1")) {

						Toast.makeText(getApplicationContext(), "Successfully posted your message",Toast.LENGTH_SHORT).show();
						System.out.println("Successfully posted your message");
						
						Intent a = new Intent(restcontact.this,restsettingj.class);
						startActivity(a);
					} else {

						Toast.makeText(getApplicationContext(), "Failed to post your message", Toast.LENGTH_SHORT).show();
						System.out.println("Failed");
					}
				
				}catch(Exception e){
					
					Toast.makeText(getApplicationContext(), "Network Error!!!", Toast.LENGTH_SHORT).show();
				}

			}
	 }

	 /**
	  * Each of these handlers opens one screen without transition animation; none calls finish, so
	  * this form stays underneath.
	  */
	 public void detail(View v)
	 {
		Intent a = new Intent(this,adddetail.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		 startActivity(a);
	 }
	 public void dish(View v)
	 {
		 Intent a = new Intent(this,adddish.class);
			a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 startActivity(a);
	 }
	 public void rating(View v)
	 {
		 Intent o = new Intent(this,viewrating.class);
		o.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		   startActivity(o);
	 }
	 public void statistics(View v)
	 {
		 Intent a = new Intent(this,statistics.class);
			a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 startActivity(a);
	 }
	 public void catdish(View v)
	 {
		 Intent a = new Intent(this,catndishj.class);
			a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 startActivity(a);
	 }
	 public void restsettingclick(View v)
	 {
		 Intent a = new Intent(this,restsettingj.class);
			a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 startActivity(a);
	 }
	 
		
		 
	 
}
