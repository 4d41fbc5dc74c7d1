/*
 * Registers trip endpoints on Routes; each handler finds the caller through Store.userByToken on
 * the bearer token, or the booking through RideApi.withBooking, and answers through Json.ok or
 * Json.fail. Invoice, rating and fare need status 1005; a rating folds into the driver's running
 * average, rounded to one decimal. Favourites live in Store.misc under a key per user id, mapping
 * driver id to a row that favouriteDrivers rebuilds from RideApi.drivers. Invoices are only
 * appended to a shared outbox list in Store.misc. Only a payment option named CASH, matched by id
 * from ConfigApi's file, marks a booking paid.
 */
package backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Trip endpoints: the user's bookings by module, a booking's details, the invoice mail, rating the
 * driver, the fare of a finished ride and its payment, and the favourite drivers (kept in the user
 * record under "favourite_drivers").
 */
final class TripsApi {
    private TripsApi() {}

    static void register(Routes r) {
        r.on("user/booking/history/active", req -> {
            Map<String, Object> u = Store.userByToken(req.bearer());
            if (u == null) return Json.fail("Unauthenticated");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : bookingsOf(u, req.param("type", "2"))) rows.add(historyRow(b));
            return rows.isEmpty() ? Json.fail("No bookings yet") : Json.ok(rows);
        });
        r.on("user/booking/history/detail", req -> RideApi.withBooking(req, b -> Json.ok(details(b))));
        r.on("user/booking/invoice/*", req -> {
            String email = req.param("email", "").trim();
            req.params().put("booking_id", req.rest());
            return RideApi.withBooking(req, b -> {
                if (RideApi.status(b) != 1005) return Json.fail("The invoice is ready once the ride has ended");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.fail("Enter a valid e-mail address");
                outbox().add(Json.map("to", email, "subject", "Invoice #" + RideApi.str(b, "id"), "lines", receipt(b)));
                return Json.ok("Invoice sent to " + email, null);
            });
        });
        r.on("user/booking/rate/driver", req -> RideApi.withBooking(req, b -> {
            double rating;
            try { rating = Double.parseDouble(req.param("rating", "")); } catch (NumberFormatException e) { return Json.fail("Give a rating"); }
            if (RideApi.status(b) != 1005 || b.containsKey("driver_rating")) return Json.fail("This ride can't be rated");
            if (rating < 1 || rating > 5) return Json.fail("The rating is 1 to 5 stars");
            b.put("driver_rating", rating);
            b.put("driver_comment", req.param("comment", ""));
            Map<String, Object> d = RideApi.driver(b);
            synchronized (d) {
                double n = RideApi.num(d, "ratings");
                d.put("rating", Math.round((RideApi.num(d, "rating") * n + rating) / (n + 1) * 10) / 10.0);
                d.put("ratings", n + 1);
            }
            return Json.ok("Thank you for rating", null);
        }));
        r.on("user/booking/fare", req -> RideApi.withBooking(req, b -> RideApi.status(b) == 1005
                ? Json.ok(fare(b, Store.userByToken(req.bearer()))) : Json.fail("The ride has not ended")));
        r.on("user/booking/payment", req -> RideApi.withBooking(req, b -> {
            String method = "";
            for (JsonElement e : ConfigApi.file().getAsJsonArray("paymentOption"))
                if (e.getAsJsonObject().get("id").getAsString().equals(req.param("payment_method_id"))) method = e.getAsJsonObject().get("name").getAsString();
            if (!"CASH".equalsIgnoreCase(method)) return Json.fail("Payment not completed");
            b.put("paid", true);
            b.put("payment_method", method);
            return Json.ok("Paid in cash", null);
        }));
        r.on("user/favourite/drivers", req -> {
            Map<String, Object> u = Store.userByToken(req.bearer());
            if (u == null) return Json.fail("Unauthenticated");
            List<Map<String, Object>> rows = favouriteDrivers(u);
            return rows.isEmpty() ? Json.fail("No favourite drivers yet") : Json.ok(rows);
        });
        r.on("user/addfavourite/driver", req -> RideApi.withBooking(req, b -> {
            if (!RideApi.str(b, "driver_id").equals(req.param("driver_id", ""))) return Json.fail("Not the driver of this ride");
            favourites(Store.userByToken(req.bearer())).put(RideApi.str(b, "driver_id"), Json.map("driver_id", RideApi.str(b, "driver_id")));
            return Json.ok("Driver added to favourites", null);
        }));
        r.on("user/favourite/driver/delete", req -> {
            Map<String, Object> u = Store.userByToken(req.bearer());
            if (u == null) return Json.fail("Unauthenticated");
            return favourites(u).remove(req.param("driver_id", "")) != null ? Json.ok("Driver removed from favourites", null) : Json.fail("Not a favourite driver");
        });
    }

    private static List<Map<String, Object>> bookingsOf(Map<String, Object> u, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (Store.bookings) {
            for (Map<String, Object> b : Store.bookings.values())
                if (String.valueOf(u.get("id")).equals(RideApi.str(b, "user_id")) && type.equals(RideApi.str(b, "segment_type").isEmpty() ? "2" : RideApi.str(b, "segment_type"))) out.add(b);
        }
        Collections.reverse(out);
        return out;
    }

    /** The user's favourite drivers by driver id (BookingApi offers them at checkout): rows {driver_id, fullName, phoneNumber, profile_image, rating}. */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> favourites(Map<String, Object> u) {
        return (Map<String, Map<String, Object>>) Store.misc.computeIfAbsent("trips.favouriteDrivers." + u.get("id"), k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** The favourite drivers with their current ratings. */
    static List<Map<String, Object>> favouriteDrivers(Map<String, Object> u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (favourites(u)) {
            for (String id : favourites(u).keySet()) {
                Map<String, Object> d = RideApi.drivers().get(id);
                Map<String, Object> row = Json.map("driver_id", d.get("id"), "fullName", d.get("fullName"), "phoneNumber", d.get("phoneNumber"),
                        "profile_image", d.get("profile_image"), "rating", "" + d.get("rating"));
                favourites(u).put(id, row);
                rows.add(row);
            }
        }
        return rows;
    }

    private static String money(Map<String, Object> b, double v) { return RideApi.currency(b) + " " + String.format(Locale.US, "%.2f", v); }

    private static double total(Map<String, Object> b) {
        return (b.containsKey("final_amount") ? RideApi.num(b, "final_amount") : RideApi.amount(b)) + RideApi.num(b, "tip_amount");
    }

    private static String statusColor(int s) { return s == 1005 ? "2ECC71" : s >= 1006 ? "E74C3C" : "F39C12"; }

    private static String date(Map<String, Object> b) {
        long t = (long) RideApi.num(b, "created_at");
        return t > 0 ? new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(new Date(t)) : RideApi.str(b, "created_at");
    }

    private static Map<String, Object> historyRow(Map<String, Object> b) {
        int s = RideApi.status(b);
        Map<String, Object> d = RideApi.driver(b);
        return Json.map("booking_id", (int) RideApi.num(b, "id"), "highlighted_text", "#" + RideApi.str(b, "id"), "highlighted_left_text_color", "",
                "small_text", date(b), "value_text", RideApi.currency(b), "value_color", "333333",
                "pick_text", RideApi.str(b, "pickup_location"), "pick_visibility", true,
                "drop_location", RideApi.str(b, "drop_location"), "drop_visibility", true,
                "estimate_bill", "" + total(b), "status_text", RideApi.statusText(s), "status_color", statusColor(s),
                "driver_block_visibility", d != null, "driver_image", d == null ? "" : d.get("profile_image"),
                "driver_name", d == null ? "" : d.get("fullName"), "driver_rating", d == null ? "0" : "" + d.get("rating"));
    }

    private static Map<String, Object> row(String left, String small, String value, boolean bold) {
        return Json.map("highlighted_text", left, "small_text", small, "value_text", value,
                "highlighted_style", bold ? "BOLD" : "NORMAL", "small_text_style", "NORMAL", "value_text_style", bold ? "BOLD" : "NORMAL",
                "highlighted_visibility", true, "small_text_visibility", !small.isEmpty(), "value_textvisibility", true,
                "highlighted_text_color", "333333", "small_text_color", "888888", "value_text_color", "333333");
    }

    /** The bill: the fare (repriced by the distance driven), the tip and the total. */
    private static List<Object> receipt(Map<String, Object> b) {
        List<Object> rows = new ArrayList<>();
        rows.add(row("Ride fare", String.format(Locale.US, "%.1f km", RideApi.km(RideApi.pickup(b), RideApi.drop(b))),
                money(b, b.containsKey("final_amount") ? RideApi.num(b, "final_amount") : RideApi.amount(b)), false));
        if (b.containsKey("tip_amount")) rows.add(row("Tip", "", money(b, RideApi.num(b, "tip_amount")), false));
        rows.add(row("Total", "", money(b, total(b)), true));
        return rows;
    }

    private static String minutes(Map<String, Object> b) {
        double start = RideApi.num(b, "status_time_1004"), end = RideApi.num(b, "status_time_1005");
        return start > 0 && end >= start ? Math.max(1, Math.round((end - start) / 60000)) + " min" : "";
    }

    private static String mapUrl(double[]... pts) {
        return "https://maps.googleapis.com/maps/api/staticmap?path=enc:" + RideApi.encode(pts);
    }

    private static Map<String, Object> details(Map<String, Object> b) {
        int s = RideApi.status(b);
        boolean ended = s == 1005;
        Map<String, Object> d = RideApi.driver(b);
        String km = String.format(Locale.US, "%.1f km", RideApi.km(RideApi.pickup(b), RideApi.drop(b)));
        return Json.map(
                "button_visibility", Json.map("track", s >= 1002 && s <= 1004, "cancel", s <= 1003, "mail_invoice", ended, "support", true, "coupon", s == 1001),
                "holder_map_image", Json.map("visibility", true, "data", Json.map("map_image", mapUrl(RideApi.pickup(b), RideApi.drop(b)))),
                "holder_travel_map_image", Json.map("visibility", ended, "data", Json.map("actual_Map_image", ended ? mapUrl(RideApi.pickup(b), RideApi.drop(b)) : "no-image")),
                "estimate_price", String.format(Locale.US, "%.2f", RideApi.amount(b)), "estimate_distance", km, "estimate_time", "",
                "actual_price", String.format(Locale.US, "%.2f", total(b)), "actual_travel_distance", ended ? km : "", "actual_travel_time", minutes(b),
                "holder_booking_description", Json.map("visibility", true, "data", Json.map("highlighted_left_text", "#" + RideApi.str(b, "id"),
                        "highlighted_right_text", money(b, total(b)), "small_left_text", date(b), "small_right_text", RideApi.statusText(s))),
                "holder_pickdrop_location", Json.map("visibility", true, "data", Json.map("pick_text", RideApi.str(b, "pickup_location"),
                        "drop_text", RideApi.str(b, "drop_location"), "pick_text_visibility", true, "drop_text_visibility", true)),
                "holder_family_member", Json.map("visibility", false),
                "holder_driver", Json.map("visibility", d != null, "data", d == null ? null : Json.map("circular_image", d.get("profile_image"),
                        "highlighted_text", d.get("fullName"), "small_text", d.get("vehicle_model") + " " + d.get("vehicle_number"), "phone_number", d.get("phoneNumber"),
                        "rating_button_text", b.containsKey("driver_rating") ? "Rated " + RideApi.str(b, "driver_rating") : "Rate driver", "rating_button_text_style", "BOLD",
                        "rating", "" + d.get("rating"), "rating_button_enable", ended && !b.containsKey("driver_rating"), "rating_button_visibility", ended, "rating_visibility", true)),
                "holder_metering", Json.map("visibility", ended, "data", Json.map("distance", km, "time", minutes(b))),
                "holder_receipt", Json.map("visibility", ended || s < 1005, "data", receipt(b)));
    }

    private static Map<String, Object> fare(Map<String, Object> b, Map<String, Object> u) {
        Map<String, Object> d = RideApi.driver(b);
        boolean paid = Boolean.TRUE.equals(b.get("paid"));
        List<Object> options = new ArrayList<>();
        try {
            for (JsonElement e : ConfigApi.file().getAsJsonArray("paymentOption"))
                options.add(Json.map("id", e.getAsJsonObject().get("id").getAsInt(), "name", e.getAsJsonObject().get("name").getAsString()));
        } catch (Exception ignored) {
        }
        Map<String, Object> info = Json.map("circular_image", d.get("profile_image"), "circular_text_one", d.get("vehicle"), "circular_text", d.get("fullName"),
                "value_text", money(b, total(b)), "left_text", String.format(Locale.US, "%.1f km", RideApi.km(RideApi.pickup(b), RideApi.drop(b))),
                "right_text", minutes(b), "pick_locaion", RideApi.str(b, "pickup_location"), "drop_location", RideApi.str(b, "drop_location"),
                "circular_text_color", "333333", "value_text_color", "2ECC71", "left_text_color", "888888", "right_text_color", "888888",
                "circular_text_style", "BOLD", "value_text_style", "BOLD", "left_text_style", "NORMAL", "right_text_style", "NORMAL",
                "circular_image_visibility", true, "circular_text_visibility", true, "value_text_visibility", true, "left_text_visibility", true,
                "right_text_visibility", true, "pick_location_visibility", true, "drop_location_visibility", true, "static_values", receipt(b));
        return Json.map("booking_id", (int) RideApi.num(b, "id"), "signature_image", "", "holder_ride_info", info,
                "holder_driver_favourite", Json.map("visibility", true, "data", Json.map("already_added", favourites(u).containsKey(RideApi.str(b, "driver_id")),
                        "text", "Add " + d.get("fullName") + " to your favourite drivers", "driver_id", d.get("id"), "booking_id", (int) RideApi.num(b, "id"))),
                "holder_bottom_button", Json.map("button_text", paid ? "Done" : "Pay " + money(b, total(b)), "payment_pending", !paid, "payment_data", options),
                "estimate_receipt", List.of(row("Booked fare", "", money(b, RideApi.amount(b)), false)));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> outbox() {
        return (List<Object>) Store.misc.computeIfAbsent("trips.outbox", k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
