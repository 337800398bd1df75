/*
 * Sends each server operation as an HTTP POST to one shared endpoint and returns the raw response
 * text. A request method builds a fresh HttpClient with 20-second connect and read timeouts and
 * adds a form field named method that names the operation. Most operations also add a field named
 * parse, holding JSON built by a matching JsonEncoding helper that packs the arguments into one
 * JSONObject inside a one-element JSONArray. The trimmed response body is returned. Any exception
 * inside a request method is printed and becomes a null return, so callers must check for null.
 * The only shared state every request reads is the static endpoint URL.
 */
package com.renladex.netconnect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Webservice {
	 static  String response=null;
	 /**
	  * Read once, when the class is initialized. Setting the allergy.api system property after
	  * that has no effect, and without the property the built-in default is used. The field is
	  * static and not final, so assigning it redirects every later call from every request method.
	  */
	 static  String postURL = System.getProperty("allergy.api", "http://203.0.113.36/allergyfree_foodfinder/api/index.php?");
	 
	 JSONObject obj = new JSONObject();
	
	/**
	 * Posts only method=get_ingredients, with no parse field, and returns the trimmed body.
	 * Returns null if building, sending or reading the request throws anything.
	 */
	public static String addallergyw() throws IllegalStateException,
			ClientProtocolException, IOException {
		String responseText = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Both values are milliseconds. With 20000 the client gives up after 20 seconds
			// waiting for the connection, or after 20 seconds of silence while reading.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			// Disables Nagle batching so the small form body goes out at once instead of waiting
			// to be coalesced.
			HttpConnectionParams.setTcpNoDelay(httpParameters, true);
			// A new client is built on every call, so no connection or cookie state carries over
			// from one request to the next.
			HttpClient client = new DefaultHttpClient(httpParameters);
			System.out.println("String returned====");
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("method", "get_ingredients"));
			

			// Encodes the pairs as an application/x-www-form-urlencoded UTF-8 body, here
			// method=get_ingredients. Non-ASCII characters become percent-encoded UTF-8 bytes.
			UrlEncodedFormEntity ent= new UrlEncodedFormEntity(params,"UTF-8");
			post.setEntity(ent);
			System.out.println("String returned12====");
 
	        // Blocks the calling thread until the response arrives or a timeout fires. The status
	        // code is never inspected, so the body of an error response is returned like any other
	        // text.
	        HttpResponse responsePOST = client.execute(post);           

	        HttpEntity resEntity = responsePOST.getEntity();  
	        System.out.println("String returned13====");
	        responseText = EntityUtils.toString(resEntity);
	        // Strips leading and trailing whitespace, such as a trailing newline, so callers
	        // comparing the text against fixed values get an exact match.
	        responseText=responseText.trim();
	        System.out.println("RESPONSE of allergyingrediants===="+responseText);
		} catch (Exception e) {
			// The catch takes every exception, including the checked ones the signature declares.
			// Callers therefore see null instead of an exception.
			e.printStackTrace();
			return null;
		}
		return responseText;
		

	}
	
	/**
	 * Sends the login operation with the credentials from JsonEncodinglog in the parse field;
	 * mode2 is passed through unchanged under the key mode.
	 */
	public static String login(String uname,String pass,String mode2) throws IllegalStateException,
			ClientProtocolException, IOException {
		String text = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpConnectionParams.setTcpNoDelay(httpParameters, true);
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// text first holds the outgoing JSON and is later overwritten by the response body. On
			// success only the reply is returned.
			text = JsonEncodinglog(uname,pass,mode2).toString();
			System.out.println("String returned====");
			params.add(new BasicNameValuePair("method", "login"));
			// For uname u1, pass p1 and mode2 1, parse is
			// [{"username":"u1","password":"p1","mode":"1"}], though the keys may appear in
			// another order. The form encoder then percent-encodes the brackets, braces and
			// quotes.
			params.add(new BasicNameValuePair("parse", text));

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
					"UTF-8");
			post.setEntity(ent);
			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			System.out.println("String returned123");
			text = EntityUtils.toString(resEntity);
			text = text.trim();
			System.out.println("RESPONSE of webservice====" + text);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return text;

	}

	/**
	 * Builds one object with username, password and mode and wraps it as the only element of an
	 * array. A null argument makes JSONObject.put remove that key, so the key is absent rather
	 * than set to null.
	 */
	public static JSONArray JsonEncodinglog(String name1,String pass,String mode2) {

		JSONObject obj = new JSONObject();
		JSONArray argsArray = new JSONArray();
		try {

			obj.put("username",name1);
			obj.put("password",pass);
			obj.put("mode",mode2);
			argsArray.put(obj);
		} catch (Exception e) {
		}

		// The object is appended only after all puts succeed. If any put had thrown, the empty
		// catch would leave the array empty, and the caller would send [].
		return argsArray;
	}
	
		
	/**
	 * Registers a user through register_user. The personal fields and credentials go into the
	 * JSON, and each allergen name becomes an element of the ingredients array.
	 */
	public static String regw1(String firstname, String lastname, String emailid,String usern,String pass,String[] allergenss) throws IllegalStateException,
	ClientProtocolException, IOException {
String text = null;
try {
HttpParams httpParameters = new BasicHttpParams();
HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
HttpConnectionParams.setSoTimeout(httpParameters, 20000);
HttpConnectionParams.setTcpNoDelay(httpParameters, true);
HttpClient client = new DefaultHttpClient(httpParameters);
HttpPost post = new HttpPost(postURL);
List<NameValuePair> params = new ArrayList<NameValuePair>();

// The helper always returns an array, possibly empty, so toString cannot fail here.
text = JsonEncodingreg1(firstname, lastname, emailid, usern, pass, allergenss).toString();
System.out.println("String returned====");
params.add(new BasicNameValuePair("method", "register_user"));
params.add(new BasicNameValuePair("parse", text));

UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
"UTF-8");
post.setEntity(ent);
HttpResponse responsePOST = client.execute(post);
HttpEntity resEntity = responsePOST.getEntity();
System.out.println("String returned123");
text = EntityUtils.toString(resEntity);
text = text.trim();
System.out.println("RESPONSE of webservice====" + text);
} catch (Exception e) {
e.printStackTrace();
return null;
}
return text;

}

/**
 * Produces a payload with firstname, lastname, email, username and password, plus an ingredients
 * array that copies allergenss in its original order.
 */
public static JSONArray JsonEncodingreg1(String firstname1, String lastname1, String emailid1,String usern1,String pass1,String[] allergenss) {

JSONObject obj = new JSONObject();
JSONArray argsArray = new JSONArray();
JSONArray ingarray = new JSONArray();
try {

obj.put("firstname",firstname1);
obj.put("lastname",lastname1);
obj.put("email",emailid1);
obj.put("username",usern1);
obj.put("password",pass1);
// A null allergenss throws NullPointerException here, which the empty catch swallows. Because obj
// was never appended, the method returns [] and regw1 still sends the request. An empty allergenss
// instead gives "ingredients":[].
for(int i=0;i<allergenss.length;i++)
{
	ingarray.put(allergenss[i]);
}
obj.put("ingredients", ingarray);
// Appending last means the array holds the object only when every earlier step finished.
argsArray.put(obj);
} catch (Exception e) {
}

return argsArray;
}


	

	
	
	
	
	
	/**
	 * Sends fpass with email and mode. Unlike login, the request JSON and the reply live in
	 * separate variables (text and responseText), but only the reply is returned.
	 */
	public static String forgot(String email,String mode) throws IllegalStateException,
			ClientProtocolException, IOException {
		String text = null, responseText = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpConnectionParams.setTcpNoDelay(httpParameters, true);
			HttpClient client = new DefaultHttpClient(httpParameters);
			System.out.println("String returned====");
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			
			text = JsonEncodingfor(email,mode).toString();
			
			params.add(new BasicNameValuePair("method", "fpass"));
			params.add(new BasicNameValuePair("parse", text));
			

			UrlEncodedFormEntity ent= new UrlEncodedFormEntity(params,"UTF-8");
			post.setEntity(ent);
			System.out.println("String returned12====");
 
	        HttpResponse responsePOST = client.execute(post);           

	        HttpEntity resEntity = responsePOST.getEntity();  
	        System.out.println("String returned13====");
	        responseText = EntityUtils.toString(resEntity);
	        responseText=responseText.trim();
	        System.out.println("RESPONSE of allergyingrediants===="+responseText);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseText;
		

	}
	
	/**
	 * Wraps email and mode in a one-element array. A null email or mode drops that key from the
	 * object.
	 */
	public static JSONArray JsonEncodingfor(String email1, String mode1) {

		JSONObject obj = new JSONObject();
		JSONArray argsArray = new JSONArray();
		try {

			obj.put("email",email1);
			obj.put("mode",mode1);
			
			argsArray.put(obj);
		} catch (Exception e) {
		}

		return argsArray;
	}

	
	

	/**
	 * Fetches get_preferences. It takes no arguments and sends no parse field, so every call posts
	 * the identical body method=get_preferences.
	 */
	public static String preferencew()throws IllegalStateException,
	ClientProtocolException, IOException {

		String responseText = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpConnectionParams.setTcpNoDelay(httpParameters, true);
			HttpClient client = new DefaultHttpClient(httpParameters);
			System.out.println("String returned====");
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "get_preferences"));

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
					"UTF-8");
			post.setEntity(ent);
			System.out.println("String returned12====");

			HttpResponse responsePOST = client.execute(post);

			HttpEntity resEntity = responsePOST.getEntity();
			System.out.println("String returned13====");
			responseText = EntityUtils.toString(resEntity);
			responseText = responseText.trim();
			System.out.println("RESPONSE of preferences====" + responseText);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseText;

	}

	/**
	 * Registers a restaurant through register_restaurants. The argument order must match the
	 * JsonEncodingres parameters, because all are plain Strings and a swap would not be caught by
	 * the compiler. The final argument, test, is sent as hexcontent.
	 */
	public static String restregw(String rest, String reste, String rusern,
			String restpass, String restcity,
			String restaddr, String rweb,
			String zipc,
			String[] prefss,String test) throws IllegalStateException,
			ClientProtocolException, IOException {
		String text = null, responseText = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpConnectionParams.setTcpNoDelay(httpParameters, true);
			HttpClient client = new DefaultHttpClient(httpParameters);
			System.out.println("String returned====");
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// The first nine values map one-to-one onto restaurantname, email, username, password,
			// city, address, website, zipcode and preferences. test travels as hexcontent.
			text = JsonEncodingres(rest, reste, rusern, restpass,
					restcity,  restaddr, rweb, zipc,prefss,test).toString();
			params.add(new BasicNameValuePair("method", "register_restaurants"));
			params.add(new BasicNameValuePair("parse", text));

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
					"UTF-8");
			post.setEntity(ent);
			System.out.println("String returned12====");

			HttpResponse responsePOST = client.execute(post);

			HttpEntity resEntity = responsePOST.getEntity();
			System.out.println("String returned13====");
			responseText = EntityUtils.toString(resEntity);
			responseText = responseText.trim();
			System.out.println("RESPONSE of allergyingrediants===="
					+ responseText);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return responseText;

	}

	/**
	 * Builds the restaurant registration object. The parameter hex is stored under hexcontent, and
	 * prefss becomes the preferences array in its original order.
	 */
	public static JSONArray JsonEncodingres(String rest, String reste,
			String rusern, String restpass,
			String restcity, String restaddr,
			String rweb, String zipc,
			String[] prefss, String hex) {

		JSONObject obj = new JSONObject();
		JSONArray argsArray = new JSONArray();
		JSONArray prefarray = new JSONArray();
		try {

			obj.put("restaurantname", rest);
			obj.put("email", reste);
			obj.put("username", rusern);
			obj.put("password", restpass);
			obj.put("city", restcity);
			obj.put("address", restaddr);
			obj.put("website", rweb);

			obj.put("zipcode", zipc);
			obj.put("hexcontent", hex);
			// A null prefss throws here; the catch swallows it and the method returns an empty
			// array. No partial object is sent.
			for (int i = 0; i < prefss.length; i++) {
				prefarray.put(prefss[i]);
			}
			obj.put("preferences", prefarray);

			argsArray.put(obj);
		} catch (Exception e) {
		}

		return argsArray;
	}
	
	

		/**
		 * Requests get_userprofile for userid. mode1 is sent under the key mode alongside it.
		 */
		public static String getpw(String userid,String mode1) throws IllegalStateException,
		ClientProtocolException, IOException {

			String text = null, responseText = null;
			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
				HttpConnectionParams.setSoTimeout(httpParameters, 20000);
				HttpConnectionParams.setTcpNoDelay(httpParameters, true);
				HttpClient client = new DefaultHttpClient(httpParameters);
				System.out.println("String returned====");
				HttpPost post = new HttpPost(postURL);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				// The payload is tiny, for example [{"id":"7","mode":"1"}]. text is overwritten
				// only by the separate responseText, so it keeps the request JSON.
				text = JsonEncodingpro(userid,mode1).toString();
				
				params.add(new BasicNameValuePair("method", "get_userprofile"));
				params.add(new BasicNameValuePair("parse", text));

				UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
						"UTF-8");
				post.setEntity(ent);
				System.out.println("String returned12====");

				HttpResponse responsePOST = client.execute(post);

				HttpEntity resEntity = responsePOST.getEntity();
				System.out.println("String returned13====");
				responseText = EntityUtils.toString(resEntity);
				responseText = responseText.trim();
				System.out.println("RESPONSE of user get profile=="
						+ responseText);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return responseText;

		}

		/**
		 * This payload names the identifier id. The edit, password, contact, search and rating
		 * payloads use user_id, so the key name changes with the operation.
		 */
		public static JSONArray JsonEncodingpro(String userid, String mode1) {

			JSONObject obj = new JSONObject();
			JSONArray argsArray = new JSONArray();
			try {

				obj.put("id", userid);
				obj.put("mode", mode1);

				argsArray.put(obj);
			} catch (Exception e) {
			}

			return argsArray;
		}
		
		
		/**
		 * Sends edit_profile for a personal profile. postrw uses the same operation name, and both
		 * payloads carry the same set of keys, with the fields that do not apply left blank.
		 */
		public static String edituw(String userid,String mode,String firstname, String lastname, String emailid,String[] allergenss) throws IllegalStateException,
		ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// text is printed with the request JSON both before and after the call. Only after that is it
	// replaced by the reply.
	text = JsonEncodingeditu(userid,mode,firstname, lastname, emailid, allergenss).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "edit_profile"));
	params.add(new BasicNameValuePair("parse", text));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Fills the restaurant-only keys (restaurantname, hexcontent, city, address, website, zipcode)
	 * with empty strings. The resulting object has the same thirteen keys as the one from
	 * JsonEncodingeditrest, as long as no argument is null.
	 */
	public static JSONArray JsonEncodingeditu(String userid,String mode, String firstname1, String lastname1, String emailid1,String[] allergenss) {
	
	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	JSONArray ingarray = new JSONArray();
	try {
			obj.put("firstname",firstname1);
			obj.put("lastname",lastname1);
			obj.put("email",emailid1);
			obj.put("restaurantname","");
			obj.put("user_id",userid);
			obj.put("hexcontent","");
			obj.put("city","");
			obj.put("address","");
			obj.put("website","");
			obj.put("zipcode","");
			obj.put("mode",mode);
			
			// A null allergenss ends the method here with an empty array, so edituw posts
			// edit_profile with parse=[].
			for(int i=0;i<allergenss.length;i++)
			{
			ingarray.put(allergenss[i]);
			}
			obj.put("ingredients",ingarray);
			// preferences is an empty string in this payload but a JSON array in the restaurant
			// payload, so the server receives different JSON types under this key depending on the
			// caller.
			obj.put("preferences","");	
			argsArray.put(obj);
		} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * The restaurant counterpart of edituw. It posts the same edit_profile operation, with a
	 * payload from JsonEncodingeditrest in which test becomes hexcontent.
	 */
	public static String postrw(String userid,String mode, String email2, String rest2,String city2,
			String addr2, String web2,
			String zip2, String[] pref2,String test) throws IllegalStateException,
	ClientProtocolException, IOException {
		String text = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			HttpConnectionParams.setSoTimeout(httpParameters, 20000);
			HttpConnectionParams.setTcpNoDelay(httpParameters, true);
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// userid and mode come first and test last, the same order JsonEncodingeditrest
			// declares.
			text = JsonEncodingeditrest(userid,mode, email2, rest2,city2,
					addr2, web2, zip2,pref2,test).toString();
			System.out.println("String returned====" + text);
			params.add(new BasicNameValuePair("method", "edit_profile"));
			params.add(new BasicNameValuePair("parse", text));

			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
					"UTF-8");
			post.setEntity(ent);
			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			System.out.println("String returned from rest get profile" + text);
			text = EntityUtils.toString(resEntity);
			text = text.trim();
			System.out.println("RESPONSE of rest get profile" + text);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return text;

	}

	/**
	 * Builds the restaurant edit object. firstname and lastname are empty strings, and preferences
	 * is copied from pref2.
	 */
	public static JSONArray JsonEncodingeditrest(String userid, String mode,String email2,
			String rest2,
			 String city2,
			String addr2,
			String web2, String zip2, String[] pref2,String test) {

		JSONObject obj = new JSONObject();
		JSONArray argsArray = new JSONArray();
		JSONArray prefarray = new JSONArray();
		JSONArray ingarray = new JSONArray();
		// Has length zero, so the loop below adds nothing.
		String[] nulling=new String[0];
		try {

			obj.put("restaurantname", rest2);
			obj.put("firstname","");
			obj.put("lastname","");
			obj.put("user_id", userid);
			obj.put("hexcontent", test);
			obj.put("email", email2);
			obj.put("city", city2);
			obj.put("address", addr2);
			obj.put("website", web2);
			obj.put("zipcode", zip2);
			obj.put("mode", mode);
			for (int i = 0; i < pref2.length; i++) {
				prefarray.put(pref2[i]);
			}
			// Runs zero times, so ingredients is always sent as an empty JSON array for restaurant
			// edits.
			for (int i = 0; i < nulling.length; i++) {
				ingarray.put(nulling[i]);
			}
			
			// A null pref2 throws before these puts run. The catch then leaves the returned array
			// empty.
			obj.put("preferences", prefarray);
			obj.put("ingredients", ingarray);

			argsArray.put(obj);
		} catch (Exception e) {
		}

		return argsArray;
	}
	
	
	/**
	 * Sends change_password with both the old and the new password, so the server can check the
	 * old one.
	 */
	public static String changepw(String userid, String mode, String oldpass, String newpass) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// Example payload: [{"user_id":"7","mode":"1","old_password":"a","new_password":"b"}], in some
	// key order.
	text = JsonEncodingchangep(userid,mode,oldpass,newpass).toString();
	System.out.println("String returned====");
	params.add(new BasicNameValuePair("method", "change_password"));
	params.add(new BasicNameValuePair("parse", text));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123");
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Wraps user_id, mode, old_password and new_password in a one-element array. A null value
	 * removes its key rather than sending null.
	 */
	public static JSONArray JsonEncodingchangep(String userid,String mode, String oldpass, String newpass) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	try {
		System.out.println("user id from webservive..."+userid);
		obj.put("user_id",userid);
		obj.put("mode",mode);
		obj.put("old_password",oldpass);
		obj.put("new_password",newpass);
		
		argsArray.put(obj);
		} catch (Exception e) {
	}

	return argsArray;
	}

	
	/**
	 * Sends a contact-form message through contactus, with the user id, a name, an email address
	 * and the message text.
	 */
	public static String contactw(String userid, String name2, String email2, String message2) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// Multi-line message text survives intact, because the JSON string escapes line breaks and the
	// form entity then percent-encodes the whole value.
	text = JsonEncodingcontact(userid, name2, email2, message2).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "contactus"));
	params.add(new BasicNameValuePair("parse", text));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Wraps user_id, name, email and message in one object inside a one-element array.
	 */
	public static JSONArray JsonEncodingcontact(String userid, String name2, String email2, String message2) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	try {
		obj.put("user_id",userid);
		obj.put("name",name2);
		obj.put("email",email2);
		obj.put("message",message2);
		
		
		argsArray.put(obj);
		} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * Fetches faq. Like preferencew and getstatw, it sends only the method field.
	 */
	public static String faqw() throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// text is still null at this point, so the log line ends in "null" and does not show a
	// payload.
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "faq"));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	
	/**
	 * Requests get_dishcategories for one restaurant and returns the raw reply text.
	 */
	public static String getcategoryw(String restid) throws IllegalStateException,
	ClientProtocolException, IOException {

	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	System.out.println("String returned====");
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// For restid 12 the parse value is [{"restaurant_id":"12"}]. The id stays a JSON string
	// because restid is a String.
	text = JsonEncodinggetcat(restid).toString();
	
	
	
	
	params.add(new BasicNameValuePair("method", "get_dishcategories"));
	params.add(new BasicNameValuePair("parse", text));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	System.out.println("String .."+text);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned13====");
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Single-key payload. A null restid drops the key and gives [{}].
	 */
	public static JSONArray JsonEncodinggetcat(String restid) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	try {

	obj.put("restaurant_id", restid);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	
	/**
	 * Adds a dish through adddishes. The dish may reference an existing category by id and also
	 * name a new category, and may list ingredients both as an array and as free text.
	 */
	public static String dishaddw(String userid,String dishname2, String selctcategoryid, String newcategory2,String[] allergenss, String newingredient2,String price2,String test) throws IllegalStateException,
	ClientProtocolException, IOException {
	String responseText = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	System.out.println("String add dish aaa");
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// responseText first holds the outgoing JSON; it is replaced by the reply once the response is
	// read.
	responseText = JsonEncodingpostdish(userid,dishname2, selctcategoryid, newcategory2,allergenss, newingredient2,price2,test).toString();
	
	
	params.add(new BasicNameValuePair("method", "adddishes"));
	params.add(new BasicNameValuePair("parse", responseText));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	System.out.println("String add dish"+responseText);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned13====");
	responseText = EntityUtils.toString(resEntity);
	responseText = responseText.trim();
	System.out.println("RESPONSE of add dish====" + responseText);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return responseText;

	}

	/**
	 * userid is sent under restaurant_id. test is sent as hexcontent, and the selected allergens
	 * form the ingredients array, while newingredient2 stays a single string under
	 * new_ingredients.
	 */
	public static JSONArray JsonEncodingpostdish(String userid,String dishname2, String selctcategoryid2, String newcategory2,String[] allergenss,String newingredient2, String price2,String test) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	JSONArray ingarray = new JSONArray();
	try {
		obj.put("restaurant_id",userid);
		obj.put("category_id",selctcategoryid2);
		obj.put("new_category",newcategory2);
		obj.put("dishname",dishname2);
		obj.put("new_ingredients",newingredient2);
		obj.put("price",price2);
		obj.put("hexcontent",test);
		
		// A null allergenss makes the method return an empty array, so dishaddw posts adddishes
		// with parse=[].
		for(int i=0;i<allergenss.length;i++)
		{
			ingarray.put(allergenss[i]);
		}
		obj.put("ingredients",ingarray);
		
		argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * Requests view_rating for one restaurant. The payload has the same shape as the category
	 * request, and only the method value differs.
	 */
	public static String getratingw(String restid) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	System.out.println("String returned====");
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// text is overwritten by the reply only after the request has been built and sent.
	text = JsonEncodinggetrate(restid).toString();
	
	
	
	
	params.add(new BasicNameValuePair("method", "view_rating"));
	params.add(new BasicNameValuePair("parse", text));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	System.out.println("Rating String .."+text);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned13====");
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("rating RESPONSE====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Wraps restaurant_id in a one-element array, for example [{"restaurant_id":"12"}].
	 */
	public static JSONArray JsonEncodinggetrate(String restid) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	try {

	obj.put("restaurant_id", restid);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * Fetches statistics with no arguments. text is null when logged before the request, and the
	 * trimmed reply is returned.
	 */
	public static String getstatw() throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	System.out.println("String returned====");
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	params.add(new BasicNameValuePair("method", "statistics"));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	System.out.println("Rating String .."+text);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned13====");
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("statistics... RESPONSE====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}
	
	
	
	
	/**
	 * Runs search_dishes by location, zip code, dish name and allergens. mode is forwarded under
	 * the same key.
	 */
	public static String restlistw(String userid,String lat, String lon, String zip,String dish,String[] allergenss,String mode) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// The arguments must follow JsonEncodingrestlist's order: userid, lat, lon, zip, dish,
	// allergens, mode.
	text = JsonEncodingrestlist(userid,lat, lon, zip, dish,allergenss, mode).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "search_dishes"));
	params.add(new BasicNameValuePair("parse", text));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * lat1 and lon1 are sent as JSON strings, not numbers. For example, lat1 "51.5" gives
	 * "latitude":"51.5", so the server must parse any numeric value itself.
	 */
	public static JSONArray JsonEncodingrestlist(String userid,String lat1, String lon1,
	String zip1, String dish1,String[] allergenss, String mode1) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	JSONArray ingarray=new JSONArray();
	try {
	obj.put("user_id", userid);
	obj.put("latitude", lat1);
	obj.put("longitude", lon1);
	obj.put("zipcode", zip1);
	obj.put("dish_name", dish1);
	
	// Copies the allergens in order under the key allergens. Other helpers name this array
	// ingredients.
	for(int i=0;i<allergenss.length;i++)
	{
		ingarray.put(allergenss[i]);
	}
	obj.put("allergens", ingarray);
	obj.put("mode", mode1);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * Requests get_restaurant_dishes for one restaurant, filtered by the given allergens and dish
	 * name.
	 */
	public static String dishlistw(String userid,String restid,String[] allergenss,String dishname) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	text = JsonEncodingdishlist(userid, restid, allergenss,dishname).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "get_restaurant_dishes"));
	params.add(new BasicNameValuePair("parse", text));

	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Builds user_id, dish_name and restaurant_id plus the allergens array. A null allergenss
	 * yields [] and the request still goes out.
	 */
	public static JSONArray JsonEncodingdishlist(String userid,String restid, String[] allergenss,String dishname) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	JSONArray ingarray=new JSONArray();
	try {

	obj.put("user_id", userid);
	obj.put("dish_name", dishname);
	obj.put("restaurant_id", restid);
	for(int i=0;i<allergenss.length;i++)
	{
		ingarray.put(allergenss[i]);
	}
	obj.put("allergens", ingarray);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * Requests get_dish_ingredients for one dish of one restaurant.
	 */
	public static String ingredientlistw(String restid,String dishid) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	text = JsonEncodingingredientlist(restid,dishid).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "get_dish_ingredients"));
	params.add(new BasicNameValuePair("parse", text));
	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Wraps restaurant_id and dish_id, for example [{"restaurant_id":"12","dish_id":"40"}].
	 */
	public static JSONArray JsonEncodingingredientlist(String restid,String dishid) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	try {

	obj.put("restaurant_id", restid);
	obj.put("dish_id", dishid);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * Submits a rating through give_restaurant_rating for the given restaurant and user.
	 */
	public static String giveratew(String restid,String userid,String rate) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	text = JsonEncodinggiverate(restid,userid,rate).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "give_restaurant_rating"));
	params.add(new BasicNameValuePair("parse", text));
	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * rate is stored as a string, so a value of 4 is sent as "rating":"4", not as a JSON number.
	 */
	public static JSONArray JsonEncodinggiverate(String restid,String userid,String rate) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	try {

	obj.put("restaurant_id", restid);
	obj.put("user_id", userid);
	obj.put("rating", rate);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	/**
	 * Requests get_dish_details for a whole restaurant. The payload carries only restaurant_id,
	 * not a dish id.
	 */
	public static String getrestdishesw(String restid) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
		System.out.println("rest id here"+restid);
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	text = JsonEncodingrestdishes(restid).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "get_dish_details"));
	params.add(new BasicNameValuePair("parse", text));
	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Single-key payload under restaurant_id. The print runs before the try, so it always runs,
	 * even for a null restid.
	 */
	public static JSONArray JsonEncodingrestdishes(String restid) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	System.out.println("rest id here ughjihjhjk"+restid);
	try {

	obj.put("restaurant_id", restid);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	
	
	/**
	 * Deletes a dish through delete_dishes. Only the dish id is sent, with no restaurant id.
	 */
	public static String deletedishw(String dishid) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	text = JsonEncodingdeleetdishes(dishid).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "delete_dishes"));
	params.add(new BasicNameValuePair("parse", text));
	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of dish delete webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Wraps dish_id alone, for example [{"dish_id":"40"}].
	 */
	public static JSONArray JsonEncodingdeleetdishes(String dishid) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	try {

	obj.put("dish_id", dishid);
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
	
	
	/**
	 * Sends edit_dish_details. The nine arguments are forwarded in the same order to
	 * JsonEncodingediteddish, whose keys differ from the add-dish payload.
	 */
	public static String editdishw(String dishid, String restid,String restdishnamea,String selctcategoryid,String newcategorya,String newdishings,String[] allergenss,String restdishpricea,String test) throws IllegalStateException,
	ClientProtocolException, IOException {
	String text = null;
	try {
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpConnectionParams.setTcpNoDelay(httpParameters, true);
	HttpClient client = new DefaultHttpClient(httpParameters);
	HttpPost post = new HttpPost(postURL);
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	System.out.println("Category id from webservice class"+selctcategoryid);
	
	// Arguments pass straight through in declaration order. A swap of any two Strings would
	// silently change which key each value lands under.
	text = JsonEncodingediteddish(dishid,restid,restdishnamea,selctcategoryid,newcategorya,newdishings,allergenss,restdishpricea,test).toString();
	System.out.println("String returned====" + text);
	params.add(new BasicNameValuePair("method", "edit_dish_details"));
	params.add(new BasicNameValuePair("parse", text));
	UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
	"UTF-8");
	post.setEntity(ent);
	HttpResponse responsePOST = client.execute(post);
	HttpEntity resEntity = responsePOST.getEntity();
	System.out.println("String returned123" + text);
	text = EntityUtils.toString(resEntity);
	text = text.trim();
	System.out.println("RESPONSE of dish delete webservice====" + text);
	} catch (Exception e) {
	e.printStackTrace();
	return null;
	}
	return text;

	}

	/**
	 * Unlike JsonEncodingpostdish, this helper writes dish_name instead of dishname, hexcode
	 * instead of hexcontent, and ingredients_id instead of ingredients. The server must read the
	 * names used here for this operation.
	 */
	public static JSONArray JsonEncodingediteddish(String dishid, String restid,String restdishnamea,String selctcategoryid,String newcategorya,String newdishings,String[] allergenss,String restdishpricea,String test) {

	JSONObject obj = new JSONObject();
	JSONArray argsArray = new JSONArray();
	JSONArray ingarray=new JSONArray();
	try {

	obj.put("dish_id", dishid);
	obj.put("restaurant_id", restid);
	obj.put("category_id", selctcategoryid);
	obj.put("new_category", newcategorya);
	obj.put("dish_name", restdishnamea);
	obj.put("new_ingredients", newdishings);
	obj.put("price", restdishpricea);
	obj.put("hexcode", test);

	// A null allergenss makes the method return [], and editdishw still posts edit_dish_details
	// with that empty array.
	for(int i=0;i<allergenss.length;i++)
	{
		ingarray.put(allergenss[i]);
	}
	obj.put("ingredients_id", ingarray);
	
	argsArray.put(obj);
	} catch (Exception e) {
	}

	return argsArray;
	}
}
