/*
 * Loads FAQ question-and-answer pairs from the web service into a list, and offers buttons that
 * open other screens. onCreate checks connectivity and either starts the faq AsyncTask or shows a
 * dialog whose OK opens restsettingj. The task shows a blocking progress dialog and fetches and
 * parses the response on a background thread, storing the result in the data and status fields.
 * onPostExecute then reads the parsed arrays from Parser on the UI thread and binds them to the
 * ListView through faqadapter. Each failure path ends in the same "Network error!!!" dialog, which
 * leads to restsettingj.
 */
package com.renladex.allergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class faqrestj extends Activity {
	int arraylength;
	/**
	 * Static, so the last loaded questions are shared by every faqrestj instance; entry i here
	 * pairs with entry i in answ.
	 */
	static String ques[];
	static String answ[];
	/**
	 * Set by Parser.faqp in the background task and read in onPostExecute; "1" means success, and
	 * it stays null when nothing was fetched or parsing threw.
	 */
	String status;
	String data;
	/**
	 * Set to 1 when the background task finds no network; nothing in this class reads it
	 * afterwards.
	 */
	int netflag = 0;
	LinearLayout lin;
	ListView list;
	ProgressDialog myProgressDialog;
	TextView myText1, myText2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restfaqx);
		try {
			// The task starts only when a network is present; otherwise the dialog's OK sends the
			// user to restsettingj.
			if (NetworkInformation.isNetworkAvailable(faqrestj.this)) {
				new faq().execute();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// An empty TextView gives the dialog a blank body, so only the title shows.
				TextView alert = new TextView(this);
				builder.setTitle("Network error!!!");
				builder.setView(alert);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent a = new Intent(faqrestj.this,
										restsettingj.class);
								
								a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(a);
							}
						});
				builder.show();
			}
		} catch (Exception e) {

		}
		// onPostExecute is posted to the UI thread and runs after onCreate returns, so list is
		// assigned by the time the adapter is set.
		lin = (LinearLayout) findViewById(R.id.linear);
		list = (ListView) findViewById(R.id.faqlist);

	}

	/**
	 * Each of these click handlers opens one screen with the no-animation flag and passes no
	 * extras.
	 */
	public void detail(View v) {
		Intent a = new Intent(faqrestj.this, adddetail.class);
		
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void dish(View v) {
		Intent a = new Intent(faqrestj.this, adddish.class);
		
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void rating(View v) {
		Intent o = new Intent(faqrestj.this, viewrating.class);
		
		o.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(o);
	}

	public void statistics(View v) {
		Intent a = new Intent(faqrestj.this, statistics.class);
		
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void catdish(View v) {
		Intent a = new Intent(faqrestj.this, catndishj.class);
		
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void restsettingclick(View v) {
		Intent a = new Intent(faqrestj.this, restsettingj.class);
		
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	private class faq extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			// Showing progress dialog before sending http request
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			myProgressDialog = new ProgressDialog(faqrestj.this);
			myProgressDialog.setMessage("Loading...");
			myProgressDialog.setIndeterminate(false);
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
		}

		@Override
		public Void doInBackground(Void... arg0) {

			try {

				// Call Webservice method to connect to the internet
				if (NetworkInformation.isNetworkAvailable(faqrestj.this)) {
					// Runs off the UI thread; the raw response stays in data, and only the parsed
					// status decides what onPostExecute does.
					data = Webservice.faqw();
					System.out.println("dataa====" + data);

					// If recieved data is valid then parse it
					if (data != null && data.length() > 0) {
						try {
							// A parse exception is printed and swallowed, which leaves status
							// null.
							status = Parser.faqp(data);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					myProgressDialog.dismiss();
					netflag = 1;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			try {
				myProgressDialog.dismiss();
				// A null status throws here, and the outer catch shows the same error dialog as
				// any status other than "1".
				if (status.equals("1")) {

					System.out.println("Success");
					// Parser is read for the length, questions and answers only after faqp has
					// returned "1".
					arraylength = Parser.getfaqLength();
					if (arraylength >= 0) {

						ques = new String[arraylength];
						answ = new String[arraylength];

						ques = Parser.getques();
						answ = Parser.getans();
						// Logs the second pair only when both arrays hold at least two entries, so
						// a one-item list does not index past the end.
						if (ques.length > 1 && answ.length > 1) {
						System.out.println("qestion 1..."+ques[1]);
						System.out.println("Answer 1 .....="+answ[1]);
						}

					}

					// The adapter receives the two parallel arrays; if the length was negative,
					// they keep whatever static values they already held.
					faqadapter adap = new faqadapter(faqrestj.this, null, ques,
							answ);
					list.setAdapter(adap);

				} else {
					// If recieved status from the server is not 1
					AlertDialog.Builder builder = new AlertDialog.Builder(
							faqrestj.this);
					TextView alert = new TextView(faqrestj.this);
					builder.setTitle("Network error!!!");
					builder.setView(alert);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent a = new Intent(faqrestj.this,
											restsettingj.class);
									
									a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(a);
								}
							});
					builder.show();
				}
			} catch (Exception e) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						faqrestj.this);
				TextView alert = new TextView(faqrestj.this);
				builder.setTitle("Network error!!!");
				builder.setView(alert);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent a = new Intent(faqrestj.this,
										restsettingj.class);
                               
								a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(a);
							}
						});
				builder.show();

			}

		}
	}

}
