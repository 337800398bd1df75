/*
 * Shows rating rows, each pairing a value from rate1 with the count at the same position in
 * count1, and reuses recycled rows through a ViewHolder kept in the view tag.
 */
package com.renladex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renladex.allergy.R;

public class viewrateadapter extends BaseAdapter {
	private static LayoutInflater inflater = null;
Context context;

	private Activity activity;

	private String[] rate1,count1;



	public viewrateadapter(Activity act, Context ctx,String[] rate2,String[] count2)
	{
		activity = act;
		rate1=rate2;
		count1=count2;

context=ctx;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


	}

	/**
	 * The count follows rate1, so count1 must be at least as long or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getCount() {
		return rate1.length;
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


		// A new row has its two TextViews looked up once; recycled rows get them back from the
		// tag.
		if (convertView == null) {
			System.out.println("Reached at conertview==null");
			vi = inflater.inflate(R.layout.viewratingadapter, parent, false);
			holder = new ViewHolder();
			System.out.println("Reached listview"+rate1[position]);
			holder.rate3 = (TextView) vi
					.findViewById(R.id.rate);
			vi.setTag(holder);
			holder.count3= (TextView) vi
					.findViewById(R.id.count);
			vi.setTag(holder);



		}
		else {
			holder = (ViewHolder) vi.getTag();

		}

		// A null entry shows as the text null, because it is concatenated with an empty string.
		holder.rate3.setText(""+rate1[position]);
		holder.count3.setText(""+count1[position]);



		return vi;
	}





	public static class ViewHolder {
		public TextView rate3;
		public TextView count3;




	}
}
