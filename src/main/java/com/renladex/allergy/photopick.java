package com.renladex.allergy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Base of the form screens with a photo (reg1, adddish, catndishedit, adddetail): the photo flow
 * (camera or gallery, then a crop app, the cropped bitmap shown in imgt and sent as the hex of its
 * JPEG bytes), the ingredient and preference pickers, the email check and the restaurant footer.
 */
public class photopick extends Activity {
	/**
	 * Request codes for startActivityForResult, told apart in onActivityResult.
	 */
	static final int CAMERA = 1;
	static final int GALLERY = 2;
	static final int CROP = 3;
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-\\+]+)*@[A-Za-z0-9-]+"+ "(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
	/** The photo view; subclasses find it after setContentView. */
	ImageView imgt;
	/** The cropped photo, null until one is taken. */
	Bitmap photo;
	Uri imageuri;
	/** Checkbox states parallel to Model.alname and Model.prefname; null until the lists load. */
	boolean[] alchecked, prefchecked;

	/** Handler of imgt: asks for the camera or the gallery. */
	public void photoclick(View v) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Select Image");
		b.setItems(new String[] { "Camera", "Gallery" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Intent i;
				int code;
				if (item == 0) {
					// The name is made unique by the time. The camera writes the full image here,
					// and crop() reads it from imageuri.
					imageuri = Uri.fromFile(new File(getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
					i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					i.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
					if (Build.VERSION.SDK_INT >= 16) {
						// given here, the platform does not try to turn the file Uri into a media one
						i.setClipData(ClipData.newRawUri("", imageuri));
						// The grants cover the ClipData Uri, letting the camera app write the
						// file.
						i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
					code = CAMERA;
				} else {
					i = new Intent(Intent.ACTION_GET_CONTENT);
					i.setType("image/*");
					code = GALLERY;
				}
				try {
					startActivityForResult(i, code);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(photopick.this, "No app found", Toast.LENGTH_LONG).show();
				}
			}
		});
		b.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result leaves photo and imgt unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		// With EXTRA_OUTPUT the camera returns no data. The image is in the file imageuri was set
		// to before launching.
		if (requestCode == CAMERA) {
			crop();
		} else if (requestCode == GALLERY && data != null && data.getData() != null) {
			imageuri = data.getData();
			crop();
		} else if (requestCode == CROP && data != null && data.getExtras() != null) {
			// The bitmap comes back in the "data" extra because crop() asks for return-data.
			Bitmap b = data.getExtras().getParcelable("data");
			if (b != null) {
				photo = b;
				// no tag, so a pending ImageLoader download no longer replaces the new photo
				imgt.setTag(null);
				imgt.setImageBitmap(photo);
			}
		}
	}

	/** Sends imageuri to the installed crop app; several apps are offered as a CropOption list. */
	void crop() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageuri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 crop scaled to 200x200. At 4 bytes a pixel that is 160,000 bytes, small enough to
		// travel in the result Intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		PackageManager pm = getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		// With no crop app the new picture is dropped and photo stays as it was.
		if (list.size() == 0) {
			Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_LONG).show();
		} else if (list.size() == 1) {
			ResolveInfo res = list.get(0);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			startActivityForResult(intent, CROP);
		} else {
			final ArrayList<CropOption> options = new ArrayList<CropOption>();
			for (ResolveInfo res : list) {
				CropOption co = new CropOption();
				co.title = res.loadLabel(pm);
				co.icon = res.loadIcon(pm);
				// Each option gets its own copy, so setting a component does not touch the others.
				co.appIntent = new Intent(intent);
				co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				options.add(co);
			}
			ArrayAdapter<CropOption> adapter = new ArrayAdapter<CropOption>(this, R.layout.crop_selector, options) {
				@Override
				public View getView(int position, View v, ViewGroup parent) {
					if (v == null) {
						v = getLayoutInflater().inflate(R.layout.crop_selector, parent, false);
					}
					((ImageView) v.findViewById(R.id.iv_icon)).setImageDrawable(options.get(position).icon);
					((TextView) v.findViewById(R.id.tv_name)).setText(options.get(position).title);
					return v;
				}
			};
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("Choose Crop App");
			b.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					startActivityForResult(options.get(item).appIntent, CROP);
				}
			});
			b.show();
		}
	}

	/** The photo as the hex digits of its JPEG bytes, "" when no photo was taken. */
	String photohex() {
		if (photo == null) {
			return "";
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality 90 out of 100.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, bos);
		StringBuilder sb = new StringBuilder();
		for (byte b : bos.toByteArray()) {
			// Two lowercase digits per byte, high nibble first. Masking with 15 undoes sign
			// extension, so byte -1 gives "ff" and 10 gives "0a". The text is twice the JPEG's
			// size.
			sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		}
		return sb.toString();
	}

	/** Puts the placeholder back and forgets the photo. */
	void clearphoto() {
		photo = null;
		imgt.setTag(null);
		imgt.setImageResource(R.drawable.dishimg);
	}

	/** Shows the "Loading..." dialog of a request. */
	ProgressDialog loading() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("Loading...");
		// Not cancelable, so it stays until onPostExecute dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	boolean CheckEmail(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}

	/** The multi-choice picker; the listener keeps checked up to date. */
	void pick(String title, ArrayList<String> names, final boolean[] checked) {
		// Shown only when checked is loaded and as long as names. Otherwise, or for an empty list,
		// "No data" is shown.
		if (checked != null && checked.length > 0 && checked.length == names.size()) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(title);
			b.setMultiChoiceItems(names.toArray(new CharSequence[names.size()]), checked,
					new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							// Writes into the caller's own array, so the picks remain after the
							// dialog closes.
							checked[which] = isChecked;
						}
					});
			b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			b.show();
		} else {
			Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
		}
	}

	/** The ids whose boxes are checked. */
	static String[] picked(boolean[] checked, ArrayList<String> ids) {
		ArrayList<String> out = new ArrayList<String>();
		// A null checked yields an empty array. ids must be at least as long as checked.
		for (int i = 0; checked != null && i < checked.length; i++) {
			if (checked[i]) {
				out.add(ids.get(i));
			}
		}
		return out.toArray(new String[out.size()]);
	}

	/** Boxes for ids, checked where the id is in the comma separated list given ("1,4"). */
	static boolean[] precheck(ArrayList<String> ids, String given) {
		boolean[] c = new boolean[ids.size()];
		// Given ids ["1","2","4"] and "1, 4", the result is [true,false,true], with spaces
		// trimmed. A null list checks nothing.
		String[] g = given == null ? new String[0] : given.split(",");
		for (int i = 0; i < ids.size(); i++) {
			for (int j = 0; j < g.length; j++) {
				if (ids.get(i).equals(g[j].trim())) {
					c[i] = true;
				}
			}
		}
		return c;
	}

	/**
	 * Loads the ingredient list (prefs false) into Model.alname/alid and alchecked, or the
	 * preference list (prefs true) into Model.prefname/prefid and prefchecked, pre-checking ids.
	 */
	class lists extends AsyncTask<Void, Void, String> {
		boolean prefs;
		String ids;
		ProgressDialog dialog;

		lists(boolean prefs, String ids) {
			this.prefs = prefs;
			this.ids = ids;
		}

		@Override
		protected void onPreExecute() {
			dialog = loading();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String data = prefs ? Webservice.preferencew() : Webservice.addallergyw();
				if (data != null && data.length() > 0) {
					return prefs ? Parser.preferencep(data) : Parser.addallergyp(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String status) {
			dialog.dismiss();
			if ("1".equals(status)) {
				if (prefs) {
					// Copied into static Model fields shared by all screens. The checked array is
					// built from the same ids, so indexes stay parallel.
					Model.prefname = new ArrayList<String>(Parser.pallergyingrediant());
					Model.prefid = new ArrayList<String>(Parser.pallergyId());
					prefchecked = precheck(Model.prefid, ids);
				} else {
					Model.alname = new ArrayList<String>(Parser.allergyingrediant());
					Model.alid = new ArrayList<String>(Parser.allergyId());
					alchecked = precheck(Model.alid, ids);
				}
			} else if ("0".equals(status)) {
				Toast.makeText(photopick.this, "No Data Available", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(photopick.this, "Network Error", Toast.LENGTH_LONG).show();
			}
		}
	}

	public void detail(View v) {
		Intent a = new Intent(this, adddetail.class);
		// Footer navigation swaps screens without a transition.
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void dish(View v) {
		Intent a = new Intent(this, adddish.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void rating(View v) {
		Intent o = new Intent(this, viewrating.class);
		o.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(o);
	}

	public void statistics(View v) {
		Intent a = new Intent(this, statistics.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void catdish(View v) {
		Intent a = new Intent(this, catndishj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}

	public void restsettingclick(View v) {
		Intent a = new Intent(this, restsettingj.class);
		a.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(a);
	}
}
