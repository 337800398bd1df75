/*
 * Drives the registration screen reg1 against the stub server that Harness starts. Each test fills
 * the user or restaurant form through Harness.type, submits it, and checks the toast, the next
 * started screen and the login stored by AppUtils. Successful registrations are confirmed by
 * fetching the saved record back through Webservice and reading it with Parser. Photo tests feed
 * fake camera, gallery and crop results into the screen with receiveResult.
 */
package com.renladex.allergy;

import static com.renladex.allergy.Harness.type;
import static com.renladex.allergy.Harness.pick;
import static com.renladex.allergy.Harness.opened;
import static com.renladex.allergy.Harness.cropApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: registering a user or a restaurant on reg1, and what stops a registration. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Runs before each test and blanks the stored login id and mode, so a login left by an earlier
	 * test in the same process cannot change where reg1 goes.
	 */
	@Before
	public void signedOut() {
		Harness.store("", "");
	}

	@Test
	public void registerUserWithPickedAllergensOpensSearch() throws Exception {
		reg1 reg = form();
		String name = Harness.unique("ann");
		userForm(reg, "Ann", "ann@example.com", name);
		pick(reg, R.id.addal, "Pick Allergens", "Peanuts", "Fish");
		reg.findViewById(R.id.Butn1).performClick();
		// Registration runs in the background, so the looper is idled until a screen is started;
		// peek leaves the intent in place for opened() to read.
		Harness.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals("searchj", opened(reg));
		AppUtils login = new AppUtils(reg);
		assertEquals("0", login.getusermode());
		// Fetches the stored record for the new id in mode "0"; the name and allergen getters that
		// follow read what this parse left in Parser, with Peanuts and Fish coming back as "1,6".
		assertEquals("1", Parser.getupp(Webservice.getpw(login.getLoginuserid(), "0")));
		assertEquals(name, Parser.getuuname());
		assertEquals("1,6", Parser.getingid());
	}

	@Test
	public void emptyFieldOrBadEmailShowsMessage() {
		reg1 reg = form();
		userForm(reg, "", "ann@example.com", "ann");
		// The validation toasts appear during the click itself, so no wait is needed between
		// submit and check.
		reg.findViewById(R.id.Butn1).performClick();
		assertEquals("ENTER FIRSTNAME", ShadowToast.getTextOfLatestToast());
		userForm(reg, "Ann", "ann@example", "ann");
		reg.findViewById(R.id.Butn1).performClick();
		assertEquals("ENTER VALID EMAIL ID", ShadowToast.getTextOfLatestToast());
		// tab2 switches to the restaurant form, which has its own submit button; the zipcode is
		// the field left blank here.
		reg.findViewById(R.id.tab2).performClick();
		restForm(reg, "chef", "");
		reg.findViewById(R.id.submit).performClick();
		assertEquals("ENTER ZIPCODE", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void takenUsernameShowsRegistrationFailed() throws Exception {
		String name = Harness.unique("ann");
		// Takes the username on the server first, then clears the login this stored, so the form
		// starts signed out and a failed attempt must leave it blank.
		Harness.signInUser(name);
		Harness.store("", "");
		reg1 reg = form();
		userForm(reg, "Bob", "bob@example.com", name);
		reg.findViewById(R.id.Butn1).performClick();
		Harness.waitFor(() -> "Registration failed".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertEquals("", new AppUtils(reg).getLoginuserid());
	}

	@Test
	public void registerOfflineShowsToast() {
		reg1 reg = form();
		ConnectivityManager cm = (ConnectivityManager) reg.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen refuses before any request, so the toast is checked
		// without waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		userForm(reg, "Ann", "ann@example.com", Harness.unique("ann"));
		reg.findViewById(R.id.Butn1).performClick();
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void registerRestaurantWithPhotoThenLogIn() throws Exception {
		reg1 reg = form();
		reg.findViewById(R.id.tab2).performClick();
		String user = Harness.unique("chef");
		restForm(reg, user, "07030");
		pick(reg, R.id.rpref, "Pick Preferences", "Vegan", "Halal");
		// Registers a crop handler so the gallery result can go on to a crop request;
		// photoWithoutCropAppShowsToast covers the case with none.
		cropApp(reg, "com.crop");

		selectImage(reg, 1);
		IntentForResult gallery = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals(2, gallery.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Hands the picked image back as the gallery result; the screen is expected to start the
		// crop app at once with the same uri and request code 3.
		shadowOf(reg).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(new ComponentName("com.crop", "com.crop.Crop"), crop.intent.getComponent());
		assertEquals(picked, crop.intent.getData());
		assertEquals(3, crop.requestCode);
		Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap in the "data" extra.
		shadowOf(reg).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Clears the camera, gallery and crop intents so the wait after submit only sees the
		// screen opened by registration.
		shadowOf(reg).clearNextStartedActivities();

		reg.findViewById(R.id.submit).performClick();
		Harness.waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals("adddish", opened(reg));
		AppUtils stored = new AppUtils(reg);
		assertEquals("1", stored.getusermode());
		String id = stored.getLoginuserid();
		// Mode "1" fetches the restaurant record; the picked Vegan and Halal come back as "2,4",
		// and the photo value is expected to begin with http.
		assertEquals("1", Parser.getrpp(Webservice.getpw(id, "1")));
		assertEquals("Green Bowl", Parser.restname());
		assertEquals("07030", Parser.getzip());
		assertEquals("2,4", Parser.getprefid());
		assertTrue(Parser.gethex(), Parser.gethex().startsWith("http"));

		// Signs out, then logs in through loginj with the restaurant toggle and the password typed
		// on the form, expecting the same id and mode that registration stored.
		Harness.store("", "");
		loginj login = Harness.start(loginj.class);
		login.findViewById(R.id.restr).performClick();
		type(login, R.id.usernameedit, user);
		type(login, R.id.passwordedit, "pw2");
		login.findViewById(R.id.usersub).performClick();
		Harness.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("adddish", opened(login));
		assertEquals(id, new AppUtils(login).getLoginuserid());
		assertEquals("1", new AppUtils(login).getusermode());
	}

	@Test
	public void photoWithoutCropAppShowsToast() {
		reg1 reg = form();
		reg.findViewById(R.id.tab2).performClick();
		selectImage(reg, 0);
		IntentForResult camera = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		// A camera result with no data and no crop app installed ends in a toast, no further
		// request and an empty photo value.
		shadowOf(reg).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("Can not find image crop app", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reg).getNextStartedActivityForResult());
		assertEquals("", reg.photohex());
	}

	/** reg1 with the allergen and preference lists loaded from the server. */
	private static reg1 form() {
		reg1 reg = Harness.start(reg1.class);
		// Tests pick from and submit these lists, so the form is only handed out once both have
		// loaded and are non-null.
		Harness.waitFor(() -> reg.alchecked != null && reg.prefchecked != null);
		return reg;
	}

	/**
	 * Last name and password are fixed; first name, email and username vary so a test can blank
	 * one field or give an invalid email.
	 */
	private static void userForm(reg1 reg, String first, String email, String user) {
		type(reg, R.id.fn, first);
		type(reg, R.id.ln, "Lee");
		type(reg, R.id.emi, email);
		type(reg, R.id.usn, user);
		type(reg, R.id.pass, "pw1");
	}

	private static void restForm(reg1 reg, String user, String zip) {
		type(reg, R.id.rn, "Green Bowl");
		type(reg, R.id.remail, "gb@example.com");
		type(reg, R.id.run, user);
		type(reg, R.id.rpass, "pw2");
		type(reg, R.id.city, "Hoboken");
		type(reg, R.id.addr, "2 River St");
		type(reg, R.id.zc, zip);
		type(reg, R.id.webs, "greenbowl.example.com");
	}

	/** Taps the photo and picks Camera (0) or Gallery (1). */
	private static void selectImage(Activity a, int item) {
		a.findViewById(R.id.imgt).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Image", shadowOf(d).getTitle());
		shadowOf(d).clickOnItem(item);
	}

}
