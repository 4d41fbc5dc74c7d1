package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * CMS pages, terms acceptance, areas and price cards, family members, notifications and support
 * messages. Pages and areas ship in pages.json; price cards come from the booking catalogue.
 */
final class PagesApi {
    private static JsonObject file;

    static void register(Routes r) {
        r.on("user/cms/pages", PagesApi::cmsPage);
        r.on("user/terms-accept", req -> BookingApi.auth(req, u -> {
            u.put("terms_accepted_at", now());
            return Json.ok("Thank you for accepting the terms", null);
        }));
        r.on("user/areas", req -> Json.ok(file().get("areas")));
        r.on("user/pricecard", PagesApi::priceCard);
        r.on("user/pricecard-delivery", PagesApi::priceCard);
        r.on("user/ListFamilyMember", req -> BookingApi.auth(req, u -> family(u).isEmpty() ? Json.fail("No family member added yet")
                : Json.ok(new ArrayList<>(family(u).values()))));
        r.on("user/AddFamilyMember", req -> BookingApi.auth(req, u -> addFamilyMember(req, u)));
        r.on("user/DeleteFamilyMember", req -> BookingApi.auth(req, u -> family(u).remove(req.param("id", "")) == null
                ? Json.fail("Family member not found") : Json.ok("Family member deleted", null)));
        r.on("user/notifications", req -> BookingApi.auth(req, u -> {
            List<Object> out = new ArrayList<>(notifications("" + u.get("id")));
            Collections.reverse(out);
            for (JsonElement e : BookingApi.catalog().getAsJsonArray("promo_codes")) {
                JsonObject p = e.getAsJsonObject();
                out.add(Json.map("title", "Promo code " + p.get("code").getAsString(), "type", "promotion", "created_at", "",
                        "message", "Get " + p.get("percent").getAsInt() + "% off your delivery with the code " + p.get("code").getAsString() + " at checkout."));
            }
            return Json.ok(out);
        }));
        r.on("user/customer-support", req -> BookingApi.auth(req, u -> {
            String subject = req.param("subject", "").trim(), query = req.param("query", "").trim();
            if (subject.isEmpty() || query.length() < 10) return Json.fail("Enter a subject and describe your problem");
            int id = Store.nextId("support");
            Store.misc.put("pages.support." + id, Json.map("id", id, "user_id", u.get("id"), "subject", subject, "query", query, "created_at", now()));
            notify("" + u.get("id"), "Support request #" + id, "We received your request \"" + subject + "\".");
            return Json.ok("Your request #" + id + " has been received. We will reply to " + u.get("email") + ".", Json.map("id", id));
        }));
    }

    static synchronized JsonObject file() throws Exception {
        if (file == null) {
            InputStream in = PagesApi.class.getResourceAsStream("pages.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/pages.json"));
            try (InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) { file = JsonParser.parseReader(rd).getAsJsonObject(); }
        }
        return file;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** Adds a message to the user's notifications. */
    static void notify(String userId, String title, String message) {
        notifications(userId).add(Json.map("title", title, "message", message, "type", "message", "created_at", now()));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> notifications(String userId) {
        return (List<Object>) Store.misc.computeIfAbsent("pages.notifications." + userId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static Object cmsPage(Req req) throws Exception {
        JsonObject page = file().getAsJsonObject("pages").getAsJsonObject(req.param("slug", ""));
        if (page == null) return Json.fail("No page has been added for this");
        String text = page.get("description").getAsString();
        if (text.contains("%s")) {
            String country = null;
            for (JsonElement e : ConfigApi.file().getAsJsonArray("countries"))
                if (e.getAsJsonObject().get("id").getAsString().equals(req.param("country_id", ""))) country = e.getAsJsonObject().get("name").getAsString();
            if (country == null) return Json.fail("Choose your country");
            text = String.format(text, country);
        }
        return Json.ok(Json.map("title", page.get("title").getAsString(), "description", text));
    }

    /** Per shipment category, its vehicles and their fares (base fare, per km, helper) in the area. */
    private static Object priceCard(Req req) throws Exception {
        JsonObject c = BookingApi.catalog();
        if (!c.get("area").getAsString().equals(req.param("area", ""))) return Json.fail("No price card for this area");
        String cur = c.get("currency").getAsString();
        List<Object> services = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("categories")) {
            List<Object> vehicles = new ArrayList<>();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("vehicles"))
                for (JsonElement ve : c.getAsJsonArray("vehicles")) {
                    JsonObject v = ve.getAsJsonObject();
                    if (!v.get("id").equals(id)) continue;
                    vehicles.add(Json.map("vehicleTypeName", v.get("name").getAsString(), "vehicleTypeImage", "", "vehicleTypeDescription", v.get("weight").getAsString(),
                            "price_card_values", List.of(value("Base fare", "Charged for every delivery", cur, v.get("base_fare")),
                                    value("Distance", "Per km from pickup to drop", cur, v.get("per_km")),
                                    value("Helper", "Per helper added at checkout", cur, v.get("mover_charge")))));
                }
            services.add(Json.map("serviceName", e.getAsJsonObject().get("name").getAsString(), "vehicle_type", vehicles));
        }
        return Json.ok(services);
    }

    private static Map<String, Object> value(String name, String description, String currency, JsonElement price) {
        return Json.map("pricing_parameter", name, "description", description, "parameter_price", currency + " " + String.format(Locale.ENGLISH, "%.2f", price.getAsDouble()));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> family(Map<String, Object> u) {
        return (Map<String, Map<String, Object>>) Store.misc.computeIfAbsent("pages.family." + u.get("id"), k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static Object addFamilyMember(Req req, Map<String, Object> u) {
        String name = req.param("name", "").trim(), phone = req.param("phoneNumber", "").trim(), age = req.param("age", "").trim();
        if (name.isEmpty()) return Json.fail("Enter the name");
        if (!phone.matches("\\+?\\d{6,15}")) return Json.fail("Enter a valid phone number");
        if (!age.matches("\\d{1,3}") || Integer.parseInt(age) < 1 || Integer.parseInt(age) > 120) return Json.fail("Enter a valid age");
        for (Map<String, Object> m : family(u).values()) if (phone.equals(m.get("phoneNumber"))) return Json.fail("This family member is already added");
        String id = String.valueOf(Store.nextId("family"));
        family(u).put(id, Json.map("id", id, "name", name, "phoneNumber", phone, "age", age));
        return Json.ok("Family member added", Json.map("id", id));
    }
}
