/*
 * Shows dishes from parallel arrays, numbering rows from 1 and showing category, name, price and
 * image. Each row's share icon sends a plain-text summary of that dish through the system chooser.
 * The arrays are kept by reference; dishname1 sets the row count, so the others must be at least
 * as long.
 */
package com.renladex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renladex.allergy.R;

public class dishlistingadapter extends BaseAdapter implements View.OnClickListener {
	public String text;
	/**
	 * Static, so each new adapter replaces the inflater used by every instance of this class.
	 */
	private static LayoutInflater inflater = null;
	Context context;
	private Activity activity;
	private String[] dishname1,dishprice1,dishcategory1,dishimage1,dishid1;
ImageLoader imageLoader;
	private String ratefromuser1;


	public dishlistingadapter(Activity act, Context ctx,String ratefromuser,String[] dishname,String[] dishid,String[] dishimage,String[] dishprice,String[] dishcategory)
	{
		activity = act;
		ratefromuser1=ratefromuser;
		dishname1=dishname;
		dishid1=dishid;
		dishimage1=dishimage;
		dishprice1=dishprice;
		dishcategory1=dishcategory;
		context=ctx;

		imageLoader=new ImageLoader(activity.getApplicationContext());
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);



	}

	public int getCount() {
		// The row count comes from the name array alone.
		return dishname1.length;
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
			vi = inflater.inflate(R.layout.dishlistingadapterx, parent, false);
			holder = new ViewHolder();
			System.out.println("Reached listview"+dishname1[position]);
			holder.number = (TextView) vi
					.findViewById(R.id.number);
			holder.dishcategory2 = (TextView) vi
					.findViewById(R.id.dishcategory);
			vi.setTag(holder);

			holder.dishname2 = (TextView) vi
					.findViewById(R.id.dishnamea);
			vi.setTag(holder);
			holder.dishprice2= (TextView) vi
					.findViewById(R.id.dishprice);
			vi.setTag(holder);
			holder.dishshare = (ImageView) vi
					.findViewById(R.id.share);
			vi.setTag(holder);
			holder.dishimage2 = (ImageView) vi
					.findViewById(R.id.dishimage);
			vi.setTag(holder);


		}
		else {
			holder = (ViewHolder) vi.getTag();

		}
		int temp=position;
		// Row numbers are one-based: position 0 shows 1 and position 4 shows 5.
		holder.number.setText(""+(temp+1));
		holder.dishcategory2.setText(""+dishcategory1[position]);
		holder.dishname2.setText(""+dishname1[position]);
		holder.dishprice2.setText(""+dishprice1[position]);
holder.dishimage2.setTag(dishimage1[position]);
		imageLoader.DisplayImage(dishimage1[position], activity, holder.dishimage2);
		// After this the image view's id is the row position, so later binds reach it through the
		// holder rather than by R.id lookup.
		holder.dishimage2.setId(position);
		// For example, category Soup, name Tomato and price 5 give the heading line followed by
		// three labelled lines, one per value.
		text= "The allergy free food that I found\nCategory:"+dishcategory1[position]+"\nDish name:"+dishname1[position]+"\nPrice:"+dishprice1[position];
		// Keep this row's text; the field is overwritten by later rows
		final String sharetext = text;

		// The listener is replaced on every bind, so a recycled row shares the dish it currently
		// shows.
		holder.dishshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");

				i.putExtra(Intent.EXTRA_TEXT,sharetext );
				activity.startActivity(Intent.createChooser(i, "Share"));

			}
		});

		return vi;
	}
	public static class ViewHolder {
		public TextView dishname2;
		public TextView dishprice2;
		public TextView dishid2;
		public TextView dishcategory2;
		public TextView number;
		public ImageView dishshare;
public ImageView dishimage2;


	}


	/**
	 * Empty; each row's share button gets its own listener in getView.
	 */
	public void onClick(View v) {

	}

}
