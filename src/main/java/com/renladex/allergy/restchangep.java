/*
 * Lets a signed-in user change their password: the button handler reads the old, new and
 * confirmation fields, checks them, and only then starts a background task that sends the user id,
 * the user mode and both Base64-encoded passwords to the web service. The reply is parsed into a
 * status string that decides between an error toast and a return to the settings screen. The
 * remaining button handlers just open other screens on top of this one.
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
import net.iharder.Base64;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.UnsupportedEncodingException;

public class restchangep extends Activity{
	EditText oldp,newp,newp1;
	String oldpass,oldpassencoded,newpass,newpassencoded,newpass1,mode,userid;
	String data1,status1;
	ProgressDialog myProgressDialog ;
	AppUtils utils;
	
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.restchangep);
			oldp = (EditText)findViewById(R.id.old);
			newp = (EditText)findViewById(R.id.new1);
			newp1 = (EditText)findViewById(R.id.new2);
			
			utils = new AppUtils(this);

		}
	 /**
	  * Each field must be non-empty and not the literal text NULL, checked in the order old, new,
	  * confirmation, and the first failure shows its own toast; new and confirmation are compared
	  * as typed, not encoded. The declared exception does not occur in practice because every Java
	  * platform supports UTF-8.
	  */
	 public void passclick(View v) throws UnsupportedEncodingException{
		 // passwords are sent Base64-encoded
		 oldpass = oldp.getText().toString();
		 // Encoding runs before any check, so the encoded fields are set even when validation
		 // fails; for example, a typed abc becomes YWJj.
		 byte[] dataa = oldpass.getBytes("UTF-8");
		oldpassencoded = Base64.encodeBytes(dataa);
		 newpass= newp.getText().toString();
		 byte[] datab = newpass.getBytes("UTF-8");
		newpassencoded = Base64.encodeBytes(datab);
		newpass1 = newp1.getText().toString();
		 if(!(oldpass.equals(""))&& !(oldpass.equals("NULL"))){
			 if(!(newpass.equals(""))&& !(newpass.equals("NULL"))){
				if(!(newpass1.equals(""))&& !(newpass1.equals("NULL"))){
					if(newpass.equals(newpass1)){
					 try {
							// With no network the task is not started; the alert's OK opens the
							// settings screen instead.
							if (NetworkInformation.isNetworkAvailable(restchangep.this)) {
								new passchange().execute();
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(this);
								TextView alert1 = new TextView(this);
								builder.setTitle("Network error!!!");

								builder.setView(alert1);
								builder.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {

												Intent a = new Intent(restchangep.this,
														restsettingj.class);
												startActivity(a);

											}
										});
								builder.show();
							}
						} catch (Exception e) {

						}
					}else
					{ Toast.makeText(this, "Password mismatch", Toast.LENGTH_LONG).show();
					
					}
				}else{
					Toast.makeText(this, "ENTER NEW PASSWORD FOR CONFIRMATION", Toast.LENGTH_LONG).show();
					
				}
			}else{
			Toast.makeText(this, "ENTER NEW PASSWORD", Toast.LENGTH_LONG).show();
			
			}
		}else
	     {
		 Toast.makeText(this, "ENTER OLD PASSWORD", Toast.LENGTH_LONG).show();
		 
	     }
	 }
	 /**
	  * Each of these handlers opens one screen without transition animation and leaves this screen
	  * on the back stack.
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
	 private class passchange extends AsyncTask<String,Void,String> {
			

			@Override
			protected void onPreExecute() {
				myProgressDialog = new ProgressDialog(restchangep.this);
				myProgressDialog.setMessage("Loading...");
				myProgressDialog.setCancelable(false);
				myProgressDialog.show();
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... s) {

				// Reset so that an empty reply or an exception leaves null rather than the result
				// of an earlier attempt.
				status1 = null;
				try {

					
					// User id and mode are read from AppUtils at send time.
					userid =utils.getLoginuserid();

					data1 = Webservice.changepw(userid,utils.getusermode(),oldpassencoded,newpassencoded);
					 
					
						if (data1 != null && data1.length() > 0) {
							
							status1 = Parser.changepp(data1);

						} else
						{
							
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(restchangep.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
									}
								});
								
							}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return status1;

			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(String Userid) {
				
				
				try{
					
					myProgressDialog.dismiss();
				
					// Status 0 means the old password was rejected; any other value counts as
					// success. If status1 is still null, equals throws and the catch below reports
					// a network error.
					if(status1.equals("0")){
						
						Toast.makeText(restchangep.this, "Password incorrect!!!", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(restchangep.this, "Password changed successfully", Toast.LENGTH_LONG).show();
						Intent a = new Intent(restchangep.this,restsettingj.class);
						startActivity(a);
					}
				}catch(Exception e){
					
					Toast.makeText(restchangep.this, "Network Error!!", Toast.LENGTH_LONG).show();
				
				}

			}

		}
}
