/*
 * Handles both sign-up forms on one screen. onCreate loads the allergen list and the preference
 * list with nothing pre-checked: the user form picks allergens, and the restaurant form picks
 * preferences and a photo. Each submit checks its own fields in order and shows only the first
 * failure, then register(rest) checks the network and starts the task. On a "1" reply the new id
 * and a user mode of "1" (restaurant) or "0" (user) are stored, and that account's home screen
 * replaces this one.
 */
package com.renladex.allergy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import net.iharder.Base64;

/**
 * Registration: the user form (tab1) or the restaurant form (tab2). A made account is stored as
 * the login and its home screen opens: searchj for a user, adddish for a restaurant.
 */
public class reg1 extends photopick {
	/**
	 * Fields of both forms; only the fields of the submitted form are sent.
	 */
	EditText fn, ln, emi, usn, pass, rn, remail, run, rpass, city, addr, zc, webs;
	/**
	 * The two form containers; tab1 and tab2 show one and hide the other.
	 */
	View userform, restform;
	AppUtils utils;
	ProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg1x);
		utils = new AppUtils(this);
		userform = findViewById(R.id.userform);
		restform = findViewById(R.id.restform);
		fn = (EditText) findViewById(R.id.fn);
		ln = (EditText) findViewById(R.id.ln);
		emi = (EditText) findViewById(R.id.emi);
		usn = (EditText) findViewById(R.id.usn);
		pass = (EditText) findViewById(R.id.pass);
		rn = (EditText) findViewById(R.id.rn);
		remail = (EditText) findViewById(R.id.remail);
		run = (EditText) findViewById(R.id.run);
		rpass = (EditText) findViewById(R.id.rpass);
		city = (EditText) findViewById(R.id.city);
		addr = (EditText) findViewById(R.id.addr);
		zc = (EditText) findViewById(R.id.zc);
		webs = (EditText) findViewById(R.id.webs);
		imgt = (ImageView) findViewById(R.id.imgt);
		if (NetworkInformation.isNetworkAvailable(this)) {
			// Both lists load at once. Until each arrives, its checked array is null and pick
			// shows "No data".
			new lists(false, "").execute();
			new lists(true, "").execute();
		} else {
			Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
		}
	}

	/** User tab. */
	public void tab1(View v) {
		userform.setVisibility(View.VISIBLE);
		restform.setVisibility(View.GONE);
	}

	/** Restaurant tab. */
	public void tab2(View v) {
		userform.setVisibility(View.GONE);
		restform.setVisibility(View.VISIBLE);
	}

	public void allergy(View v) {
		pick("Pick Allergens", Model.alname, alchecked);
	}

	public void preference(View v) {
		pick("Pick Preferences", Model.prefname, prefchecked);
	}

	public void usersubmit(View v) {
		// The first and last names also refuse the literal text "NULL"; the other fields only
		// refuse empty text.
		if (text(fn).equals("") || text(fn).equals("NULL")) {
			Toast.makeText(this, "ENTER FIRSTNAME", Toast.LENGTH_LONG).show();
		} else if (text(ln).equals("") || text(ln).equals("NULL")) {
			Toast.makeText(this, "ENTER LASTNAME", Toast.LENGTH_LONG).show();
		} else if (!CheckEmail(text(emi))) {
			Toast.makeText(this, "ENTER VALID EMAIL ID", Toast.LENGTH_LONG).show();
		} else if (text(usn).equals("")) {
			Toast.makeText(this, "ENTER USERNAME", Toast.LENGTH_LONG).show();
		} else if (text(pass).equals("")) {
			Toast.makeText(this, "ENTER PASSWORD", Toast.LENGTH_LONG).show();
		} else {
			register(false);
		}
	}

	/**
	 * The website field is the only restaurant field not checked.
	 */
	public void restsubmit(View v) {
		if (text(rn).equals("")) {
			Toast.makeText(this, "ENTER RESTAURANT NAME", Toast.LENGTH_LONG).show();
		} else if (!CheckEmail(text(remail))) {
			Toast.makeText(this, "ENTER VALID EMAIL ID", Toast.LENGTH_LONG).show();
		} else if (text(run).equals("")) {
			Toast.makeText(this, "ENTER USERNAME", Toast.LENGTH_LONG).show();
		} else if (text(rpass).equals("")) {
			Toast.makeText(this, "ENTER PASSWORD", Toast.LENGTH_LONG).show();
		} else if (text(city).equals("")) {
			Toast.makeText(this, "ENTER CITY", Toast.LENGTH_LONG).show();
		} else if (text(addr).equals("")) {
			Toast.makeText(this, "ENTER ADDRESS", Toast.LENGTH_LONG).show();
		} else if (text(zc).equals("")) {
			Toast.makeText(this, "ENTER ZIPCODE", Toast.LENGTH_LONG).show();
		} else {
			register(true);
		}
	}

	static String text(EditText e) {
		return e.getText().toString();
	}

	void register(boolean rest) {
		if (NetworkInformation.isNetworkAvailable(this)) {
			// new register(...) builds the inner task class, which shares this method's name.
			new register(rest).execute();
		} else {
			Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
		}
	}

	/** Sends regw1 (user) or restregw (restaurant); "1" stores the login and opens the home screen. */
	private class register extends AsyncTask<Void, Void, String> {
		boolean rest;
		/**
		 * Copies of every field of both forms, taken in onPreExecute whichever form is submitted.
		 */
		String f, l, e, u, p, r, re, ru, rp, c, a, z, w, hex;
		String[] ids;

		register(boolean rest) {
			this.rest = rest;
		}

		@Override
		protected void onPreExecute() {
			myProgressDialog = loading();
			// the form is read here, on the UI thread
			f = text(fn); l = text(ln); e = text(emi); u = text(usn); p = text(pass);
			r = text(rn); re = text(remail); ru = text(run); rp = text(rpass);
			c = text(city); a = text(addr); z = text(zc); w = text(webs);
			// Restaurants send checked preference ids, users send checked allergen ids; a list
			// that never loaded gives an empty array.
			ids = rest ? picked(prefchecked, Model.prefid) : picked(alchecked, Model.alid);
			// Only the restaurant form sends a photo.
			hex = rest ? photohex() : "";
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				if (rest) {
					// The password goes as Base64 of its UTF-8 bytes; "abc" is sent as "YWJj".
					String data = Webservice.restregw(r, re, ru, Base64.encodeBytes(rp.getBytes("UTF-8")), c, a, w, z, ids, hex);
					if (data != null && data.length() > 0) {
						return Parser.restregp(data);
					}
				} else {
					String data = Webservice.regw1(f, l, e, u, Base64.encodeBytes(p.getBytes("UTF-8")), ids);
					if (data != null && data.length() > 0) {
						return Parser.regp1(data);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String status) {
			myProgressDialog.dismiss();
			if ("1".equals(status)) {
				// The id is taken from whichever parser handled this reply.
				utils.setLoginuserid(rest ? Parser.useridr() : Parser.useridu());
				utils.setusermode(rest ? "1" : "0");
				Intent n = new Intent(getApplicationContext(), rest ? adddish.class : searchj.class);
				startActivity(n);
				// Finishing means Back from the home screen does not return to registration.
				finish();
			} else if ("0".equals(status)) {
				// The form keeps its input so the user can correct it and resend.
				Toast.makeText(reg1.this, "Registration failed", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(reg1.this, "Network Error", Toast.LENGTH_LONG).show();
			}
		}
	}
}
