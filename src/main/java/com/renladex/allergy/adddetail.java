/*
 * Lets the signed-in restaurant change its stored record. onCreate starts getdetails, and only a
 * "1" reply fills the fields, shows the stored photo and then starts lists(true, ...), so the
 * preference boxes arrive pre-checked with the ids Parser.getprefid returns. save checks the name
 * and email, then savedetails copies every field on the UI thread and posts it in the background.
 * Both tasks read "1" as success and "0" as a refusal. Any other value counts as a network error,
 * including the null returned after an exception or an empty reply.
 */
package com.renladex.allergy;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.adapter.ImageLoader;
import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

/**
 * The signed-in restaurant's details: loaded with getpw/getrpp, then the preference list with the
 * saved ones pre-checked; Butn2 saves them with postrw.
 */
public class adddetail extends photopick {
	EditText rn, remail, city, addr, zc, webs;
	TextView usna;
	AppUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adddetailx);
		utils = new AppUtils(this);
		rn = (EditText) findViewById(R.id.rn);
		remail = (EditText) findViewById(R.id.remail);
		city = (EditText) findViewById(R.id.city);
		addr = (EditText) findViewById(R.id.addr);
		zc = (EditText) findViewById(R.id.zc);
		webs = (EditText) findViewById(R.id.webs);
		usna = (TextView) findViewById(R.id.usna);
		// Found before the load starts, because getdetails tags it and the inherited photo flow
		// draws into it.
		imgt = (ImageView) findViewById(R.id.imgt);
		if (NetworkInformation.isNetworkAvailable(this)) {
			new getdetails().execute();
		} else {
			Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
		}
	}

	public void preference(View v) {
		// Until the preference list has loaded, prefchecked is null, so pick only shows "No data".
		pick("Pick Preferences", Model.prefname, prefchecked);
	}

	public void save(View v) {
		// Only the name and email are checked; city, address, zip and website may be empty.
		if (rn.getText().toString().equals("")) {
			Toast.makeText(this, "ENTER RESTAURANT NAME", Toast.LENGTH_LONG).show();
		} else if (!CheckEmail(remail.getText().toString())) {
			Toast.makeText(this, "ENTER VALID EMAIL ID", Toast.LENGTH_LONG).show();
		} else if (NetworkInformation.isNetworkAvailable(this)) {
			new savedetails().execute();
		} else {
			Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
		}
	}

	/** Loads the details, then the preference list pre-checked with the saved ones. */
	private class getdetails extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		String id;

		@Override
		protected void onPreExecute() {
			dialog = loading();
			// The login id is read on the UI thread and kept for doInBackground.
			id = utils.getLoginuserid();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String data = Webservice.getpw(id, "1");
				if (data != null && data.length() > 0) {
					return Parser.getrpp(data);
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
				rn.setText(Parser.restname());
				remail.setText(Parser.getemail());
				city.setText(Parser.getcity());
				addr.setText(Parser.getaddr());
				zc.setText(Parser.getzip());
				webs.setText(Parser.getweb());
				usna.setText(Parser.getuuname());
				// The tag is set first because ImageLoader only shows the download while the tag
				// still equals this URL. A photo picked meanwhile clears the tag, so the download
				// does not replace it.
				imgt.setTag(Parser.gethex());
				new ImageLoader(adddetail.this).DisplayImage(Parser.gethex(), adddetail.this, imgt);
				// The preference list loads only after the details succeed; on failure prefchecked
				// stays null and the picker shows "No data".
				new lists(true, Parser.getprefid()).execute();
			} else if ("0".equals(status)) {
				Toast.makeText(adddetail.this, "Failed to load details", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(adddetail.this, "Network Error", Toast.LENGTH_LONG).show();
			}
		}
	}

	private class savedetails extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog;
		String id, email, name, c, a, w, z, hex;
		String[] prefs;

		@Override
		protected void onPreExecute() {
			dialog = loading();
			id = utils.getLoginuserid();
			email = remail.getText().toString();
			name = rn.getText().toString();
			c = city.getText().toString();
			a = addr.getText().toString();
			w = webs.getText().toString();
			z = zc.getText().toString();
			// Gives an empty array when the preference list never loaded, since picked skips a
			// null array.
			prefs = picked(prefchecked, Model.prefid);
			// Stays "" unless a new photo was cropped on this screen.
			hex = photohex();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String data = Webservice.postrw(id, "1", email, name, c, a, w, z, prefs, hex);
				if (data != null && data.length() > 0) {
					return Parser.postrp(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String status) {
			dialog.dismiss();
			// Only a toast; the fields stay as typed.
			if ("1".equals(status)) {
				Toast.makeText(adddetail.this, "Updated successfully", Toast.LENGTH_LONG).show();
			} else if ("0".equals(status)) {
				Toast.makeText(adddetail.this, "Updation failed", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(adddetail.this, "Network Error", Toast.LENGTH_LONG).show();
			}
		}
	}
}
