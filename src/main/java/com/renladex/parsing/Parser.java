/*
 * Turns JSON replies from the server into values held in static fields. Each parse method takes
 * one reply string, returns its "status" field and stores the rest, and the matching getters read
 * what the most recent call stored. Callers must run a parse method before its getters, and a
 * later call overwrites earlier results for every caller. Exceptions are swallowed, so a failed
 * reply shows up as a null or "" status, a length of -1, or values left from an earlier call. List
 * replies fill parallel arrays or lists that share an index, one slot per JSON element.
 */
package com.renladex.parsing;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parser {

	static String status1 = null;
	static String uid;
	/**
	 * Scalars shared between methods: status is written by both addallergyp and preferencep,
	 * uuname by both getrpp and getupp, and errormessage by the list parsers when the reply status
	 * signals failure.
	 */
	static String status, errormessage, hex, useridr, useridu, webs,
			addr, zipc, city, emailr, resname, restid, userid, mode,
			statusing, statusrestlist, fn, ln, ratefromuser, statusdishlist,
			fname, lname, emailu, statusp, uuname;
	static String statusu = null, statuscp = null, statusf = null,
			statusre = null, statusu1 = null, statuse = null,
			statusrp = null, statusc = null, statusr = null;
	static String statusf1 = "", statuscat = "";
	/**
	 * Parallel arrays filled by the list parsers; each successful call allocates new arrays, so an
	 * array a caller already holds keeps the older contents.
	 */
	static String[] statlist, count, catname, ratecount, rating, queslist,
			anslist, catid, userrate, restname, restid1, restaddr, restrate,
			restdishid, restdishname, restdishprice, restdishimage,
			restdishings, restdishcategory, newingredients, restpref,
			restimg, dishid, dishname, dishimage, categoryname, price,
			ingredientspresent;

	public static String ing, ingid, prefid;
	static String statusdi = null;
	static String statusgr = null, ratingr = null;
	/* All the integer values */
	static int arraylength, allerarraylength, sarraylength, ingredientlistlength,
			restlistlength, ratearraylength, catarraylength, qaarraylength,
			rdarraylength, dishlistlength;
	/**
	 * Unlike the arrays, ingrediants and id (addallergyp) and prefs and pid (preferencep) are
	 * cleared and refilled in place, so a list returned earlier by a getter changes on the next
	 * successful parse.
	 */
	public static ArrayList<String> ingrediants = new ArrayList<String>();
	public static ArrayList<String> id = new ArrayList<String>();
	public static ArrayList<String> prefs = new ArrayList<String>();
	public static ArrayList<String> pid = new ArrayList<String>();
	public static ArrayList<String> pref = new ArrayList<String>();

	/**
	 * Returns the "status" field of the login reply and keeps "id" for getUserId(); on malformed
	 * JSON it returns null.
	 */
	public static String loginp(String data) {
		// Only the status is reset; uid is not, so after a failed parse getUserId still gives the
		// id from the last reply that parsed.
		status1 = null;
		try {
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			// optString yields "" for a missing key, so a well-formed reply without "status"
			// returns "" rather than null.
			status1 = dataObjecta.optString("status").toString();
			uid = dataObjecta.optString("id").toString();
		} catch (Exception e) {
		}

		return status1;
	}

	/**
	 * Returns the id stored by loginp, or null if loginp has not yet parsed a reply.
	 */
	public static String getUserId() {

		System.out.println("userid from parser...." + uid);
		return uid;
	}

	/**
	 * Same pattern as loginp, but the id goes to useridu and is read back through useridu().
	 */
	public static String regp1(String data) {
		statusu = null;
		try {
			JSONObject dataObject = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusu = dataObject.optString("status").toString();
			useridu = dataObject.optString("id").toString();
		} catch (Exception e) {
		}

		return statusu;
	}

	public static String useridu() {
		return useridu;
	}

	/**
	 * Status-only parsers (changepp, forgotp, editurp, postrp, contactp, dishaddp, giveratep)
	 * return null when the reply is not valid JSON and "" when it has no "status".
	 */
	public static String changepp(String data) {
		statuscp = null;
		try {
			JSONObject dataObject = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statuscp = dataObject.optString("status").toString();
		} catch (Exception e) {
		}

		return statuscp;
	}

	public static String forgotp(String data) {
		statusf = null;
		try {
			System.out.println("reached try");
			System.out.println("here...." + data);
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusf = dataObjecta.optString("status").toString();
			System.out.println("ststus===" + statusf);
		} catch (Exception e) {
		}
		return statusf;
	}

	/**
	 * Although declared to throw, all exceptions inside are caught, so the caller gets the status,
	 * or null when the reply does not parse or lacks "status" (getString throws).
	 */
	public static String addallergyp(String data) throws Exception {

		status = null;
		try {
			// The length stays -1 unless the allergens array is read, while the lists may still
			// hold the previous result.
			allerarraylength = -1;
			JSONObject cobj = new JSONObject(data);
			status = cobj.getString("status");
			System.out.println("status=" + status);
			if (status.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("allergens");
				// When "allergens" is missing, optJSONArray returns null and this call throws; the
				// catch then leaves the length at -1 and the lists untouched.
				if (jArray.equals(null)) {
					allerarraylength = -1;
				}
				allerarraylength = jArray.length();
				// Both lists are cleared together and appended in one loop, so index i refers to
				// the same element in each; a missing key inside an element becomes "". E.g.
				// [{id:"4",ingredients:"milk"},{id:"9"}] gives id [4, 9], ingrediants [milk, ""],
				// length 2.
				ingrediants.clear();
				id.clear();
				System.out.println("array lengthhh" + allerarraylength);
				for (int i = 0; i < allerarraylength; i++) {
					System.out.println("for loop");
					ingrediants.add(jArray.getJSONObject(i)
							.optString("ingredients").toString());
					id.add(jArray.getJSONObject(i).optString("id").toString());
					System.out.println("id in loop" + id.get(i));

				}
			} else {
				// On a status other than "1" the reply must carry "error", else getString throws;
				// the status is returned either way.
				errormessage = new JSONObject(data).getString("error");
			}
			System.out.println("iddddddddddddd" + id.size());

		} catch (Exception e) {
		}
		return status;

	}

	/**
	 * Element count from the last addallergyp call, or -1 if that call did not reach the array.
	 */
	public static int arraylength() {
		System.out.println("from parser array length" + allerarraylength);
		return allerarraylength;
	}

	public static ArrayList<String> allergyId() {

		return id;
	}

	public static ArrayList<String> allergyingrediant() {

		return ingrediants;
	}

	/**
	 * Mirrors addallergyp for "restaurant_preferences", filling prefs and pid and setting
	 * arraylength; it writes the same status field as addallergyp.
	 */
	public static String preferencep(String data) throws Exception {

		status = null;
		try {
			arraylength = -1;
			JSONObject cobj = new JSONObject(data);
			status = cobj.getString("status");
			System.out.println("status=" + status);
			if (status.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("restaurant_preferences");
				if (jArray.equals(null)) {
					arraylength = -1;
				}
				arraylength = jArray.length();
				prefs.clear();
				pid.clear();
				System.out.println("array lengthhh" + arraylength);
				for (int i = 0; i < arraylength; i++) {
					System.out.println("for loop");
					prefs.add(jArray.getJSONObject(i).optString("preference")
							.toString());
					pid.add(jArray.getJSONObject(i).optString("id").toString());
					System.out.println("id in loop" + pid.get(i));

				}
			} else {
				errormessage = new JSONObject(data).getString("error");
			}
			System.out.println("iddddddddddddd" + pid.size());

		} catch (Exception e) {
		}
		return status;

	}

	/**
	 * -1 unless the last preferencep call read the preferences array.
	 */
	public static int parraylength() {
		return arraylength;
	}

	public static ArrayList<String> pallergyId() {

		return pid;
	}

	public static ArrayList<String> pallergyingrediant() {

		return prefs;
	}

	/**
	 ********* restaurant user********************
	 */

	public static String restregp(String data) {
		// Same pattern as loginp, with the id kept in useridr.
		statusre = null;
		try {
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusre = dataObjecta.optString("status").toString();
			useridr = dataObjecta.optString("id").toString();
		} catch (Exception e) {
		}

		return statusre;
	}

	public static String useridr() {
		return useridr;
	}

	/**
	 * The reply must contain a "restaurant_details" object; otherwise getJSONObject throws before
	 * statusp is set, and null is returned.
	 */
	public static String getrpp(String data) {
		statusp = null;
		try {
			JSONObject dataObjecta = new JSONObject(data);
			JSONObject data2 = dataObjecta.getJSONObject("restaurant_details");
			System.out.println("Reached inside restarant getprofile parser login");
			// The status is read only after "restaurant_details" was found; each profile field
			// missing from that object becomes "".
			statusp = dataObjecta.optString("status").toString();
			resname = data2.optString("restaurant_name").toString();
			restid = data2.optString("id").toString();
			emailr = data2.optString("email").toString();
			city = data2.optString("city").toString();
			addr = data2.optString("address").toString();
			webs = data2.optString("website").toString();
			zipc = data2.optString("zipcode").toString();
			uuname = data2.optString("uname").toString();
			prefid = data2.optString("preferences_id").toString();
			hex = data2.optString("imagepath").toString();
		} catch (Exception e) {
		}
		return statusp;
	}

	/**
	 * Needs a "user_details" object; like getrpp, a missing object returns null and leaves the
	 * profile fields from the previous call.
	 */
	public static String getupp(String data) {
		// Profile values are written one by one, so only a missing "user_details" leaves all of
		// them from the previous call.
		statusu1 = null;
		try {
			JSONObject dataObjecta = new JSONObject(data);
			JSONObject data2 = dataObjecta.getJSONObject("user_details");
			System.out.println("Reached restaurant deatail fetching parsing");
			statusu1 = dataObjecta.optString("status").toString();
			fname = data2.optString("first_name").toString();
			lname = data2.optString("last_name").toString();
			emailu = data2.optString("email").toString();
			// Shares uuname with getrpp, so getuname and getuuname return whichever profile,
			// restaurant or user, was parsed last.
			uuname = data2.optString("uname").toString();
			ingid = data2.optString("ingredients_id").toString();
		} catch (Exception e) {
		}
		return statusu1;
	}

	public static String editurp(String data) {
		statuse = null;
		try {
			JSONObject dataObject = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statuse = dataObject.optString("status").toString();
		} catch (Exception e) {
		}

		return statuse;
	}

	/**
	 * Restaurant name from the last getrpp call that found "restaurant_details".
	 */
	public static String restname() {
		return resname;
	}

	public static String getuserid() {
		return userid;
	}

	/**
	 * Returns the "imagepath" value stored by getrpp.
	 */
	public static String gethex() {
		return hex;
	}

	public static String getemail() {
		return emailr;
	}

	public static String getcity() {
		return city;
	}

	public static String getaddr() {
		return addr;
	}

	public static String getweb() {
		return webs;
	}

	public static String getzip() {
		return zipc;
	}

	/**
	 * Profile usernames are kept in uuname.
	 */
	public static String getuname() {
		return uuname;
	}

	/**
	 * The restaurant "id" from getrpp, held in restid; ids from restlistp are kept separately in
	 * restid1.
	 */
	public static String getid() {
		return restid;
	}

	public static String getprefid() {
		return prefid;
	}

	public static ArrayList<String> getpreference() {
		return pref;
	}

	/**
	 ********* user********************
	 */

	public static String getingid() {
		// The "ingredients_id" string stored by getupp.
		return ingid;
	}

	public static String geting() {
		return ing;
	}

	public static String getfname() {
		return fname;
	}

	public static String getlname() {
		return lname;
	}

	public static String getemailu() {
		return emailu;
	}

	/**
	 * Reads the same field as getuname.
	 */
	public static String getuuname() {
		return uuname;
	}

	public static String postrp(String data) {
		statusrp = null;
		try {
			JSONObject dataObject = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusrp = dataObject.optString("status").toString();
		} catch (Exception e) {
		}

		return statusrp;
	}

	public static String contactp(String data) {
		statusc = null;
		try {
			JSONObject dataObject = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusc = dataObject.optString("status").toString();
		} catch (Exception e) {
		}

		return statusc;
	}

	public static String faqp(String data) throws Exception {
		// Starts from "" rather than null, so a reply that is not JSON or lacks "status" returns
		// "".
		statusf1 = "";
		try {
			qaarraylength = -1;
			JSONObject cobj = new JSONObject(data);
			statusf1 = cobj.getString("status");
			System.out.println("status=" + status);
			// Only "1" fills the arrays and only "0" reads "error"; any other status returns with
			// the length at -1 and the previous question and answer arrays still in place.
			if (statusf1.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("faq");
				if (jArray.equals(null)) {
					qaarraylength = -1;
				}
				qaarraylength = jArray.length();

				// Arrays are sized before the loop, so if an element lacks a key getString throws
				// while getfaqLength still reports the full count; e.g. 3 entries with the second
				// missing "answer" leave queslist [q0, q1, null] and anslist [a0, null, null].
				queslist = new String[qaarraylength];
				anslist = new String[qaarraylength];

				for (int i = 0; i < qaarraylength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);

					queslist[i] = kobj.getString("question");
					anslist[i] = kobj.getString("answer");

					System.out.println("depid" + queslist[i]);
					System.out.println("department" + anslist[i]);

				}
			} else if (statusf1.equals("0")) {
				errormessage = new JSONObject(data).getString("error");
			}
		} catch (Exception e) {
		}
		return statusf1;
	}

	public static int getfaqLength() {
		return qaarraylength;
	}

	public static String[] getques() {
		return queslist;
	}

	public static String[] getans() {
		return anslist;
	}

	/**
	 * Same flow as faqp for "restaurant_categories", pairing catid[i] with catname[i]; returns ""
	 * when the reply does not parse.
	 */
	public static String getcategoryp(String data) throws Exception {
		statuscat = "";
		try {
			catarraylength = -1;
			JSONObject cobj = new JSONObject(data);
			statuscat = cobj.getString("status");
			System.out.println("status=" + status);
			if (statuscat.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("restaurant_categories");
				if (jArray.equals(null)) {
					catarraylength = -1;
				}
				catarraylength = jArray.length();

				catid = new String[catarraylength];
				catname = new String[catarraylength];

				for (int i = 0; i < catarraylength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);

					catid[i] = kobj.getString("id");
					catname[i] = kobj.getString("category_name");

					System.out.println("category idsss" + catid[i]);
					System.out.println("category names...." + catname[i]);

				}
			} else if (statuscat.equals("0")) {
				errormessage = new JSONObject(data).getString("error");
			}
		} catch (Exception e) {
		}
		return statuscat;
	}

	public static int getcatarraylength() {
		return catarraylength;
	}

	public static String[] getcatid() {
		return catid;
	}

	public static String[] getcatname() {
		return catname;
	}

	public static String dishaddp(String data) {
		statusdi = null;
		try {
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusdi = dataObjecta.optString("status").toString();
		} catch (Exception e) {
		}
		return statusdi;
	}

	public static String getratingp(String data) {
		statusgr = null;
		// Set before the try, so the length is -1 even when the reply is not JSON.
		ratearraylength = -1;
		try {
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			// Unlike the other list parsers, the status comes from optString, so a reply without
			// it returns "" instead of null.
			statusgr = dataObjecta.optString("status").toString();
			// Read before the status check; an empty or missing "average_rating" becomes "0", so a
			// reply that parses never leaves ratingr as "".
			ratingr = dataObjecta.optString("average_rating").toString();

			if (ratingr.equals("")) {
				ratingr = "0";
			}

			if (statusgr.equals("1")) {
				JSONArray jArray = dataObjecta.optJSONArray("restaurant_rating");
				if (jArray.equals(null)) {
					ratearraylength = -1;
				}
				ratearraylength = jArray.length();

				// rating[i] and ratecount[i] come from the same element of "restaurant_rating".
				rating = new String[ratearraylength];
				ratecount = new String[ratearraylength];

				for (int i = 0; i < ratearraylength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);

					rating[i] = kobj.getString("rating");
					ratecount[i] = kobj.getString("count");

					System.out.println("Rating..." + rating[i]);
					System.out.println("Count...." + ratecount[i]);

				}
			} else if (statusgr.equals("0")) {
				errormessage = new JSONObject(data).getString("error");
			}
		} catch (Exception e) {
		}

		return statusgr;
	}

	public static int getrateLength() {
		return ratearraylength;
	}

	/**
	 * ratingr is not reset on entry to getratingp, so this keeps the value from the last reply
	 * that parsed.
	 */
	public static String getavgrating() {
		System.out.println("parser le rating.." + ratingr);
		return ratingr;
	}

	public static String[] getrating() {
		System.out.println("the rating return function 4m parser" + Arrays.toString(rating));
		return rating;
	}

	public static String[] getratecount() {
		return ratecount;
	}

	static String statusstat = "";

	/**
	 * Same flow as faqp for "statistics": statlist[i] holds an element's "ingredients" and
	 * count[i] its "count"; returns "" when the reply does not parse.
	 */
	public static String getstatp(String data) throws Exception {
		statusstat = "";
		try {
			System.out.println("reache ststistics parser");
			sarraylength = -1;
			JSONObject cobj = new JSONObject(data);
			statusstat = cobj.getString("status");
			System.out.println("status=" + status);
			if (statusstat.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("statistics");
				if (jArray.equals(null)) {
					sarraylength = -1;
				}
				sarraylength = jArray.length();

				statlist = new String[sarraylength];
				count = new String[sarraylength];

				for (int i = 0; i < sarraylength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);

					statlist[i] = kobj.getString("ingredients");
					count[i] = kobj.getString("count");

					System.out.println("statistics are.." + statlist[i]);

				}
			} else if (statusstat.equals("0")) {
				errormessage = new JSONObject(data).getString("error");
			}
		} catch (Exception e) {
		}
		return statusstat;
	}

	public static int getstatarraylength() {
		return sarraylength;
	}

	public static String[] getstat() {
		return statlist;
	}

	public static String[] getstatcount() {
		return count;
	}

	/*Rest list for the user*/
	public static String restlistp(String data) throws Exception {
		// Returns null, not "", when the reply does not parse or lacks "status".
		statusrestlist = null;
		try {
			restlistlength = -1;
			JSONObject cobj = new JSONObject(data);
			statusrestlist = cobj.getString("status");
			System.out.println("status=" + statusrestlist);
			if (statusrestlist.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("details");
				if (jArray.equals(null)) {
					restlistlength = -1;
				}
				restlistlength = jArray.length();
				// Seven parallel arrays indexed by position in "details"; every key is read with
				// getString, so one element missing any key stops the loop with later slots null
				// while getrestlength still gives the full count.
				userrate = new String[restlistlength];
				restid1 = new String[restlistlength];
				restname = new String[restlistlength];
				restaddr = new String[restlistlength];
				restrate = new String[restlistlength];
				restpref = new String[restlistlength];
				restimg = new String[restlistlength];

				for (int i = 0; i < restlistlength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);

					restname[i] = kobj.getString("restaurant_name");
					restid1[i] = kobj.getString("restaurant_id");
					userrate[i] = kobj.getString("user_rating");
					restaddr[i] = kobj.getString("address");
					restrate[i] = kobj.getString("rating");
					restpref[i] = kobj.getString("restaurant_preferences");
					restimg[i] = kobj.getString("imagepath");

					System.out.println("rest name" + restname[i]);
					System.out.println("rest idd..." + restid1[i]);

				}
			} else if (statusrestlist.equals("0")) {
				errormessage = new JSONObject(data).getString("error");
			}
		} catch (Exception e) {
		}
		return statusrestlist;
	}

	public static int getrestlength() {
		return restlistlength;

	}

	public static String[] getrestname() {
		return restname;
	}

	public static String[] getrestaddr() {
		return restaddr;
	}

	public static String[] getrestid() {
		return restid1;
	}

	public static String[] getrestrate() {
		return restrate;
	}

	public static String[] getuserrate() {
		return userrate;
	}

	public static String[] getrestpref() {
		return restpref;
	}

	public static String[] getrestimg() {
		return restimg;
	}

	/**
	 * "user_rating" is read before the status check, so a reply without it throws after
	 * statusdishlist is set, with no dishes parsed.
	 */
	public static String dishlistp(String data) throws Exception {
		statusdishlist = null;
		try {
			dishlistlength = -1;
			JSONObject cobj = new JSONObject(data);
			statusdishlist = cobj.getString("status");
			System.out.println("status=" + statusdishlist);
			ratefromuser = cobj.getString("user_rating");
			if (statusdishlist.equals("1")) {

				JSONArray jArray = cobj.optJSONArray("details");
				if (jArray.equals(null)) {
					restlistlength = -1;
				}
				dishlistlength = jArray.length();
				// dishid, dishname, dishimage, price and categoryname share the index of the
				// "details" element they came from.
				dishid = new String[dishlistlength];
				dishname = new String[dishlistlength];
				dishimage = new String[dishlistlength];
				price = new String[dishlistlength];
				categoryname = new String[dishlistlength];
				for (int i = 0; i < dishlistlength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);
					dishid[i] = kobj.getString("dish_id");
					dishname[i] = kobj.getString("dish_name");
					dishimage[i] = kobj.getString("imagepath");
					price[i] = kobj.getString("price");
					categoryname[i] = kobj.getString("category_name");

					System.out.println("Dish name" + dishname[i]);
					System.out.println("Dish idd..." + dishid[i]);

				}
			} else if (statusdishlist.equals("0")) {
				errormessage = new JSONObject(data).getString("error");

			}
		} catch (Exception e) {
		}
		return statusdishlist;
	}

	public static int getdishlength() {
		return dishlistlength;
	}

	/**
	 * Value of "user_rating" from the last dishlistp reply that had it; it is not reset when a
	 * later reply lacks it.
	 */
	public static String getratingfromuser() {
		return ratefromuser;
	}

	public static String[] getdishid() {
		return dishid;
	}

	public static String[] getdishname() {
		return dishname;
	}

	public static String[] getdishimage() {
		return dishimage;
	}

	public static String[] getdishprice() {
		return price;
	}

	public static String[] getdishcategory() {
		return categoryname;
	}

	/*
	 * Get the restaurant ingredient list
	 */
	public static String ingredientlistp(String data) throws Exception {
		// Fills the single array ingredientspresent from each element's "ingredients"; returns
		// null when the reply does not parse, and the length stays -1 unless the array was read.
		statusing = null;
		try {
			ingredientlistlength = -1;
			JSONObject cobj = new JSONObject(data);
			statusing = cobj.getString("status");
			System.out.println("status=" + statusing);
			if (statusing.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("ingredients");
				if (jArray.equals(null)) {
					ingredientlistlength = -1;
				}
				ingredientlistlength = jArray.length();
				ingredientspresent = new String[ingredientlistlength];
				for (int i = 0; i < ingredientlistlength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);
					ingredientspresent[i] = kobj.getString("ingredients");

					System.out.println("Ingredients from parser"
							+ ingredientspresent[i]);

				}
			} else if (statusing.equals("0")) {
				errormessage = new JSONObject(data).getString("error");

			}
		} catch (Exception e) {
		}
		return statusing;
	}

	public static int getselectedinglength() {
		return ingredientlistlength;

	}

	public static String[] getselectedingredients() {
		System.out.println("Ingredients from parser return fn"
				+ Arrays.toString(ingredientspresent));
		return ingredientspresent;
	}

	/*
	 * give review
	 */
	public static String giveratep(String data) {
		statusr = null;
		try {
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusr = dataObjecta.optString("status").toString();
		} catch (Exception e) {
		}

		return statusr;
	}

	/*
	 * getrestaurant dishes
	 */

	static String statusrd = "";

	public static String getrestdishesp(String data) throws Exception {
		// Returns "" when the reply does not parse; on "1" it fills seven parallel arrays from
		// "dish_details", all indexed by element position.
		statusrd = "";
		try {
			rdarraylength = -1;
			JSONObject cobj = new JSONObject(data);
			statusrd = cobj.getString("status");
			System.out.println("status=" + statusrd);
			if (statusrd.equals("1")) {
				JSONArray jArray = cobj.optJSONArray("dish_details");
				if (jArray.equals(null)) {
					rdarraylength = -1;
				}
				rdarraylength = jArray.length();

				restdishid = new String[rdarraylength];
				restdishname = new String[rdarraylength];
				restdishprice = new String[rdarraylength];
				restdishimage = new String[rdarraylength];
				restdishings = new String[rdarraylength];
				restdishcategory = new String[rdarraylength];
				newingredients = new String[rdarraylength];

				for (int i = 0; i < rdarraylength; i++) {
					JSONObject kobj = jArray.getJSONObject(i);
					restdishid[i] = kobj.getString("id");
					restdishname[i] = kobj.getString("dish_name");
					restdishprice[i] = kobj.getString("price");
					restdishimage[i] = kobj.getString("imagepath");
					// "ingredients_id" and "new_ingredients" are kept as the raw strings from the
					// reply, one per dish, without splitting.
					restdishings[i] = kobj.getString("ingredients_id");
					restdishcategory[i] = kobj.getString("category_name");
					newingredients[i] = kobj.getString("new_ingredients");

					System.out.println("dishiddd" + restdishid[i]);
					System.out.println("dishname" + restdishname[i]);

				}
			} else if (statusrd.equals("0")) {
				errormessage = new JSONObject(data).getString("error");
			}
		} catch (Exception e) {
		}
		return statusrd;
	}

	public static int getrestdishLength() {
		return rdarraylength;
	}

	public static String[] getrestdishcategory() {
		return restdishcategory;
	}

	public static String[] getrestdishname() {
		return restdishname;
	}

	public static String[] getrestdishid() {
		System.out.println("from parser the idsss" + Arrays.toString(restdishid));
		return restdishid;
	}

	public static String[] getrestdishprice() {
		return restdishprice;
	}

	public static String[] getrestdishimage() {
		return restdishimage;
	}

	public static String[] getrestdishings() {
		return restdishings;
	}

	public static String[] getnewingredients() {
		return newingredients;
	}

	static String statusd = "";

	/**
	 * Returns "" when the reply does not parse, rather than null.
	 */
	public static String deletedishp(String data) {
		statusd = "";
		try {
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statusd = dataObjecta.optString("status").toString();
		} catch (Exception e) {
		}
		return statusd;
	}

	static String statused = "";

	/**
	 * Like deletedishp, returns "" when the reply does not parse.
	 */
	public static String editdishp(String data) {
		statused = "";
		try {
			JSONObject dataObjecta = new JSONObject(data);
			System.out.println("Reached inside parser login");
			statused = dataObjecta.optString("status").toString();
		} catch (Exception e) {
		}
		return statused;
	}

}
