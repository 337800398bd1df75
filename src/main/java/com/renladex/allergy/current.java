/*
 * Reads the device location once on creation through current2 and copies it into static fields and
 * into Model. It then opens restlisting whether or not a location was obtained.
 */
package com.renladex.allergy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class current extends FragmentActivity{
	
	 /**
	  * Static so getlat and getlon keep returning the last fix; both are 0.0 until a fix is read.
	  */
	 static double latitude,longitude;
	 current2 gps;
	 String dishname;
     @Override
   	public void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		dishname=searchj.getdishname();
   		gps=new current2(current.this);
   		   if(gps.canGetLocation())
   		      {
   			       latitude=gps.getLatitude();
   			       longitude=gps.getLongitude();
   			       Model.latitude_model=latitude;
   	   			   Model.longitude_model=longitude;
   			       System.out.println("lat is:"+latitude);
   			       System.out.println("lon is:"+longitude);
   		        }
   		        else
   		        {
   		    	 // When no location is available only the settings alert is shown; the coordinates
   		    	 // keep their earlier values and restlisting still opens below.
   		    	 gps.showSettingsAlert();
   		        }
   		   Intent intent = new Intent(current.this, restlisting.class);
   		   intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
   		   startActivity(intent);	
    }
	 public static double getlat()
		{
			return latitude;
		}
		public static double getlon()
		{
			return longitude;
		}

}
