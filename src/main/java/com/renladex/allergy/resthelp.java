/*
 * Shows a bundled HTML help page from the app's assets in a WebView with a transparent background,
 * and obtains the system vibrator service when created.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.webkit.WebView;

public class resthelp extends Activity{
	WebView helpj;
	
	Vibrator vib;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resthelpx);
		
		helpj=(WebView)findViewById(R.id.help);
		helpj.loadUrl("file:///android_asset/user.html");
		// Transparent, so the layout's own background shows through the page.
		helpj.setBackgroundColor(Color.TRANSPARENT);
		
		vib =(Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
	}

}
