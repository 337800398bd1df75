package com.renladex.allergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import allergyapi.ApiServer;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import net.iharder.Base64;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Shared by the tests: the stub server the app talks to, waiting for the app's background tasks,
 * and accounts made through the app's own Webservice calls.
 */
public class Harness {
	static int counter;

	static {
		// Runs once, when a test first touches Harness, so the stub server is up before any
		// Webservice call; its address is kept in "allergy.api" so unreachable can restore it.
		System.setProperty("allergy.api", ApiServer.start(0).url());
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				// Idling first lets results that background work posted to the main thread run
				// before the condition is read.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > deadline) {
					fail("timed out");
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// fail throws an AssertionError, which is not an Exception, so a timeout passes
			// through unwrapped; only errors from the condition or the sleep are wrapped here.
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen the given one opened last, as the system would. */
	public static Activity follow(Activity from) {
		// Consumes the recorded intent, so a later opened or follow on the same screen sees the
		// one after it; with nothing recorded, next is null and this throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static String unique(String name) {
		// The clock's last 8 digits plus the counter, e.g. "ann" with 12345678 and counter 0 gives
		// "ann123456780"; the counter keeps two calls within one clock tick apart.
		return name + System.nanoTime() % 100000000 + (counter++);
	}

	public static String password(String plain) throws Exception {
		return Base64.encodeBytes(plain.getBytes("UTF-8"));
	}

	/** Registers a user with the given allergen ids and stores its login; returns its id. */
	public static String signInUser(String username, String... allergens) throws Exception {
		Parser.regp1(Webservice.regw1("Ann", "Lee", "ann@example.com", username, password("secret"), allergens));
		String id = Parser.useridu();
		store(id, "0");
		return id;
	}

	/** Registers a restaurant at the given zipcode and stores its login; returns its id. */
	public static String signInRestaurant(String name, String zipcode) throws Exception {
		Parser.restregp(Webservice.restregw(name, "chef@example.com", unique("chef"), password("secret"),
				"Springfield", "1 Main St", "www.example.com", zipcode, new String[] {"1"}, ""));
		String id = Parser.useridr();
		store(id, "1");
		return id;
	}

	/**
	 * Mode "0" marks a user and "1" a restaurant; store("", "") signs out.
	 */
	public static void store(String id, String mode) {
		AppUtils utils = new AppUtils(RuntimeEnvironment.getApplication());
		utils.setLoginuserid(id);
		utils.setusermode(mode);
	}

	/** The simple name of the screen the given one opened last. */
	public static String opened(Activity from) {
		// Also consumes the intent; the pattern drops everything up to the last dot, e.g.
		// "com.renladex.allergy.searchj" becomes "searchj".
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName().replaceFirst(".*\\.", "");
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the app's connectivity check sees no network; direct Webservice calls from tests
		// still reach the server.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the steps with the app pointed at an address where no server answers. */
	public static void unreachable(Runnable steps) throws Exception {
		Field url = Webservice.class.getDeclaredField("postURL");
		url.setAccessible(true);
		// Port 9 on the loopback address; postURL is static, hence the null target, and the
		// finally restores the stub server even if the steps fail, so later tests still reach it.
		url.set(null, "http://127.0.0.1:9/");
		try {
			steps.run();
		} finally {
			url.set(null, System.getProperty("allergy.api"));
		}
	}

	/** Clicks the shown view with a click handler whose word is the given one. */
	public static void click(Activity a, String word) {
		View v = find(a.getWindow().getDecorView(), word);
		assertNotNull(word, v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View v, String word) {
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
		// Only a shown view with a click handler counts, so hidden views and plain labels with the
		// same word are skipped; a view without text compares as "".
		if (v.isShown() && v.hasOnClickListeners() && word.contentEquals(text == null ? "" : text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a multi-choice picker with the button, ticks the named items and presses OK. */
	public static void pick(Activity a, int button, String title, String... names) {
		a.findViewById(button).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle());
		List<CharSequence> items = Arrays.asList(shadowOf(d).getItems());
		for (String n : names) {
			shadowOf(d).clickOnItem(items.indexOf(n));
		}
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Installs an app that crops images, as the photo flow looks for one. */
	public static void cropApp(Activity a, String pkg) throws Exception {
		// Each call adds one more crop app, labelled by its package name.
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		ActivityInfo ai = new ActivityInfo();
		ai.packageName = pkg;
		ai.name = pkg + ".Crop";
		ai.nonLocalizedLabel = pkg;
		ai.applicationInfo = new ApplicationInfo();
		ai.applicationInfo.packageName = pkg;
		pm.addOrUpdateActivity(ai);
		// Action, default category and image type must all match what the photo flow queries, or
		// the app is not found.
		IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		pm.addIntentFilterForActivity(new ComponentName(pkg, ai.name), filter);
	}
}
