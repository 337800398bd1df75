/*
 * Shows the FAQ list: onCreate checks the network and starts the faq task, which fetches and
 * parses the questions and answers and binds them to the list through faqadapter. When the device
 * is offline, or the fetch or parse fails, a dialog's OK opens settingp and closes this screen.
 * The bottom-bar buttons go to the listing, settings and help screens.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renladex.adapter.faqadapter;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class faqj extends Activity 
{
	String data,status;
	ProgressDialog myProgressDialog;
	int arraylength;
	LinearLayout lin;
	ListView list;
	TextView myText1,myText2;
	Vibrator vib;
	/**
	 * Static question and answer arrays, index-aligned, replaced on each successful load.
	 */
	static String[] ques,answ;
	int netflag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		vib=(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		setContentView(R.layout.faqx);
		try
		{
		if(NetworkInformation.isNetworkAvailable(faqj.this))
		{
		
			new faq().execute();
			
		}
		else
		{
			// Offline: the dialog's OK opens settingp and finishes this activity, so going back
			// does not return to an empty list.
			AlertDialog.Builder dialog = new AlertDialog.Builder(faqj.this);
			TextView alert = new TextView(faqj.this);
			dialog.setTitle("Network error!!!");
			dialog.setView(alert);
			dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					Intent g = new Intent(faqj.this,settingp.class);
					g.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
				    startActivity(g);
				    finish();
					
				}
			});
	
			dialog.show();
		}
		}catch(Exception e)
		{
			
		}
		// The views are looked up after the task starts; this works because onPostExecute runs on
		// the main thread only after onCreate returns, so list is set before it is used.
		lin=(LinearLayout)findViewById(R.id.linear);
		list=(ListView)findViewById(R.id.faqlist);
	}
	
	public void homeclick(View v)
	{
		
	// Goes to the screen picked by the first Model flag equal to 1, rest then dish, otherwise the
	// search screen; Model.ingredient is not checked here.
	if(Model.rest==1)
	{
		Intent i = new Intent(faqj.this,restlisting.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
	    startActivity(i);
	}
	else if(Model.dish==1)
	{
		Intent g = new Intent(faqj.this,dishlisting.class);
		g.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
	    startActivity(g);
	}
	else
	{
		Intent h = new Intent(faqj.this,searchj.class);
		h.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
	    startActivity(h);
	}
	vib.vibrate(50);
	}

public void settingsclick(View v)
{
	Intent q = new Intent(faqj.this,settingp.class);
	q.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
    startActivity(q);
    vib.vibrate(50);
}
public void helpclick(View v)
{
	Intent f = new Intent(faqj.this,helpp.class);
	f.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
    startActivity(f);
}


	
/**
 * Loads the FAQs in the background; the parsed status decides in onPostExecute whether the list is
 * filled or the error dialog is shown.
 */
private class faq extends AsyncTask<Void, Void, Void>
{
    @Override
    public void onPreExecute()
    {
            super.onPreExecute();
            myProgressDialog = new ProgressDialog(faqj.this);
            myProgressDialog.setMessage("Loading...");
            myProgressDialog.setIndeterminate(false);
            myProgressDialog.setCancelable(false);
            myProgressDialog.show();

    }
    
    @Override
    public Void doInBackground(Void... params) 
    {

        try
        { 
        	if(NetworkInformation.isNetworkAvailable(faqj.this))
			{
            data=Webservice.faqw();
            System.out.println("dataa===="+data);

            if (data != null && data.length() > 0) 
			{
				try 
				{
					// Parse errors are caught here, so status keeps its earlier value, null on the
					// first load, which onPostExecute treats as a failure.
					status = Parser.faqp(data);
				}
				catch (Exception e) 
				{
					e.printStackTrace();

				}
			}}
        	else
			{
				myProgressDialog.dismiss();
				netflag=1;
			}

        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        
return null;

    }

    @Override
    protected void onPostExecute(Void result) 
    {
		try
		{
		myProgressDialog.dismiss();
		if(status.equals("1"))
		{        
				System.out.println("Success");
				arraylength = Parser.getfaqLength();
				if(arraylength>=0)
				{
					ques= new String[arraylength];
					answ= new String[arraylength];
					ques=Parser.getques();
					
					answ=Parser.getans();
					// Index 1 is logged only when both arrays have at least two entries, which
					// keeps a short list from going out of bounds.
					if(ques.length>1 && answ.length>1)
					{
					System.out.println("qestion 1..."+ques[1]);
					System.out.println("Answer 1 .....="+answ[1]);
					}
					
					
				}
			
				
				faqadapter adap = new faqadapter(faqj.this, null, ques, answ);
				list.setAdapter(adap);
		}
		else
		{
			// Any status other than 1 shows the error dialog, whose OK opens settingp and finishes
			// this screen.
			AlertDialog.Builder dialog = new AlertDialog.Builder(faqj.this);
			TextView alert = new TextView(faqj.this);
			dialog.setTitle("Network error!!!");
			dialog.setView(alert);
			dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					Intent g = new Intent(faqj.this,settingp.class);
					g.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
				    startActivity(g);
				    finish();
					
				}
			});

			dialog.show();
		}
		}catch(Exception e)
		{
			// Exceptions here, including the one a null status causes, lead to the same dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(faqj.this);
			TextView alert = new TextView(faqj.this);
			dialog.setTitle("Network error!!!");
			dialog.setView(alert);
			dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					Intent g = new Intent(faqj.this,settingp.class);
					g.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
				    startActivity(g);
				    finish();
					
				}
			});

			dialog.show();
		}
}

}


}
