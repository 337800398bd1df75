/*
 * Lets a logged-in user edit their first name, last name and allergen list, loading the current
 * values from the web service and sending changes back. onCreate reads the stored user id and mode
 * from AppUtils. When both are set and the network is up, it starts getuserp to fill the form and
 * allergies to load the allergen catalogue into Model. The two load tasks meet in itemsChecked:
 * getuserp stores the user's saved allergen ids in ingids, and allergies uses them to pre-tick the
 * matching entries. allergy shows the catalogue as a multi-choice dialog over itemsChecked, and
 * submit1 validates the form, turns the ticks into allergyid and runs reguser to post the update.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;

public class editu extends Activity 
{
	/**
	 * Application object cast to Model; alid and alname hold the allergen ids and names at
	 * matching indexes and live as long as the application.
	 */
	Model model;
	/**
	 * data1 holds the last raw response and is reused by getuserp, allergies and reguser; status1
	 * is the parsed status of the allergen load.
	 */
	String data1,status1;
	/**
	 * Size of the allergen list last read from Parser in allergies.onPostExecute.
	 */
	static int arraylength=0;
	EditText fname,lname;
	TextView uname,email;
	/**
	 * The fields ending in 1 hold profile values from getuserp; firstname, lastname and emailid
	 * hold the form values that submit1 reads for reguser; status2 and status3 are the parsed
	 * statuses of the profile load and the update.
	 */
	String firstname1,lastname1,emailid1,usern1,status2,
	status3,firstname,lastname,emailid,usern,useride;
	/**
	 * Static lists shared by every instance; allergyid holds the ids to send and is rebuilt by the
	 * picker's OK button and by submit1.
	 */
	public static ArrayList<String> allerid = new ArrayList<String>();
	public static ArrayList<String> allername = new ArrayList<String>();
	public static ArrayList<String> allergyid= new ArrayList<String>();
	ProgressDialog myProgressDialog,mDialog;
	ProgressDialog myProgressDialog1;
	Vibrator vib;
	/**
	 * Matches the whole string: a local part of letters, digits, underscores, hyphens and plus
	 * signs in dot-separated runs, then @, a domain, and a final dot label of at least two
	 * letters.
	 */
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-\\+]+)*@[A-Za-z0-9-]+"+ "(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
	AppUtils utils;
	/**
	 * modee is read once in onCreate and passed to getuserp; mode and userid are read again from
	 * AppUtils by reguser before each update.
	 */
	String modee,mode,userid;
	/**
	 * One flag per allergen, at the same index as model.alid and model.alname; null until
	 * allergies has loaded a non-empty list.
	 */
	boolean itemsChecked[];
	/**
	 * ingids is the comma-separated id list from the profile; ing is its split form.
	 */
	String ingids,ing[];
	int netflag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editux);
		
		utils = new AppUtils(editu.this); 
		model=(Model)getApplicationContext();
		fname=(EditText)findViewById(R.id.fn);
		lname=(EditText)findViewById(R.id.ln);
		email=(TextView)findViewById(R.id.emi);
		uname=(TextView)findViewById(R.id.usna);
		useride=utils.getLoginuserid();
		System.out.println("oncreate id"+useride);
		vib=(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		
		modee=utils.getusermode();
		System.out.println("oncreate mode"+modee);
		try{
		if(NetworkInformation.isNetworkAvailable(editu.this))
		{
			// Without a stored mode or user id no profile can be fetched, so this dialog's OK
			// sends the user to settingp instead of starting the loads.
			if(utils.getusermode().equals("") || utils.getLoginuserid().equals(""))
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(editu.this);
				TextView alert = new TextView(editu.this);
				dialog.setTitle("No Internet Connectivity");
				dialog.setView(alert);
				dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						Intent g = new Intent(editu.this,settingp.class);
						startActivity(g);
						
					}
				});
				dialog.show();
			}
			else
			{
				// Both tasks are started in this order; allergies reads ingids, which getuserp's
				// onPostExecute sets, to pre-tick saved allergens, and leaves everything unticked
				// when ingids is still null.
				new getuserp().execute();
				new allergies().execute();
			}
			
		}
		else
		{
			
			
			myProgressDialog.dismiss();
			netflag=1;
			AlertDialog.Builder dialog = new AlertDialog.Builder(editu.this);
			TextView alert = new TextView(editu.this);
			dialog.setTitle("No Internet Connectivity");
			dialog.setView(alert);
			dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					Intent g = new Intent(editu.this,settingp.class);
					startActivity(g);
					
				}
			});
			dialog.show();
		}
		}catch(Exception e)
		{
			
			// Any exception from the branches above ends here and shows the same dialog as the
			// offline path.
			AlertDialog.Builder dialog = new AlertDialog.Builder(editu.this);
			TextView alert = new TextView(editu.this);
			dialog.setTitle("No Internet Connectivity");
			dialog.setView(alert);
			dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					Intent g = new Intent(editu.this,settingp.class);
					startActivity(g);
					
				}
			});
			dialog.show();
		}
	}

	/**
	 * Opens the allergen picker; it needs allergies to have filled model.alname and itemsChecked,
	 * and shows No data when the name list is empty.
	 */
	public void allergy(View v)
	{
		// Cleared first so the OK button rebuilds the selection from scratch; submit1 rebuilds it
		// again from itemsChecked, so ticks count even if this dialog is closed without OK.
		allergyid.clear();
		System.out.println("model allergy nme"+model.alname.size());
		if(model.alname.size()>0)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(editu.this);
			b.setTitle("Pick Allergens");
			b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String selectedTech = "";
					// Collects the id and a space-separated name string for each ticked index; for
					// example ticks at 0 and 2 over names A, B, C give allergyid [id0, id2] and
					// the string "A C ".
					for (int i = 0; i < model.alname.size(); i++) {
					if (itemsChecked[i] == true) 
					{
					allergyid.add(model.alid.get(i).toString());
					
					selectedTech += (model.alname.get(i).toString()) + " ";
					System.out.println(selectedTech);
					itemsChecked[i] = true;
					}}
					System.out.println("idsss="+allergyid.size());
				}
			});
			CharSequence[] cs = model.alname.toArray(new CharSequence[model.alname.size()]);

			 boolean[] count= new boolean[model.alname.size()];
			 for(int i=0;i<model.alname.size();i++)
			 {
				 count[i]=false;
			 }
			 
			 // The dialog shows and edits itemsChecked directly, with each tap written back below,
			 // so the ticks survive reopening the picker and are what submit1 sends.
			 b.setMultiChoiceItems(cs, itemsChecked,
						new DialogInterface.OnMultiChoiceClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								itemsChecked[which] = isChecked;

							}
						});
				
				b.show();
				
		}
		else
		{
			Toast.makeText(editu.this, "No data", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks first name, last name and email in that order, showing one toast for the first
	 * failing field, and only then posts the update through reguser.
	 */
	public void submit1(View v)
	{
		firstname=fname.getText().toString();
		lastname=lname.getText().toString();
		emailid=email.getText().toString();
		
	// A first name of exactly NULL is rejected the same way as an empty one; the last name check
	// below does the same.
	if(firstname.equals("") || firstname.equals("NULL"))
		{
			
			Toast.makeText(editu.this, "ENTER FIRSTNAME", Toast.LENGTH_LONG).show();
		}
		else if(lastname.equals("") || lastname.equals("NULL"))
		{
			Toast.makeText(editu.this, "ENTER LASTNAME", Toast.LENGTH_LONG).show();
		}
		else if(!CheckEmail(emailid)) 
		{
			Toast.makeText(editu.this, "ENTER VALID EMAIL ID", Toast.LENGTH_LONG).show();
		}
		else
		{
			try
			{
			if(NetworkInformation.isNetworkAvailable(editu.this))
			{
				// send the allergens as ticked, pre-checked or picked
				allergyid.clear();
				// The null check covers submitting before allergies has loaded; allergyid then
				// stays empty and reguser sends an empty array.
				for (int i = 0; itemsChecked != null && i < itemsChecked.length; i++) {
					if (itemsChecked[i]) {
						allergyid.add(model.alid.get(i).toString());
					}
				}
				new reguser().execute();
			}
			
			
			else
			{
				// Offline: the dialog's OK opens settingp.
				AlertDialog.Builder dialog = new AlertDialog.Builder(editu.this);
				TextView alert = new TextView(editu.this);
				dialog.setTitle("Network error!!!");
				dialog.setView(alert);
				dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						Intent g = new Intent(editu.this,settingp.class);
						startActivity(g);
						
					}
				});
				dialog.show();
			}
			}catch(Exception e)
			{
				// Exceptions from the network check or from starting the task only produce a
				// toast.
				Toast.makeText(editu.this, "No Internet Connectivity", Toast.LENGTH_LONG).show();
			}
		}
			
	}
	
	
	private boolean CheckEmail(String email) 
	{

		return EMAIL_PATTERN.matcher(email).matches();
	}
	
	/**
	 * Goes to the screen picked by the first Model flag equal to 1, checked as rest, dish,
	 * ingredient, falling back to the search screen, then vibrates for 50 ms.
	 */
	public void homeclick(View v)
	{
		
		if(Model.rest==1)
		{
			Intent i = new Intent(editu.this,restlisting.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
		    startActivity(i);
		}
		else if(Model.dish==1)
		{
			Intent g = new Intent(editu.this,dishlisting.class);
			g.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
		    startActivity(g);
		}
		else if(Model.ingredient==1)
		{
			Intent i = new Intent(editu.this,ingredientlisting.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
		    startActivity(i);
			
		}
		else
		{
			Intent h = new Intent(editu.this,searchj.class);
			h.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
		    startActivity(h);
		}
		vib.vibrate(50);
	}
	
	public void settingsclick(View v)
	{
		Intent q = new Intent(editu.this,settingp.class);
		q.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
	    startActivity(q);
	    vib.vibrate(50);
	}
	/**
	 * Opens help without animation; unlike the other two buttons it does not vibrate.
	 */
	public void helpclick(View v)
	{
		Intent f = new Intent(editu.this,helpp.class);
		
		f.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
		startActivity(f);
	}

	/**
	 * Loads the allergen catalogue; onPostExecute copies ids and names into the static lists and
	 * Model and builds itemsChecked.
	 */
	private class allergies extends AsyncTask<String, Void, String> 
	{
		@Override
		protected void onPreExecute() 
		{

			myProgressDialog = new ProgressDialog(editu.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) 
		{

			try
			{
				
			if(NetworkInformation.isNetworkAvailable(editu.this))
			{
				
				// The raw response goes to data1 and the parsed status to status1; the ids and
				// names are read back from Parser in onPostExecute.
				data1=Webservice.addallergyw();
				if (data1 != null && data1.length() > 0) 
				{

					status1 = Parser.addallergyp(data1);
				}
			
			}
			else
			{
				myProgressDialog.dismiss();
				netflag=1;
			}}catch(Exception e)
			{
				e.printStackTrace();
			}
			// status1 stays null if nothing was fetched, which makes the equals call in
			// onPostExecute throw into its catch and show Network Error.
			return status1;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			try
			{
			myProgressDialog.dismiss();
			
			
			if(status1.equals("0"))
			{
				Toast.makeText(editu.this, "No Data Available", Toast.LENGTH_LONG).show();
			}
			else
			{
				// Any status other than 0 counts as success; the list size then decides whether
				// anything is stored.
				arraylength = Parser.allergyId().size();
				System.out.println("lengthhhhh" + arraylength);
				if (arraylength > 0) 
				{
					allerid=Parser.allergyId();
					System.out.println("allergy id"+allerid.size());
					model.alid=Parser.allergyId();
					allername=Parser.allergyingrediant();
					model.alname=Parser.allergyingrediant();
					// Sized to the names so each index lines up with model.alid; a new array drops
					// any earlier ticks.
					itemsChecked= new boolean[model.alname.size()];
					
					// pre-check the allergens already saved for the user
					ing = ingids == null ? new String[0] : ingids.split(",");
					// Ticks each allergen whose id equals one of the saved ids; with ingids "3,7"
					// and model.alid [3, 5, 7], itemsChecked becomes [true, false, true]. Ids must
					// match exactly, so a space after a comma stops the match.
					for(int i=0;i<model.alid.size();i++)
					{
						for(int j=0;j<ing.length;j++)
						{
							if(model.alid.get(i).equals(ing[j]))
							{
								itemsChecked[i]=true;
							}
						}
					}
					

				}
		}}catch(Exception e)
		{
			Toast.makeText(editu.this, "Network Error", Toast.LENGTH_LONG).show();
		}

		}

	}
	
	/**
	 * Posts the edited names, email and allergen ids; status3 decides which message onPostExecute
	 * shows.
	 */
	private class reguser extends
	AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
                super.onPreExecute();
                mDialog= new ProgressDialog(editu.this);
                mDialog.setMessage("Loading...");
                mDialog.setIndeterminate(false);
                mDialog.setCancelable(false);
                mDialog.show();

        }
        
        @Override
        public Void doInBackground(Void... params)
        {
        	System.out.println(firstname);
            // Reset so a failed or empty request leaves null, which onPostExecute reports as
            // Network Error through its catch.
            status3 = null;
            try
            {
            	if(NetworkInformation.isNetworkAvailable(editu.this))
    			{
            	
            	
		// The ticked allergens are copied to an array; when none is ticked, an empty array is
		// sent below, so the update clears the user's allergens.
		String[] allergenss=allergyid.toArray(new String[allergyid.size()]); 
		int len=allergenss.length;
		if(len>0)
		{
			for(int i=0;i<allergenss.length;i++)
			{
				System.out.println("allergents===="+allergenss[i]);
			}
			// The user id and mode are read again from AppUtils here instead of reusing useride
			// and modee from onCreate.
			userid=utils.getLoginuserid();
			mode = utils.getusermode();
			data1=Webservice.edituw(userid,mode,firstname,lastname,emailid,allergenss);
			System.out.println("dataa====" + data1);

			if (data1 != null && data1.length() > 0) 
			{

				status3 = Parser.editurp(data1);
			}
		}
		else
		{
			String[] allergenss1 = {}; 
			userid=utils.getLoginuserid();
			mode = utils.getusermode();
			data1=Webservice.edituw(userid,mode,firstname,lastname,emailid,allergenss1);
			if (data1 != null && data1.length() > 0) 
			{
				status3 = Parser.editurp(data1);
			}
			
		}
            	}
            	else
    			{
    				mDialog.dismiss();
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
        		mDialog.dismiss();
			// 1 means saved and returns to settingp, 0 means the server refused the update, and
			// any other value is shown as a network error.
			if(status3.equals("1"))
			{
				 System.out.println("Success");
				 Toast.makeText(editu.this, "Updated successfully", Toast.LENGTH_LONG).show(); 
					Intent i = new Intent(editu.this,settingp.class);
					startActivity(i);
			}
			else if(status3.equals("0"))
			{
				 Toast.makeText(editu.this, "Updation failed", Toast.LENGTH_LONG).show();
				 System.out.println("Failed");
			}
			else
			{
				 Toast.makeText(editu.this, "Network Error", Toast.LENGTH_LONG).show();
				 System.out.println("Failed");
			}
			}catch(Exception e)
			{
				 Toast.makeText(editu.this, "Network Error", Toast.LENGTH_LONG).show();
			}
            
        }
   }
		
		
	/**
	 * Fetches the current profile for useride and modee and fills the form; it also stores ingids,
	 * which allergies uses to pre-tick allergens.
	 */
	private class getuserp extends
			AsyncTask<Void, Void, Void>
	  {
	        @Override
	        public void onPreExecute()
	        {
	                super.onPreExecute();
	                myProgressDialog1 = new ProgressDialog(editu.this);
	                myProgressDialog1.setMessage("Loading...");
	                myProgressDialog1.setIndeterminate(false);
	                myProgressDialog1.setCancelable(false);
	                myProgressDialog1.show();
	        }
		 
	        @Override
	        public Void doInBackground(Void... params) 
	        {

	            try
	            {
	            	if(NetworkInformation.isNetworkAvailable(editu.this))
	    			{
	            	
	            	
	            	
	               // Uses the id and mode read once in onCreate.
	               data1=Webservice.getpw(useride,modee);
	               System.out.println("dataawww===="+data1);

	                if (data1 != null && data1.length() > 0) 
					{
	                	
						status2 = Parser.getupp(data1);
					}
	            	}
	            	else
	    			{
	    				myProgressDialog1.dismiss();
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
	        		myProgressDialog1.dismiss();
	    			// status2 is null when no response arrived, so equals throws and the catch
	    			// below shows the same settings dialog as an unknown status.
	    			if(status2.equals("1"))
	    			{  
	    				   
	    				  firstname1=Parser.getfname();
	    				  lastname1=Parser.getlname();
	    				  emailid1=Parser.getemailu();
	    				  usern1=Parser.getuuname();
	    				  // Comma-separated saved allergen ids, read later by
	    				  // allergies.onPostExecute.
	    				  ingids=Parser.getingid();
	    				  
	    				  System.out.println("first name from postexecute"+firstname1);
	    				  fname.setText(firstname1);
	    				  lname.setText(lastname1);
	    				  email.setText(emailid1);
	    				  uname.setText(usern1);
	    				  System.out.println("Success in loading details");
	    			}
	    			else if(status2.equals("0"))                       
	    			{
	    				 Toast.makeText(editu.this, "Failed to load details", Toast.LENGTH_LONG).show();
	    				 System.out.println("Failed");
	    			}
	    			else
	    			{
	    				
	    				AlertDialog.Builder dialog = new AlertDialog.Builder(editu.this);
	    				dialog.setTitle("Network error!!!");
	    				dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
	    					
	    					@Override
	    					public void onClick(DialogInterface dialog, int which) 
	    					{
	    						Intent g = new Intent(editu.this,settingp.class);
	    						startActivity(g);
	    						
	    					}
	    				});
	    				dialog.show();
	    			}
	    		}catch(Exception e)
				{
	    			AlertDialog.Builder dialog = new AlertDialog.Builder(editu.this);
    				dialog.setTitle("Network error!!!");
    				dialog.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
    					
    					@Override
    					public void onClick(DialogInterface dialog, int which) 
    					{
    						Intent g = new Intent(editu.this,settingp.class);
    						startActivity(g);
    						
    					}
    				});
    				
    				dialog.show();	
				}

	        }
	  }

	
	
}
