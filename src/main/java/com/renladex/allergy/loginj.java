/*
 * Signs a user in and sends password-reset requests, choosing between two login modes held in
 * mode1. The luser and lrest handlers set mode1 and store it through AppUtils. loginclick
 * validates the fields and starts loginNew, which Base64-encodes the password, calls the login
 * service, and then saves the returned user ID and mode and opens searchj or adddish depending on
 * the mode. fpasswd switches the layout to an email field, and forgotclick validates the address
 * and starts the forgot task. Both tasks report results in the shared status field, which each
 * resets to null before its request.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.allergy.values.AppUtils;
import net.iharder.Base64;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;

public class loginj extends Activity{
	/**
	 * email1 is used only in forgot-password mode; username and password feed the login request.
	 */
	EditText username,email1,password;
	RadioButton usr,ret;
	ImageView forpass;ImageView log;
	RelativeLayout usname,passwd;
	int netflag = 0;
	ProgressDialog myProgressDialog,myProgressDialog1;
	/**
	 * These fields are shared between the click handlers and the two AsyncTasks; status and data
	 * are overwritten by whichever task ran last.
	 */
	String usernamea,passworda,enpwd,data,status,userid,email,uname,pass,paswrd,usrname;
	/**
	 * Defaults to "0", so logging in without tapping either mode button sends mode "0" and then
	 * opens searchj on success.
	 */
	String mode1 = "0";
	AppUtils utils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginx);
		utils=new AppUtils(this);
		usname=(RelativeLayout)findViewById(R.id.unbox);
		passwd=(RelativeLayout)findViewById(R.id.passbox);
		email1=(EditText)findViewById(R.id.emailedit);
		forpass=(ImageView)findViewById(R.id.fpass);
		log=(ImageView)findViewById(R.id.usersub);
		username=(EditText)findViewById(R.id.usernameedit);
		password=(EditText)findViewById(R.id.passwordedit);
		
	}
	/**
	 * Stores the mode at once through AppUtils; loginNew sends mode1 to the server and stores it
	 * again after a successful login.
	 */
	public void luser(View v){
		
		mode1="0";
		System.out.println("usermode==="+mode1);
		utils.setusermode(mode1);
	}
	public void lrest(View v){
		mode1="1";
		System.out.println("usermode==="+mode1);
		utils.setusermode(mode1);
	}
	
	
	
	/**
	 * The first check covers both fields, but its dialog is always titled "ENTER USERNAME", even
	 * when only the password is empty.
	 */
	public void loginclick(View v) {
		usernamea = username.getText().toString();
		passworda = password.getText().toString();
		
		// Displays a message if either the username or password is empty
		if (usernamea.equals("") || passworda.equals(""))
				 				
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					TextView alert = new TextView(this);
					builder.setTitle("ENTER USERNAME");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.show();
				}
		
						else {
							// At this point passworda is already non-empty, so the else branch
							// runs only when the password is the literal text "NULL".
							if (!passworda.equals("")&& !passworda.equals("NULL")) {
								// Call Webservice method to connect to the internet
										try {
											if (NetworkInformation.isNetworkAvailable(loginj.this)) 
										{
											// The task re-reads both fields on its own thread
											// instead of reusing the values checked here.
											new loginNew().execute();
										} 
									else 
									{
										Toast.makeText(loginj.this,"No Internet Connectivity", Toast.LENGTH_LONG).show();
										myProgressDialog.dismiss();
										netflag = 1;
									}
									} catch (Exception e) {
										Toast.makeText(loginj.this,"No Internet Connectivity", Toast.LENGTH_LONG).show();
									}

							} else {

								Toast.makeText(loginj.this, "ENTER PASSWORD",
										Toast.LENGTH_LONG).show();

								AlertDialog.Builder builder = new AlertDialog.Builder(
										this);
								TextView alert = new TextView(this);
								builder.setTitle("ENTER PASSWORD");
								builder.setView(alert);
								builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
													}
												});
								builder.show();

							}

						}
	}
	
	
	/**
	 * Hides the username and password boxes and the login button, and shows the email field and
	 * the forgot button; email is printed before it is read, so it is null until forgotclick has
	 * run.
	 */
	public void fpasswd(View v)
	{
		email1.setVisibility(View.VISIBLE);
		log.setVisibility(View.INVISIBLE);
		forpass.setVisibility(View.VISIBLE);
		usname.setVisibility(View.INVISIBLE);
		passwd.setVisibility(View.INVISIBLE);
		System.out.println("emaill" + email);	
		}
		/**
		 * The email field is validated locally before any request is sent; an invalid address only
		 * shows a toast.
		 */
		public void forgotclick(View v){
		
		
		 email = email1.getText().toString();
		 
		// If Email id is valid then send to server otherwise show a toast
		if (!CheckEmail(email)) {
			Toast.makeText(this, "ENTER VALID EMAIL ID", Toast.LENGTH_LONG)
					.show();
		} else {

			// Code to send call for the forgot function

			try {
				if(NetworkInformation.isNetworkAvailable(loginj.this)) {new forgot().execute();}
				else { Toast.makeText(loginj.this, "Network Error", Toast.LENGTH_LONG)
				.show();}
				} catch (Exception e) {
				}
			
			
		}
	}
	/**
	 * The local part is one or more letters, digits, underscores, hyphens or plus signs,
	 * optionally in dot-separated groups. The domain is hyphenated alphanumeric labels ending in a
	 * letters-only label of at least two characters, so a one-letter final label is rejected. The
	 * whole string must match.
	 */
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-\\+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
	private boolean CheckEmail(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}
	
	public void signup(View v)
	{
		// Unlike the other navigation, this opens reg1 with the default animation and does not
		// finish this screen.
		Intent n=new Intent(getApplicationContext(),reg1.class);
		startActivity(n);
	}
	private class forgot extends AsyncTask<Void, Void, Void>{
	@Override
	public void onPreExecute() {
     //Showing progress dialog before sending http request
		super.onPreExecute();
		myProgressDialog1 = new ProgressDialog(loginj.this);
		myProgressDialog1.setMessage("Loading...");
		myProgressDialog1.setIndeterminate(false);
		myProgressDialog1.setCancelable(false);
		myProgressDialog1.show();
	}
	
	@Override
	public Void doInBackground(Void... args) {
	// Resetting status stops a previous "1" from the login task from being shown as a successful
	// reset.
	status = null;
	try {
		System.out.println("email===="+email);
		if(NetworkInformation.isNetworkAvailable(loginj.this))
		{
					// The request carries the entered email and the current mode1 value.
					data = Webservice.forgot(email,mode1);
					System.out.println("dataa forgot====" + data);

					// If recieved data is valid then parse it
					if (data != null && data.length() > 0){
						myProgressDialog1.dismiss();
						status = Parser.forgotp(data);
					}
		}else{
				myProgressDialog1.dismiss();
			}
	}catch (IllegalStateException e) {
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
		try {
		myProgressDialog1.dismiss();
		// "1" means the reset email was sent, and any other server value asks for a valid email. A
		// null status, meaning no response or no network, throws and shows "Network Error".
		if (status.equals("1")){
	Toast.makeText(getApplicationContext(), "Email sent successfully", Toast.LENGTH_SHORT)
							.show();
				}else{
		Toast.makeText(getApplicationContext(), "Enter a valid email", Toast.LENGTH_SHORT)
							.show();
				}
		}catch (Exception e) {
		Toast.makeText(loginj.this, "Network Error", Toast.LENGTH_SHORT).show();
	}

	}

		}
	private class loginNew extends AsyncTask<Void, Void, Void>{
	@Override
	public void onPreExecute() {
 //Showing progress dialog before sending http request
		super.onPreExecute();
		myProgressDialog = new ProgressDialog(loginj.this);
		myProgressDialog.setMessage("Loading...");
		myProgressDialog.setIndeterminate(false);
		myProgressDialog.setCancelable(false);
		myProgressDialog.show();
	}
	@Override
	public Void doInBackground(Void... arg0) {

				// The fields are read again here, so the values sent are the ones in the boxes
				// when the task runs.
				usernamea = username.getText().toString();
				passworda = password.getText().toString();
				
				byte[] data2 = null;
	        	try {
	        	       // Java always supports UTF-8, so this catch is not expected to run; data2
	        	       // holds the password's raw bytes.
	        	       data2 = passworda.getBytes("UTF-8");
	        	} catch (UnsupportedEncodingException e1) {
	        	       e1.printStackTrace();
	        	}
	                                  // Base64 only re-encodes the bytes and does not hide them:
	                                  // for example, "abc" becomes "YWJj". This encoded form is
	                                  // what Webservice.login sends.
	                                  enpwd = Base64.encodeBytes(data2);
	              
				// Reset so that a failed or missing response leaves status null, which
				// onPostExecute turns into a "Network Error" toast.
				status = null;
				try {
					// Call Webservice method to connect to the internet
					if(NetworkInformation.isNetworkAvailable(loginj.this)){
					data = Webservice.login(usernamea,enpwd,mode1);
					System.out.println("dataa====" + data);

					// If recieved data is valid then parse it
					if (data != null && data.length() > 0) 
					{
		                   // The parse result is taken directly, with no extra catch, so a parser
		                   // exception passes out of doInBackground uncaught.
		                   status = Parser.loginp(data);
		                    
		               }
				}
                        else
                       	{
                        	myProgressDialog.dismiss();
							netflag = 1;
						}

               }
				catch (IllegalStateException e) {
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
								// "1" means success, "0" means the server rejected the
								// credentials, and any other value is shown as a network error.
								if (status.equals("1")) {
								
								System.out.println("Success");
								// The user ID is read from Parser only after a "1" status and is
								// saved through AppUtils, together with the mode, for later
								// screens.
								userid = Parser.getUserId();
								System.out.println("userid from login j...."+userid);
								utils.setLoginuserid(userid);
								utils.setusermode(mode1);
								
								System.out.println("userid from login jddd...."+utils.getusermode());
								
								// Mode "0" opens searchj and any other mode opens adddish;
								// finish() removes the login screen from the back stack.
								if(mode1.equals("0")){
								Intent n = new Intent(getApplicationContext(),searchj.class);
								startActivity(n);finish();
								}
								else{
									Intent n = new Intent(getApplicationContext(),adddish.class);
									startActivity(n);finish();
								}
								
								} else if(status.equals("0")){
									// Only a "0" status gets the credentials message, so a
									// malformed reply is reported as a network error instead.
									Toast.makeText(getApplicationContext(), "Enter valid username / Password", Toast.LENGTH_SHORT).show();
				                       
									}
								else {
								// If recieved status from the server is not 1
								
								Toast.makeText(getApplicationContext(), "Network Error!!", Toast.LENGTH_SHORT).show();
								
								}
								}catch (Exception e) {
									Toast.makeText(loginj.this, "Network Error", Toast.LENGTH_LONG).show();
								}
				}
				
				}}
