/*
 * Shows a grid of dishes fetched for the logged-in user. onCreate checks the network and starts
 * getdishes, which shows a blocking progress dialog and calls Webservice with the login user id
 * off the UI thread. It then parses the reply into status through Parser. Back on the UI thread,
 * onPostExecute branches on status: "1" reads the dish arrays from Parser's getters and gives them
 * to catndishadapter for the grid; "0" shows a toast; any other value, including null, ends in the
 * "Network error!!!" dialog. The remaining public methods are click handlers that open other
 * screens without animation.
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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.adapter.catndishadapter;
import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class catndishj extends Activity{
	AppUtils utils;
	/**
	 * data holds the raw reply and status the parsed result code; both are written in
	 * doInBackground and read later in onPostExecute, so they carry the task's result instead of
	 * its Void return.
	 */
	String data, status;
	GridView grid;
	/**
	 * netflag is set to 1 only when the network check inside doInBackground fails.
	 */
	int rdarraylength,netflag=0;
	/**
	 * These arrays are filled from Parser's getters only after a status of "1" and are passed
	 * together to the adapter.
	 */
	String restdishid[],restdishname[],restdishcategory[],restdishings[],restdishimage[],restnewings[],restdishprice[];
	ProgressDialog myProgressDialog,myProgressDialog1;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.catndishx);
		utils=new AppUtils(catndishj.this);
		grid=(GridView)findViewById(R.id.gridView1);
		try
		{
			// The network is checked here before the task is started, and checked again inside
			// doInBackground.
			if(NetworkInformation.isNetworkAvailable(catndishj.this))
			{	  
				new getdishes().execute();
			}
			else
			{
				Toast toast = Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG);
		    	toast.show();
		    }
		}
		catch(Exception e)
		{
			// Any exception from the check or from starting the task shows the same message as
			// having no network.
			Toast toast = Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG);
	    	toast.show();
		}
	}
	private class getdishes extends AsyncTask<Void,Void,Void>
    {
         
        @Override
        public void onPreExecute() 
        {
            super.onPreExecute();
            // The dialog is not cancelable, so it blocks the screen until onPostExecute or the
            // no-network branch dismisses it.
            myProgressDialog = new ProgressDialog(catndishj.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setIndeterminate(false);
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
        }
 
        @Override
        public Void doInBackground(Void... arg0)
        {
            try
            {
            	// This check repeats the one in onCreate because the network can drop between
            	// starting the task and running it.
            	if(NetworkInformation.isNetworkAvailable(catndishj.this))
				{
            		
            		 System.out.println("resahjuish" +utils.getLoginuserid());
                     data=Webservice.getrestdishesw(utils.getLoginuserid());
                     System.out.println("dataa====" +data);
                     
                     // A null or empty reply skips parsing, so status keeps its prior value (null
                     // on a fresh screen), and onPostExecute reaches the error dialog.
                     if (data != null && data.length() > 0)
    					try {
    						// A parse failure is only printed, leaving status unchanged.
    						status = Parser.getrestdishesp(data);
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
				}
            	else
				{
					// The toast is shown from the UI thread; the dialog dismiss and netflag are
					// handled here, and status stays unset.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast toast = Toast.makeText(catndishj.this, "No Internet Connectivity", Toast.LENGTH_LONG);
							toast.show();
						}
					});
					myProgressDialog.dismiss();
					
					netflag=1;
				   }
                  }
                 
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (ClientProtocolException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // The return value is always null; the outcome travels through the data and status
                // fields.
                return null;
             }
 
        @Override
        protected void onPostExecute(Void result)
        {
        	try{
        	
        	myProgressDialog.dismiss();
            
		    // A null status throws here, and the catch below turns that into the "Network
		    // error!!!" dialog.
		    if(status.equals("1"))
            {
		    	System.out.println("Successfully deleted");
		    	
		    	// The Parser getters are read only after getrestdishesp has handled this reply
		    	// with a status of "1".
		    	restdishid=Parser.getrestdishid();
                restdishname=Parser.getrestdishname();
                restdishcategory=Parser.getrestdishcategory();
                restdishprice=Parser.getrestdishprice();
                restdishings=Parser.getrestdishings();
                restdishimage=Parser.getrestdishimage();
                restnewings=Parser.getnewingredients();
                
                System.out.println("userid from login jddd...." +utils.getusermode());
                System.out.println("from here,,,,,"+Arrays.toString(restdishid));
                
		    	
                 // The second argument is passed as null and the seven arrays follow it.
                 catndishadapter adap=new catndishadapter(catndishj.this,null,restdishid,restdishname,restdishcategory,restdishimage,restdishings,restnewings,restdishprice);
                 grid.setAdapter(adap);
                 
                }
            else if (status.equals("0"))
            {
                Toast.makeText(getApplicationContext(), "No dishes found", Toast.LENGTH_SHORT).show();
                System.out.println("Failed");
                    
            }
		    else
		    {	
		    	// The dialog's view is an empty TextView, so it shows only its title and an OK
		    	// button that closes it.
		    	AlertDialog.Builder builder1 = new AlertDialog.Builder(catndishj.this);
		    	TextView alert1 = new TextView(catndishj.this);
				builder1.setTitle("Network error!!!");
				builder1.setView(alert1);
				builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		      
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				builder1.show();

                System.out.println("Failed");
            }
        	}
        	catch(Exception e)
        	{
        		// Handles a null status as well as any exception thrown by the Parser getters or
        		// by building the adapter.
        		AlertDialog.Builder builder = new AlertDialog.Builder(catndishj.this);
        	    TextView alert = new TextView(catndishj.this);
    			builder.setTitle("Network error!!!");
    			builder.setView(alert);
    			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
             
    				public void onClick(DialogInterface dialog, int id) {
    					dialog.cancel();
    				}
    			});
    			builder.show();	 
        	}
       
        }
    }
	@Override
	public void onBackPressed()
	{
		// Back navigation is disabled on this screen.
	}
	/**
	 * Starts a new instance of this same screen, which fetches the dishes again.
	 */
	public void catdish(View v)
	{
		Intent intent = new Intent(this, catndishj.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
	}
	/**
	 * Each of these handlers opens its screen with FLAG_ACTIVITY_NO_ANIMATION and does not finish
	 * this one.
	 */
	public void detail(View v)
	{
		Intent intent = new Intent(this, adddetail.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
	}
	public void dish(View v)
	{
		Intent intent = new Intent(this, adddish.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
	}
	public void rating(View v)
	{
		Intent intent = new Intent(this, viewrating.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
	}
	public void statistics(View v)
	{
		Intent intent = new Intent(this, statistics.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
	}
	public void restsettingclick(View v)
	{ 
		Intent intent = new Intent(this, restsettingj.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);	
	}
}
