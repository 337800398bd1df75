/*
 * Shows FAQ entries, one row per question, pairing quesnew and answnew by position and reusing
 * recycled rows through a ViewHolder kept in the view tag.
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

public class faqadapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the inflater used by every instance of this class.
	 */
	private static LayoutInflater inflater = null;
Context context;
	private Activity activity;

	private String[] quesnew,answnew;



	public faqadapter(Activity act, Context ctx, String[] question, String[] answer)
	{
		activity = act;
		quesnew = question;
		answnew = answer;

context=ctx;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


	}

	/**
	 * The count follows the question array, so the answer array must be at least as long or
	 * getView throws ArrayIndexOutOfBoundsException.
	 */
	public int getCount() {
		return quesnew.length;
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
			vi = inflater.inflate(R.layout.faqlistx, parent, false);
			holder = new ViewHolder();
			System.out.println("Reached listview"+quesnew[position]);
			holder.question1 = (TextView) vi
					.findViewById(R.id.question);
			vi.setTag(holder);
			holder.answer1= (TextView) vi
					.findViewById(R.id.answer);
			vi.setTag(holder);



		}
		else {
			holder = (ViewHolder) vi.getTag();

		}

		// A null entry shows as the text null, because it is concatenated with an empty string.
		holder.question1.setText(""+quesnew[position]);
		holder.answer1.setText(""+answnew[position]);



		return vi;
	}





	public static class ViewHolder {
		public TextView answer1;
		public TextView question1;




	}
}
