/*
 * Exercises finding food: picking allergens, searching near the current location or by zipcode,
 * the restaurant list, a restaurant's dishes with sharing and ingredients, and rating. Restaurants
 * and dishes are created on the server through Webservice, and screens are then started with Model
 * fields and searchj.zipcode set as the search screen would leave them. Much of this search state
 * lives in static Model fields, so clearSearch resets the allergen lists and the flag before every
 * test. The helpers wait for lists to fill, tick items in the allergen picker, and press OK on
 * error dialogs to see which screen the app opens next.
 */
package com.renladex.allergy;

import static com.renladex.allergy.Harness.text;
import static com.renladex.allergy.Harness.offline;
import static com.renladex.allergy.Harness.opened;
import static com.renladex.allergy.Harness.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renladex.adapter.catndishadapter;
import com.renladex.adapter.restlistingadapter;
import com.renladex.netconnect.Webservice;
import com.renladex.parsing.Parser;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-13: pick allergens, search by location or zipcode, restaurant list, dishes, rating. */
@RunWith(RobolectricTestRunner.class)
public class FindingFoodTest {

	@Before
	public void clearSearch() {
		// Static fields keep their values from one test to the next, so picks made by an earlier
		// test would leak into the checks on quickallergens.
		Model.quickallergens = new ArrayList<String>();
		Model.alname = new ArrayList<String>();
		Model.flag = false;
	}

	@Test
	public void guestPicksAllergensOnSearch() {
		Harness.store("", "");
		Activity search = Harness.start(searchj.class);
		// The eight allergen names must arrive from the server before the picker is usable.
		Harness.waitFor(() -> Model.alname.size() == 8);
		assertEquals(View.VISIBLE, search.findViewById(R.id.relative).getVisibility());
		// Row 0 is Peanuts, id 1; pick returns the ids as strings, each one above its row index.
		assertEquals(Arrays.asList("1"), pick(search, 0));
		click(search, "Pick allergens");
		// Reopening the picker and dismissing it without OK leaves the earlier choice unchanged.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertEquals(Arrays.asList("1"), Model.quickallergens);
	}

	@Test
	public void quickUserScreenPicksAllergens() {
		Activity quick = Harness.start(quickuser.class);
		Harness.waitFor(() -> Model.alname.size() == 8);
		// Rows 1 and 7 give ids 2 and 8.
		assertEquals(Arrays.asList("2", "8"), pick(quick, 1, 7));
		click(quick, "Pick allergens");
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertEquals(Arrays.asList("2", "8"), Model.quickallergens);
		click(quick, "Continue");
		assertEquals("searchj", opened(quick));
	}

	@Test
	public void guestSearchOfflineReturnsToMain() {
		Harness.store("", "");
		offline();
		Activity search = Harness.start(searchj.class);
		assertEquals("MainActivity", okOn(search, "Network error!!!"));
	}

	@Test
	public void searchByCurrentLocationListsNearbyRestaurant() throws Exception {
		String dish = Harness.unique("stew");
		// The restaurant sits in zip 10001 with one dish made of ingredient 2 plus salt.
		String name = restaurant("10001", dish, "9.50", "2");
		Harness.signInUser(Harness.unique("ann"));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.7506);
		here.setLongitude(-73.9972);
		// The GPS fix is planted on the shadow location service so the search finds a current
		// position.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity search = Harness.start(searchj.class);
		((EditText) search.findViewById(R.id.dishname)).setText(dish);
		click(search, "Search near me");
		// The click opens an intermediate screen, which in turn opens the list, so two follows
		// reach it.
		Activity list = Harness.follow(Harness.follow(search));
		// The latitude of the planted fix is kept in Model unchanged.
		assertEquals(40.7506, Model.latitude_model, 1e-9);
		assertEquals(name, text(row(list, R.id.restlist, 0), R.id.restname));
	}

	@Test
	public void searchWithoutLocationOffersLocationSettings() {
		// No fix is planted here, so the current-location screen asks for location to be turned
		// on, while still queuing restlisting as the last check shows.
		Harness.store("5", "0");
		Activity search = Harness.start(searchj.class);
		click(search, "Search near me");
		Activity current = Harness.follow(search);
		assertEquals("Location is off", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(restlisting.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchByZipcodeListsRestaurantThere() throws Exception {
		String dish = Harness.unique("soup");
		String name = restaurant("94107", dish, "7", "2");
		Harness.store("", "");
		Activity search = Harness.start(searchj.class);
		Harness.waitFor(() -> Model.alname.size() == 8);
		((EditText) search.findViewById(R.id.dishname)).setText(dish);
		click(search, "Search by zipcode");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("94107");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity list = Harness.follow(search);
		View row = row(list, R.id.restlist, 0);
		assertEquals(name, text(row, R.id.restname));
		// A restaurant with no ratings shows even its first star INVISIBLE.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rstar1).getVisibility()); // unrated
		// The unique dish name keeps the list down to this one restaurant.
		assertEquals(1, ((ListView) list.findViewById(R.id.restlist)).getCount());
	}

	@Test
	public void emptyZipcodeShowsAlert() {
		Harness.store("5", "0");
		Activity search = Harness.start(searchj.class);
		click(search, "Search by zipcode");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ENTER VALID ZIPCODE", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void restaurantListShowsDetailsAndOpensDishes() throws Exception {
		String dish = Harness.unique("pie");
		String name = restaurant("60601", dish, "5", "2");
		// restaurant leaves the new id in restidselected.
		String restId = Model.restidselected;
		// A single rating of 4 gives an average of 4, so stars 1 to 4 show and star 5 stays
		// hidden.
		Webservice.giveratew(restId, Harness.signInUser(Harness.unique("ann")), "4");
		Harness.store("", "");
		Activity list = zipSearch("60601", dish);
		View row = row(list, R.id.restlist, 0);
		// Name, address and preferences are joined with bars, so one assertion shows which part
		// differs.
		assertEquals(name + "|1 Main St|Vegetarian", text(row, R.id.restname) + "|" + text(row, R.id.restaddr)
				+ "|" + text(row, R.id.restprefs));
		assertEquals(View.VISIBLE, row.findViewById(R.id.rstar4).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rstar5).getVisibility());
		// Cleared so that only the item click below can set it again.
		Model.restidselected = null;
		shadowOf((ListView) list.findViewById(R.id.restlist)).performItemClick(0);
		assertEquals(restId, Model.restidselected);
		assertEquals(dishlisting.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reusedRestaurantRowShowsOnlyItsOwnStars() {
		// A bare Activity is enough to host the adapter outside any app screen.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		String[] two = {"a", "b"};
		// Row 0 is rated 5 and row 1 is rated 1, so reusing row 0's view for row 1 must hide the
		// stars 2 to 5 it showed.
		restlistingadapter adapter = new restlistingadapter(screen, screen, two, two, two,
				new String[] {"5", "1"}, two, two, new String[] {"", ""});
		ListView parent = new ListView(screen);
		// getCount is called first, as a ListView would before asking for rows.
		adapter.getCount();
		// Row 0's view is handed in as the convertView for row 1, the way a scrolling list reuses
		// rows.
		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rstar1).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rstar2).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rstar5).getVisibility());
	}

	@Test
	public void emptyResultsMakeEmptyLists() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		String[] none = {};
		// Empty result arrays give zero rows for both adapters.
		assertEquals(0, new restlistingadapter(screen, screen, none, none, none, none, none, none, none).getCount());
		assertEquals(0, new catndishadapter(screen, screen, none, none, none, none, none, none, none).getCount());
	}

	@Test
	public void restaurantListWithoutMatchSaysSo() {
		Harness.store("", "");
		Activity list = zipSearch("60601", Harness.unique("nosuchdish"));
		// The no-match dialog appears only after the server answers, so its title is polled for.
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "No restaurants match your search".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals("searchj", okOn(list, "No restaurants match your search"));
	}

	@Test
	public void restaurantListOfflineReturnsToSearch() {
		offline();
		Activity list = zipSearch("60601", "pie");
		assertEquals("searchj", okOn(list, "Network error!!!"));
	}

	@Test
	public void dishesFreeOfAllergensShowIngredientsAndShare() throws Exception {
		String dish = Harness.unique("curry");
		String name = restaurant("10001", dish, "9.50", "2");
		// The second dish contains ingredient 1, the allergen chosen below, so it must be filtered
		// out of the list.
		Webservice.dishaddw(Model.restidselected, Harness.unique("satay"), "", "Mains", new String[] {"1"}, "", "8", "");
		Harness.store("", "");
		Model.quickallergens = new ArrayList<String>(Arrays.asList("1"));
		// An empty dish name lists every dish of the restaurant.
		Model.dishnameentered = "";
		Activity dishes = Harness.start(dishlisting.class);
		View row = row(dishes, R.id.dishlist, 0);
		// Only the first dish is left, since the satay contains allergen 1.
		assertEquals(1, ((ListView) dishes.findViewById(R.id.dishlist)).getCount());
		assertEquals(name, text(dishes.getWindow().getDecorView(), R.id.headertext));
		assertEquals(dish + "|Mains|9.50", text(row, R.id.dishnamea) + "|" + text(row, R.id.dishcategory)
				+ "|" + text(row, R.id.dishprice));
		// A guest gets no rating stars.
		assertEquals(View.INVISIBLE, dishes.findViewById(R.id.ratestars).getVisibility());

		row.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(dishes).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent, and the shared text sits in that inner intent's
		// EXTRA_TEXT.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("Dish name:" + dish) && shared.contains("Price:9.50"));

		shadowOf((ListView) dishes.findViewById(R.id.dishlist)).performItemClick(0);
		Harness.waitFor(() -> ("Ingredients of " + dish).equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// The dish was made of ingredient 2, Milk, plus the free-text salt, listed in that order.
		assertArrayEquals(new CharSequence[] {"Milk", "salt"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());

		// The ingredient screen is started directly and shows the same two ingredients.
		Activity screen = Harness.start(ingredientlisting.class);
		ListView ings = screen.findViewById(R.id.ingredientslist);
		assertEquals("Milk", text(row(screen, R.id.ingredientslist, 0), R.id.ingredientname));
		// Row 1 is built straight from the adapter rather than waiting for it to be laid out.
		assertEquals("salt", text(ings.getAdapter().getView(1, null, ings), R.id.ingredientname));
	}

	@Test
	public void dishListOfflineReturnsToSearch() {
		offline();
		Activity dishes = Harness.start(dishlisting.class);
		assertEquals("searchj", okOn(dishes, "Network error!!!"));
	}

	@Test
	public void signedInUserRatesRestaurant() throws Exception {
		String dish = Harness.unique("tart");
		restaurant("10002", dish, "6", "3");
		String restId = Model.restidselected;
		Harness.signInUser(Harness.unique("ann"));
		// as if 4 stars had been tapped on an earlier restaurant: the toggles must follow this one
		dishlisting.l = 1;
		Model.dishnameentered = dish;
		Activity dishes = Harness.start(dishlisting.class);
		row(dishes, R.id.dishlist, 0);
		assertEquals(View.VISIBLE, dishes.findViewById(R.id.ratestars).getVisibility());
		// Tapping the fourth star sends a rating of 4 for this restaurant.
		dishes.findViewById(R.id.wstar4).performClick();
		Harness.waitFor(() -> "Rating updated successfully".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// The dish click needs the server, so an unreachable server gives a Network Error toast.
		Harness.unreachable(() -> {
			shadowOf((ListView) dishes.findViewById(R.id.dishlist)).performItemClick(0);
			Harness.waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
		});

		// A fresh zipcode search shows the rating of 4 just sent.
		View row = row(zipSearch("10002", dish), R.id.restlist, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rstar4).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rstar5).getVisibility());

		// Storing the restaurant's own login, mode 1, lets viewrating show its ratings.
		Harness.store(restId, "1");
		Activity ratings = Harness.start(viewrating.class);
		// rate4text counts the ratings of 4, here one, and is polled because the counts arrive
		// from the server.
		Harness.waitFor(() -> "1".equals(text(ratings.getWindow().getDecorView(), R.id.rate4text)));
		assertEquals(View.VISIBLE, ratings.findViewById(R.id.rstar4).getVisibility());
		assertEquals(View.INVISIBLE, ratings.findViewById(R.id.rstar5).getVisibility());
	}

	@Test
	public void ratingOfflineSendsNothing() throws Exception {
		String dish = Harness.unique("flan");
		restaurant("10002", dish, "4", "3");
		Harness.signInUser(Harness.unique("ann"));
		Model.dishnameentered = dish;
		Activity dishes = Harness.start(dishlisting.class);
		row(dishes, R.id.dishlist, 0);
		// Going offline only after the list has loaded means just the rating request is blocked.
		offline();
		dishes.findViewById(R.id.wstar2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Network error!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Parser.getratingp(Webservice.getratingw(Model.restidselected));
		// The server still reports an average of 0, so nothing was sent.
		assertEquals("0", Parser.getavgrating());
	}

	/** A restaurant at the zipcode with one dish of the given ingredients; selected as restlisting would. */
	private static String restaurant(String zip, String dish, String price, String... ingredients) throws Exception {
		String name = Harness.unique("Bistro");
		String id = Harness.signInRestaurant(name, zip);
		// The dish gets the given ingredient ids plus the free-text salt.
		Webservice.dishaddw(id, dish, "", "Mains", ingredients, "salt", price, "");
		Model.restidselected = id;
		Model.restnameselected = name;
		return name;
	}

	/** Opens the restaurant list as searchj leaves it after a zipcode search. */
	private static Activity zipSearch(String zip, String dish) {
		// searchmode 2 is the zipcode search, read by restlisting along with searchj.zipcode.
		Model.searchmode = "2";
		searchj.zipcode = zip;
		Model.dishnameentered = dish;
		return Harness.start(restlisting.class);
	}

	/** Checks the given items in the shown allergen picker, presses OK, returns the ids picked. */
	private static ArrayList<String> pick(Activity screen, int... items) {
		click(screen, "Pick allergens");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pick Allergens", shadowOf(picker).getTitle());
		assertEquals("Peanuts", shadowOf(picker).getItems()[0]);
		// Each click toggles one item's check.
		for (int i : items) {
			shadowOf(picker).clickOnItem(i);
		}
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return Model.quickallergens;
	}

	/** Presses OK on the shown dialog with the given title; returns the screen it opens. */
	private static String okOn(Activity screen, String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The greedy match removes everything up to the last dot, so ".searchj" becomes "searchj".
		return shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	/** The row the list shows at the position, once the screen's task has filled the list. */
	private static View row(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		// getChildAt only returns rows already laid out, so this waits for the position's row as
		// well as the adapter.
		Harness.waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
		return list.getChildAt(position);
	}

}
