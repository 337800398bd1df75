/*
 * Shows the restx layout. Each of its six View-taking methods opens one other screen with a plain
 * intent, without the no-animation flag the other screens add.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class restpage extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restx);
	}
	/**
	 * Opens adddetail, the same screen restsettingj reaches through both editprofile and detail.
	 */
	public void detail(View v){
		Intent a=new Intent(restpage.this,adddetail.class);
		startActivity(a);
	}
	public void dish(View v){
		Intent a=new Intent(restpage.this,adddish.class);
		startActivity(a);
	}
	public void rating(View v){
		Intent o=new Intent(restpage.this,viewrating.class);
		startActivity(o);
	}
	public void statistics(View v){
		Intent a=new Intent(restpage.this,statistics.class);
		startActivity(a);
	}
	public void catdish(View v){
		Intent a=new Intent(restpage.this,catndishj.class);
		startActivity(a);
	}
	public void restsettingclick(View v){
		Intent a=new Intent(restpage.this,restsettingj.class);
		startActivity(a);
	}
}
