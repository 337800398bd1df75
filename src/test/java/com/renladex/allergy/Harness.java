package com.renladex.allergy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import allergyapi.ApiServer;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.util.concurrent.Callable;

import net.iharder.Base64;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: the stub server the app talks to, waiting for the app's background tasks,
 * and accounts made through the app's own Webservice calls.
 */
public class Harness {
	static int counter;

	static {
		System.setProperty("allergy.api", ApiServer.start(0).url());
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 20000;
		try {
			while (true) {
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
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen the given one opened last, as the system would. */
	public static Activity follow(Activity from) {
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

	public static void store(String id, String mode) {
		AppUtils utils = new AppUtils(RuntimeEnvironment.getApplication());
		utils.setLoginuserid(id);
		utils.setusermode(mode);
	}
}
