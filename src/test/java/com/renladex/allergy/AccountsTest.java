/*
 * Covers getting into and out of the app: the splash screen's choice of screen by stored login,
 * the main screen's buttons, log-in as user or restaurant with its failures, forgot password and
 * sign out. Tests set the stored login with Harness.store, drive real activities under
 * Robolectric, and judge the outcome by toasts, alert titles, the next started activity and the
 * login AppUtils reads back. The logIn and forgot helpers fill loginj's form and idle the main
 * looper, so checks that need no server reply have run before the assertions.
 */
package com.renladex.allergy;

import static com.renladex.allergy.Harness.opened;
import static com.renladex.allergy.Harness.offline;
import static com.renladex.allergy.Harness.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renladex.allergy.values.AppUtils;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 5, 6, 7: start, main screen, log in, forgot password, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Test
	public void startOpensScreenForStoredLogin() {
		// Each case is a stored id, a mode and the expected screen: no login goes to MainActivity,
		// mode 0 to searchj and mode 1 to adddish.
		String[][] cases = {{"", "", "MainActivity"}, {"7", "0", "searchj"}, {"8", "1", "adddish"}};
		for (String[] c : cases) {
			Harness.store(c[0], c[1]);
			Activity splash = Harness.start(splashja.class);
			// The looper is advanced a full second so any delayed work posted by the splash screen
			// has run before the next activity is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(c[2], opened(splash));
		}
	}

	@Test
	public void mainScreenButtonsOpenTheirScreens() {
		Activity main = Harness.start(MainActivity.class);
		click(main, "Quick search");
		assertEquals("searchj", opened(main));
		// Quick search sets searchmode to 3 as it opens searchj.
		assertEquals("3", Model.searchmode);
		click(main, "Login");
		assertEquals("loginj", opened(main));
		click(main, "Register");
		assertEquals("reg1", opened(main));
	}

	@Test
	public void mainScreenOfflineShowsToast() {
		Activity main = Harness.start(MainActivity.class);
		// Going offline after the screen has started means only the click's connectivity check
		// sees it.
		offline();
		click(main, "Login");
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
		// Nothing was started, so the queue of started activities is empty and yields null.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void logInAsUserOrRestaurant() throws Exception {
		String user = Harness.unique("ann");
		String userId = Harness.signInUser(user);
		String rest = Harness.unique("chef");
		Parser.restregp(Webservice.restregw("Bistro", "b@example.com", rest, Harness.password("secret"),
				"Springfield", "1 Main St", "www.example.com", "10001", new String[] {"1"}, ""));
		// useridr is read right after restregp, while the parsed registration is still current.
		String restId = Parser.useridr();
		// Clearing the stored login means the id read back below can only have been written by the
		// log-ins themselves.
		Harness.store("", "");

		Activity login = logIn(R.id.userr, user, "secret");
		Harness.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("searchj", opened(login));
		// A successful log-in stores the account's id, which AppUtils reads back.
		assertEquals(userId, new AppUtils(login).getLoginuserid());

		Activity login2 = logIn(R.id.restr, rest, "secret");
		Harness.waitFor(() -> shadowOf(login2).peekNextStartedActivity() != null);
		assertEquals("adddish", opened(login2));
		assertEquals(restId, new AppUtils(login2).getLoginuserid());
		// The restaurant log-in also stores mode 1.
		assertEquals("1", new AppUtils(login2).getusermode());
	}

	@Test
	public void logInWithEmptyFieldsShowsAlert() {
		Activity login = logIn(R.id.userr, "", "");
		// Empty fields are caught on the screen before any request, and the problem is shown as an
		// alert title rather than a toast.
		assertEquals("ENTER USERNAME", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void logInWithWrongPasswordShowsToast() throws Exception {
		String user = Harness.unique("ann");
		Harness.signInUser(user);
		Harness.store("", "");
		Activity login = logIn(R.id.userr, user, "wrong");
		Harness.waitFor(() -> "Enter valid username / Password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		// A refused log-in leaves the stored id empty.
		assertEquals("", new AppUtils(login).getLoginuserid());
	}

	@Test
	public void logInWithServerUnreachableFailsAfterAnEarlierLogIn() throws Exception {
		String user = Harness.unique("ann");
		Harness.signInUser(user);
		// The account has logged in successfully once already; the attempt below must still fail
		// while the server cannot be reached.
		Parser.loginp(Webservice.login(user, Harness.password("secret"), "0"));
		Harness.store("", "");
		Harness.unreachable(() -> {
			Activity login = logIn(R.id.userr, user, "secret");
			// An unreachable server gives a Network Error toast, unlike the No Internet
			// Connectivity toast shown when the device is offline.
			Harness.waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, shadowOf(login).getNextStartedActivity());
		});
	}

	@Test
	public void logInOfflineShowsToast() {
		Harness.store("", "");
		offline();
		Activity login = logIn(R.id.userr, "ann", "secret");
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordSendsEmailForKnownEmail() throws Exception {
		Harness.signInUser(Harness.unique("ann"));
		Harness.store("", "");
		// This is the email the signed-in test accounts carry, as the profile test reads back, so
		// the server knows it.
		forgot("ann@example.com");
		Harness.waitFor(() -> "Email sent successfully".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void forgotPasswordRejectsMalformedEmail() {
		// A malformed address is rejected on the screen, so the toast is read without waiting.
		forgot("ann@");
		assertEquals("ENTER VALID EMAIL ID", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgotPasswordRejectsUnknownEmail() {
		// A well-formed but unregistered address passes the screen's check and is refused by the
		// server, hence the wait.
		forgot(Harness.unique("nobody") + "@example.com");
		Harness.waitFor(() -> "Enter a valid email".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signOutClearsLoginOnUserAndRestaurantSettings() {
		// The same flow runs for both settings screens, with mode 0 stored for settingp and 1 for
		// restsettingj.
		for (Class<? extends Activity> screen : new Class[] {settingp.class, restsettingj.class}) {
			Harness.store("42", screen == settingp.class ? "0" : "1");
			Activity settings = Harness.start(screen);
			click(settings, "Sign out");
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("MainActivity", opened(settings));
			assertEquals("", new AppUtils(settings).getLoginuserid());
			assertEquals("", new AppUtils(settings).getusermode());
		}
	}

	@Test
	public void signOutCancelledKeepsLogin() {
		Harness.store("42", "0");
		Activity settings = Harness.start(settingp.class);
		click(settings, "Sign out");
		// The negative button cancels: nothing is started and the stored id stays.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
		assertEquals("42", new AppUtils(settings).getLoginuserid());
	}

	private static Activity logIn(int radio, String user, String password) {
		Activity login = Harness.start(loginj.class);
		// The radio picks user or restaurant before the form is submitted.
		login.findViewById(radio).performClick();
		((EditText) login.findViewById(R.id.usernameedit)).setText(user);
		((EditText) login.findViewById(R.id.passwordedit)).setText(password);
		login.findViewById(R.id.usersub).performClick();
		// Idling runs work the click posted to the main looper; replies from the server may still
		// need a waitFor by the caller.
		shadowOf(Looper.getMainLooper()).idle();
		return login;
	}

	private static void forgot(String email) {
		Activity login = Harness.start(loginj.class);
		// The forgot link reveals the email field, whose visibility is checked next.
		click(login, "Forgot password?");
		EditText field = login.findViewById(R.id.emailedit);
		assertEquals(View.VISIBLE, field.getVisibility());
		field.setText(email);
		login.findViewById(R.id.fpass).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

}
