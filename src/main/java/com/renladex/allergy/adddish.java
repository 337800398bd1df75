/*
 * Runs the dish form and its two loads through hooks that a subclass can override: layout, fill,
 * send and saved. onCreate calls fill before it starts categories and lists(false, ingids), so
 * values preset there are matched once the lists arrive. dishsubmit needs a name, a category
 * (picked or typed) and a price. savedish then copies the form on the UI thread, calls send in the
 * background, and runs saved on a "1" reply.
 */
package com.renladex.allergy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

/**
 * The restaurant's home: adds a dish with its category (picked or new), ingredients (picked and
 * typed), price and photo. catndishedit reuses this form to edit a dish.
 */
public class adddish extends photopick {
	EditText dishname, newcategory, newingredient, priced;
	Button selectcategory;
	/**
	 * The button's layout text, kept so saved() can put it back after a dish is added.
	 */
	CharSequence catlabel;
	AppUtils utils;
	/** The restaurant's categories, parallel by index; empty until loaded. */
	String[] catids = new String[0], catnames = new String[0];
	/** The picked category; catname may be set before the categories load, catid is then found. */
	String catid = "", catname = "";
	/** Ingredient ids to pre-check, "1,4". */
	String ingids = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		utils = new AppUtils(this);
		dishname = (EditText) findViewById(R.id.dishname);
		selectcategory = (Button) findViewById(R.id.selectcategory);
		newcategory = (EditText) findViewById(R.id.newcategory);
		newingredient = (EditText) findViewById(R.id.newingredient);
		priced = (EditText) findViewById(R.id.priced);
		imgt = (ImageView) findViewById(R.id.imgt);
		// Read before fill(), so an editing subclass that renames the button does not change the
		// saved label.
		catlabel = selectcategory.getText();
		// Has to run before the lists task is built, because that constructor copies ingids as it
		// stands.
		fill();
		if (NetworkInformation.isNetworkAvailable(this)) {
			// The categories and ingredient loads run independently, each with its own loading
			// dialog.
			new categories().execute();
			new lists(false, ingids).execute();
		} else {
			Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
		}
	}

	int layout() {
		return R.layout.adddishx;
	}

	/** Fills the form before the lists load; an empty form here. */
	void fill() {
	}

	/** Single-choice list of the restaurant's categories. */
	public void selectcategory(View v) {
		if (catnames.length == 0) {
			Toast.makeText(this, "No categories yet", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stays -1 when catid matches nothing, which leaves no item checked; with duplicate ids
		// the last match wins.
		int sel = -1;
		for (int i = 0; i < catids.length; i++) {
			if (catids[i].equals(catid)) {
				sel = i;
			}
		}
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Pick Category");
		b.setSingleChoiceItems(catnames, sel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which indexes both arrays, since catids and catnames are parallel.
				catid = catids[which];
				catname = catnames[which];
				selectcategory.setText(catname);
				dialog.dismiss();
			}
		});
		b.show();
	}

	public void selectingredients(View v) {
		pick("Pick Ingredients", Model.alname, alchecked);
	}

	public void dishsubmit(View v) {
		if (dishname.getText().toString().equals("")) {
			Toast.makeText(this, "ENTER DISH NAME", Toast.LENGTH_LONG).show();
		} else if (catid.equals("") && newcategory.getText().toString().equals("")) {
			Toast.makeText(this, "SELECT A CATEGORY", Toast.LENGTH_LONG).show();
		} else if (priced.getText().toString().equals("")) {
			Toast.makeText(this, "ENTER PRICE", Toast.LENGTH_LONG).show();
		} else if (NetworkInformation.isNetworkAvailable(this)) {
			new savedish().execute();
		} else {
			Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
		}
	}

	/** Sends the dish (runs off the UI thread) and returns the reply's status. */
	String send(String restid, String name, String cat, String newcat, String[] ids, String newing, String price, String hex) throws Exception {
		String data = Webservice.dishaddw(restid, name, cat, newcat, ids, newing, price, hex);
		// An empty reply gives null, which savedish reports as a network error.
		return data != null && data.length() > 0 ? Parser.dishaddp(data) : null;
	}

	/** After a successful send: the form clears for the next dish. */
	void saved() {
		Toast.makeText(this, "Dish added successfully", Toast.LENGTH_LONG).show();
		dishname.setText("");
		newcategory.setText("");
		newingredient.setText("");
		priced.setText("");
		catid = "";
		catname = "";
		selectcategory.setText(catlabel);
		if (alchecked != null) {
			// A fresh all-false array of the same length keeps the picker's size check against
			// Model.alname passing.
			alchecked = new boolean[alchecked.length];
		}
		// Clears the photo, so the next photohex returns "" unless another is taken.
		clearphoto();
		// a new category may have been made
		new categories().execute();
	}

	private class categories extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = loading();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String data = Webservice.getcategoryw(utils.getLoginuserid());
				if (data != null && data.length() > 0) {
					return Parser.getcategoryp(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String status) {
			dialog.dismiss();
			if ("1".equals(status)) {
				catids = Parser.getcatid();
				catnames = Parser.getcatname();
				// Finds catid from a name preset before the load. With catname "Soups" and
				// catnames {"Starters", "Soups"}, catid becomes catids[1]; with no match, catid is
				// left unchanged.
				for (int i = 0; i < catnames.length; i++) {
					if (catnames[i].equals(catname)) {
						catid = catids[i];
					}
				}
			} else if ("0".equals(status)) {
				// no categories yet
				catids = new String[0];
				catnames = new String[0];
			} else {
				Toast.makeText(adddish.this, "Network Error", Toast.LENGTH_LONG).show();
			}
		}
	}

	private class savedish extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		String restid, name, cat, newcat, newing, price, hex;
		String[] ids;

		@Override
		protected void onPreExecute() {
			dialog = loading();
			restid = utils.getLoginuserid();
			name = dishname.getText().toString();
			// May be "" when only a new category name was typed.
			cat = catid;
			newcat = newcategory.getText().toString();
			ids = picked(alchecked, Model.alid);
			newing = newingredient.getText().toString();
			price = priced.getText().toString();
			hex = photohex();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Dispatches to the subclass's send when one overrides it.
				return send(restid, name, cat, newcat, ids, newing, price, hex);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String status) {
			dialog.dismiss();
			if ("1".equals(status)) {
				saved();
			} else if ("0".equals(status)) {
				Toast.makeText(adddish.this, "Saving failed", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(adddish.this, "Network Error", Toast.LENGTH_LONG).show();
			}
		}
	}
}
