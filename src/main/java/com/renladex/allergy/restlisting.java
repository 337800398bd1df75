/*
 * Shows the restaurants that match a search whose inputs were left in Model statics and in
 * searchj's zip code. onCreate checks the network and starts the restlist task. Its background
 * step sends the user id, coordinates, zip, dish, allergen ids and search mode to
 * Webservice.restlistw, and Parser.restlistp turns the reply into a status. On "1" the parsed
 * columns fill static parallel arrays and a restlistingadapter; on "0", any other status or an
 * exception, a dialog leads back to searchj. Tapping a row copies that row's id, name and ratings
 * into Model and opens dishlisting.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renladex.adapter.restlistingadapter;
import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class restlisting extends Activity {
	String zip;
	/**
	 * Parallel arrays filled from Parser in onPostExecute; index pos in each array refers to the
	 * same restaurant, which the item click relies on.
	 */
	static String[] restname;
	static String[] restid;
	static String[] restaddr;
	static String[] restavgrate;
	static String[] userrate;
	static String[] restprefs;
	static String[] restimg;
	String data;
	String status;
	int arraylength;
	ListView list;
	String dish;
	String mode;
	String userid;
	/**
	 * Replaced in doInBackground by Model.quickallergens, so it becomes the same list object that
	 * searchj's picker fills and clears.
	 */
	public static ArrayList<String> allergyid = new ArrayList<String>();
	restlistingadapter adap;
	double lat;
	double lon;
	int netflag = 0;
	ProgressDialog myProgressDialog;
	LinearLayout lin;
	String[] allergenss;
	AppUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restlistingx);

		utils = new AppUtils(this);

		lin = (LinearLayout) findViewById(R.id.linear);
		list = (ListView) findViewById(R.id.restlist);

		// Marks this as the active screen: only Model.rest is set to 1.
		Model.home = 0;
		Model.rest = 1;
		Model.dish = 0;
		Model.ingredient = 0;

		try {
			// Without a network the task is never started, and the dialog's OK goes back to
			// searchj; any exception in this block is swallowed.
			if (NetworkInformation.isNetworkAvailable(restlisting.this)) {
				new restlist().execute();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						restlisting.this);
				TextView alert1 = new TextView(restlisting.this);
				builder.setTitle("Network error!!!");
				builder.setView(alert1);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent a = new Intent(restlisting.this,
										searchj.class);
								a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(a);
							}
						});

				builder.show();
			}
		} catch (Exception e) {
		}

		// Rows only exist after onPostExecute sets the adapter, so restid and the other arrays are
		// already filled when a tap reaches here.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				System.out.println("the rest id is.." + restid[pos]);
				Model.restidselected = restid[pos];
				Model.restnameselected = restname[pos];
				Model.rateobtained = restavgrate[pos];
				Model.userrated = userrate[pos];
				Intent i = new Intent(restlisting.this, dishlisting.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);

			}
		});

	}

	public void homeclick(View v) {
		Intent a = new Intent(restlisting.this, searchj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void settingsclick(View v) {
		Intent a = new Intent(restlisting.this, settingp.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void helpclick(View v) {
		Intent a = new Intent(restlisting.this, helpp.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	/**
	 * Back starts searchj instead of finishing, so a fresh search screen is pushed on top.
	 */
	@Override
	public void onBackPressed() {
		Intent a = new Intent(restlisting.this, searchj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	/**
	 * Fetches and parses the results off the UI thread, then builds the list or a dialog on the UI
	 * thread; the status field and the static arrays carry the results between the two steps.
	 */
	private class restlist extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// The dialog can't be cancelled, so the user waits until onPostExecute dismisses it.
			myProgressDialog = new ProgressDialog(restlisting.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setIndeterminate(false);
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {

			try {

				// The network is checked again here because it may have dropped after onCreate's
				// check.
				if (NetworkInformation.isNetworkAvailable(restlisting.this)) {
					lat = Model.latitude_model;
					String lats = Double.toString(lat);
					lon = Model.longitude_model;
					String lons = Double.toString(lon);
					// searchj.speciclick sets mode 2 with the typed zip and zeroed coordinates;
					// searchj.currentclick sets mode 1 and an empty zip.
					zip = searchj.getzipcode();
					dish = Model.dishnameentered;
					mode = Model.searchmode;
					allergyid = Model.quickallergens;
					allergenss = (restlisting.allergyid
							.toArray(new String[restlisting.allergyid.size()]));
					System.out.println("Selected allergens by quick user"
							+ allergenss.length);
					System.out.println("the mode latest" + mode);
					data = Webservice.restlistw(utils.getLoginuserid(), lats,
							lons, zip, dish, allergenss, mode);
					System.out.println("dataa====" + data);
					// Only a non-empty reply is parsed; otherwise status stays null. A parse
					// exception is printed and also leaves status null.
					if (data != null && data.length() > 0) {
						try {
							status = Parser.restlistp(data);
						} catch (Exception e) {
							e.printStackTrace();
						}
						System.out.println("status from restlisting" + status);
					}
				} else {
					// netflag records the offline case; status is left null.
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
			// A null status makes status.equals throw, and the catch below turns that into the
			// Network Error dialog. An empty reply, a parse failure and an offline background step
			// all end there.
			try {
				myProgressDialog.dismiss();
				// Status 1 means results; the length and the columns come from state that Parser
				// kept from restlistp.
				if (status.equals("1")) {
					arraylength = Parser.getrestlength();
					System.out.println("Array length fron rest listing...."
							+ arraylength);
					if (arraylength >= 0) {
						restname = new String[arraylength];
						restid = new String[arraylength];
						restaddr = new String[arraylength];
						restavgrate = new String[arraylength];
						userrate = new String[arraylength];
						restprefs = new String[arraylength];
						restimg = new String[arraylength];
						// The item click indexes restid, restname, restavgrate and userrate with
						// the same position, so these columns are used together as rows.
						restname = Parser.getrestname();
						restid = Parser.getrestid();
						restaddr = Parser.getrestaddr();
						restavgrate = Parser.getrestrate();
						userrate = Parser.getuserrate();
						restprefs = Parser.getrestpref();
						restimg = Parser.getrestimg();

						System.out.println("rest name from restlisting..."
								+ Arrays.toString(restname));
						System.out.println("rest id from rest listing....="
								+ Arrays.toString(restid));

					}
					adap = new restlistingadapter(restlisting.this, null,
							restname, restid, restaddr, restavgrate, userrate,
							restprefs, restimg);
					list.setAdapter(adap);
					System.out.println("here from here....");
				} else if (status.equals("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							restlisting.this);
					TextView alert1 = new TextView(restlisting.this);
					builder.setTitle("No restaurants match your search");
					builder.setView(alert1);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent a = new Intent(restlisting.this,
											searchj.class);
									a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(a);
								}
							});
					builder.show();
				} else {
					System.out.println("Failed");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							restlisting.this);
					TextView alert1 = new TextView(restlisting.this);
					builder.setTitle("Network problem");
					builder.setView(alert1);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent a = new Intent(restlisting.this,
											searchj.class);
									a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(a);
								}
							});
					builder.show();

				}
			} catch (Exception e) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						restlisting.this);
				builder.setTitle("Network Error!!!");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent a = new Intent(restlisting.this,
										searchj.class);
								a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(a);
							}
						});

				builder.show();
			}
		}
	}
}
