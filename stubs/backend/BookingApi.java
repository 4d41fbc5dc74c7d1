package backend;

import com.google.gson.JsonArray;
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Delivery booking: service categories, vehicles, checkout (priced from the trip), favourite places,
 * promo codes, payment method, favourite drivers of a checkout and the booking itself. The catalogue
 * (categories, vehicles, promo codes) ships in booking_catalog.json.
 */
final class BookingApi {
    private static JsonObject catalog;

    static void register(Routes r) {
        r.on("user/delivery/homescreen", BookingApi::homescreen);
        r.on("user/delivery/vehicleType", BookingApi::vehicleTypes);
        r.on("user/delivery/checkout", BookingApi::checkout);
        r.on("user/viewfavourite", req -> auth(req, u -> Json.ok(new ArrayList<>(favourites(u).values()))));
        r.on("user/favourite/location", BookingApi::addFavourite);
        r.on("user/delete/favourite/delete", req -> auth(req, u -> favourites(u).remove(req.param("id", "")) == null
                ? Json.fail("Favourite location not found") : Json.ok("Deleted", new ArrayList<>())));
        r.on("user/checkout/apply-promo", BookingApi::applyPromo);
        r.on("user/payment", BookingApi::payment);
        r.on("user/checkout/favourite-drivers", BookingApi::favouriteDrivers);
        r.on("user/confirm/delivery", BookingApi::confirm);
    }

    interface UserHandler { Object handle(Map<String, Object> user) throws Exception; }

    static Object auth(Req req, UserHandler h) throws Exception {
        Map<String, Object> u = AccountsApi.user(req);
        return u == null ? Json.fail("Unauthenticated") : h.handle(u);
    }

    static synchronized JsonObject catalog() throws Exception {
        if (catalog == null) {
            InputStream in = BookingApi.class.getResourceAsStream("booking_catalog.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/booking_catalog.json"));
            try (InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) { catalog = JsonParser.parseReader(rd).getAsJsonObject(); }
        }
        return catalog;
    }

    private static JsonObject byId(String list, String id) throws Exception {
        for (JsonElement e : catalog().getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return Double.NaN; }
    }

    private static String money(double v) throws Exception {
        return catalog().get("currency").getAsString() + " " + String.format(Locale.ENGLISH, "%.2f", v);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The drop entries of a drop_location / dropLocation JSON array (coordinates as numbers or strings). */
    private static JsonArray drops(String json) {
        try { return JsonParser.parseString(json).getAsJsonArray(); } catch (Exception e) { return new JsonArray(); }
    }

    private static Object homescreen(Req req) throws Exception {
        if (Double.isNaN(num(req.param("latitude", ""))) || Double.isNaN(num(req.param("longitude", ""))))
            return Json.fail("Location is required");
        List<Object> categories = new ArrayList<>();
        for (JsonElement e : catalog().getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(Json.map("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "rank", c.get("rank").getAsInt(),
                    "goods", c.get("goods"), "categoryLanguageSingle", Json.map("description", c.get("description").getAsString())));
        }
        return Json.ok(Json.map("id", catalog().get("area").getAsString(), "unit", catalog().get("unit"), "categories", categories));
    }

    /** Vehicles of the area priced for the trip; show_vehicle = fits the packages' categories, ride_now = a driver is free now. */
    private static Object vehicleTypes(Req req) throws Exception {
        double lat = num(req.param("latitude", "")), lng = num(req.param("longitude", ""));
        JsonArray drops = drops(req.param("drop_location", "[]"));
        double dist = distance(lat, lng, drops);
        if (Double.isNaN(dist) || drops.size() == 0) return Json.fail("Pickup and drop are required");
        List<String> fit = new ArrayList<>();
        for (JsonElement p : drops(req.param("packages", "[]"))) {
            JsonObject c = byId("categories", str(p.getAsJsonObject(), "category_id"));
            if (c != null) for (JsonElement v : c.getAsJsonArray("vehicles")) fit.add(v.getAsString());
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : catalog().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            int drivers = v.get("drivers").getAsInt();
            out.add(Json.map("id", v.get("id").getAsInt(), "name", v.get("name").getAsString(), "vehicleTypeImage", "",
                    "delivery_type_id", v.get("delivery_type_id").getAsInt(), "currency", catalog().get("currency").getAsString(),
                    "estmait_fare", String.format(Locale.ENGLISH, "%.2f", fare(v, dist)), "show_vehicle", fit.contains(v.get("id").getAsString()),
                    "ride_now", drivers > 0 ? Json.map("drivers", drivers) : null));
        }
        return Json.ok(out);
    }

    private static double distance(double lat, double lng, JsonArray drops) {
        double d = 0;
        for (JsonElement e : drops) {
            JsonObject o = e.getAsJsonObject();
            double la = num(str(o, "drop_latitude")), ln = num(str(o, "drop_longitude"));
            d += km(lat, lng, la, ln);
            lat = la;
            lng = ln;
        }
        return d;
    }

    private static double fare(JsonObject vehicle, double km) {
        return Math.round((vehicle.get("base_fare").getAsDouble() + vehicle.get("per_km").getAsDouble() * km) * 100) / 100.0;
    }

    /** Later bookings: "yyyy/MM/dd" (home) or "dd-MM-yyyy" (reschedule) and "HH:mm"; null when unreadable. */
    static Date laterTime(String date, String time) {
        for (String f : new String[]{"yyyy/MM/dd HH:mm", "dd-MM-yyyy HH:mm"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.US);
                p.setLenient(false);
                return p.parse(date + " " + time);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static Object checkout(Req req) throws Exception {
        return auth(req, u -> {
            double lat = num(req.param("pickup_latitude", "")), lng = num(req.param("pickup_longitude", ""));
            JsonArray drops = drops(req.param("drop_location", "[]"));
            JsonObject vehicle = byId("vehicles", req.param("vehicle_type", ""));
            if (drops.size() == 0 || Double.isNaN(distance(lat, lng, drops))) return Json.fail("Pickup and drop are required");
            if (vehicle == null) return Json.fail("Select a vehicle");
            String type = "2".equals(req.param("booking_type")) ? "2" : "1";
            Date later = null;
            if (type.equals("2")) {
                later = laterTime(req.param("later_date", ""), req.param("later_time", ""));
                if (later == null) return Json.fail("Choose the date and time of the booking");
                long min = System.currentTimeMillis() + 1000L * (long) num(ConfigApi.file().getAsJsonObject("ride_later").get("ride_later_hours").getAsString());
                if (later.getTime() < min - 60_000) return Json.fail("The booking time is too early");
            }
            double fare = fare(vehicle, distance(lat, lng, drops));
            boolean rescheduled = "1".equals(req.param("reschedule_booking"));
            if (rescheduled) fare = Math.round(fare * (100 - catalog().get("reschedule_discount_percent").getAsDouble())) / 100.0;
            List<Object> packages = new ArrayList<>();
            for (JsonElement e : drops(req.param("package_array", "[]"))) {
                JsonObject p = e.getAsJsonObject();
                JsonObject c = byId("categories", str(p, "category_id"));
                packages.add(Json.map("category_name", c == null ? "" : c.get("name").getAsString(), "name", str(p, "name"),
                        "type", str(p, "type"), "qty", str(p, "quantity")));
            }
            JsonObject lastDrop = drops.get(drops.size() - 1).getAsJsonObject();
            String id = String.valueOf(Store.nextId("checkout"));
            Map<String, Object> c = Json.map("id", id, "user_id", u.get("id"), "fare", fare, "booking_type", type,
                    "later_date", later == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(later),
                    "later_time", later == null ? "" : new SimpleDateFormat("HH:mm", Locale.US).format(later),
                    "vehicle_type", vehicle.get("id").getAsString(), "delivery_type_id", req.param("delivery_type_id", ""),
                    "pickup_latitude", lat, "pickup_longitude", lng, "pickup_location", req.param("pick_up_locaion", ""),
                    "drop_latitude", num(str(lastDrop, "drop_latitude")), "drop_longitude", num(str(lastDrop, "drop_longitude")),
                    "drop_location", str(lastDrop, "drop_location"), "drops", drops.toString(), "packages", packages,
                    "additional_pickup_address", req.param("additional_pickup_address", ""), "additional_drop_address", req.param("additional_drop_address", ""),
                    "payment_option", "1", "card_id", "", "rescheduled", rescheduled);
            Store.misc.put("booking.checkout." + id, c);
            return Json.ok(view(c));
        });
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> checkoutOf(Map<String, Object> u, String id) {
        Map<String, Object> c = (Map<String, Object>) Store.misc.get("booking.checkout." + id);
        return c != null && c.get("user_id").equals(u.get("id")) ? c : null;
    }

    /** A checkout in the shape ModelResponseCheckOut.DataBean reads. */
    static Map<String, Object> view(Map<String, Object> c) throws Exception {
        JsonObject v = byId("vehicles", (String) c.get("vehicle_type"));
        boolean later = "2".equals(c.get("booking_type"));
        return Json.map("id", Integer.parseInt((String) c.get("id")), "estimate_bill", money((Double) c.get("fare")),
                "additional_mover_charge", String.valueOf(v.get("mover_charge").getAsInt()),
                "request_type", later ? Json.map("type", "Later", "date", c.get("later_date"), "time", c.get("later_time"))
                        : Json.map("type", "Instant", "date", "Normal Request", "time", "Now"),
                "vehicle_details", Json.map("icon", "", "name", v.get("name").getAsString(), "weight", v.get("weight").getAsString()),
                "selectedPaymentMethod", Json.map("id", c.get("payment_option"), "name", paymentName((String) c.get("payment_option"))),
                "location", Json.map("pickup", Json.map("address", Json.map("name", c.get("pickup_location"))),
                        "drop", Json.map("address", Json.map("name", c.get("drop_location")))),
                "packages", c.get("packages"));
    }

    private static String paymentName(String id) throws Exception {
        for (JsonElement e : ConfigApi.file().getAsJsonArray("paymentOption"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> favourites(Map<String, Object> u) {
        return (Map<String, Map<String, Object>>) Store.misc.computeIfAbsent("booking.favourites." + u.get("id"), k -> new LinkedHashMap<>());
    }

    private static Object addFavourite(Req req) throws Exception {
        return auth(req, u -> {
            double lat = num(req.param("latitude", "")), lng = num(req.param("longitude", ""));
            if (Double.isNaN(lat) || Double.isNaN(lng)) return Json.fail("Location is required");
            String id = String.valueOf(Store.nextId("favourite"));
            favourites(u).put(id, Json.map("id", Integer.parseInt(id), "latitude", req.param("latitude"), "longitude", req.param("longitude"),
                    "location", req.param("location", ""), "other_name", req.param("other_name", ""), "category", req.param("category", "3")));
            return Json.ok("Added to favourites", Json.map("id", Integer.parseInt(id)));
        });
    }

    private static Object applyPromo(Req req) throws Exception {
        return auth(req, u -> {
            Map<String, Object> c = checkoutOf(u, req.param("checkout_id", ""));
            if (c == null) return Json.fail("Checkout not found");
            String code = req.param("promo_code", "").trim();
            for (JsonElement e : catalog().getAsJsonArray("promo_codes")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("code").getAsString().equalsIgnoreCase(code)) continue;
                double fare = (Double) c.get("fare"), off = Math.round(fare * p.get("percent").getAsDouble()) / 100.0;
                c.put("promo_code", p.get("code").getAsString());
                c.put("discount", off);
                return Json.ok("Coupon applied", Json.map("discounted_amout", money(fare - off),
                        "bill_details", List.of(line("Estimated fare", money(fare)), line("Coupon " + p.get("code").getAsString(), "- " + money(off)))));
            }
            return Json.fail("Invalid coupon code");
        });
    }

    private static Map<String, Object> line(String text, String value) {
        return Json.map("highlighted_text", text, "highlighted_text_color", "333333", "highlighted_style", "NORMAL", "highlighted_visibility", true,
                "small_text", "", "small_text_color", "333333", "small_text_style", "NORMAL", "small_text_visibility", false,
                "value_text", value, "value_text_color", "333333", "value_text_style", "BOLD", "value_textvisibility", true);
    }

    /** The payment method of a checkout; the reply is the checkout again (PaymentOptions hands it back as CHECK_OUT_RESPONSE). */
    private static Object payment(Req req) throws Exception {
        return auth(req, u -> {
            Map<String, Object> c = checkoutOf(u, req.param("checkout", ""));
            if (c == null) return Json.fail("Checkout not found");
            if (paymentName(req.param("payment_option", "")).isEmpty()) return Json.fail("Unknown payment method");
            c.put("payment_option", req.param("payment_option"));
            c.put("card_id", req.param("card_id", ""));
            return Json.ok("Payment method changed", view(c));
        });
    }

    /** The user's favourite drivers (kept by the trips endpoints) offered for a checkout. */
    private static Object favouriteDrivers(Req req) throws Exception {
        return auth(req, u -> {
            if (checkoutOf(u, req.param("checkout", "")) == null) return Json.fail("Checkout not found");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : TripsApi.favouriteDrivers(u))
                out.add(Json.map("driver_id", String.valueOf(d.get("driver_id")), "fullName", d.get("fullName"), "phoneNumber", d.get("phoneNumber"),
                        "profile_image", d.get("profile_image"), "rating", String.valueOf(d.get("rating"))));
            return Json.ok(out);
        });
    }

    /** Books a checkout: instant bookings without a free driver get result "3", an offer to schedule at a discount. */
    private static Object confirm(Req req) throws Exception {
        return auth(req, u -> {
            Map<String, Object> c = checkoutOf(u, req.param("checkout", ""));
            if (c == null) return Json.fail("Checkout not found");
            if (paymentName((String) c.get("payment_option")).isEmpty()) return Json.fail("Select a payment method");
            JsonObject v = byId("vehicles", (String) c.get("vehicle_type"));
            boolean instant = "1".equals(c.get("booking_type"));
            if (instant && v.get("drivers").getAsInt() == 0)
                return Json.map("result", "3", "message", "No driver is free now. Schedule your delivery and get "
                        + catalog().get("reschedule_discount_percent").getAsInt() + "% off", "data", Json.map("id", 0, "booking_type", "1"));
            int movers = (int) Math.max(0, Math.min(5, num(req.param("additional_movers", "0"))));
            double fare = (Double) c.get("fare") - (Double) c.getOrDefault("discount", 0.0) + movers * v.get("mover_charge").getAsDouble();
            String id = String.valueOf(Store.nextId("booking"));
            Map<String, Object> b = new LinkedHashMap<>(c);
            b.remove("fare");
            b.putAll(Json.map("id", id, "checkout_id", c.get("id"), "segment_type", "2", "booking_status", "1001",
                    "vehicle_type_name", v.get("name").getAsString(), "amount", fare, "estimate_bill", money(fare), "currency", catalog().get("currency").getAsString(),
                    "payment_method", paymentName((String) c.get("payment_option")), "additional_movers", movers,
                    "product_details", req.param("product_details", ""), "total_weight", req.param("total_weight", ""),
                    "receiver_details", req.param("receiver_details", "[]"), "additional_notes", req.param("additional_notes", ""),
                    "fav_driver_id", req.param("fav_driver_id", ""), "product_images", (req.file("product_image1") != null ? 1 : 0) + (req.file("product_image2") != null ? 1 : 0),
                    "created_at", System.currentTimeMillis()));
            Store.bookings.put(id, b);
            Store.misc.remove("booking.checkout." + c.get("id"));
            return Json.ok(instant ? "Searching for a driver" : "Your delivery is scheduled", Json.map("id", Integer.parseInt(id), "booking_type", c.get("booking_type")));
        });
    }
}
