/*
 * Shows a two-column list pairing each label in statsnew with the count at the same position in
 * countnew. Rows are inflated only when no recycled view is given. Unlike the other adapters here,
 * it takes no separate Context.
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

public class statisticsadapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the inflater used by every instance of this class.
	 */
	private static LayoutInflater inflater = null;

	private Activity activity;

	private String[] statsnew,countnew;



	public statisticsadapter(Activity act, String[] stats,String[] count)
	{
		activity = act;
		statsnew=stats;
		countnew=count;



		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


	}

	/**
	 * The count follows statsnew, so countnew must be at least as long.
	 */
	public int getCount() {
		return statsnew.length;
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
			vi = inflater.inflate(R.layout.statlistx, parent, false);
			holder = new ViewHolder();
			System.out.println("Reached listview"+statsnew[position]);
			holder.stats1 = (TextView) vi
					.findViewById(R.id.stat);
			vi.setTag(holder);
			holder.count1= (TextView) vi
					.findViewById(R.id.statcount);
			vi.setTag(holder);



		}
		else {
			holder = (ViewHolder) vi.getTag();

		}

		// A null entry shows as the text null, because it is concatenated with an empty string.
		holder.stats1.setText(""+statsnew[position]);
		holder.count1.setText(""+countnew[position]);



		return vi;
	}





	public static class ViewHolder {
		public TextView count1;
		public TextView stats1;




	}
}
