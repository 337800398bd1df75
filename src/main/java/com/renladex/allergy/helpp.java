/*
 * Shows a bundled HTML help page in a transparent WebView, with home, settings and help buttons
 * that each trigger a 50 ms vibration. The home button picks its destination from Model flags that
 * other screens set, and the back key is disabled.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;

public class helpp extends Activity {
	WebView helpj;Vibrator vib;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpx);
		helpj=(WebView)findViewById(R.id.help);
		helpj.loadUrl("file:///android_asset/user.html");
		helpj.setBackgroundColor(Color.TRANSPARENT);
		vib=(Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
	}
	public void homeclick(View v)
	{
		// Model.rest is checked before Model.dish, so if both are 1 the restaurant listing wins;
		// if neither is 1 the user goes to searchj.
		if(Model.rest==1)
		{
			Intent a=new Intent(helpp.this,restlisting.class);
			a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(a);
		}
		else if(Model.dish==1)
		{
			Intent a=new Intent(helpp.this,dishlisting.class);
			a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(a);
		}
		else
		{
		Intent a=new Intent(helpp.this,searchj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
		}
		vib.vibrate(50);
	}
	public void settingsclick(View v)
	{
		Intent a=new Intent(helpp.this,settingp.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
		vib.vibrate(50);
	}
	/**
	 * The user is already on the help screen, so this only gives the vibration feedback.
	 */
	public void helpclick(View v)
	{
		vib.vibrate(50);
	
	}
	/**
	 * Empty override: back does nothing, so the user can leave only through the bar buttons.
	 */
	@Override
	public void onBackPressed() {

	}

}
