/*
 * Shows a restaurant's dishes from parallel arrays indexed by row position, with image, category,
 * name and price, plus edit and delete buttons on each row. Editing copies the row's values into
 * static fields of Model and then starts catndishedit. Deleting stores the dish id in
 * Model.dishtobedeleted and asks for confirmation. It then runs the deletedish task, which calls
 * the web service in the background and parses the reply into status1, then shows a result toast
 * and starts catndishj. The arrays are kept by reference and must each be at least as long as
 * restdishid1.
 */
package com.renladex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.allergy.Model;
import com.renladex.allergy.R;
import com.renladex.allergy.catndishedit;
import com.renladex.allergy.catndishj;
import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.NetworkInformation;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.IOException;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;

public class catndishadapter extends BaseAdapter {
	String dishtodelete;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance of this class.
	 */
	private static LayoutInflater inflater = null;
Context context;
	private Activity activity;
String restdishid4,restdishname4,restdishprice4,restdishimage4,restdishings4,restdishcategory4,restnewings4;
	/**
	 * Written by the background step of deletedish and read in onPostExecute; status1 stays null
	 * unless a non-empty reply was parsed.
	 */
	String status1,data1;
	ProgressDialog myProgressDialog1;
	int netflag=1;
AppUtils utils;
String[] restdishid1,restdishname1,restdishprice1,restdishimage1,restdishings1,restdishcategory1,restnewings1;


public ImageLoader imageLoader;


	/**
	 * The arrays are stored as given, not copied, and the parameter order differs from the field
	 * order: category comes before image, and price is last.
	 */
	public catndishadapter(Activity act, Context ctx,String[] restdishid,String[] restdishname, String[] restdishcategory,String[] restdishimage,String[] restdishings,String[] newresting,String[] restdishprice)
	{
		activity = act;
		restdishid1 = restdishid;
		restdishname1=restdishname;
		restdishprice1=restdishprice;
		restdishimage1=restdishimage;
		restdishings1=restdishings;
		restdishcategory1=restdishcategory;
		restnewings1=newresting;
context=ctx;
		utils=new AppUtils(activity);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
imageLoader=new ImageLoader(activity.getApplicationContext());

		System.out.println("gfhgsusxsa"+Arrays.toString(restdishname1));
	}

	/**
	 * The row count comes from the id array alone, so every other array needs at least that many
	 * entries or getView throws ArrayIndexOutOfBoundsException.
	 */
	public int getCount() {
		return restdishid1.length;
	}

	/**
	 * Returns the position itself rather than dish data; callers that need the dish must index the
	 * arrays.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row and its ViewHolder are inflated only when no recycled view is offered; a recycled view
	 * brings its holder back through the tag, and all text, the image and both listeners are set
	 * again so no value of an earlier dish remains.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		System.out.println("Reached at conertview of disp adapter==");


		if (convertView == null) {
			System.out.println("Reached at conertview==null of dish page");
			vi = inflater.inflate(R.layout.catndishadapter, parent, false);
			holder = new ViewHolder();
			System.out.println("Reached gridview" + restdishid1[position]);
			System.out.println("Reached gridview" + restdishimage1[position]);
			holder.dishimage = (ImageView) vi
					.findViewById(R.id.dishimage);
			vi.setTag(holder);
			holder.category = (TextView) vi
					.findViewById(R.id.category1);
			vi.setTag(holder);
			holder.dishname = (TextView) vi
					.findViewById(R.id.dishname1);
			vi.setTag(holder);
			holder.price = (TextView) vi
					.findViewById(R.id.price1);
			vi.setTag(holder);

			holder.deletedish = (ImageView) vi.findViewById(R.id.delete);
			vi.setTag(holder);

			holder.editdish = (ImageView) vi.findViewById(R.id.edit);
			vi.setTag(holder);


		}
		else {
			holder = (ViewHolder) vi.getTag();

		}
		holder. dishimage.setTag(restdishimage1[position]);
		imageLoader.DisplayImage(restdishimage1[position], activity, holder.dishimage);
		// After this the image view's id is the row position, so later binds reach it through the
		// holder rather than by R.id lookup.
		holder.dishimage.setId(position);
		// Concatenating with an empty string shows a null entry as the text null.
		holder.category.setText(""+restdishcategory1[position]);
		holder.dishname.setText(""+restdishname1[position]);
		holder.price.setText(""+ restdishprice1[position]);
	
		// Listeners are replaced on every bind and capture the final position, so a recycled row
		// acts on the dish it now shows.
		holder.deletedish.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			dishtodelete=restdishid1[position];
			// The task reads the id from this static field, not from the adapter, so it has to be
			// set before execute runs.
			Model.dishtobedeleted=restdishid1[position];
			System.out.println("gfytfghjb"+Model.dishtobedeleted);






			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			TextView sure = new TextView(activity);
		sure.setText("Are you sure you want to delete the dish "+restdishname1[position]);

			dialog.setTitle("Delete?");
			dialog.setView(sure);
			dialog.setCancelable(true);
			dialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						new deletedish().execute();
							

						}
					});

			dialog.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});



			dialog.show();
		}

	});
		holder.editdish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The row's values are handed over only through static fields of Model, all set
				// before the activity is started.
				Model.restdishid2=restdishid1[position];
				Model.restdishname2=restdishname1[position];
				Model.restdishprice2=restdishprice1[position];
				Model.restdishimage2=restdishimage1[position];
				Model.restdishings2=restdishings1[position];
				Model.restdishcategory2=restdishcategory1[position];
				Model.newresting2=restnewings1[position];



				Intent editdishj= new Intent(activity,catndishedit.class);
				activity.startActivity(editdishj);

			}

		});





		return vi;
	}
	public static class ViewHolder {
		public ImageView  dishimage;
		public TextView  category;
		public TextView  dishname;
		public TextView price;
		public ImageView deletedish;
		public ImageView editdish;

	}


	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground runs the request,
	 * and onPostExecute dismisses the dialog and reports the result, in that order.
	 */
	private class deletedish extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			myProgressDialog1 = new ProgressDialog(activity);
			myProgressDialog1.setMessage("Loading...");
			myProgressDialog1.setIndeterminate(false);
			myProgressDialog1.show();

		}

		@Override
		public Void doInBackground(Void... arg0) {
			data1 = null;
			status1 = null;
			try {
				// With no network no request is sent, so data1 stays null and status1 stays null
				// too.
				if (NetworkInformation.isNetworkAvailable(activity)) {
					System.out.println("dish to be deleted" + Model.dishtobedeleted);

					data1 =  Webservice.deletedishw(Model.dishtobedeleted);

					System.out.println("dataawww====" + data1);
				} else {
					// Toasts must be shown from the UI thread
					activity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(activity,
									"No Internet Connectivity",Toast.LENGTH_LONG)
									.show();
						}
					});
					myProgressDialog1.dismiss();
					netflag = 1;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A null or empty response leaves status1 null.
			if (data1 != null) {
				if (data1.length() > 0) {
					// The parsed status string is compared with "1" in onPostExecute to decide
					// between success and failure.
					status1 = Parser.deletedishp(data1);
					System.out.println(status1);

				}
			}
			return null;
		}


		protected void onPostExecute(Void args) {
			try {

				myProgressDialog1.dismiss();
				// A null status1, from no network, a caught exception or an empty reply, makes
				// equals throw NullPointerException, which the catch turns into the network-error
				// toast.
				if (status1.equals("1")) {
					System.out.println("Successfully deleted...");
					Toast.makeText(activity,"Successfully deleted", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity,"Deletion failed....", Toast.LENGTH_LONG).show();
					System.out.println("Failed");
				}
			} catch (Exception e) {
				Toast.makeText(activity,"Network Error", Toast.LENGTH_LONG).show();
			}
			// Reached after success and failure alike, so catndishj is started after every delete
			// attempt.
			Intent viewdish= new Intent(activity,catndishj.class);
			activity.startActivity(viewdish);

		}
	}

}
