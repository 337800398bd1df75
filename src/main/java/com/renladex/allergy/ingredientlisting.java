/*
 * Lists the ingredients of the dish chosen on an earlier screen. onCreate shows the dish name from
 * Model and marks ingredients as the current section in Model's flags, then starts the inglist
 * AsyncTask if a network is present. The task reads the restaurant and dish IDs from Model,
 * fetches the ingredient data on a background thread, and parses it into status. onPostExecute
 * then takes the ingredient array from Parser and binds it to the ListView through
 * ingredientlistingadapter. A "0" status shows a "No ingredients found" dialog, and other outcomes
 * show an error dialog; both lead back to searchj.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renladex.adapter.ingredientlistingadapter;
import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class ingredientlisting extends Activity{
	
	int arraylength;
	/**
	 * Static, so the array is shared across instances and keeps its last value if a later load
	 * does not replace it.
	 */
	static String ingredientspresent[];
	String status;
	String data;
	int netflag = 0;
	LinearLayout lin;
	ListView list;
	ProgressDialog myProgressDialog;
	TextView txt;
	/**
	 * restid and dishid are copied from Model inside the background task rather than in onCreate.
	 */
	String restid;
	String dishid;
	AppUtils utils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingredients);
		utils= new AppUtils(this);

		lin=(LinearLayout)findViewById(R.id.linear);
		
		list = (ListView)findViewById(R.id.ingredientslist);
		txt=(TextView)findViewById(R.id.headertext);
		// Model.dishnameselected must already be set by the screen that opened this one; otherwise
		// the header shows no name.
		txt.setText(Model.dishnameselected);
		// Resetting home, rest and dish to 0 means helpp's home button sends the user to searchj
		// after visiting this screen.
		Model.home=0;
		Model.rest=0;
		Model.dish=0;
		Model.ingredient=1;
		try
		{
			// Without a network the task is never started, and the dialog's OK returns to searchj.
			if (NetworkInformation.isNetworkAvailable(ingredientlisting.this)) 
			{
				 new inglist().execute();
				 
			} 
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// An empty TextView gives the dialog a blank body under its title.
				TextView alert = new TextView(this);          
				 builder.setTitle("Network error!!!");				   
				builder.setView(alert);
			    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                Intent a=new Intent(ingredientlisting.this,searchj.class);
		                a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		                startActivity(a);
		            }
		         });
					builder.show();
			}
		}
			catch (Exception e) 
			{
				
			}
		
		
		}
	/**
	 * Home always goes to searchj here, unlike helpp, which chooses its destination from the Model
	 * flags.
	 */
	public void homeclick(View v)
	{
	Intent a=new Intent(ingredientlisting.this,searchj.class);
	a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	startActivity(a);
	}
	public void settingsclick(View v)
	{
		Intent a=new Intent(ingredientlisting.this,settingp.class);
	a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	startActivity(a);
	}
	public void helpclick(View v)
	{
		Intent a=new Intent(ingredientlisting.this,helpp.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}
	/**
	 * Runs in three steps: onPreExecute and onPostExecute run on the UI thread, and doInBackground
	 * runs on a worker thread between them.
	 */
	private class inglist extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			// Showing progress dialog before sending http request
			super.onPreExecute();
			// A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
			myProgressDialog = new ProgressDialog(ingredientlisting.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setIndeterminate(false);
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
		}
		@Override
		public Void doInBackground(Void... arg0) {
			
							try {
								//Call Webservice method to connect to the internet
								if (NetworkInformation.isNetworkAvailable(ingredientlisting.this)) {
									// Both IDs come from static Model fields, so they must be set
									// before this activity starts.
									restid=Model.restidselected;
									dishid=Model.dishselected;
									data = Webservice.ingredientlistw(restid,dishid);
									System.out.println("dataa====" + data);
									//If recieved data is valid then parse it
									if (data!=null && data.length()>0) 
									{
						                   try {
						                         // If parsing throws, the exception is only printed
						                         // and status stays null.
						                         status = Parser.ingredientlistp(data);
						 			      } catch (Exception e) {
						                           e.printStackTrace();
						                       }
						                   // Prints "null" when parsing failed, because status is
						                   // set only by a successful ingredientlistp call.
						                   System.out.println("status from ingredientlisting"+status);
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
					try {
							myProgressDialog.dismiss();
							// There are three outcomes: "1" fills the list, "0" means the server
							// found no ingredients, and any other string is treated as a network
							// error. A null status throws here and reaches the catch block.
							if (status.equals("1")) {
							
			                // The length is read from Parser only after a "1" status; a negative
			                // value skips the array update.
			                arraylength = Parser.getselectedinglength();
			                System.out.println("Array length fron ingredient listing...."+arraylength);
			                if(arraylength>=0)
							{
			                	
			                	ingredientspresent = new String[arraylength];
			                	
			                	// The parsed array from Parser replaces the one just allocated, so
			                	// its length is whatever the parser produced.
			                	ingredientspresent = Parser.getselectedingredients();
			                	System.out.println("Ingredient listing..."+Arrays.toString(ingredientspresent));
			                	

							}
								
										
							// If the array was never assigned, null is passed to the adapter.
							ingredientlistingadapter adap = new ingredientlistingadapter(ingredientlisting.this,null, ingredientspresent);
							list.setAdapter(adap);


			}else if(status.equals("0")){	
				// The "0" branch is reached only when the server answered but listed no
				// ingredients for this dish.
				AlertDialog.Builder builder = new AlertDialog.Builder(ingredientlisting.this);
				TextView alert = new TextView(ingredientlisting.this);          
				 builder.setTitle("No ingredients found");				   
				builder.setView(alert);
			    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                Intent a=new Intent(ingredientlisting.this,searchj.class);
		                a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		                startActivity(a);
		            }
		         });
					builder.show();	           
			}
			else {
							// If recieved status from the server is not 1	
			                System.out.println("Failed");
			                
			                // Any status other than "1" or "0" shows this dialog, and its OK also
			                // returns to searchj.
			                AlertDialog.Builder builder = new AlertDialog.Builder(ingredientlisting.this);
							TextView alert = new TextView(ingredientlisting.this);          
							 builder.setTitle("Network Error");				   
							builder.setView(alert);
						    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                    Intent a=new Intent(ingredientlisting.this,searchj.class);
				                    a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				                    startActivity(a);
				                }
				             });
							builder.show();
							
							}
					}
					catch (Exception e) {
						// This dialog has no body view, so only the title and OK button appear.
						AlertDialog.Builder builder = new AlertDialog.Builder(ingredientlisting.this);
						 builder.setTitle("Network error!!!");				   
					    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                    Intent a=new Intent(ingredientlisting.this,searchj.class);
			                    a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			                    startActivity(a);
			                }
			             });
						builder.show();
					}
			
		}}
	
	
}
