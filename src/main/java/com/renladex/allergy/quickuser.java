/*
 * Loads the allergen list from the web service in a background task when the screen opens, then
 * lets the user tick allergens in a multi-choice dialog before moving on to the search screen.
 * After parsing, the task reads the results from Parser and copies them into static lists here and
 * into Model.alid and Model.alname, which the dialog reads; the checkbox array is created only at
 * that point. The dialog therefore works only after loading has finished, and the ids picked in it
 * end up in Model.quickallergens.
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
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.util.ArrayList;
import java.util.Arrays;

public class quickuser extends Activity{
	String data1,status1;
	/**
	 * Count of parsed allergens reported by Parser; zero or less makes onPostExecute show the
	 * cannot-load toast.
	 */
	static int arraylength = 0;
	public static ArrayList<String> allerid = new ArrayList<String>();
	public static ArrayList<String> allername = new ArrayList<String>();
	public static ArrayList<String> allergyid = new ArrayList<String>();
	  /**
	   * One flag per entry of Model.alname, created after loading; it is kept between dialog
	   * openings, so earlier ticks show again the next time.
	   */
	  boolean[] itemsChecked1;
	 boolean[] itemsChecked;
	 static String[] selected = null;
	 ProgressDialog myProgressDialog ;
	 String[] allergenss = null;int netflag = 0;
	 Model model;
	
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.quickuserx);
			
			try{
				if (NetworkInformation.isNetworkAvailable(quickuser.this)) {
					new allergies().execute();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					TextView alert1 = new TextView(this);
					builder.setTitle("Network error!!!");

					builder.setView(alert1);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									Intent a = new Intent(quickuser.this,
											MainActivity.class);
									startActivity(a);

								}
							});
					builder.show();
				}
			}catch(Exception e){

			}
		
		
	 }
	 public void allergy(View v){
		    	
			// Both checks stop the dialog from opening before the background load has filled
			// Model.alname and created itemsChecked1.
			if(itemsChecked1!=null && Model.alname.size()>0)
			{
				AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
				dialog1.setTitle("Pick Allergens");
				dialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			        	   // Rebuilt on each OK, so unticked allergens drop out; after the first
			        	   // OK, Model.quickallergens refers to this same list object, so clearing
			        	   // it also empties that one until the loop refills it.
			        	   allergyid.clear();
			        	   String selectedTech="";
			            for(int i=0;i<Model.alname.size();i++)
			            {
			                if(itemsChecked1[i])
			                {
			                    
			                    allergyid.add(Model.alid.get(i).toString());
			                    selectedTech += Model.alname.get(i).toString() + " ";
			                    System.out.println(selectedTech);
			                    itemsChecked1[i] = true;
			                    
			                }
			            }

			            Model.quickallergens = allergyid;
						System.out.println("idsss="+allergyid.size());
			               }
				   }); 
				CharSequence[] cs = Model.alname.toArray(new CharSequence[Model.alname.size()]);
				// Toggles only the flag array; ids are collected from it when OK is pressed, so
				// closing the dialog another way leaves Model.quickallergens unchanged while the
				// ticks stay set.
				dialog1.setMultiChoiceItems(cs, itemsChecked1, new DialogInterface.OnMultiChoiceClickListener() {    
	            @Override
	        	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	            	itemsChecked1[which] = isChecked;
	            }
				});
				
	        dialog1.show();
			}else
			{
				Toast.makeText(quickuser.this, "No data", Toast.LENGTH_SHORT).show();
			}

			
	    }
	 public void submit1(View v)
	 {	
		 Intent a = new Intent(quickuser.this,searchj.class);
		  a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		   startActivity(a);
		   finish();
	 }
		  /**
		   * Returns all ids in allerid, the full loaded list, as an array and also keeps it in the
		   * static field selected; while allerid is empty it returns an empty array.
		   */
		  public static String[] getselallergens() {
		     
		        selected = allerid.toArray(new String[allerid.size()]);
		        System.out.println("selected is.." +Arrays.toString(selected));
		        return(selected);
		    }
	 
	 private class allergies extends AsyncTask<String,Void,String> {
			

			@Override
			protected void onPreExecute() {
				myProgressDialog = new ProgressDialog(quickuser.this);
				myProgressDialog.setMessage("Loading...");
				myProgressDialog.setCancelable(false);
				myProgressDialog.show();
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... s) {

				try {

				 // Checked again because the network can drop between onCreate and the task
				 // running; the error alert must be built on the UI thread, hence runOnUiThread.
				 if (NetworkInformation.isNetworkAvailable(quickuser.this)) {
					 
					 data1 = Webservice.addallergyw();
					 if (data1 != null && data1.length() > 0) {
							status1 = Parser.addallergyp(data1);
						
					 }
					 } else {

							myProgressDialog.dismiss();
							runOnUiThread(new Runnable() {
								public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									quickuser.this);
							TextView alert1 = new TextView(quickuser.this);
							builder.setTitle("Network error!!!");

							builder.setView(alert1);
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {

											Intent a = new Intent(quickuser.this,
													MainActivity.class);
											startActivity(a);

										}
									});
							builder.show();
								}
							});
						}


				} catch (Exception e) {
					e.printStackTrace();
				}

				// status1 stays null if the download fails or is empty; onPostExecute ignores this
				// value and reads the parsed lists from Parser instead.
				return status1;

			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(String Userid) {
				myProgressDialog.dismiss();
				
				try{
					
					// No argument is passed; the count comes from Parser rather than from the
					// task's result.
					arraylength = Parser.arraylength();
					System.out.println("lengthhhhh from quick"+arraylength);
					if(arraylength>0)
					{
						allerid = Parser.allergyId();
						System.out.println("allergy id from quickuser"+allerid.size());
						Model.alid =Parser.allergyId();
						allername = Parser.allergyingrediant();
						Model.alname = Parser.allergyingrediant();
						// allergy() pairs entry i of Model.alname with entry i of Model.alid and
						// of this array, so it is sized to the name list.
						itemsChecked1 = new boolean[Model.alname.size()];
						System.out.println("allergen name size"+Model.alname.size());
					}
					else
					{
					
							Toast.makeText(quickuser.this, "Allergens cannot be loaded", Toast.LENGTH_LONG).show();
					
						
					}
					
			 
					
				}catch(Exception e){
					
					// Any exception while reading the parsed lists ends here and is reported as a
					// connectivity problem.
					Toast.makeText(quickuser.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
					
				
				}

			}

		}


	 }
