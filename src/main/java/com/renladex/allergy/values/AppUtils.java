/*
 * Keeps two strings, a login id and a user mode, in the app's private "settings" preferences; each
 * setter writes synchronously with commit() and each getter returns "" until a value is saved.
 */
package com.renladex.allergy.values;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUtils {
	private static final String SHARED_PREFS = "settings";

	private SharedPreferences prefs;

	private static String Loginuserid = "Loginid";

	private static String usermode = "usermode";

	private SharedPreferences.Editor edit;

	/**
	 * The preferences are looked up once per instance, and all instances read and write the same
	 * "settings" store.
	 */
	public AppUtils(Context context) {

		prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

	}

	public void setLoginuserid(String auth) {

		edit = prefs.edit();
		edit.putString(Loginuserid, auth);
		edit.commit();
	}

	public String getLoginuserid() {
		return prefs.getString(Loginuserid, "");
	}

	public void setusermode(String mode1) {
		System.out.println("Projectid setted from apputils is==" + mode1);
		edit = prefs.edit();
		edit.putString(usermode, mode1);
		edit.commit();

	}

	public String getusermode() {
		System.out.println("Userid getting fron Apputils===" + usermode);
		return prefs.getString(usermode, "");
	}

}
