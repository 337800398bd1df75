/*
 * ApiServer: a stand-in for the app's web API server, written for this project.
 *
 * The real server cannot be had, so this small server answers the calls the app makes
 * (com.renladex.netconnect.Webservice) in the shape the app reads (com.renladex.parsing.Parser),
 * as described call by call in shared/API.md. It runs in the same JVM as the tests and the start
 * class, on 127.0.0.1. All data (users, restaurants, categories, dishes, ratings, contact
 * messages, uploaded images) lives in memory and is lost when it stops; only the fixed lists
 * (ingredients, restaurant preferences, FAQ, a small zipcode table) are read from stubs/data.json.
 * Every call is a form POST (fields "method" and "parse") at any path; images it was sent are
 * served by GET at the URLs it hands out as "imagepath".
 */
package allergyapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiServer {

    private static final String DATA_FILE = "stubs/data.json";
    private static final double NEAR_KM = 50.0;

    private static final class User {
        String id, first, last, email, uname, pass;
        List<String> allergens = new ArrayList<>();
    }

    private static final class Restaurant {
        String id, name, email, uname, pass, city, address, website, zipcode, image = "";
        List<String> prefs = new ArrayList<>();
    }

    private static final class Category {
        String id, restId, name;
    }

    private static final class Dish {
        String id, restId, catId, name, newIngredients, price, image = "";
        List<String> ings = new ArrayList<>();
    }

    // Fixed lists from the data file, in file order: id -> name; zipcode -> {lat, lon}.
    private final Map<String, String> ingredients = new LinkedHashMap<>();
    private final Map<String, String> preferences = new LinkedHashMap<>();
    private final List<String[]> faq = new ArrayList<>();
    private final Map<String, double[]> zipcodes = new LinkedHashMap<>();

    // State, all in memory. One counter gives out every id, so ids never clash across kinds.
    private int lastId = 0;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Restaurant> restaurants = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Dish> dishes = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> ratings = new HashMap<>(); // rest -> user -> 1..5
    private final List<String[]> messages = new ArrayList<>(); // {user_id, name, email, message}
    private final Map<String, byte[]> images = new HashMap<>(); // "/images/N.jpg" -> bytes

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;

    private ApiServer(int port) throws IOException {
        loadData();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "allergy-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start: " + e, e);
        }
    }

    /** The API address, the value for the system property allergy.api. */
    public String url() {
        return base + "/api/index.php?";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- data file

    private void loadData() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        try {
            JSONObject d = new JSONObject(text);
            JSONArray a = d.getJSONArray("ingredients");
            for (int i = 0; i < a.length(); i++) {
                ingredients.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i).getString("name"));
            }
            a = d.getJSONArray("preferences");
            for (int i = 0; i < a.length(); i++) {
                preferences.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i).getString("name"));
            }
            a = d.getJSONArray("faq");
            for (int i = 0; i < a.length(); i++) {
                JSONObject q = a.getJSONObject(i);
                faq.add(new String[] {q.getString("question"), q.getString("answer")});
            }
            a = d.getJSONArray("zipcodes");
            for (int i = 0; i < a.length(); i++) {
                JSONObject z = a.getJSONObject(i);
                zipcodes.put(z.getString("zipcode"),
                        new double[] {z.getDouble("latitude"), z.getDouble("longitude")});
            }
        } catch (Exception e) {
            throw new IOException("bad " + DATA_FILE + ": " + e, e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if ("GET".equals(method)) {
                byte[] img;
                synchronized (this) {
                    img = images.get(ex.getRequestURI().getPath());
                }
                if (img == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/jpeg", img);
                }
            } else if ("POST".equals(method)) {
                Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
                String reply = handle(form.getOrDefault("method", ""), form.get("parse"));
                send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ---------------------------------------------------------------- calls

    private synchronized String handle(String method, String parse) {
        try {
            JSONObject p = requestObject(parse);
            switch (method) {
                case "get_ingredients": return idList(ingredients, "allergens", "ingredients");
                case "get_preferences": return idList(preferences, "restaurant_preferences", "preference");
                case "login": return login(p);
                case "fpass": return fpass(p);
                case "register_user": return registerUser(p);
                case "register_restaurants": return registerRestaurant(p);
                case "get_userprofile": return getProfile(p);
                case "edit_profile": return editProfile(p);
                case "change_password": return changePassword(p);
                case "contactus": return contact(p);
                case "faq": return faqList();
                case "get_dishcategories": return getCategories(p);
                case "adddishes": return addDish(p);
                case "edit_dish_details": return editDish(p);
                case "delete_dishes": return deleteDish(p);
                case "get_dish_details": return getDishDetails(p);
                case "search_dishes": return searchDishes(p);
                case "get_restaurant_dishes": return restaurantDishes(p);
                case "get_dish_ingredients": return dishIngredients(p);
                case "give_restaurant_rating": return giveRating(p);
                case "view_rating": return viewRating(p);
                case "statistics": return statistics();
                default: return fail("Unknown method.");
            }
        } catch (Exception e) {
            return fail("The request could not be read.");
        }
    }

    /** "parse" is a JSON array holding one object; a missing or odd value reads as no fields. */
    private static JSONObject requestObject(String parse) throws Exception {
        if (parse == null || parse.trim().isEmpty()) {
            return new JSONObject();
        }
        String t = parse.trim();
        if (t.startsWith("{")) {
            return new JSONObject(t);
        }
        JSONObject o = new JSONArray(t).optJSONObject(0);
        return o == null ? new JSONObject() : o;
    }

    private String idList(Map<String, String> list, String key, String nameKey) throws Exception {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, String> e : list.entrySet()) {
            a.put(new JSONObject().put("id", e.getKey()).put(nameKey, e.getValue()));
        }
        return ok().put(key, a).toString();
    }

    private String login(JSONObject p) throws Exception {
        String uname = str(p, "username");
        String pass = p.optString("password");
        String mode = str(p, "mode");
        String id = null;
        if ("0".equals(mode)) {
            for (User u : users.values()) {
                if (u.uname.equals(uname) && u.pass.equals(pass)) {
                    id = u.id;
                }
            }
        } else if ("1".equals(mode)) {
            for (Restaurant r : restaurants.values()) {
                if (r.uname.equals(uname) && r.pass.equals(pass)) {
                    id = r.id;
                }
            }
        }
        return id == null ? fail("Wrong username or password.") : ok().put("id", id).toString();
    }

    private String fpass(JSONObject p) throws Exception {
        String email = str(p, "email");
        String mode = str(p, "mode");
        String name = null;
        if (!email.isEmpty() && "0".equals(mode)) {
            for (User u : users.values()) {
                if (u.email.equalsIgnoreCase(email)) {
                    name = u.uname;
                }
            }
        } else if (!email.isEmpty() && "1".equals(mode)) {
            for (Restaurant r : restaurants.values()) {
                if (r.email.equalsIgnoreCase(email)) {
                    name = r.uname;
                }
            }
        }
        if (name == null) {
            return fail("No account has this email.");
        }
        System.out.println("[allergy API stand-in] mail to " + email
                + ": Password reset for account '" + name + "'. Follow the link in this mail to choose a new password.");
        return ok().toString();
    }

    private String registerUser(JSONObject p) throws Exception {
        User u = new User();
        u.first = str(p, "firstname");
        u.last = str(p, "lastname");
        u.email = str(p, "email");
        u.uname = str(p, "username");
        u.pass = p.optString("password");
        if (u.first.isEmpty() || u.last.isEmpty() || u.email.isEmpty() || u.uname.isEmpty() || u.pass.isEmpty()) {
            return fail("A required field is empty.");
        }
        for (User o : users.values()) {
            if (o.uname.equals(u.uname)) {
                return fail("Username already exists.");
            }
        }
        List<String> ings = ids(p.optJSONArray("ingredients"), ingredients);
        u.allergens = ings == null ? new ArrayList<>() : ings;
        u.id = nextId();
        users.put(u.id, u);
        return ok().put("id", u.id).toString();
    }

    private String registerRestaurant(JSONObject p) throws Exception {
        Restaurant r = new Restaurant();
        r.name = str(p, "restaurantname");
        r.email = str(p, "email");
        r.uname = str(p, "username");
        r.pass = p.optString("password");
        r.city = str(p, "city");
        r.address = str(p, "address");
        r.website = str(p, "website");
        r.zipcode = str(p, "zipcode");
        if (r.name.isEmpty() || r.email.isEmpty() || r.uname.isEmpty() || r.pass.isEmpty()
                || r.city.isEmpty() || r.address.isEmpty() || r.zipcode.isEmpty()) {
            return fail("A required field is empty.");
        }
        for (Restaurant o : restaurants.values()) {
            if (o.uname.equals(r.uname)) {
                return fail("Username already exists.");
            }
        }
        List<String> prefs = ids(p.optJSONArray("preferences"), preferences);
        r.prefs = prefs == null ? new ArrayList<>() : prefs;
        String img = storeImage(p.optString("hexcontent"));
        if (img == null) {
            return fail("The image is not valid hex.");
        }
        r.image = img;
        r.id = nextId();
        restaurants.put(r.id, r);
        return ok().put("id", r.id).toString();
    }

    private String getProfile(JSONObject p) throws Exception {
        String id = str(p, "id");
        String mode = str(p, "mode");
        if ("0".equals(mode) && users.containsKey(id)) {
            User u = users.get(id);
            JSONObject d = new JSONObject().put("first_name", u.first).put("last_name", u.last)
                    .put("email", u.email).put("uname", u.uname).put("ingredients_id", String.join(",", u.allergens));
            return ok().put("user_details", d).toString();
        }
        if ("1".equals(mode) && restaurants.containsKey(id)) {
            Restaurant r = restaurants.get(id);
            JSONObject d = new JSONObject().put("id", r.id).put("restaurant_name", r.name).put("email", r.email)
                    .put("city", r.city).put("address", r.address).put("website", r.website)
                    .put("zipcode", r.zipcode).put("uname", r.uname)
                    .put("preferences_id", String.join(",", r.prefs)).put("imagepath", r.image);
            return ok().put("restaurant_details", d).toString();
        }
        return fail("No such account.");
    }

    private String editProfile(JSONObject p) throws Exception {
        String id = str(p, "user_id");
        String mode = str(p, "mode");
        if ("0".equals(mode) && users.containsKey(id)) {
            User u = users.get(id);
            u.first = keep(u.first, str(p, "firstname"));
            u.last = keep(u.last, str(p, "lastname"));
            u.email = keep(u.email, str(p, "email"));
            List<String> ings = ids(p.optJSONArray("ingredients"), ingredients);
            if (ings != null) {
                u.allergens = ings;
            }
            return ok().toString();
        }
        if ("1".equals(mode) && restaurants.containsKey(id)) {
            Restaurant r = restaurants.get(id);
            String img = storeImage(p.optString("hexcontent"));
            if (img == null) {
                return fail("The image is not valid hex.");
            }
            r.name = keep(r.name, str(p, "restaurantname"));
            r.email = keep(r.email, str(p, "email"));
            r.city = keep(r.city, str(p, "city"));
            r.address = keep(r.address, str(p, "address"));
            r.zipcode = keep(r.zipcode, str(p, "zipcode"));
            r.website = str(p, "website");
            r.image = keep(r.image, img);
            List<String> prefs = ids(p.optJSONArray("preferences"), preferences);
            if (prefs != null) {
                r.prefs = prefs;
            }
            return ok().toString();
        }
        return fail("No such account.");
    }

    private String changePassword(JSONObject p) throws Exception {
        String id = str(p, "user_id");
        String mode = str(p, "mode");
        String oldPass = p.optString("old_password");
        String newPass = p.optString("new_password");
        if (newPass.isEmpty()) {
            return fail("The new password is empty.");
        }
        if ("0".equals(mode) && users.containsKey(id) && users.get(id).pass.equals(oldPass)) {
            users.get(id).pass = newPass;
            return ok().toString();
        }
        if ("1".equals(mode) && restaurants.containsKey(id) && restaurants.get(id).pass.equals(oldPass)) {
            restaurants.get(id).pass = newPass;
            return ok().toString();
        }
        return fail("The old password is incorrect.");
    }

    private String contact(JSONObject p) throws Exception {
        String message = str(p, "message");
        if (message.isEmpty()) {
            return fail("The message is empty.");
        }
        messages.add(new String[] {str(p, "user_id"), str(p, "name"), str(p, "email"), message});
        System.out.println("[allergy API stand-in] contact message " + messages.size()
                + " from '" + str(p, "name") + "' <" + str(p, "email") + "> user " + str(p, "user_id") + ": " + message);
        return ok().toString();
    }

    private String faqList() throws Exception {
        JSONArray a = new JSONArray();
        for (String[] q : faq) {
            a.put(new JSONObject().put("question", q[0]).put("answer", q[1]));
        }
        return ok().put("faq", a).toString();
    }

    private String getCategories(JSONObject p) throws Exception {
        String restId = str(p, "restaurant_id");
        JSONArray a = new JSONArray();
        for (Category c : categories.values()) {
            if (c.restId.equals(restId)) {
                a.put(new JSONObject().put("id", c.id).put("category_name", c.name));
            }
        }
        return a.length() == 0 ? fail("No categories yet.") : ok().put("restaurant_categories", a).toString();
    }

    /** The category a dish goes into: a new one by name (reused if the restaurant has it), else the id. */
    private String categoryFor(String restId, String newName, String catId) {
        if (!newName.isEmpty()) {
            for (Category c : categories.values()) {
                if (c.restId.equals(restId) && c.name.equalsIgnoreCase(newName)) {
                    return c.id;
                }
            }
            Category c = new Category();
            c.id = nextId();
            c.restId = restId;
            c.name = newName;
            categories.put(c.id, c);
            return c.id;
        }
        Category c = categories.get(catId);
        return c != null && c.restId.equals(restId) ? c.id : null;
    }

    private String addDish(JSONObject p) throws Exception {
        String restId = str(p, "restaurant_id");
        if (!restaurants.containsKey(restId)) {
            return fail("No such restaurant.");
        }
        String name = str(p, "dishname");
        String newCat = str(p, "new_category");
        if (name.isEmpty()) {
            return fail("The dish name is empty.");
        }
        if (newCat.isEmpty() && categoryFor(restId, "", str(p, "category_id")) == null) {
            return fail("No category was given.");
        }
        String img = storeImage(p.optString("hexcontent"));
        if (img == null) {
            return fail("The image is not valid hex.");
        }
        Dish d = new Dish();
        d.id = nextId();
        d.restId = restId;
        d.catId = categoryFor(restId, newCat, str(p, "category_id"));
        d.name = name;
        d.newIngredients = str(p, "new_ingredients");
        d.price = str(p, "price");
        d.image = img;
        List<String> ings = ids(p.optJSONArray("ingredients"), ingredients);
        d.ings = ings == null ? new ArrayList<>() : ings;
        dishes.put(d.id, d);
        return ok().toString();
    }

    private String editDish(JSONObject p) throws Exception {
        Dish d = dishes.get(str(p, "dish_id"));
        if (d == null) {
            return fail("No such dish.");
        }
        String img = storeImage(p.optString("hexcode"));
        if (img == null) {
            return fail("The image is not valid hex.");
        }
        String cat = categoryFor(d.restId, str(p, "new_category"), str(p, "category_id"));
        d.catId = cat == null ? d.catId : cat;
        d.name = keep(d.name, str(p, "dish_name"));
        d.price = keep(d.price, str(p, "price"));
        d.newIngredients = str(p, "new_ingredients");
        d.image = keep(d.image, img);
        List<String> ings = ids(p.optJSONArray("ingredients_id"), ingredients);
        if (ings != null) {
            d.ings = ings;
        }
        return ok().toString();
    }

    private String deleteDish(JSONObject p) throws Exception {
        return dishes.remove(str(p, "dish_id")) == null ? fail("No such dish.") : ok().toString();
    }

    private String getDishDetails(JSONObject p) throws Exception {
        String restId = str(p, "restaurant_id");
        JSONArray a = new JSONArray();
        for (Dish d : dishes.values()) {
            if (d.restId.equals(restId)) {
                a.put(new JSONObject().put("id", d.id).put("dish_name", d.name).put("price", d.price)
                        .put("imagepath", d.image).put("ingredients_id", String.join(",", d.ings))
                        .put("category_name", categoryName(d)).put("new_ingredients", d.newIngredients));
            }
        }
        return a.length() == 0 ? fail("No dishes yet.") : ok().put("dish_details", a).toString();
    }

    private String searchDishes(JSONObject p) throws Exception {
        Set<String> allergens = allergens(p);
        String dishName = str(p, "dish_name");
        String mode = str(p, "mode");
        String userId = str(p, "user_id");
        JSONArray a = new JSONArray();
        for (Restaurant r : restaurants.values()) {
            if ("2".equals(mode) && !r.zipcode.equals(str(p, "zipcode"))) {
                continue;
            }
            if ("1".equals(mode) && !near(r.zipcode, str(p, "latitude"), str(p, "longitude"))) {
                continue;
            }
            if (matchingDishes(r.id, dishName, allergens).isEmpty()) {
                continue;
            }
            List<String> prefNames = new ArrayList<>();
            for (String id : r.prefs) {
                prefNames.add(preferences.get(id));
            }
            a.put(new JSONObject().put("restaurant_id", r.id).put("restaurant_name", r.name)
                    .put("address", r.address).put("rating", average(r.id))
                    .put("user_rating", userRating(r.id, userId))
                    .put("restaurant_preferences", String.join(", ", prefNames)).put("imagepath", r.image));
        }
        return a.length() == 0 ? fail("No restaurants match your search.") : ok().put("details", a).toString();
    }

    private String restaurantDishes(JSONObject p) throws Exception {
        String restId = str(p, "restaurant_id");
        String userRating = userRating(restId, str(p, "user_id"));
        JSONArray a = new JSONArray();
        for (Dish d : matchingDishes(restId, str(p, "dish_name"), allergens(p))) {
            a.put(new JSONObject().put("dish_id", d.id).put("dish_name", d.name).put("imagepath", d.image)
                    .put("price", d.price).put("category_name", categoryName(d)));
        }
        JSONObject reply = a.length() == 0 ? failObject("No dishes match your search.") : ok().put("details", a);
        return reply.put("user_rating", userRating).toString();
    }

    private String dishIngredients(JSONObject p) throws Exception {
        Dish d = dishes.get(str(p, "dish_id"));
        String restId = str(p, "restaurant_id");
        if (d == null || (!restId.isEmpty() && !restId.equals(d.restId))) {
            return fail("No such dish.");
        }
        JSONArray a = new JSONArray();
        for (String id : d.ings) {
            a.put(new JSONObject().put("ingredients", ingredients.get(id)));
        }
        for (String extra : d.newIngredients.split(",")) {
            if (!extra.trim().isEmpty()) {
                a.put(new JSONObject().put("ingredients", extra.trim()));
            }
        }
        return a.length() == 0 ? fail("No ingredients listed.") : ok().put("ingredients", a).toString();
    }

    private String giveRating(JSONObject p) throws Exception {
        String restId = str(p, "restaurant_id");
        String userId = str(p, "user_id");
        String rating = str(p, "rating");
        if (!restaurants.containsKey(restId)) {
            return fail("No such restaurant.");
        }
        if (!users.containsKey(userId)) {
            return fail("Only signed-in users can rate.");
        }
        if (!rating.matches("[0-5]")) {
            return fail("The rating must be 0 to 5.");
        }
        Map<String, Integer> byUser = ratings.computeIfAbsent(restId, k -> new HashMap<>());
        if (rating.equals("0")) {
            byUser.remove(userId);
        } else {
            byUser.put(userId, Integer.parseInt(rating));
        }
        return ok().toString();
    }

    private String viewRating(JSONObject p) throws Exception {
        String restId = str(p, "restaurant_id");
        if (!restaurants.containsKey(restId)) {
            return fail("No such restaurant.");
        }
        int[] counts = new int[6];
        for (int v : ratings.getOrDefault(restId, Map.of()).values()) {
            counts[v]++;
        }
        JSONArray a = new JSONArray();
        for (int v = 1; v <= 5; v++) {
            a.put(new JSONObject().put("rating", String.valueOf(v)).put("count", String.valueOf(counts[v])));
        }
        return ok().put("average_rating", average(restId)).put("restaurant_rating", a).toString();
    }

    private String statistics() throws Exception {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, String> e : ingredients.entrySet()) {
            int n = 0;
            for (User u : users.values()) {
                if (u.allergens.contains(e.getKey())) {
                    n++;
                }
            }
            a.put(new JSONObject().put("ingredients", e.getValue()).put("count", String.valueOf(n)));
        }
        return ok().put("statistics", a).toString();
    }

    // ---------------------------------------------------------------- helpers

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("status", "1");
    }

    private static JSONObject failObject(String error) throws Exception {
        return new JSONObject().put("status", "0").put("error", error);
    }

    private static String fail(String error) {
        try {
            return failObject(error).toString();
        } catch (Exception e) {
            return "{\"status\":\"0\",\"error\":\"Server error.\"}";
        }
    }

    private static String str(JSONObject p, String key) {
        return p.optString(key).trim();
    }

    private static String keep(String old, String given) {
        return given.isEmpty() ? old : given;
    }

    /** Known ids from an array, in order, without repeats; null when no array was sent. */
    private static List<String> ids(JSONArray a, Map<String, String> known) {
        if (a == null) {
            return null;
        }
        Set<String> out = new LinkedHashSet<>();
        for (int i = 0; i < a.length(); i++) {
            String id = a.optString(i).trim();
            if (known.containsKey(id)) {
                out.add(id);
            }
        }
        return new ArrayList<>(out);
    }

    /** The allergens sent, plus the saved ones of the user that user_id names. */
    private Set<String> allergens(JSONObject p) {
        Set<String> out = new LinkedHashSet<>();
        JSONArray a = p.optJSONArray("allergens");
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optString(i).trim());
        }
        User u = users.get(str(p, "user_id"));
        if (u != null) {
            out.addAll(u.allergens);
        }
        return out;
    }

    private List<Dish> matchingDishes(String restId, String dishName, Set<String> allergens) {
        String want = dishName.toLowerCase(Locale.ROOT);
        List<Dish> out = new ArrayList<>();
        for (Dish d : dishes.values()) {
            if (!d.restId.equals(restId) || !d.name.toLowerCase(Locale.ROOT).contains(want)) {
                continue;
            }
            boolean safe = true;
            for (String id : d.ings) {
                safe &= !allergens.contains(id);
            }
            if (safe) {
                out.add(d);
            }
        }
        return out;
    }

    private String categoryName(Dish d) {
        Category c = categories.get(d.catId);
        return c == null ? "" : c.name;
    }

    private String userRating(String restId, String userId) {
        Integer v = ratings.getOrDefault(restId, Map.of()).get(userId);
        return v == null ? "0" : String.valueOf(v);
    }

    /** Average rating with at most one decimal and no trailing ".0"; "0" when unrated. */
    private String average(String restId) {
        Map<String, Integer> byUser = ratings.getOrDefault(restId, Map.of());
        if (byUser.isEmpty()) {
            return "0";
        }
        double sum = 0;
        for (int v : byUser.values()) {
            sum += v;
        }
        String s = String.format(Locale.ROOT, "%.1f", sum / byUser.size());
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Whether the zipcode is in the table and lies within NEAR_KM of the given point. */
    private boolean near(String zipcode, String lat, String lon) {
        double[] z = zipcodes.get(zipcode);
        if (z == null) {
            return false;
        }
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat));
            double lo1 = Math.toRadians(Double.parseDouble(lon));
            double la2 = Math.toRadians(z[0]);
            double lo2 = Math.toRadians(z[1]);
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                    + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h))) <= NEAR_KM;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Keeps the image whose bytes the hex digits spell and returns its new URL; "" for no hex, null for bad hex. */
    private String storeImage(String hex) {
        String h = hex.replaceAll("\\s", "");
        if (h.isEmpty()) {
            return "";
        }
        if (h.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[h.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(h.charAt(2 * i), 16);
            int lo = Character.digit(h.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            bytes[i] = (byte) (hi * 16 + lo);
        }
        String path = "/images/" + nextId() + ".jpg";
        images.put(path, bytes);
        return base + path;
    }
}
