/*
 * Drives the account upkeep screens under Robolectric: settings for guests and signed-in users,
 * profile editing, password change for users and restaurants, contact, FAQ and help. Each test
 * sets up a login through Harness, starts a screen, acts on its widgets, and then checks toasts,
 * dialog titles and the next screen opened. Some tests also read the account back from the server
 * with Webservice and Parser. Server work runs in the background, so results are awaited with
 * Harness.waitFor or by idling the main looper before asserting. The private helpers at the end
 * fill password forms, log in through loginj, register a restaurant and capture what is printed to
 * System.out.
 */
package com.renladex.allergy;

import static com.renladex.allergy.Harness.text;
import static com.renladex.allergy.Harness.opened;
import static com.renladex.allergy.Harness.offline;
import static com.renladex.allergy.Harness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-19: settings, edit profile, change password, contact us, FAQ, help. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpkeepTest {

	@Test
	public void guestSettingsOfferQuickSignUpInsteadOfAccountItems() {
		// An empty stored id and mode make settingp show its guest layout, which the visibility
		// checks below confirm.
		Harness.store("", "");
		settingp s = Harness.start(settingp.class);
		assertEquals(View.VISIBLE, s.findViewById(R.id.signup).getVisibility());
		// The edit and change-password items are INVISIBLE and so keep their space, while sign out
		// is GONE and takes none.
		assertEquals(View.INVISIBLE, s.findViewById(R.id.imageeditp).getVisibility());
		assertEquals(View.INVISIBLE, s.findViewById(R.id.imgchangep).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.imgsignout).getVisibility());
		click(s, "Sign up");
		assertEquals("MainActivity", opened(s));
	}

	@Test
	public void editProfileLoadsPreChecksAllergensAndSaves() throws Exception {
		String u = Harness.unique("ann");
		// The allergen ids 1 and 4 come after the username, and the picker later shows them
		// checked at rows 0 and 3: each id is one above its row index.
		String id = Harness.signInUser(u, "1", "4");
		settingp s = Harness.start(settingp.class);
		assertEquals(View.GONE, s.findViewById(R.id.signup).getVisibility());
		s.findViewById(R.id.imageeditp).performClick();
		editu e = (editu) Harness.follow(s);
		// The profile and the allergen list load in the background, so asserting before loaded
		// returns would see empty fields.
		loaded(e);
		assertEquals("Ann", text(e, R.id.fn));
		assertEquals("Lee", text(e, R.id.ln));
		assertEquals("ann@example.com", text(e, R.id.emi));
		assertEquals(u, text(e, R.id.usna));

		click(e, "Allergens");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = picker.getListView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays out the rows
		assertEquals("Peanuts", items.getAdapter().getItem(0).toString());
		assertTrue(items.isItemChecked(0));
		assertFalse(items.isItemChecked(1));
		assertTrue(items.isItemChecked(3));
		// Row 1 is Milk, id 2, so after OK the selection becomes ids 1, 2 and 4.
		shadowOf(picker).clickOnItem(1); // Milk
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		((EditText) e.findViewById(R.id.fn)).setText("Annie");
		((EditText) e.findViewById(R.id.emi)).setText("ann.lee@example.org");
		click(e, "Save");
		// Saving goes to the server, so the success toast is polled for rather than read at once.
		Harness.waitFor(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("settingp", opened(e));
		// Reads the profile back with the same calls the app uses; Parser's static getters then
		// report the saved fields.
		Parser.getupp(Webservice.getpw(id, "0"));
		assertEquals("Annie", Parser.getfname());
		// The ids come back comma-joined in ascending order: 1, 2 and then the 4 kept from
		// sign-in.
		assertEquals("1,2,4", Parser.getingid());
		// A fresh editu shows the new email was stored on the server and not only kept by the
		// screen that saved it.
		editu again = Harness.start(editu.class);
		loaded(again);
		assertEquals("ann.lee@example.org", text(again, R.id.emi));
	}

	@Test
	public void editProfileRefusesEmptyFirstNameAndKeepsAllergensWhenPickerUnused() throws Exception {
		// The account starts with the single allergen id 3, which must survive a save where the
		// picker is never opened.
		String id = Harness.signInUser(Harness.unique("bea"), "3");
		editu e = Harness.start(editu.class);
		loaded(e);
		((EditText) e.findViewById(R.id.fn)).setText("");
		// An empty first name is refused before any request is made, so the toast is read directly
		// without waiting.
		click(e, "Save");
		assertEquals("ENTER FIRSTNAME", ShadowToast.getTextOfLatestToast());

		((EditText) e.findViewById(R.id.fn)).setText("Bea");
		click(e, "Save");
		Harness.waitFor(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
		Parser.getupp(Webservice.getpw(id, "0"));
		assertEquals("Bea", Parser.getfname());
		// The allergen list is unchanged because the picker was never used.
		assertEquals("3", Parser.getingid());
	}

	@Test
	public void editProfileOfflineSaysNoConnectionAndGoesToSettings() throws Exception {
		Harness.signInUser(Harness.unique("cy"));
		// Going offline before the screen starts means the No Internet dialog is already showing
		// when start returns.
		offline();
		editu e = Harness.start(editu.class);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet Connectivity", shadowOf(d).getTitle());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("settingp", opened(e));
	}

	@Test
	public void userChangesPasswordAndLogsInWithTheNewOne() throws Exception {
		String u = Harness.unique("dee");
		Harness.signInUser(u);
		settingp s = Harness.start(settingp.class);
		s.findViewById(R.id.imgchangep).performClick();
		changep c = (changep) Harness.follow(s);
		passwords(c, "secret", "fresh1", "fresh1");
		Harness.waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("settingp", opened(c));
		// logIn returns the short class name of the screen it opens, and a user account lands on
		// searchj.
		assertEquals("searchj", logIn(u, "fresh1", false));
	}

	@Test
	public void userPasswordChangeRefusesWrongOldPasswordAndMismatch() throws Exception {
		String u = Harness.unique("eve");
		Harness.signInUser(u);
		changep c = Harness.start(changep.class);
		// A wrong old password is refused by the server, hence the wait; the mismatch below is
		// caught on the screen and needs none.
		passwords(c, "wrong", "fresh1", "fresh1");
		Harness.waitFor(() -> "Password incorrect!!!".equals(ShadowToast.getTextOfLatestToast()));
		passwords(c, "secret", "fresh1", "fresh2");
		assertEquals("Password mismatch", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt changed anything, so the original password still logs in.
		assertEquals("searchj", logIn(u, "secret", false));
	}

	@Test
	public void restaurantPasswordChangeRefusesWrongOldThenTakesTheNewOne() throws Exception {
		String u = Harness.unique("chef");
		// restaurant stores the new login with mode 1, so restsettingj opens as that restaurant.
		restaurant(u);
		restsettingj s = Harness.start(restsettingj.class);
		click(s, "Change password");
		restchangep c = (restchangep) Harness.follow(s);
		// The same form takes three attempts in turn; each passwords call overwrites all three
		// fields before pressing the button.
		passwords(c, "wrong", "fresh1", "fresh1");
		Harness.waitFor(() -> "Password incorrect!!!".equals(ShadowToast.getTextOfLatestToast()));
		passwords(c, "secret", "fresh1", "fresh2");
		assertEquals("Password mismatch", ShadowToast.getTextOfLatestToast());
		passwords(c, "secret", "fresh1", "fresh1");
		Harness.waitFor(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("restsettingj", opened(c));
		// A restaurant log-in lands on adddish rather than searchj.
		assertEquals("adddish", logIn(u, "fresh1", true));
	}

	@Test
	public void guestContactsUsWithNameAndEmail() throws Exception {
		Harness.store("", "");
		settingp s = Harness.start(settingp.class);
		click(s, "Contact us");
		contact c = (contact) Harness.follow(s);
		assertEquals(View.VISIBLE, c.findViewById(R.id.name).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.email).getVisibility());
		((EditText) c.findViewById(R.id.name)).setText("Gina Guest");
		((EditText) c.findViewById(R.id.email)).setText("gina+food@my-mail.example.com");
		click(c, "Send");
		// Name and email are filled but the message is empty, so Send is refused before any
		// request.
		assertEquals("ENTER YOUR COMMENT", ShadowToast.getTextOfLatestToast());

		// A unique message keeps the log search below from matching an entry left by an earlier
		// test.
		String message = Harness.unique("Please list sesame ");
		((EditText) c.findViewById(R.id.message)).setText(message);
		// Only what is printed during the send and its wait ends up in the captured text.
		String log = serverLog(() -> {
			click(c, "Send");
			Harness.waitFor(() -> "Successfully posted your message".equals(ShadowToast.getTextOfLatestToast()));
		});
		// The log line shows the server received the name, email and message together in one
		// entry.
		assertTrue(log, log.contains("from 'Gina Guest' <gina+food@my-mail.example.com> user : " + message));
		assertEquals("settingp", opened(c));
	}

	@Test
	public void restaurantContactsUsAndEmptyMessageIsRefused() throws Exception {
		restaurant(Harness.unique("chef"));
		restsettingj s = Harness.start(restsettingj.class);
		click(s, "Contact us");
		restcontact c = (restcontact) Harness.follow(s);
		// The restaurant form hides the name field entirely, unlike the guest form checked
		// earlier.
		assertEquals(View.GONE, c.findViewById(R.id.name).getVisibility());
		click(c, "Send");
		assertEquals("ENTER YOUR COMMENT", ShadowToast.getTextOfLatestToast());
		((EditText) c.findViewById(R.id.message)).setText("Can we add a menu note?");
		click(c, "Send");
		Harness.waitFor(() -> "Successfully posted your message".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("restsettingj", opened(c));
	}

	@Test
	public void faqShowsServerQuestionsAndAnswersOnBothSides() {
		Harness.store("", "");
		settingp s = Harness.start(settingp.class);
		click(s, "FAQ");
		// The same checks run on the FAQ screens opened from the user settings and from the
		// restaurant settings.
		faqShown(Harness.follow(s));
		restsettingj r = Harness.start(restsettingj.class);
		click(r, "FAQ");
		faqShown(Harness.follow(r));
	}

	@Test
	public void faqOfflineShowsNetworkErrorAndReturnsToSettings() {
		offline();
		faqj f = Harness.start(faqj.class);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Offline, the FAQ screen shows a network error dialog instead of its list.
		assertEquals("Network error!!!", shadowOf(d).getTitle());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("settingp", opened(f));
		// Pressing OK both opens settingp and finishes the FAQ screen.
		assertTrue(f.isFinishing());
	}

	@Test
	public void helpShowsTheAssetPageOnBothSides() throws Exception {
		Harness.store("", "");
		settingp s = Harness.start(settingp.class);
		click(s, "Help");
		helpShown(Harness.follow(s));
		restsettingj r = Harness.start(restsettingj.class);
		click(r, "Help");
		helpShown(Harness.follow(r));
	}

	// --- helpers ---

	private static void helpShown(Activity a) throws Exception {
		WebView w = a.findViewById(R.id.help);
		// The help page is a packaged asset loaded into the WebView, not a remote page.
		assertEquals("file:///android_asset/user.html", shadowOf(w).getLastLoadedUrl());
		// The \A delimiter makes Scanner return the whole stream as a single token.
		String page = new Scanner(a.getAssets().open("user.html"), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("<h1>Allergy Free Food Finder: Help</h1>"));
	}

	private static void faqShown(Activity a) {
		ListView list = a.findViewById(R.id.faqlist);
		// The adapter is set only after the server answers, so its arrival marks the end of the
		// load.
		Harness.waitFor(() -> list.getAdapter() != null);
		ListAdapter adapter = list.getAdapter();
		// Four FAQ entries are expected from the server.
		assertEquals(4, adapter.getCount());
		// Position 1 is the second entry; a null convertView makes the adapter inflate a fresh
		// row.
		View row = adapter.getView(1, null, list);
		assertEquals("Do I need an account?", ((TextView) row.findViewById(R.id.question)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.answer)).getText().toString()
				.startsWith("No. Quick search works without one."));
	}

	/** Waits until editu's profile and allergen loads have both finished. */
	private static void loaded(editu e) {
		// A filled username field shows the profile has arrived, and the latest dialog closing is
		// taken as the allergen load being done.
		Harness.waitFor(() -> !text(e, R.id.usna).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void passwords(Activity c, String old, String new1, String new2) {
		((EditText) c.findViewById(R.id.old)).setText(old);
		((EditText) c.findViewById(R.id.new1)).setText(new1);
		((EditText) c.findViewById(R.id.new2)).setText(new2);
		// Both the user and the restaurant password screens label their button this way, so the
		// helper serves either.
		click(c, "Change password");
	}

	/** Logs in through loginj's screen; returns the screen it opens. */
	private static String logIn(String username, String password, boolean restaurant) {
		loginj l = Harness.start(loginj.class);
		if (restaurant) {
			// The restr radio switches the form to a restaurant log-in; without it the form's
			// default mode is used.
			l.findViewById(R.id.restr).performClick();
		}
		((EditText) l.findViewById(R.id.usernameedit)).setText(username);
		((EditText) l.findViewById(R.id.passwordedit)).setText(password);
		l.findViewById(R.id.usersub).performClick();
		// Log-in needs a server reply, so this waits for a started activity; peek leaves it queued
		// for opened to read.
		Harness.waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
		return opened(l);
	}

	/** Registers a restaurant with a known username and password "secret"; stores its login. */
	private static String restaurant(String username) throws Exception {
		Parser.restregp(Webservice.restregw("Cafe Upkeep", "chef@example.com", username, Harness.password("secret"),
				"Springfield", "1 Main St", "www.example.com", "10001", new String[] {"1"}, ""));
		// useridr reads the id from the registration restregp just parsed, so the two calls must
		// run in this order.
		String id = Parser.useridr();
		// Mode 1 marks the stored login as a restaurant, as restsettingj and the restaurant log-in
		// expect.
		Harness.store(id, "1");
		return id;
	}

	/** Runs the step while copying System.out, where the stub server logs each stored message. */
	private static String serverLog(Runnable step) {
		PrintStream out = System.out;
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		// The wrapper still writes to the real stream with autoflush on, so output stays visible
		// while it is copied.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void write(byte[] b, int off, int len) {
				super.write(b, off, len);
				copy.write(b, off, len);
			}
		});
		try {
			step.run();
		} finally {
			// Restoring in finally keeps later tests from printing into the copy, even if the step
			// throws.
			System.setOut(out);
		}
		// The captured bytes are decoded with the platform default charset.
		return copy.toString();
	}
}
