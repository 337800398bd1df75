/*
 * Shows each string of the given array as one text row, inflating a row only when no recycled view
 * is offered and otherwise reusing the TextView kept in the view's tag.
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

public class ingredientlistingadapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the inflater used by every instance of this class.
	 */
	private static LayoutInflater inflater = null;
Context context;

	private Activity activity;
ImageLoader imageLoader;
	private String[] ingredientselected;



	public ingredientlistingadapter(Activity act, Context ctx,String[] ingredientselecteda)
	{
		activity = act;
		ingredientselected=ingredientselecteda;

context=ctx;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


	}

	/**
	 * An empty array gives no rows; a null array makes this call throw NullPointerException.
	 */
	public int getCount() {
		return ingredientselected.length;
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
		System.out.println("Reached at conertview of disp adapter== in ingredient listing");


		if (convertView == null) {
			System.out.println("Reached at conertview ingg ==null");
			vi = inflater.inflate(R.layout.ingredientsadapterx, parent, false);
			holder = new ViewHolder();
			System.out.println("Reached listview inggg"+ingredientselected[position]);
			holder.ingredientselected1 = (TextView) vi
					.findViewById(R.id.ingredientname);
			vi.setTag(holder);



		}
		else {
			holder = (ViewHolder) vi.getTag();

		}

		// A null entry shows as the text null, because it is concatenated with an empty string.
		holder.ingredientselected1.setText(""+ingredientselected[position]);




		return vi;
	}
	public static class ViewHolder {
		public TextView ingredientselected1;


	}
}
