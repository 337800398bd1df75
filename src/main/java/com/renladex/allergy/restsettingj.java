/*
 * Settings screen for a restaurant login. Its click handlers open profile, password, contact, FAQ
 * and help, plus the same restaurant screens restpage offers, and sout signs the user out after a
 * confirmation. Most handlers add the no-animation flag; faqclick and the sign-out intent do not,
 * and the back button is disabled.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renladex.allergy.values.AppUtils;

public class restsettingj extends Activity {

	AppUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restsettingx);
		utils = new AppUtils(this);

	}

	/**
	 * editprofile and detail both open adddetail the same way.
	 */
	public void editprofile(View v) {
		Intent a = new Intent(this, adddetail.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void changep(View v) {
		Intent a = new Intent(this, restchangep.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void contact(View v) {
		Intent a = new Intent(this, restcontact.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void faqclick(View v) {
		Intent a = new Intent(this, faqrestj.class);
		startActivity(a);
	}

	/**
	 * Signs out only when OK is pressed. Both stored values are set to empty strings, which
	 * searchj treats as no login, so it shows its quick-allergen panel; then MainActivity is
	 * started. Cancel only closes the dialog.
	 */
	public void sout(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final TextView sure = new TextView(this);
		sure.setText("Are you sure you want to signout?");
		builder.setView(sure);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				utils.setLoginuserid("");
				utils.setusermode("");
				Intent a = new Intent(restsettingj.this, MainActivity.class);
				startActivity(a);
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.show();

	}

	public void detail(View v) {
		Intent a = new Intent(this, adddetail.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void dish(View v) {
		Intent a = new Intent(this, adddish.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void rating(View v) {
		Intent o = new Intent(this, viewrating.class);
		o.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(o);
	}

	public void statistics(View v) {
		Intent a = new Intent(this, statistics.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void catdish(View v) {
		Intent a = new Intent(this, catndishj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	/**
	 * Opens this same screen again on top of the current one.
	 */
	public void restsettingclick(View v) {
		Intent a = new Intent(this, restsettingj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}
	public void helpclick(View v){
		Intent a = new Intent(this, resthelp.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	/**
	 * Left empty so the system back button does nothing here; leaving this screen needs one of the
	 * handlers above.
	 */
	@Override
	public void onBackPressed() {
		
		
		
	}
}
