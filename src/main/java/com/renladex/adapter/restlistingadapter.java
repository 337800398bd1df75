/*
 * Shows restaurants from parallel arrays, with name, address, preferences, image and five star
 * icons per row. getCount returns the row count and also rebuilds floatrestavgrate1 by rounding
 * each average-rating string. getView reads that array to decide how many stars to show, so it
 * relies on getCount having run for the current arrays. The arrays are kept by reference and must
 * each be at least as long as restname1.
 */
package com.renladex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renladex.allergy.R;

import java.util.Arrays;

public class restlistingadapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the inflater used by every instance of this class.
	 */
	private static LayoutInflater inflater = null;
	Context context;
	private Activity activity;
	ImageLoader imageLoader;
	/**
	 * Rounded ratings, one per restaurant, filled only inside getCount.
	 */
	private float[] floatrestavgrate1;
	private String[] restname1,restavgrate1,restprefs1,userrate1,restaddr1,restimg1,restid1;

	public restlistingadapter(Activity act, Context ctx,String[] restname,String[] restid,String[] restaddr,String[] restavgrate,String[] userrate,String[] restprefs,String[] restimg)
	{
		activity = act;
		restname1=restname;
		restid1=restid;
		restaddr1=restaddr;
		restavgrate1=restavgrate;
		userrate1=userrate;
		restprefs1=restprefs;
		restimg1=restimg;

context=ctx;
		imageLoader=new ImageLoader(activity.getApplicationContext());
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
System.out.println("image path"+Arrays.toString(restimg1));

	}

	public int getCount() {

		// Rebuilt on every call, so every entry of restavgrate1 must parse as a float or
		// parseFloat throws NumberFormatException here.
		floatrestavgrate1=new float[restname1.length];
		for(int i=0;i<restname1.length;i++)
		{
			float number = Float.parseFloat(restavgrate1[i]); // 2.1
			// Math.round rounds halves up to an int before it is widened back to float: 3.5
			// becomes 4 and 2.49 becomes 2.
			float rounded = Math.round(number); // 2.0

			floatrestavgrate1[i]=rounded;
		}
		return restname1.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		System.out.println("Reached at conertview of disp adapter==");


		if (convertView == null) {
			System.out.println("Reached at conertview==null");
			vi = inflater.inflate(R.layout.restlistadapter, parent, false);
			holder = new ViewHolder();
			System.out.println("Reached listview"+restname1[position]);
			holder.restname2 = (TextView) vi
					.findViewById(R.id.restname);
			vi.setTag(holder);
			holder.restaddr2= (TextView) vi
					.findViewById(R.id.restaddr);
			vi.setTag(holder);
			holder.restpref2 = (TextView) vi
					.findViewById(R.id.restprefs);
			vi.setTag(holder);


			holder.restimg2 = (ImageView) vi
					.findViewById(R.id.restimg);
			vi.setTag(holder);



			holder.redstar1 = (ImageView) vi
					.findViewById(R.id.rstar1);
			vi.setTag(holder);
			holder.redstar2 = (ImageView) vi
					.findViewById(R.id.rstar2);
			vi.setTag(holder);
			holder.redstar3 = (ImageView) vi
					.findViewById(R.id.rstar3);
			vi.setTag(holder);
			holder.redstar4 = (ImageView) vi
					.findViewById(R.id.rstar4);
			vi.setTag(holder);
			holder.redstar5= (ImageView) vi
					.findViewById(R.id.rstar5);
			vi.setTag(holder);


		}
		else {
			holder = (ViewHolder) vi.getTag();

		}
		holder.restname2.setText(""+restname1[position]);
		holder.restaddr2.setText(""+restaddr1[position]);
		holder.restpref2.setText(""+restprefs1[position]);

        // All stars are hidden first, as a reused row still shows those of its earlier restaurant.
        // A rating above 5 or of 0 sets no star.
        for (ImageView star : new ImageView[] {holder.redstar1, holder.redstar2, holder.redstar3, holder.redstar4, holder.redstar5})
        	star.setVisibility(View.INVISIBLE);
        // Each band lights stars from the first one up: a raw 3.6 rounds to 4 and shows four
        // stars, and 1.4 rounds to 1 and shows one; a negative rating also falls into the one-star
        // band.
        if(floatrestavgrate1[position]==0)
        {
        	// unrated: no star
        }
        else if(floatrestavgrate1[position]<=1)
        {
			holder.redstar1.setVisibility(View.VISIBLE);

		}
        else if(floatrestavgrate1[position]<=2)
		{
			holder.redstar1.setVisibility(View.VISIBLE);
			holder.redstar2.setVisibility(View.VISIBLE);
		}
		else if(floatrestavgrate1[position]<=3)
		{
			holder.redstar1.setVisibility(View.VISIBLE);
			holder.redstar2.setVisibility(View.VISIBLE);
			holder.redstar3.setVisibility(View.VISIBLE);
		}
		else if(floatrestavgrate1[position]<=4)
		{
			holder.redstar1.setVisibility(View.VISIBLE);
			holder.redstar2.setVisibility(View.VISIBLE);
			holder.redstar3.setVisibility(View.VISIBLE);
			holder.redstar4.setVisibility(View.VISIBLE);
		}

		else if(floatrestavgrate1[position]<=5)
		{
			holder.redstar1.setVisibility(View.VISIBLE);
			holder.redstar2.setVisibility(View.VISIBLE);
			holder.redstar3.setVisibility(View.VISIBLE);
			holder.redstar4.setVisibility(View.VISIBLE);
			holder.redstar5.setVisibility(View.VISIBLE);
		}
		// After this the image view's id is the row position, so later binds reach it through the
		// holder rather than by R.id lookup.
		holder.restimg2.setTag(restimg1[position]);
		imageLoader.DisplayImage(restimg1[position], activity, holder.restimg2);
		holder.restimg2.setId(position);
		return vi;
	}
	/**
	 * Keeps a row's views so a recycled row needs no findViewById; redstar1 to redstar5 form the
	 * rating display.
	 */
	public static class ViewHolder {
		public TextView restname2;
		public TextView restaddr2;
		public TextView restpref2;
public ImageView restimg2,redstar1,redstar2,redstar3,redstar4,redstar5;



	}
}
