/*
 * Search screen: the user enters a dish and picks a search near the current position or by zip
 * code, and the choices are handed on through Model and static fields that restlisting reads. When
 * no login id is stored (empty or the literal "Loginid"), it shows the quick panel and runs the
 * allergies task. That task fetches the allergen list, stores ids and names in Model and sizes
 * itemsChecked1. The allergy picker then writes the ticked ids into allergyid and shares that list
 * as Model.quickallergens, which restlisting sends with its request.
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
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.util.ArrayList;
import java.util.Arrays;

public class searchj extends Activity {
	EditText dishname;
	/**
	 * Static so that getdishname and getzipcode can be read without an instance; they keep the
	 * last values entered.
	 */
	static String dish = "";
	static String zipcode;
	Model m;
	/**
	 * The full allergen ids and names from the last load, not the user's picks; allergyid holds
	 * the picks.
	 */
	public static ArrayList<String> allerid = new ArrayList<String>();
	public static ArrayList<String> allername = new ArrayList<String>();
	RelativeLayout rel;
	static int arraylength = 0;
	boolean[] itemsChecked;
	/**
	 * One flag per entry of Model.alname, created after the load and kept across openings of the
	 * picker, so earlier ticks show as checked.
	 */
	boolean[] itemsChecked1;
	AppUtils utils;
	ProgressDialog myProgressDialog;

	String data1;
	String status1;
	String[] allergenss = null;
	/**
	 * Ids the user ticked; the same object is stored as Model.quickallergens, so clearing it
	 * clears that list too.
	 */
	public static ArrayList<String> allergyid = new ArrayList<String>();

	static String[] selected = null;
	Model model;
	/**
	 * Never assigned; it is passed to allergy, which does not read its View argument.
	 */
	View vi;
	Vibrator vib;
	int netflag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchx);
		dishname = (EditText) findViewById(R.id.dishname);
		rel = (RelativeLayout) findViewById(R.id.relative);
		vib = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);

		utils = new AppUtils(this);
		m = (Model) getApplicationContext();

		// Marks this as the active screen: only Model.home is 1.
		Model.home = 1;
		Model.rest = 0;
		Model.dish = 0;
		Model.ingredient = 0;

		// Only users without a stored login id see the panel and trigger the allergen download;
		// after sign-out, restsettingj sets the id to an empty string.
		if (utils.getLoginuserid().equals("") || utils.getLoginuserid().equals("Loginid")) {
			rel.setVisibility(View.VISIBLE);
			try {
				if (NetworkInformation.isNetworkAvailable(searchj.this)) {
					new allergies().execute();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							searchj.this);
					TextView alert1 = new TextView(searchj.this);
					builder.setTitle("Network error!!!");
					builder.setView(alert1);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent a = new Intent(searchj.this,
											MainActivity.class);
									startActivity(a);
								}
							});

					builder.show();
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Starts a new copy of this screen, then vibrates for 50 ms.
	 */
	public void homeclick(View v) {
		Intent a = new Intent(searchj.this, searchj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
		vib.vibrate(50);

	}

	public void settingsclick(View v) {
		Intent a = new Intent(searchj.this, settingp.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
		vib.vibrate(50);
	}

	public void helpclick(View v) {
		Intent a = new Intent(searchj.this, helpp.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
		vib.vibrate(50);
	}

	/**
	 * Current-position search: mode 1 with an empty zip code, going on to the current screen
	 * rather than straight to restlisting.
	 */
	public void currentclick(View v) {

		dish = dishname.getText().toString();
		zipcode = "";
		Model.dishnameentered = dishname.getText().toString();
		Model.searchmode = "1";
		Intent a = new Intent(searchj.this, current.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	/**
	 * Zip-code search: asks for a numeric zip, and an empty entry shows an error dialog and stays
	 * here. Otherwise mode 2 is set and the coordinates are zeroed, so restlisting sends "0.0" for
	 * both, and then restlisting opens.
	 */
	public void speciclick(View v) {
		dish = dishname.getText().toString();
		Model.dishnameentered = dishname.getText().toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(searchj.this);
		final EditText zipc = new EditText(searchj.this);
		zipc.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setTitle("Zipcode");
		builder.setView(zipc);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				zipcode = zipc.getText().toString();

				if (zipcode.equals("")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							searchj.this);
					builder.setTitle("ENTER VALID ZIPCODE");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.show();
				} else {
					Model.searchmode = "2";
					Model.latitude_model = 0;
					Model.longitude_model = 0;
					Intent a = new Intent(searchj.this, restlisting.class);
					a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(a);
				}
			}
		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		builder.show();

	}

	public static String getdishname() {
		return dish;
	}

	public static String getzipcode() {
		return zipcode;
	}

	/**
	 * Back opens the device home screen rather than returning to an earlier screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * The picker opens only once the allergens are loaded and at least one exists; otherwise a No
	 * data toast is shown.
	 */
	public void allergy(View v) {
		if (itemsChecked1 != null && Model.alname.size() > 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(searchj.this);
			builder.setTitle("Pick Allergens");

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Rebuilds the selection from scratch on OK: with ticks at positions 0
							// and 2, allergyid becomes [alid[0], alid[2]] in list order.
							allergyid.clear();
							String selectedTech = "";
							for (int i = 0; i < Model.alname.size(); i++) {
								// itemsChecked1 is created in onPostExecute. Until this screen's
								// allergen load finishes, the picker does not open.
								if (itemsChecked1[i] == true) {

									allergyid.add(Model.alid.get(i).toString());
									selectedTech += (Model.alname.get(i)
											.toString() + " ");
									System.out.println(selectedTech);
									itemsChecked1[i] = true;
								}
							}
							Model.quickallergens = allergyid;
							System.out.println("idsss=" + allergyid.size());
						}
					});
			
			CharSequence[] cs = Model.alname
					.toArray(new CharSequence[Model.alname.size()]);

			// The checked array is passed as the initial state and updated on each tap. Ticks
			// therefore stay in itemsChecked1 even if the dialog is dismissed without OK, while
			// Model.quickallergens changes only on OK.
			builder.setMultiChoiceItems(cs, itemsChecked1,
					new DialogInterface.OnMultiChoiceClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which,
								boolean isChecked) {

							itemsChecked1[which] = isChecked;
						}
					});

			builder.show();
		} else {
			Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
		}
	}

	public void submit1(View v) {
		Intent a = new Intent(searchj.this, searchj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	/**
	 * Returns every loaded allergen id, not the picked ones, and also keeps the array in the
	 * static field selected.
	 */
	public static String[] getselallergens() {
		selected = allerid.toArray(new String[allerid.size()]);

		System.out.println("selected is.." + Arrays.toString(selected));
		return selected;
	}

	/**
	 * Loads the allergen list. onPostExecute ignores the returned status and goes by
	 * Parser.arraylength instead.
	 */
	private class allergies extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			myProgressDialog = new ProgressDialog(searchj.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... s) {

			try {

				// When offline, status1 stays null and nothing is parsed.
				if (NetworkInformation.isNetworkAvailable(searchj.this)) {
					data1 = Webservice.addallergyw();
					if (data1 != null && data1.length() > 0) {
						status1 = Parser.addallergyp(data1);
					}
				} else {
					// This branch runs on the background thread, so the dialog is shown from the
					// UI thread.
					myProgressDialog.dismiss();

					runOnUiThread(new Runnable() {
						public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							searchj.this);
					TextView alert1 = new TextView(searchj.this);
					builder.setTitle("Network error!!!");
					builder.setView(alert1);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent a = new Intent(searchj.this,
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
			return status1;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String Userid) {

			// Parser holds the result of addallergyp. A length of 0 is reported as a Network Error
			// toast, and an exception as No Internet Connectivity.
			myProgressDialog.dismiss();
			try {
				arraylength = Parser.arraylength();
				System.out.println("lengthhhhh from quick" + arraylength);
				if (arraylength > 0) {
					allerid = Parser.allergyId();
					System.out.println("allergy id from searchj"
							+ allerid.size());
					// Model.alid and Model.alname are what the picker reads; the static copies
					// here are filled by separate calls to Parser.
					Model.alid = Parser.allergyId();

					allername = Parser.allergyingrediant();
					Model.alname = Parser.allergyingrediant();
					itemsChecked1 = new boolean[Model.alname.size()];
					System.out.println("allergen name size"
							+ Model.alname.size());
					
					// When Model.flag is set, the picker opens right after loading, and the flag
					// is cleared so this happens only once.
					if (Model.flag) {
						allergy(vi);
						Model.flag = false;
					}

				} else {
					Toast.makeText(searchj.this, "Network Error",
							Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				Toast.makeText(searchj.this, "No Internet Connectivity",
						Toast.LENGTH_LONG).show();
			}

		}
	}
}
