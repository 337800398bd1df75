/*
 * Screen that downloads a set of statistics and shows them as a list. onCreate checks connectivity
 * and starts the getstatistics task. The task shows a blocking progress dialog, fetches the
 * response from Webservice.getstatw in the background, and passes it to Parser.getstatp to get a
 * status code. Back on the UI thread, a status of "1" makes it read two arrays back from Parser
 * and bind them to the ListView through statisticsadapter. The remaining public methods only open
 * other screens.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.renladex.adapter.statisticsadapter;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class statistics extends Activity{
	
/**
 * Static, so the last fetched arrays are shared by every instance and outlive the activity.
 * onPostExecute passes them to the adapter even when no new arrays were read.
 */
static String[] stats,statscount;
int arraylength;
ListView list;

/**
 * Written by doInBackground and read by onPostExecute. If the request or the parse fails, status
 * keeps its earlier value, which is null on a first run.
 */
String data,status;
ProgressDialog myProgressDialog;
int netflag=0;

@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.statisticsx);
	
	list=(ListView)findViewById(R.id.statlist);
	
	// Any exception from the connectivity check is reported the same way as having no network.
	try{
		if(NetworkInformation.isNetworkAvailable(this)){
			new getstatistics().execute();
		}
		else{ Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
		}
	}catch(Exception e){ Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();}

}

public void detail(View v)
{
	Intent detail=new Intent(this, adddetail.class);
	detail.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	startActivity(detail);
	}

public void dish(View v)
{
Intent dish=new Intent(this, adddish.class);
dish.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
startActivity(dish);
}

public void rating(View v)
{
Intent rating=new Intent(this, viewrating.class);
rating.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
startActivity(rating);
}

public void statistics(View v)
{
Intent statics=new Intent(this, statistics.class);
statics.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
startActivity(statics);
}

public void catdish(View v)
{
Intent catdish=new Intent(this, catndishj.class);
catdish.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
startActivity(catdish);
}

public void restsettingclick(View v)
{
Intent restsettings=new Intent(this, restsettingj.class);
restsettings.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
startActivity(restsettings);
}

private class getstatistics extends AsyncTask<Void, Void, Void>
{
@Override
public void onPreExecute() 
{
	super.onPreExecute();
	
	myProgressDialog=new ProgressDialog(statistics.this);
	myProgressDialog.setMessage("Loading...");
	myProgressDialog.setIndeterminate(false);
	// Not cancelable, so the dialog stays until onPostExecute or the no-network branch dismisses
	// it.
	myProgressDialog.setCancelable(false);
	myProgressDialog.show();
 }
@Override
public Void doInBackground(Void... unused) 
{
try 
{	
	// Connectivity is checked again because it can change between onCreate and the time the task
	// runs.
	if(NetworkInformation.isNetworkAvailable(statistics.this))
	{
		data=Webservice.getstatw();
		System.out.println("dataa===="+data);
	    if(data!=null && data.length()>0)
	    {
	    	try 
	    	{
	    		status=Parser.getstatp(data);
			}
	    	catch (Exception e) 
	    	{	e.printStackTrace();
	    	}  
	    	System.out.println(status); 
		 }
	}
	else
	{
		// Toasts must be shown on the UI thread, so the message is posted there from this
		// background method.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(statistics.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
			}
		});
		myProgressDialog.dismiss();
		netflag=1;							
	}
} 
catch (IllegalStateException e) 
{	e.printStackTrace(); }
catch (ClientProtocolException e) 
{	e.printStackTrace();}
catch (IOException e) 
{	e.printStackTrace();}
	
return null; 
}

@Override
protected void onPostExecute(Void result)
{
	try{
	myProgressDialog.dismiss();
     
      // When status is still null, equals throws and the catch below shows the connectivity toast,
      // so failed fetches and parse errors both end there.
      if(status.equals("1"))
      {
      System.out.println("Success in getting statistis");

      // These Parser getters take no input, so they rely on getstatp having already run on this
      // response. The length and both arrays come from that same parse.
      arraylength=Parser.getstatarraylength();
      
      if(arraylength>=0)
      {
      stats=new String[arraylength];
	  stats=Parser.getstat();
	  
	  statscount=new String[arraylength];
	  statscount=Parser.getstatcount();
	  
	  System.out.println("statistic 1..."+Arrays.toString(stats));
	  
	      }    
	      // The adapter is built even when arraylength is negative, using whatever the static
	      // arrays held before.
	      statisticsadapter adap = new statisticsadapter(statistics.this, stats,statscount);
	      list.setAdapter(adap);
	 }
     else
	 {
	  Toast.makeText(getApplicationContext(), "No Internet Connectivity", Toast.LENGTH_SHORT).show();
	  System.out.println("Failed");
	 }
	}catch(Exception e){ Toast.makeText(statistics.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();}
	}
    }

@Override
public void onBackPressed() {
}
}
