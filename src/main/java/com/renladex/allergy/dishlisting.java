/*
 * Shows the dishes of the restaurant chosen earlier, filtered by the quick-search allergens and an
 * entered dish name, and lets a logged-in user rate that restaurant with five star images. On
 * create, AsyncTaskRunner fetches and parses the dish list and fills the static arrays that both
 * the adapter and the item click listener index by position. Tapping a dish runs AsyncTaskRunner1,
 * which shows that dish's ingredients in a dialog. Each star tap updates Model.userrated and runs
 * AsyncTaskRunner2 to send it. All three tasks exchange values with the rest of the app through
 * Model's static fields.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.adapter.dishlistingadapter;
import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class dishlisting extends Activity
{
	LinearLayout lin;
	RelativeLayout rel;
	/**
	 * Parallel arrays replaced as a whole in AsyncTaskRunner.onPostExecute, so index pos in one
	 * always refers to the same dish in the others. Being static, they keep the last loaded list
	 * across instances of this activity.
	 */
	static String[] dishname;
	static String[] dishid;
	/**
	 * The user's own rating as returned with the dish list. It stays static, so it can hold a
	 * value from an earlier load.
	 */
	static String ratefromuser;
	static String[] dishimage,dishprice,dishcategory;
	static String[] ingredientspresent;
	String restid,restiding,dishiding,restidr,useridr,rater;
	TextView txt;
	/**
	 * status is shared by AsyncTaskRunner and AsyncTaskRunner1, and data holds the raw response of
	 * whichever of them ran last. status1 and data1 belong to AsyncTaskRunner2 alone.
	 */
	String status,status1,data,data1;
	/**
	 * myProgressDialog is reassigned by both AsyncTaskRunner and AsyncTaskRunner1, so each run
	 * dismisses whichever dialog was shown last.
	 */
	ProgressDialog myProgressDialog,myProgressDialog1;
	RatingBar myRating;
	ListView list;
	/**
	 * i, j, k, l and m are on/off toggles, one per star from one to five. At most one is 1 after
	 * any star tap, and that one marks the star whose rating is currently set.
	 */
	static  int i=0;
	static  int j=0;
	static  int k=0;
	static  int l=0;
	static  int m=0;
	static int clicked=0;
	/**
	 * Static, and replaced by reference with Model.quickallergens at each dish-list load.
	 */
	public static ArrayList<String> allergyid = new ArrayList<String>();
	String[] allergenss;
	String entered_dishname;
	String rateo;
	ImageView star1, star2, star3, star4, star5;
	float f;
	AppUtils utils;
	
    String mode;
    String userid;
    String zip;
    double lat,lon;
	
    String dish;
	
	
	/**
	 * arraylength is reused for both the dish count and the ingredient count. netflag becomes 1
	 * when a background task finds the network gone.
	 */
	int arraylength,netflag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dishx);
		
		utils = new AppUtils(this);
		lin=(LinearLayout)findViewById(R.id.linear);
		rel=(RelativeLayout)findViewById(R.id.ratestars);
		
		list = (ListView) findViewById(R.id.dishlist);
		
		star1 = (ImageView) findViewById(R.id.wstar1);
		star2 = (ImageView) findViewById(R.id.wstar2);
		star3 = (ImageView) findViewById(R.id.wstar3);
		star4 = (ImageView) findViewById(R.id.wstar4);
		star5 = (ImageView) findViewById(R.id.wstar5);
		
		txt =  (TextView)findViewById(R.id.headertext);
		txt.setText(Model.restnameselected);
		
		// Of the four Model screen flags, only dish is set here. The other three are cleared.
		Model.home = 0;
		Model.rest = 0;
		Model.dish = 1;
		Model.ingredient = 0;
		try {

			// With no network, the list is never requested, and the dialog's OK leaves for
			// searchj.
			if (!NetworkInformation.isNetworkAvailable(this)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				final TextView alert = new TextView(this);

				builder.setTitle("Network error!!!");
				builder.setView(alert);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent a = new Intent(dishlisting.this, searchj.class);
								a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(a);
							}
						});
				builder.show();
			} else {
				AsyncTaskRunner runner = new AsyncTaskRunner();
				runner.execute();
			}
		} catch (Exception e) {

		}
		
			// Runs right after execute(), before the async load has finished. It therefore prints
			// the static value left from a previous load, or null on first use.
			System.out.println("rate from user"+ratefromuser);
		
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
						long arg3) {
					// pos indexes into dishid and dishname. Both arrays come from
					// AsyncTaskRunner.onPostExecute, and the adapter is built from the same
					// arrays, so rows and indices line up.
					System.out.println("the dish id is.." + dishid[pos]);
					Model.dishselected = dishid[pos];
					Model.dishnameselected = dishname[pos];
					try {

						// The dish is recorded in Model before this check, so the ingredient task
						// reads Model.dishselected and Model.dishnameselected.
						if (!NetworkInformation.isNetworkAvailable(
								dishlisting.this)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									dishlisting.this);
							final TextView alert = new TextView(
									dishlisting.this);

							builder.setTitle("Network error!!!");
							builder.setView(alert);
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent a = new Intent(
													dishlisting.this,
													searchj.class);
											a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
											startActivity(a);
										}
									});
							builder.show();
						} else {
							AsyncTaskRunner1 runner1 = new AsyncTaskRunner1();
							runner1.execute();
						}
					} catch (Exception e) {

					}
				}
			});
	}
	
	 public void homeclick(View v)
 	 {
		         // These three navigation methods are public, take a View and return void, the
		         // form Android needs for handlers named in a layout's onClick attribute.
		         Intent a=new Intent(this,searchj.class);
		         a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		         startActivity(a);
		 
	}
	
	 public void settingsclick(View v)
	 {
		 Intent a=new Intent(this,settingp.class);
		 a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	     startActivity(a);
		
	 }
	 
	 public void helpclick(View v)
	 {
		 Intent a=new Intent(this,helpp.class);
		 a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	     startActivity(a);
		
	 }
	 
	//star1 clicked
		public void star1Clicked(View view) {
			// set the rating to 1
		
			if(i==0){
				// Tapping an unset star selects it and clears the other toggles. Tapping the star
				// that is already set clears the rating to "0". Example: with i == 0, the first
				// tap stores "1", fills star1 and sets i = 1; a second tap stores "0", empties all
				// five stars and sets i back to 0.
				clicked=1;
				Model.userrated="1";
				star1.setImageResource(R.drawable.fullrate1);
				star2.setImageResource(R.drawable.emptyrate1);
				star3.setImageResource(R.drawable.emptyrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				i=1;
				
			
				j=0;
				k=0;
				l=0;
				m=0;
			}
			else if(i==1)
			{Model.userrated="0";
				clicked=0;
				star1.setImageResource(R.drawable.emptyrate1);
				star2.setImageResource(R.drawable.emptyrate1);
				star3.setImageResource(R.drawable.emptyrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				i=0;
				
			}
			try {

				// The stars and Model.userrated change before this check. When offline, the new
				// state stays on screen but is not sent. The dialog only closes itself here,
				// unlike the one in onCreate.
				if (!NetworkInformation.isNetworkAvailable(this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					final TextView alert = new TextView(this);

					builder.setTitle("Network error!!!");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});
					builder.show();
				} else {
					// A rating is sent on every tap, including the cleared value "0" when the same
					// star is tapped twice.
					AsyncTaskRunner2 runner2 = new AsyncTaskRunner2();
					runner2.execute();
				}
			} catch (Exception e) {

			}
		}
    //star1 ends here
		
		
		//star2 clicked
		public void star2Clicked(View view) {
			// set the rating to 2
			
			if(j==0){
				// Same toggle as star1Clicked, with j as the flag and "2" as the value. Stars one
				// and two are filled.
				clicked=1;
				Model.userrated="2";
				star1.setImageResource(R.drawable.fullrate1);
				star2.setImageResource(R.drawable.fullrate1);
				star3.setImageResource(R.drawable.emptyrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				j=1;
			
				i=0;
				k=0;
				l=0;
				m=0;
			}
			else if(j==1)
			{
				clicked=0;
				Model.userrated="0";
				star1.setImageResource(R.drawable.emptyrate1);
				star2.setImageResource(R.drawable.emptyrate1);
				star3.setImageResource(R.drawable.emptyrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				j=0;
				
			}
			try {

				if (!NetworkInformation.isNetworkAvailable(this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					final TextView alert = new TextView(this);

					builder.setTitle("Network error!!!");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});
					builder.show();
				} else {
					AsyncTaskRunner2 runner2 = new AsyncTaskRunner2();
					runner2.execute();
				}
			} catch (Exception e) {

			}
		}
     //star2 ends here
		
		
		//star3 clicked
		public void star3Clicked(View view) {
			// set the rating to 3
			
			if(k==0){
				// Uses a plain else rather than else if (k == 1). This behaves the same as the
				// other stars, because k is only ever set to 0 or 1.
				clicked=1;
				Model.userrated="3";
				star1.setImageResource(R.drawable.fullrate1);
				star2.setImageResource(R.drawable.fullrate1);
				star3.setImageResource(R.drawable.fullrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				k=1;
			
				j=0;
				i=0;
				l=0;
				m=0;
			}
			else
			{
				clicked=0;
				Model.userrated="0";
				star1.setImageResource(R.drawable.emptyrate1);
				star2.setImageResource(R.drawable.emptyrate1);
				star3.setImageResource(R.drawable.emptyrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				k=0;
			}
			try {

				if (!NetworkInformation.isNetworkAvailable(this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					final TextView alert = new TextView(this);

					builder.setTitle("Network error!!!");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});
					builder.show();
				} else {
					AsyncTaskRunner2 runner2 = new AsyncTaskRunner2();
					runner2.execute();
				}
			} catch (Exception e) {

			}
		}
     //star3 ends here
		
		
		//star4 clicked
		public void star4Clicked(View view) {
			// set the rating to 4
			
			if(l==0){
				// Same toggle pattern with l and the value "4". Four stars are filled and the
				// fifth is emptied.
				clicked=1;
				Model.userrated="4";
				star1.setImageResource(R.drawable.fullrate1);
				star2.setImageResource(R.drawable.fullrate1);
				star3.setImageResource(R.drawable.fullrate1);
				star4.setImageResource(R.drawable.fullrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				l=1;
				
				j=0;
				k=0;
				i=0;
				m=0;
			}
			else if(l==1)
			{
				clicked=0;
				Model.userrated="0";
				star1.setImageResource(R.drawable.emptyrate1);
				star2.setImageResource(R.drawable.emptyrate1);
				star3.setImageResource(R.drawable.emptyrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				l=0;
				
			}
			try {

				if (!NetworkInformation.isNetworkAvailable(this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					final TextView alert = new TextView(this);

					builder.setTitle("Network error!!!");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});
					builder.show();
				} else {
					AsyncTaskRunner2 runner2 = new AsyncTaskRunner2();
					runner2.execute();
				}
			} catch (Exception e) {

			}
		}
     //star4 ends here
		
		
		//star5 clicked
		public void star5Clicked(View view) {
			// set the rating to 5
			
			if(m==0){
				// Same toggle pattern with m and the value "5". All five stars are filled.
				clicked=1;
				Model.userrated="5";
				star1.setImageResource(R.drawable.fullrate1);
				star2.setImageResource(R.drawable.fullrate1);
				star3.setImageResource(R.drawable.fullrate1);
				star4.setImageResource(R.drawable.fullrate1);
				star5.setImageResource(R.drawable.fullrate1);
				m=1;
				
				j=0;
				k=0;
				l=0;
				i=0;
			}
			else if(m==1)
			{
				clicked=0;
				Model.userrated="0";
				star1.setImageResource(R.drawable.emptyrate1);
				star2.setImageResource(R.drawable.emptyrate1);
				star3.setImageResource(R.drawable.emptyrate1);
				star4.setImageResource(R.drawable.emptyrate1);
				star5.setImageResource(R.drawable.emptyrate1);
				m=0;
				
			}
			try {

				if (!NetworkInformation.isNetworkAvailable(this)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					final TextView alert = new TextView(this);

					builder.setTitle("Network error!!!");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}
							});
					builder.show();
				} else {
					AsyncTaskRunner2 runner2 = new AsyncTaskRunner2();
					runner2.execute();
				}
			} catch (Exception e) {

			}
		}
     //star5 ends here
	
	

	//-------------------------------------------------------------------------------------------------------------------
	
	//DISHLIST
	private class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot back out while the dish list loads. onPostExecute
			// dismisses it whatever the outcome.
			myProgressDialog = new ProgressDialog(dishlisting.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setIndeterminate(false);
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();

		}

		@Override
		public Void doInBackground(Void... params) {

			try {
				// Unlike the other two tasks, this one does not reset status first. If the request
				// or parsing fails, status keeps its earlier value, and that is null on first use,
				// which sends onPostExecute into its catch.
				if (NetworkInformation.isNetworkAvailable(dishlisting.this)) {
					
					 //List to array for sending to web service
					 restid = Model.restidselected;
					 // Assigns the same list object, not a copy, so allergyid and
					 // Model.quickallergens refer to one list.
					 dishlisting.allergyid=Model.quickallergens;
					 entered_dishname=Model.dishnameentered;
		    		// toArray with a presized array copies the allergen ids into a String[] of
		    		// exactly the list's size. Example: three selected allergens give a
		    		// three-element array.
		    		allergenss=dishlisting.allergyid.toArray(new String[dishlisting.allergyid.size()]);
		    		System.out.println("Selected allergens by quick user"+allergenss.length);
		    		
		    		
					// Sends the logged-in user id, the restaurant id, the allergen ids and the
					// typed dish name in one request.
					data = Webservice.dishlistw(utils.getLoginuserid(), restid, allergenss,entered_dishname);

					System.out.println("dataa====" + data);
					if (data != null && data.length() > 0) {

						try {
							// A parse exception is printed and leaves status as it was, so the
							// failure surfaces only in onPostExecute.
							status = Parser.dishlistp(data);
                            
						} catch (Exception e) {
							e.printStackTrace();
							
						}

						
						
						}
				}
				else{
					// The network dropped between onCreate's check and this one, so status is not
					// updated.
					myProgressDialog.dismiss();
					netflag = 1;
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
				// "1" means dishes were returned, "0" means none matched, and any other non-null
				// value shows the Network Error dialog. A null status throws and is handled by the
				// catch at the end.
				if (status.equals("1")) {
					
					//To get the list length
					arraylength = Parser.getdishlength();
					System.out.println("Array length fron dish listing...." + arraylength);
					// Zero passes this test, so an empty result still gives an adapter with no
					// rows. The arrays allocated below are replaced at once by the ones the Parser
					// getters return.
					if (arraylength>=0){
						
						dishname=new String[arraylength];
						dishid=new String[arraylength];
						dishimage = new String[arraylength];
						dishprice = new String[arraylength];
						dishcategory = new String[arraylength];
						
						//get the list
						dishname=Parser.getdishname();
						dishid=Parser.getdishid();	
						dishimage=Parser.getdishimage();
						dishprice = Parser.getdishprice();
						dishcategory=Parser.getdishcategory();
						
						ratefromuser = Parser.getratingfromuser();
					
						System.out.println("rest name from dishlisting..."+ Arrays.toString(dishname));
						System.out.println("rest id from dishlisting....="+ Arrays.toString(dishid));
						
						}
					// A null here makes the equals below throw, which lands in the catch dialog.
					Model.userrated=ratefromuser;
					// The star toggles follow this user's rating of this restaurant.
					i = Model.userrated.equals("1") ? 1 : 0;
					j = Model.userrated.equals("2") ? 1 : 0;
					k = Model.userrated.equals("3") ? 1 : 0;
					l = Model.userrated.equals("4") ? 1 : 0;
					m = Model.userrated.equals("5") ? 1 : 0;
					
					//Rating bar visibility based on login
					System.out.println("user rated"+ratefromuser);
					// The rating bar shows only when the stored login id is neither empty nor the
					// literal "Loginid". The equals calls assume getLoginuserid returns a non-null
					// string.
					if (!utils.getLoginuserid().equals("")&& !utils.getLoginuserid().equals("Loginid")){
						//show rating bar for login user
						
						
							rel.setVisibility(rel.VISIBLE);
						
						
					}else{
						//hide rating bar otherwise
						rel.setVisibility(rel.INVISIBLE);
						}

					// Half ratings round up to whole stars. Example: "2.5" fills stars one to
					// three. The toggles above are set only for whole values, so after "2.5" the
					// next star3 tap sets "3" instead of clearing. Values such as "0" match no
					// branch, and the stars are left unchanged.
					if (Model.userrated.equals("1")) {
						star1.setImageResource(R.drawable.fullrate1);
					} else if (Model.userrated.equals("2")
							|| Model.userrated.equals("1.5")) {
						star1.setImageResource(R.drawable.fullrate1);
						star2.setImageResource(R.drawable.fullrate1);
					} else if (Model.userrated.equals("3")
							|| Model.userrated.equals("2.5")) {
						star1.setImageResource(R.drawable.fullrate1);
						star2.setImageResource(R.drawable.fullrate1);
						star3.setImageResource(R.drawable.fullrate1);
					} else if (Model.userrated.equals("4")
							|| Model.userrated.equals("3.5")) {
						star1.setImageResource(R.drawable.fullrate1);
						star2.setImageResource(R.drawable.fullrate1);
						star3.setImageResource(R.drawable.fullrate1);
						star4.setImageResource(R.drawable.fullrate1);
					} else if (Model.userrated.equals("5")
							|| Model.userrated.equals("4.5")) {
						star1.setImageResource(R.drawable.fullrate1);
						star2.setImageResource(R.drawable.fullrate1);
						star3.setImageResource(R.drawable.fullrate1);
						star4.setImageResource(R.drawable.fullrate1);
						star5.setImageResource(R.drawable.fullrate1);
					}	
					
						
					
					
					
					// The adapter gets the same arrays the click listener indexes, plus the user's
					// rating. Its second argument is passed as null.
					dishlistingadapter adap= new dishlistingadapter(dishlisting.this, null, ratefromuser, dishname, dishid, dishimage, dishprice, dishcategory);
					list.setAdapter(adap);
					
				
					
				}
				
				else if (status.equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
					final TextView alert = new TextView(dishlisting.this);

					builder.setTitle("No dishes match your search");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// With no match, OK returns to the restaurant list rather than
									// to the search screen.
									Intent a = new Intent(dishlisting.this, restlisting.class);
									a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(a);
								}

							});
					builder.show();

				}
				
				
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
					final TextView alert = new TextView(dishlisting.this);

					builder.setTitle("Network Error");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent a = new Intent(dishlisting.this, restlisting.class);
									a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(a);
								}

							});
					builder.show();
					System.out.println("Failed");
					
					// Starts searchj straight after showing the dialog, without waiting for OK. If
					// the dialog's OK is still tapped, it starts restlisting.
					Intent i = new Intent(dishlisting.this,searchj.class);
					 i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	                	startActivity(i);
					
				}
			}catch(Exception e){
				
				// Handles any exception thrown above, including a null status or a null
				// Model.userrated. OK then returns to the restaurant list.
				AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
				 builder.setTitle("Network Error!!!");

					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    	Intent i = new Intent(dishlisting.this,restlisting.class);
							 i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			                	startActivity(i);
					       
					    }
					});
					builder.show();
				}
			
		}

	}
	
	
	
	
	
	//--------------------------------------------------------------------------------------------------------------
	
	private class AsyncTaskRunner2 extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Uses its own dialog field, myProgressDialog1, so it does not interfere with the list
			// and ingredient tasks, which share myProgressDialog.
			myProgressDialog1 = new ProgressDialog(dishlisting.this);
			myProgressDialog1.setMessage("Loading...");
			myProgressDialog1.setIndeterminate(false);
			myProgressDialog1.setCancelable(false);
			myProgressDialog1.show();

		}

		@Override
		public Void doInBackground(Void... params) {

			status1 = null;
			try {
				if (NetworkInformation.isNetworkAvailable(dishlisting.this)) {
					restidr = Model.restidselected;
					// Reads the value the star handler stored just before execute(). That may be
					// "0" when the user cleared the rating.
					rater = Model.userrated;
					
					// The rating is keyed by restaurant id and logged-in user id. No dish id is
					// sent.
					data1 = Webservice.giveratew(restidr, utils.getLoginuserid(), rater);

					System.out.println("dataa====" + data1);
					if (data1 != null && data1.length() > 0) {

						try {
							status1 = Parser.giveratep(data1);
                            
						} catch (Exception e) {
							e.printStackTrace();
							
						}

						
						
						}
				}
				else{
					// Offline here leaves status1 null, so onPostExecute shows the catch dialog.
					myProgressDialog1.dismiss();
					netflag = 1;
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
				
				myProgressDialog1.dismiss();
				// status1 is reset for each run, so a failed or empty response leaves it null and
				// the catch dialog is shown.
				if (status1.equals("1")) {
					// Only "1" counts as success. Any other non-null reply gives the failure
					// dialog, and both dialogs just close on OK.
					System.out.println("Rating successfully updated");
					AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
					final TextView alert = new TextView(dishlisting.this);

					builder.setTitle("Rating updated successfully");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();
								}

							});
					builder.show();
					
					
				}
				
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
					final TextView alert = new TextView(dishlisting.this);

					builder.setTitle("Rating updation failed");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}

							});
					builder.show();
			
					System.out.println("Failed");
				}
			}catch(Exception e){
				
				AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
				 builder.setTitle("Network error!!!");

					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    	dialog.cancel();
					    }
					});
					builder.show();
				}
		
		}

	}
	
	//------------------------------------------------------------------------------------------------------------------------
	
	//INGREDIENT LIST
	
	private class AsyncTaskRunner1 extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new ProgressDialog(dishlisting.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setIndeterminate(false);
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();

		}

		@Override
		public Void doInBackground(Void... params) {

			// Cleared before each run, so a failed request or parse leaves null, and onPostExecute
			// shows the Network Error toast from its catch.
			status = null;
			try {
				if (NetworkInformation.isNetworkAvailable(dishlisting.this)) {
					 restiding = Model.restidselected;
					 // Both ids come from Model, which the item click listener sets before
					 // starting this task.
					 dishiding = Model.dishselected;
					
					// Writes the shared data field that AsyncTaskRunner also uses for its
					// response.
					data = Webservice.ingredientlistw(restiding, dishiding);

					System.out.println("dataa====" + data);
					if (data != null && data.length() > 0) {

						try {
							status = Parser.ingredientlistp(data);
                            
						} catch (Exception e) {
							e.printStackTrace();
							
						}
						System.out.println("status from dishlisting"+status);
						
						
						}
				}
				else{
					myProgressDialog.dismiss();
					netflag = 1;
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
				if (status.equals("1")) {
					
					//To get the list length
					arraylength = Parser.getselectedinglength();
					System.out.println("Array length fron ingredient listing...." + arraylength);
					// Unlike the dish list, a zero count shows nothing at all, with no dialog or
					// message.
					if (arraylength>0){
						
						ingredientspresent=new String[arraylength];
						
						
						//get the list
						ingredientspresent = Parser.getselectedingredients();
						
						// Reads element 0, which exists because arraylength > 0 was just checked,
						// provided the getter's array has at least that length.
						System.out.println("Ingredient listing..." + ingredientspresent[0]);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
						builder.setTitle("Ingredients of " + Model.dishnameselected );
						// Lists each ingredient as a dialog item. Tapping one only closes the
						// dialog, just as OK does.
						builder.setItems(ingredientspresent, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int item) {
						       dialog.cancel();
						    	
						    }
						});
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
							
						});
						builder.show();
						
					
					}
					
				}else if (status.equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
					final TextView alert = new TextView(dishlisting.this);

					builder.setTitle("No ingredients found");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// In this task, both the "0" and the failure branches return
									// to searchj, whereas the list task's "0" branch returns to
									// restlisting.
									Intent a = new Intent(dishlisting.this, searchj.class);
									a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(a);
								}

							});
					builder.show();

				}else {
					
					System.out.println("Failed");
					AlertDialog.Builder builder = new AlertDialog.Builder(dishlisting.this);
					final TextView alert = new TextView(dishlisting.this);

					builder.setTitle("Network Error");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent a = new Intent(dishlisting.this, searchj.class);
									a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(a);
								}

							});
					builder.show();
					
					
				}
			}
			catch(Exception e){
				
				// A toast rather than a dialog, and no navigation, so the dish list stays usable
				// after an ingredient failure.
				Toast.makeText(dishlisting.this, "Network Error", Toast.LENGTH_LONG).show();
			
				
			}
		}
	}
	
	
	
	
	@Override
	public void onBackPressed() {
        	// super.onBackPressed is not called, so this activity is not finished. Back always
        	// starts restlisting with its transition animation suppressed.
        	Intent i = new Intent(dishlisting.this, restlisting.class);
			 i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        	startActivity(i);
        	
	}
	
}
