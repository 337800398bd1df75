/*
 * Takes a single snapshot of the last fix the system already holds, and only in the constructor:
 * GPS first, then the network provider when GPS has none. No updates are requested. If
 * getLastKnownLocation throws, as it does without location permission, the error is printed and
 * location stays null. Callers check canGetLocation before reading coordinates; when it is false,
 * showSettingsAlert offers the system location settings.
 */
package com.renladex.allergy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device's last known location from the GPS or the network provider.
 */
public class current2 {
	Context context;
	Location location;

	public current2(Context context) {
		this.context = context;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	/**
	 * Throws NullPointerException when canGetLocation is false, and getLongitude does the same.
	 */
	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/**
	 * Offers the location settings when no location is known.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Location is off");
		builder.setMessage("Turn on location in the settings?");
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}
}
