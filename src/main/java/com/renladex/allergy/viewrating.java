/*
 * Screen that loads the ratings for the logged-in id and shows them as stars, per-star counts and
 * a list. onCreate finds five red and five white star images and five count labels, shows "0" in
 * every label, and starts the getrating task when a network is available. The task fetches
 * Webservice.getratingw for the id from AppUtils, and Parser.getratingp turns the response into a
 * status code. On "1", the average, the counts and the list arrays are read back from Parser on
 * the UI thread. The other public methods only open sibling screens.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.adapter.viewrateadapter;
import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class viewrating extends Activity{
	RelativeLayout rel;
	TextView  myText,myText1,myText2,ratea,rateb,ratec,rated,ratee;
    /**
     * Assigned only from a rounded value, so it holds a whole number such as 3.0 or 4.0, or its
     * default 0.
     */
    float floatavgrate;
ListView list;
String data,status,restid;
	ImageView   redstar1,redstar2,redstar3,redstar4,redstar5,whitestar1,whitestar2,whitestar3,whitestar4,whitestar5;
AppUtils utils;
/**
 * Static, so the arrays from the last load are shared across instances of this screen.
 */
static String[] rating,ratecount;
ProgressDialog myProgressDialog;
RatingBar myRating;
String avgrating="0";
/**
 * Per-star counts as text, one for each rating value from 1 to 5.
 */
String rate1="0",rate2="0",rate3="0",rate4="0",rate5="0";
int netflag=0;

@Override
public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);	
	setContentView(R.layout.viewratingx);
	rel=(RelativeLayout)findViewById(R.id.rel1);
	
	utils=new AppUtils(this);
	
	redstar1=(ImageView)findViewById(R.id.rstar1);
	redstar2= (ImageView)findViewById(R.id.rstar2);
	redstar3=(ImageView)findViewById(R.id.rstar3);
	redstar4=(ImageView)findViewById(R.id.rstar4);
	redstar5=(ImageView) findViewById(R.id.rstar5);
	
	whitestar1=(ImageView)findViewById(R.id.wstar1);
	whitestar2= (ImageView)findViewById(R.id.wstar2);
	whitestar3=(ImageView)findViewById(R.id.wstar3);
	whitestar4=(ImageView)findViewById(R.id.wstar4);
	whitestar5=(ImageView) findViewById(R.id.wstar5);

	ratea=(TextView)findViewById(R.id.rate1text);
	rateb=(TextView)findViewById(R.id.rate2text);
	ratec=(TextView)findViewById(R.id.rate3text);
	rated=(TextView)findViewById(R.id.rate4text);
	ratee=(TextView)findViewById(R.id.rate5text);
	list=(ListView)findViewById(R.id.ratelist);
		
	// The labels show these starting zeros while the request is in flight.
	ratea.setText(rate1);
	rateb.setText(rate2);
	ratec.setText(rate3);
	rated.setText(rate4);
	ratee.setText(rate5);
	
    try{
	if(NetworkInformation.isNetworkAvailable(this))
		{ 
		new getrating().execute();
		}
	else
		{ 
		Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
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
Intent  o=new Intent(this,viewrating.class);
		o.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(o);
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

private class getrating extends AsyncTask<Void, Void, Void>
{
@Override
public void onPreExecute() 
{
	super.onPreExecute();
	myProgressDialog=new ProgressDialog(viewrating.this);
	myProgressDialog.setMessage("Loading...");
	myProgressDialog.setIndeterminate(false);
	myProgressDialog.setCancelable(false);
	myProgressDialog.show();
 }
@Override
public Void doInBackground(Void... unused) 
{
try {
	if(NetworkInformation.isNetworkAvailable(viewrating.this))
	 {
	 
	 // The login id from AppUtils is the id sent to the rating service; restid keeps a copy only
	 // for the log line.
	 restid=utils.getLoginuserid();
	 System.out.println("rest id...."+restid);
	 data=Webservice.getratingw(utils.getLoginuserid());
	 System.out.println("dataa===="+data);
	if(data!=null && data.length()>0)
		{ 
		try 
			{
			// If parsing throws, status keeps its earlier value, which is null on the first load
			// and sends onPostExecute to its last branch.
			status=Parser.getratingp(data);
			}
		catch (Exception e) 
		{	e.printStackTrace();
						}
		}
	 }
	else{
		myProgressDialog.dismiss();
		netflag=1;
		 }
    }
catch (IllegalStateException e) 
{	e.printStackTrace(); }
catch (ClientProtocolException e) 
{	e.printStackTrace(); }
catch (IOException e) 
{	e.printStackTrace(); }
			return null; 
             }
        

	protected void onPostExecute(Void result)
	{
		try{
		myProgressDialog.dismiss();
    	// The constant comes first so that a null status, left by a failed request, does not
    	// throw. Instead it falls through to the connectivity message.
    	if("1".equals(status))
    	{
    		System.out.println("Success in getting rating");
    		
        avgrating=Parser.getavgrating();
        
        // The rating is rounded to the nearest whole number: 3.4 becomes 3.0 and 3.5 becomes 4.0.
        // A text that is not a number throws, and the catch below skips the rest of the display
        // and says the rating cannot be loaded.
        float number=Float.parseFloat(avgrating);
        float rounded=Math.round(number);
        floatavgrate=rounded;
        
        System.out.println("the obtained rating"+avgrating);
        System.out.println("float rating from view rating"+floatavgrate);
		
        myText=new TextView(viewrating.this);
		myText.setText("AVERAGE  RATING  OBTAINED : "+floatavgrate);
		// Each successful load adds a new TextView to rel rather than reusing one.
		rel.addView(myText);
		
			// Stars are shown by swapping pairs: for the first N positions the red image is made
			// visible and the white one hidden. For example, an average of "3.6" rounds to 4.0, so
			// red stars 1 to 4 appear and only white star 5 remains. A rounded 0, or a value above
			// 5, matches no branch and leaves every star as the layout set it.
			if(floatavgrate!=0)
			{
				if(floatavgrate<=1)
				{ 
					redstar1.setVisibility(View.VISIBLE);
					whitestar1.setVisibility(View.INVISIBLE);
				}
				else if(floatavgrate<=2)
					{
					redstar1.setVisibility(View.VISIBLE);redstar2.setVisibility(View.VISIBLE);
					whitestar1.setVisibility(View.INVISIBLE);whitestar2.setVisibility(View.INVISIBLE);
				}
				else if(floatavgrate<=3)
				{
				redstar1.setVisibility(View.VISIBLE);redstar2.setVisibility(View.VISIBLE); redstar3.setVisibility(View.VISIBLE);
				whitestar1.setVisibility(View.INVISIBLE);whitestar2.setVisibility(View.INVISIBLE);whitestar3.setVisibility(View.INVISIBLE);
				}
				else if(floatavgrate<=4)
				{
				redstar1.setVisibility(View.VISIBLE);redstar2.setVisibility(View.VISIBLE); redstar3.setVisibility(View.VISIBLE);redstar4.setVisibility(View.VISIBLE);
				whitestar1.setVisibility(View.INVISIBLE);whitestar2.setVisibility(View.INVISIBLE);whitestar3.setVisibility(View.INVISIBLE);whitestar4.setVisibility(View.INVISIBLE);
				}
				else if(floatavgrate<=5)
				{
				redstar1.setVisibility(View.VISIBLE);redstar2.setVisibility(View.VISIBLE);
				redstar3.setVisibility(View.VISIBLE);redstar4.setVisibility(View.VISIBLE);redstar5.setVisibility(View.VISIBLE);
				whitestar1.setVisibility(View.INVISIBLE);whitestar2.setVisibility(View.INVISIBLE);
				whitestar3.setVisibility(View.INVISIBLE);whitestar4.setVisibility(View.INVISIBLE);whitestar5.setVisibility(View.INVISIBLE);
				}
			}
            // These Parser getters take no argument, so they read what getratingp stored from this
            // same response.
            int arraylength=Parser.getrateLength();
            
            System.out.println("Array length"+arraylength);
            
        	// This also passes when the length is 0, and the list is then empty.
        	if(arraylength>=0)
            {
               System.out.println("Array length"+arraylength);
            rating=new String[arraylength];
            ratecount=new String[arraylength];
            
        	rating=Parser.getrating();
        	ratecount=Parser.getratecount();
        	
        	System.out.println("rating 1.."+Arrays.toString(rating));
        	System.out.println("rate count 1 .....="+Arrays.toString(ratecount));
            }
        	
        	   
        	// Each entry pairs a rating value in rating with its count in ratecount at the same
        	// index. For rating ["2","5"] and ratecount ["7","3"], rate2 becomes "7", rate5
        	// becomes "3", and the other three keep "0".
        	for(int i=0;i<arraylength;i++)
        	{
        		if(rating[i].equals("1") )
        		{
        			rate1=ratecount[i];
        		}
        		else if(rating[i].equals("2") )
        		{
        			rate2=ratecount[i];
        		}
        		else if(rating[i].equals("3") )
        		{
        			rate3=ratecount[i];
        		}
        		else if(rating[i].equals("4") )
        		{
        			rate4=ratecount[i];
        		}
        		else if(rating[i].equals("5") )
        		{
        			rate5=ratecount[i];
        		}
        		else
        		{
        			// A value other than "1" to "5" resets all five counts to "0", including
        			// counts set by earlier entries in this loop, so only entries after it take
        			// effect.
        			rate1="0";
        			rate2="0";
        			rate3="0";
        			rate4="0";
        			rate5="0";
        		}
        	}
        	// The labels are updated once, after the loop, so they show the final counts.
        	ratea.setText(rate1);
        	rateb.setText(rate2);
        	ratec.setText(rate3);
        	rated.setText(rate4);
        	ratee.setText(rate5);
        	
        	
        	// The adapter gets null in its second position and the two static arrays for the rest.
        	viewrateadapter adap = new viewrateadapter(viewrating.this, null ,rating,ratecount);
        	    
            list.setAdapter(adap);
        	System.out.println("rating from post execute..."+avgrating);
    	}
    	else if("0".equals(status))
    	{
    		Toast.makeText(getApplicationContext(), "Cannot load rating", Toast.LENGTH_SHORT).show();
    		System.out.println("Failed");
    	}
    	else
    	{
    		Toast.makeText(getApplicationContext(), "Problem with internet connectivity!!!", Toast.LENGTH_SHORT).show();
    		System.out.println("Failed");
    	}
		}catch(Exception e){
			// Any exception in this method, such as a non-numeric average or a ratecount array
			// shorter than arraylength, ends the display with the same message as status "0".
			Toast.makeText(getApplicationContext(), "Cannot load rating", Toast.LENGTH_SHORT).show();
		}
    }
}

/**
 * The back key does nothing, so this screen is left only through the navigation handlers.
 */
@Override
public void onBackPressed() {
return;
}
}
