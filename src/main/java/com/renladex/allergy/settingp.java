/*
 * Settings screen that adapts to whether a user is signed in and sends taps on to other screens.
 * onCreate reads the stored login id through AppUtils. When the id is blank or equals "Loginid",
 * it hides the profile, password and sign-out controls and shows the quick sign-up area instead.
 * The public methods taking a View are tap handlers: most open another activity with
 * FLAG_ACTIVITY_REORDER_TO_FRONT. sout asks for confirmation, then clears the stored login and
 * goes to MainActivity. homeclick, settingsclick and helpclick also vibrate for 50 ms.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renladex.allergy.values.AppUtils;

public class settingp extends Activity{

	RelativeLayout qsignup;
	Vibrator vib;
	ImageView editprofile,changepassword,signout;
	
	AppUtils utils;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.settingx);
	
	editprofile=(ImageView)findViewById(R.id.imageeditp);
	changepassword=(ImageView)findViewById(R.id.imgchangep);
	signout=(ImageView)findViewById(R.id.imgsignout);
	
	qsignup=(RelativeLayout)findViewById(R.id.signup);
	vib=(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
	
	utils=new AppUtils(this);
	
	// Either value counts as signed out. Nothing is changed for a signed-in user, so the layout
	// alone decides what they see.
	if(((utils.getLoginuserid()).equals(""))||((utils.getLoginuserid()).equals("Loginid")))
	{
		editprofile.setVisibility(View.INVISIBLE);
		changepassword.setVisibility(View.INVISIBLE);
		// Sign-out uses GONE so it takes no space, while the two edit icons use INVISIBLE and keep
		// their place in the layout.
		signout.setVisibility(View.GONE);
		qsignup.setVisibility(View.VISIBLE);

	}
}
	
public void editprofile(View view){
	Intent edit_prof_intent=new Intent(this, editu.class);
	// REORDER_TO_FRONT brings an existing editu instance forward rather than stacking a second
	// copy. The other navigation handlers use the same flag.
	edit_prof_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	startActivity(edit_prof_intent);
}

public void changep(View view){
	Intent edit_prof_intent=new Intent(this, changep.class);
	edit_prof_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	startActivity(edit_prof_intent);
}

public void contact(View view){
	Intent edit_prof_intent=new Intent(this, contact.class);
	edit_prof_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	startActivity(edit_prof_intent);
}

public void faqclick(View view){
	Intent edit_prof_intent=new Intent(this, faqj.class);
	edit_prof_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	startActivity(edit_prof_intent);
}

public void sout(View view){
	
	AlertDialog.Builder builder = new AlertDialog.Builder(this);

	TextView sure=new TextView(this);
	sure.setText("Are you sure you want to signout?");
	builder.setView(sure);
	
	// A cancelable dialog can also be closed with the back key or a tap outside it, which has the
	// same effect as Cancel.
	builder.setCancelable(true);
	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
			
			// Both stored values are cleared before leaving, so a later onCreate here, or the
			// splash check, finds no logged-in user.
			utils.setLoginuserid("");
			utils.setusermode("");
			
			// This intent is started without the reorder flag that the other handlers use.
			Intent sign_intent=new Intent(settingp.this, MainActivity.class);
			startActivity(sign_intent);
		}
	});

builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
public void onClick(DialogInterface dialog, int id) {

dialog.cancel();
}
});

AlertDialog alertDialog = builder.create();
alertDialog.show();
}

public void quicksignup(View v)
{
Intent mainintent=new Intent(this,MainActivity.class);
mainintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
startActivity(mainintent);
}

public void homeclick(View view){
	// Model.rest is checked first, so when both Model.rest and Model.dish equal 1, restlisting is
	// opened. With neither set to 1, searchj is opened.
	if(Model.rest==1)
	{
		Intent restlistintent=new Intent(this, restlisting.class);
		restlistintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(restlistintent);
	}
	
	else
	{
		if(Model.dish==1)
		{
			Intent dishlistintent=new Intent(this, dishlisting.class);
			dishlistintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(dishlistintent);
		}
		else
		{
			Intent backintent=new Intent(this, searchj.class);
			backintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(backintent);
		}
	}
	// The 50 ms vibration runs after whichever screen was started.
	vib.vibrate(50);
}

public void settingsclick(View view){
	vib.vibrate(50);
}

public void helpclick(View view){
	Intent help_intent=new Intent(this, helpp.class);
	help_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	startActivity(help_intent);
	vib.vibrate(50);
}

/**
 * Empty override: the back key is ignored, so this screen is left only through the handlers above.
 */
@Override
public void onBackPressed() {
}	
}
