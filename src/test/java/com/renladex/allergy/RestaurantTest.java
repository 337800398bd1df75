/*
 * Drives the restaurant-side screens against the stub server that Harness starts. Most tests first
 * register a restaurant and store its login, start a screen with Harness.start, and wait through
 * Harness.waitFor for its background loads before typing, ticking dialog items or clicking.
 * Results are checked on the screen, in toasts and in the next started screen, and often again by
 * calling Webservice directly and reading the answer with Parser. The server keeps data across
 * tests, so names come from Harness.unique and statistics are compared as differences.
 */
package com.renladex.allergy;

import static com.renladex.allergy.Harness.type;
import static com.renladex.allergy.Harness.text;
import static com.renladex.allergy.Harness.pick;
import static com.renladex.allergy.Harness.opened;
import static com.renladex.allergy.Harness.cropApp;
import static com.renladex.allergy.Harness.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renladex.adapter.catndishadapter;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-26: the restaurant's dishes, details, ratings, statistics and its landing screens. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantTest {

	@Test
	public void addDishesWithPhotoShowInGridAndUserSearch() throws Exception {
		restaurant();
		adddish add = addForm();
		String soup = Harness.unique("Soup"), cake = Harness.unique("Cake");
		type(add, R.id.dishname, soup);
		type(add, R.id.newcategory, "Starters");
		pick(add, R.id.selectingredients, "Pick Ingredients", "Milk", "Shellfish");
		type(add, R.id.newingredient, "basil");
		type(add, R.id.priced, "4.50");
		// Two crop apps are installed so that after the camera result the screen asks which to use
		// through a "Choose Crop App" list.
		cropApp(add, "com.crop.one");
		cropApp(add, "com.crop.two");
		add.findViewById(R.id.imgt).performClick();
		choose("Select Image", 0);
		IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Crop App", shadowOf(chooser).getTitle());
		ListView apps = chooser.getListView();
		// Renders the chooser's second row to check its label before clicking it, so the crop
		// request must go to that package.
		View app = apps.getAdapter().getView(1, null, apps);
		assertEquals("com.crop.two", ((TextView) app.findViewById(R.id.tv_name)).getText().toString());
		shadowOf(chooser).clickOnItem(1);
		IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
		assertEquals("com.crop.two", crop.intent.getComponent().getPackageName());
		assertEquals(3, crop.requestCode);
		Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		ImageView imgt = add.findViewById(R.id.imgt);
		// The cropped bitmap itself must be the one shown on the form.
		assertSame(photo, ((BitmapDrawable) imgt.getDrawable()).getBitmap());
		save(add, "Dish added successfully");

		// the second dish goes into the category just made, picked from the list
		Harness.waitFor(() -> add.catnames.length == 1);
		// After a save the name field is emptied and the category list reloaded; with one
		// category, index 0 in "Pick Category" is Starters.
		assertEquals("", text(add, R.id.dishname));
		type(add, R.id.dishname, cake);
		add.findViewById(R.id.selectcategory).performClick();
		choose("Pick Category", 0);
		assertEquals("Starters", text(add, R.id.selectcategory));
		pick(add, R.id.selectingredients, "Pick Ingredients", "Peanuts");
		type(add, R.id.priced, "3");
		save(add, "Dish added successfully");

		// The "Dishes" footer opens the grid; follow starts it from the recorded intent.
		click(add, "Dishes");
		catndishj grid = grid((catndishj) Harness.follow(add));
		assertEquals(2, grid.grid.getAdapter().getCount());
		assertRow(row(grid, soup), "Starters", "4.50");
		// the adapter renumbers the photo view, so it is reached through the row's holder
		ImageView image = ((catndishadapter.ViewHolder) row(grid, soup).getTag()).dishimage;
		// The photo's tag is expected to be an http address once the dish was saved with a photo.
		assertTrue(String.valueOf(image.getTag()).startsWith("http://"));
		assertRow(row(grid, cake), "Starters", "3");

		// a search finds a dish only when none of its ingredients is among the allergens
		assertEquals("0", Parser.restlistp(Webservice.restlistw("", "", "", "", soup, new String[] {"7"}, "0")));
		assertEquals("1", Parser.restlistp(Webservice.restlistw("", "", "", "", soup, new String[] {"1"}, "0")));
		assertEquals("0", Parser.restlistp(Webservice.restlistw("", "", "", "", cake, new String[] {"1"}, "0")));
	}

	@Test
	public void addDishWithoutNameCategoryPriceOrNetworkShowsToast() throws Exception {
		restaurant();
		adddish add = addForm();
		// Each click fills one more field than the last: name, then category, then price, then the
		// network, each failing with its own toast.
		add.findViewById(R.id.dishsubmit).performClick();
		assertEquals("ENTER DISH NAME", ShadowToast.getTextOfLatestToast());
		type(add, R.id.dishname, "Soup");
		add.findViewById(R.id.dishsubmit).performClick();
		assertEquals("SELECT A CATEGORY", ShadowToast.getTextOfLatestToast());
		type(add, R.id.newcategory, "Starters");
		add.findViewById(R.id.dishsubmit).performClick();
		assertEquals("ENTER PRICE", ShadowToast.getTextOfLatestToast());
		type(add, R.id.priced, "4");
		ConnectivityManager cm = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		add.findViewById(R.id.dishsubmit).performClick();
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteDishFromGridAfterConfirm() throws Exception {
		String rest = restaurant();
		String keep = Harness.unique("Stew"), gone = Harness.unique("Pie");
		// Dishes are added straight through Webservice, so the grid is the first screen to see
		// them.
		Webservice.dishaddw(rest, keep, "", "Mains", new String[] {"4"}, "", "9", "");
		Webservice.dishaddw(rest, gone, "", "Mains", new String[] {"3"}, "", "5", "");
		catndishj grid = grid(Harness.start(catndishj.class));
		assertEquals(2, grid.grid.getAdapter().getCount());
		// The row comes from the adapter, so its delete button carries the adapter's handler for
		// that dish.
		row(grid, gone).findViewById(R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete?", shadowOf(confirm).getTitle());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After a confirmed delete the grid starts a fresh copy of itself, which follow opens to
		// show the reloaded list.
		Harness.waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
		assertEquals("Successfully deleted", ShadowToast.getTextOfLatestToast());
		catndishj after = grid((catndishj) Harness.follow(grid));
		assertEquals(1, after.grid.getAdapter().getCount());
		assertNull(row(after, gone));
		assertRow(row(after, keep), "Mains", "9");
		// Deletes through a row of the first grid while offline; the failure shows as a toast
		// after the background call.
		Harness.offline();
		row(grid, keep).findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Harness.waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void gridWithoutDishesSaysSo() throws Exception {
		restaurant();
		Harness.start(catndishj.class);
		// A restaurant with no dishes gets a toast once the load finishes.
		Harness.waitFor(() -> "No dishes found".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void editDishFromGridShowsChangesInGrid() throws Exception {
		String rest = restaurant();
		String name = Harness.unique("Stew");
		Webservice.dishaddw(rest, name, "", "Mains", new String[] {"1", "4"}, "thyme", "9", "");
		Webservice.dishaddw(rest, Harness.unique("Tart"), "", "Desserts", new String[0], "", "5", "");
		catndishj grid = grid(Harness.start(catndishj.class));
		row(grid, name).findViewById(R.id.edit).performClick();
		catndishedit edit = (catndishedit) Harness.follow(grid);
		// Waits for the allergen flags and for both categories, Mains and Desserts, before reading
		// the prefilled fields.
		Harness.waitFor(() -> edit.alchecked != null && edit.catnames.length == 2);
		assertEquals(name, text(edit, R.id.dishname));
		assertEquals("Mains", text(edit, R.id.selectcategory));
		assertEquals("thyme", text(edit, R.id.newingredient));
		assertEquals("9", text(edit, R.id.priced));
		// picked turns the checked flags into ids by position in Model.alid; the dish was saved
		// with 1 and 4.
		assertArrayEquals(new String[] {"1", "4"}, photopick.picked(edit.alchecked, Model.alid));

		String renamed = Harness.unique("Ragout");
		type(edit, R.id.dishname, renamed);
		type(edit, R.id.priced, "11");
		// Ticking Eggs adds to the two already checked, so the server is expected to hold "1,3,4".
		pick(edit, R.id.selectingredients, "Pick Ingredients", "Eggs");
		edit.findViewById(R.id.dishsubmit).performClick();
		Harness.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
		assertEquals("Dish updated successfully", ShadowToast.getTextOfLatestToast());
		catndishj after = grid((catndishj) Harness.follow(edit));
		assertNull(row(after, name));
		assertRow(row(after, renamed), "Mains", "11");
		// Reloads the restaurant's dishes and finds the renamed one by index, since names and
		// ingredient lists are read as parallel arrays.
		Parser.getrestdishesp(Webservice.getrestdishesw(rest));
		int i = Arrays.asList(Parser.getrestdishname()).indexOf(renamed);
		assertEquals("1,3,4", Parser.getrestdishings()[i]);
	}

	@Test
	public void detailsLoadAndSavedChangesAreKept() throws Exception {
		String user = Harness.unique("chef");
		// Registers with preferences 2 and 3 and a photo value directly, so the details screen has
		// a full record to load.
		Parser.restregp(Webservice.restregw("Corner Cafe", "cc@example.com", user, Harness.password("pw"),
				"Jersey City", "3 Elm St", "cafe.example.com", "07030", new String[] {"2", "3"}, "ffd8ffe0"));
		String id = Parser.useridr();
		String dish = Harness.unique("stew");
		Webservice.dishaddw(id, dish, "", "Mains", new String[0], "", "4", "");
		Harness.store(id, "1");
		adddetail d = details();
		assertEquals("Corner Cafe", text(d, R.id.rn));
		assertEquals("cc@example.com", text(d, R.id.remail));
		assertEquals("Jersey City", text(d, R.id.city));
		assertEquals("3 Elm St", text(d, R.id.addr));
		assertEquals("07030", text(d, R.id.zc));
		assertEquals("cafe.example.com", text(d, R.id.webs));
		assertEquals(user, text(d, R.id.usna));
		// The photo is expected back as an http address on the image view's tag.
		assertTrue(String.valueOf(d.findViewById(R.id.imgt).getTag()).startsWith("http://"));
		assertArrayEquals(new String[] {"2", "3"}, photopick.picked(d.prefchecked, Model.prefid));

		type(d, R.id.city, "Newark");
		type(d, R.id.zc, "10002");
		type(d, R.id.remail, "new@example.com");
		// Adding Halal to the saved 2 and 3 should reload as 2, 3 and 4.
		pick(d, R.id.rpref, "Pick Preferences", "Halal");
		d.findViewById(R.id.Butn2).performClick();
		Harness.waitFor(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh screen reloads from the server, so these checks show the update was saved; the
		// untouched name must stay as registered.
		adddetail again = details();
		assertEquals("Newark", text(again, R.id.city));
		assertEquals("new@example.com", text(again, R.id.remail));
		assertEquals("Corner Cafe", text(again, R.id.rn));
		assertArrayEquals(new String[] {"2", "3", "4"}, photopick.picked(again.prefchecked, Model.prefid));
		// a user's zipcode search finds it at the new zipcode
		assertEquals("1", Parser.restlistp(Webservice.restlistw("", "0.0", "0.0", "10002", dish, new String[0], "2")));
		// Only this restaurant is expected for this dish name at zipcode 10002.
		assertArrayEquals(new String[] {id}, Parser.getrestid());
	}

	@Test
	public void detailsWithBadEmailShowToast() throws Exception {
		restaurant();
		adddetail d = details();
		// An address with nothing after the @ fails the email check before any request.
		type(d, R.id.remail, "chef@");
		d.findViewById(R.id.Butn2).performClick();
		assertEquals("ENTER VALID EMAIL ID", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratingsShowAverageStarsAndCountPerValue() throws Exception {
		String rest = restaurant();
		// Each rating comes from a new user, so three distinct raters give 5, 4 and 4.
		for (String rating : new String[] {"5", "4", "4"}) {
			Parser.regp1(Webservice.regw1("Ann", "Lee", "a@example.com", Harness.unique("rater"), "cHc=", new String[0]));
			Webservice.giveratew(rest, Parser.useridu(), rating);
		}
		viewrating v = Harness.start(viewrating.class);
		// The counts load in the background; rate4text reaching 2 marks the load done.
		Harness.waitFor(() -> "2".equals(text(v, R.id.rate4text)));
		assertEquals("0", text(v, R.id.rate1text));
		assertEquals("0", text(v, R.id.rate2text));
		assertEquals("0", text(v, R.id.rate3text));
		assertEquals("1", text(v, R.id.rate5text));
		int[] red = {R.id.rstar1, R.id.rstar2, R.id.rstar3, R.id.rstar4, R.id.rstar5};
		int[] white = {R.id.wstar1, R.id.wstar2, R.id.wstar3, R.id.wstar4, R.id.wstar5};
		// Ratings 5, 4 and 4 sum to 13, about 4.33 on average, expected as four red stars and one
		// white.
		for (int i = 0; i < 5; i++) {
			assertEquals("red " + i, i < 4 ? View.VISIBLE : View.INVISIBLE, v.findViewById(red[i]).getVisibility());
			assertEquals("white " + i, i < 4 ? View.INVISIBLE : View.VISIBLE, v.findViewById(white[i]).getVisibility());
		}
		// The rating list is expected to hold five rows.
		assertEquals(5, ((ListView) v.findViewById(R.id.ratelist)).getCount());
		// unreachable points Webservice at a dead local port and restores the address afterwards,
		// so the load fails and shows its connectivity toast.
		Harness.unreachable(() -> {
			Harness.start(viewrating.class);
			Harness.waitFor(() -> "Problem with internet connectivity!!!".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	@Test
	public void statisticsCountUsersAllergicToEachIngredient() throws Exception {
		restaurant();
		// The server keeps users from every test, so counts are compared before and after rather
		// than as fixed numbers; eight ingredients are listed.
		Map<String, Integer> before = statistics();
		assertEquals(8, before.size());
		// A user allergic to ids 5 and 6 should raise Soy and Fish by one each and leave the rest
		// unchanged.
		Parser.regp1(Webservice.regw1("Ann", "Lee", "a@example.com", Harness.unique("ann"), "cHc=", new String[] {"5", "6"}));
		Map<String, Integer> after = statistics();
		for (String ingredient : before.keySet()) {
			int added = ingredient.equals("Soy") || ingredient.equals("Fish") ? 1 : 0;
			assertEquals(ingredient, before.get(ingredient) + added, (int) after.get(ingredient));
		}
	}

	@Test
	public void landingSettingsAndFootersOpenTheirScreens() throws Exception {
		restaurant();
		String[][] footer = {{"Details", "adddetail"}, {"Add dish", "adddish"}, {"Ratings", "viewrating"},
				{"Statistics", "statistics"}, {"Dishes", "catndishj"}, {"Settings", "restsettingj"}};
		// Each of these screens must route all six footer labels to the same screens; on failure
		// the message names the screen and the label.
		for (Class<?> screen : new Class<?>[] {restpage.class, restsettingj.class, adddish.class, catndishj.class,
				viewrating.class, statistics.class, adddetail.class}) {
			Activity a = Harness.start(screen.asSubclass(Activity.class));
			// let the screen finish loading, so nothing of it runs on in a later test
			Harness.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
			for (String[] f : footer) {
				click(a, f[0]);
				assertEquals(screen.getSimpleName() + " " + f[0], f[1], opened(a));
			}
		}
		// The settings screen also has its own menu of five items, each opening its own screen.
		Activity settings = Harness.start(restsettingj.class);
		String[][] items = {{"Edit details", "adddetail"}, {"Change password", "restchangep"},
				{"Contact us", "restcontact"}, {"FAQ", "faqrestj"}, {"Help", "resthelp"}};
		for (String[] f : items) {
			click(settings, f[0]);
			assertEquals(f[0], f[1], opened(settings));
		}
	}

	/** Registers a restaurant and stores its login. */
	private static String restaurant() throws Exception {
		// Registers under a unique name at zipcode 10001 and returns the id that Harness stored.
		return Harness.signInRestaurant(Harness.unique("Bistro"), "10001");
	}

	private static adddish addForm() {
		adddish add = Harness.start(adddish.class);
		// pick ticks the allergen flags, so the form is only handed out once they have loaded.
		Harness.waitFor(() -> add.alchecked != null);
		return add;
	}

	private static adddetail details() {
		adddetail d = Harness.start(adddetail.class);
		// pick ticks the preference flags, so the screen is only handed out once they have loaded.
		Harness.waitFor(() -> d.prefchecked != null);
		return d;
	}

	private static catndishj grid(catndishj g) {
		// A null adapter means the dish list has not loaded yet.
		Harness.waitFor(() -> g.grid.getAdapter() != null);
		return g;
	}

	/** The grid's row for the named dish, made by the grid's adapter; null when absent. */
	private static View row(catndishj g, String dish) {
		Adapter adapter = g.grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no view to reuse, so it comes with its own click
			// handlers and holder tag.
			View row = adapter.getView(i, null, g.grid);
			if (text(row, R.id.dishname1).equals(dish)) {
				return row;
			}
		}
		return null;
	}

	private static void assertRow(View row, String category, String price) {
		assertNotNull(row);
		assertEquals(category, text(row, R.id.category1));
		assertEquals(price, text(row, R.id.price1));
	}

	/** Ingredient name -> number of users allergic to it, as the statistics screen lists them. */
	private static Map<String, Integer> statistics() {
		statistics s = Harness.start(statistics.class);
		ListView list = s.findViewById(R.id.statlist);
		Harness.waitFor(() -> list.getAdapter() != null);
		Map<String, Integer> counts = new HashMap<String, Integer>();
		// Reads each row's ingredient name and count; a count that is not a number fails parseInt.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			counts.put(text(row, R.id.stat), Integer.parseInt(text(row, R.id.statcount)));
		}
		return counts;
	}

	private static void save(adddish add, String message) {
		// Both saves show the same message, so old toasts are cleared first or the second wait
		// would succeed at once.
		ShadowToast.reset();
		add.findViewById(R.id.dishsubmit).performClick();
		Harness.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void choose(String title, int item) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the title so a wrong dialog fails here instead of at clickOnItem.
		assertEquals(title, shadowOf(d).getTitle());
		shadowOf(d).clickOnItem(item);
	}

}
