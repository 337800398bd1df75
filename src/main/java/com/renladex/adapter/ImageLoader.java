package com.renladex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.renladex.allergy.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the placeholder, then loads the image at a URL off the main thread and sets it on the UI
 * thread when the view's tag still holds that URL. Loaded images are kept in memory by URL.
 */
public class ImageLoader {
	/**
	 * Static, so images outlive the many ImageLoader instances that callers create. Synchronized,
	 * because worker threads put while the UI thread gets.
	 */
	private static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// The placeholder stays for a null or empty url and for a failed download or decode. A
		// download replaces it later.
		imageView.setImageResource(R.drawable.dishimg);
		if (url == null || url.equals("")) {
			return;
		}
		// Each uncached call starts its own download, even for a URL already being fetched.
		executor.submit(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					cache.put(url, bitmap);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// Callers set the tag to the URL before calling. If the tag is cleared
							// or changed, a late result is dropped, but it stays cached.
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
