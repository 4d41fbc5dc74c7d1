package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Live ride endpoints: booking details and the tracking poll, cancel, destination change, tip, chat
 * and the booking-status poll. A booking moves on as it is polled: checkBookingStatus gives a
 * requested booking (1001) a driver (1002); each tracking poll moves the driver a step, to the pickup
 * (1003 arrived), then the ride starts (1004) and the driver moves to the drop (1005 ended). Every
 * change of status queues a ride push for the booking's user (see {@link #takePushes}).
 */
public final class RideApi {
    private RideApi() {}

    static final int STEPS_TO_PICKUP = 3, STEPS_TO_DROP = 4;
    /** The fleet of the stand-in: id, name, phone, rating, vehicle type, number, model. */
    private static final String[][] FLEET = {
            {"1", "Ahmed Hassan", "+201001234567", "4.8", "Van", "ABC 1234", "Toyota Hiace"},
            {"2", "Mona Adel", "+201007654321", "4.6", "Pickup", "XYZ 5678", "Nissan Navara"},
            {"3", "Karim Fathy", "+201112223334", "4.9", "Truck", "TRK 9012", "Isuzu NPR"}};
    private static final String[][] CANCEL_REASONS = {{"1", "Driver is taking too long"}, {"2", "Changed my plans"},
            {"3", "Booked by mistake"}, {"4", "Found another way"}};

    static void register(Routes r) {
        // The payment screen posts user/payment for a checkout, or with booking_id for a running ride (ProfileApi's change-payment).
        Handler checkoutPayment = r.find("user/payment", null);
        r.on("user/payment", req -> {
            Handler h = req.param("booking_id") == null ? checkoutPayment : r.find("user/booking/change-payment", req);
            return h == null ? Json.fail("Not found") : h.handle(req);
        });
        r.on("user/booking/details", req -> withBooking(req, b -> Json.ok(rideInfo(req, b))));
        r.on("user/booking/tracking", req -> withBooking(req, b -> { step(b); return Json.ok(position(b)); }));
        r.on("checkBookingStatus", req -> withBooking(req, b -> {
            if (status(b) == 1001) accept(b);
            return Json.ok(Json.map("booking_id", "" + b.get("id"), "booking_status", "" + status(b)));
        }));
        r.on("user/cancelReasons", req -> withBooking(req, b -> {
            List<Object> reasons = new ArrayList<>();
            for (String[] c : CANCEL_REASONS) reasons.add(Json.map("id", Integer.parseInt(c[0]), "reason", c[1]));
            Map<String, Object> m = Json.ok(reasons);
            m.put("cancel_charges", cancelCharges(b));
            m.put("code", currency(b));
            return m;
        }));
        r.on("user/booking/cancel", req -> withBooking(req, b -> {
            if (status(b) > 1003) return Json.fail("This booking can no longer be cancelled");
            b.put("cancel_charges", cancelCharges(b));
            b.put("cancel_reason_id", req.param("cancel_reason_id", ""));
            setStatus(b, 1006);
            return Json.ok("Booking cancelled", Json.map("booking_id", b.get("id"), "booking_status", 1006));
        }));
        r.on("user/booking/change_address", req -> withBooking(req, b -> {
            if (status(b) > 1004) return Json.fail("The ride has ended");
            double lat = Double.parseDouble(req.param("latitude")), lng = Double.parseDouble(req.param("longitude"));
            if (!b.containsKey("booked_drop_latitude")) { b.put("booked_drop_latitude", drop(b)[0]); b.put("booked_drop_longitude", drop(b)[1]); }
            b.put("drop_location", req.param("location", ""));
            b.put("drop_latitude", lat);
            b.put("drop_longitude", lng);
            queuePush(b, 1010);
            return Json.ok("Destination changed", Json.map("booking_id", b.get("id")));
        }));
        r.on("user/AddTip", req -> withBooking(req, b -> {
            long tip;
            try { tip = Long.parseLong(req.param("tip_amount", "")); } catch (NumberFormatException e) { return Json.fail("Enter a whole amount"); }
            if (status(b) < 1002 || status(b) > 1005) return Json.fail("A tip can be added to a running ride only");
            if (tip <= 0 || tip > maxTip(b)) return Json.fail("The tip must be between 1 and " + maxTip(b));
            b.put("tip_amount", tip);
            return Json.ok("Tip of " + currency(b) + " " + tip + " added", Json.map("booking_id", b.get("id"), "tip_amount", tip));
        }));
        r.on("user/chat", req -> withBooking(req, b -> Json.ok(chat(b))));
        r.on("user/chat/send", req -> withBooking(req, b -> {
            String text = req.param("message", "").trim();
            if (text.isEmpty()) return Json.fail("Empty message");
            Map<String, Object> u = Store.userByToken(req.bearer());
            chat(b).add(Json.map("sender", "user", "username", "" + u.get("first_name"), "message", text));
            return Json.ok(chat(b));
        }));
    }

    interface BookingHandler { Object handle(Map<String, Object> booking) throws Exception; }

    /** Runs h on the caller's booking named by booking_id, or answers why it can't. */
    static Object withBooking(Req req, BookingHandler h) throws Exception {
        Map<String, Object> u = Store.userByToken(req.bearer());
        if (u == null) return Json.fail("Unauthenticated");
        Map<String, Object> b = Store.bookings.get(req.param("booking_id", "").trim());
        if (b == null || !String.valueOf(u.get("id")).equals(str(b, "user_id"))) return Json.fail("Booking not found");
        synchronized (b) { return h.handle(b); }
    }

    // ---- booking record access (keys written by BookingApi; ride keys added here) ----

    static String str(Map<String, Object> b, String... keys) {
        for (String k : keys) {
            Object v = b.get(k);
            if (v != null) return v instanceof Double && (Double) v == Math.rint((Double) v) ? "" + ((Double) v).longValue() : "" + v;
        }
        return "";
    }

    static double num(Map<String, Object> b, String... keys) {
        try { return Double.parseDouble(str(b, keys).replaceAll("[^0-9.\\-]", "")); } catch (NumberFormatException e) { return 0; }
    }

    public static int status(Map<String, Object> b) { return (int) num(b, "booking_status"); }

    /** Writes the status in the type the booking was created with and queues its push. */
    static void setStatus(Map<String, Object> b, int s) {
        b.put("booking_status", b.get("booking_status") instanceof String ? "" + s : s);
        b.put("status_time_" + s, System.currentTimeMillis());
        queuePush(b, s);
    }

    static double[] pickup(Map<String, Object> b) { return new double[]{num(b, "pickup_latitude"), num(b, "pickup_longitude")}; }

    static double[] drop(Map<String, Object> b) { return new double[]{num(b, "drop_latitude"), num(b, "drop_longitude")}; }

    public static double amount(Map<String, Object> b) { return num(b, "amount", "estimate_bill", "total_amount"); }

    static String currency(Map<String, Object> b) { String c = str(b, "currency"); return c.isEmpty() ? "EGP" : c; }

    /** The largest tip: 10 % of the fare, rounded up, as the tip screen offers. */
    public static long maxTip(Map<String, Object> b) { return (long) Math.ceil(amount(b) * 10 / 100); }

    /** No fee before the driver has arrived; then 10 % of the fare. */
    static String cancelCharges(Map<String, Object> b) {
        return status(b) < 1003 ? "0" : String.format(java.util.Locale.US, "%.2f", amount(b) * 0.10);
    }

    static Map<String, Object> driver(Map<String, Object> b) { return drivers().get(str(b, "driver_id")); }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, Map<String, Object>> drivers() {
        return (Map<String, Map<String, Object>>) Store.misc.computeIfAbsent("ride.drivers", k -> {
            Map<String, Map<String, Object>> m = new LinkedHashMap<>();
            for (String[] f : FLEET)
                m.put(f[0], Json.map("id", Integer.parseInt(f[0]), "fullName", f[1], "phoneNumber", f[2], "rating", Double.parseDouble(f[3]),
                        "ratings", 1, "vehicle", f[4], "vehicle_number", f[5], "vehicle_model", f[6], "profile_image", "", "marker", "red_car"));
            return m;
        });
    }

    /** A driver takes the booking: the favourite driver asked for, else the one with the fewest running rides. */
    static void accept(Map<String, Object> b) {
        Map<String, Object> d = drivers().get(str(b, "fav_driver_id"));
        if (d == null) {
            int best = Integer.MAX_VALUE;
            for (Map<String, Object> c : drivers().values()) {
                int busy = 0;
                for (Map<String, Object> o : Store.bookings.values())
                    if (String.valueOf(c.get("id")).equals(str(o, "driver_id")) && status(o) >= 1002 && status(o) <= 1004) busy++;
                if (busy < best) { best = busy; d = c; }
            }
        }
        if (d == null) return; // no driver in the fleet: the booking keeps waiting
        double[] p = pickup(b);
        b.put("driver_id", "" + d.get("id"));
        b.put("driver_start", new double[]{p[0] + 0.009, p[1] + 0.009});
        b.put("driver_lat", p[0] + 0.009);
        b.put("driver_lng", p[1] + 0.009);
        b.put("ride_step", 0);
        b.put("ride_otp", String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
        b.put("delivery_otp", String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
        setStatus(b, 1002);
    }

    /** One tracking poll: the driver moves a step towards the pickup (1002) or the drop (1004). */
    static void step(Map<String, Object> b) {
        int s = status(b), n = (int) num(b, "ride_step") + 1;
        if (s == 1003) { b.put("ride_step", 0); setStatus(b, 1004); return; }
        if (s != 1002 && s != 1004) return;
        double[] from = s == 1002 ? (double[]) b.get("driver_start") : pickup(b), to = s == 1002 ? pickup(b) : drop(b);
        int steps = s == 1002 ? STEPS_TO_PICKUP : STEPS_TO_DROP;
        double f = Math.min(1, n / (double) steps), lat = from[0] + (to[0] - from[0]) * f, lng = from[1] + (to[1] - from[1]) * f;
        b.put("driver_bearing", bearing(num(b, "driver_lat"), num(b, "driver_lng"), lat, lng));
        b.put("driver_lat", lat);
        b.put("driver_lng", lng);
        b.put("ride_step", n);
        if (n >= steps) {
            if (s == 1002) setStatus(b, 1003);
            else { b.put("final_amount", finalAmount(b)); b.put("paid", "CASH".equalsIgnoreCase(str(b, "payment_method"))); setStatus(b, 1005); }
        }
    }

    /** The fare scaled by the distance actually driven against the booked one (the destination may have moved). */
    static double finalAmount(Map<String, Object> b) {
        double[] bookedDrop = b.containsKey("booked_drop_latitude") ? new double[]{num(b, "booked_drop_latitude"), num(b, "booked_drop_longitude")} : drop(b);
        double booked = km(pickup(b), bookedDrop), driven = km(pickup(b), drop(b));
        double fare = booked > 0.01 ? amount(b) * driven / booked : amount(b);
        return Math.round(fare * 100) / 100.0;
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static String bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return "" + Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    static String statusText(int s) {
        switch (s) {
            case 1001: return "Looking for a driver";
            case 1002: return "Driver is on the way";
            case 1003: return "Driver has arrived";
            case 1004: return "On the way to the drop";
            case 1005: return "Ride completed";
            case 1006: return "Cancelled by you";
            case 1007: return "Cancelled by the driver";
            case 1008: return "Cancelled by the admin";
            case 1016: return "No driver found";
            default: return "Booking " + s;
        }
    }

    private static Map<String, Object> rideInfo(Req req, Map<String, Object> b) {
        int s = status(b);
        Map<String, Object> d = driver(b);
        Map<String, Object> m = Json.map("id", (int) num(b, "id"), "booking_status", s,
                "otp_enable", s == 1002 || s == 1003 ? 1 : 0, "ride_otp", str(b, "ride_otp"),
                "delivery_otp", str(b, "delivery_otp"), "delivery_drop_otp", s == 1004,
                "sos_visibility", s == 1004, "shareable", s >= 1002 && s <= 1004,
                "share_able_link", "http://" + req.header("Host") + "/main-v2.1/public/api/share/" + str(b, "id"),
                "tip_status", s >= 1002 && s <= 1004 && !b.containsKey("tip_amount"), "cancelable", s <= 1003,
                "address_changeable", s <= 1004);
        m.put("sos", List.of(Json.map("id", 1, "name", "Police", "number", "122"), Json.map("id", 2, "name", "Ambulance", "number", "123")));
        if (d != null) {
            m.put("driver", Json.map("profile_image", d.get("profile_image"), "fullName", d.get("fullName"), "rating", d.get("rating"), "phoneNumber", d.get("phoneNumber")));
            m.put("vehicle_details", Json.map("vehicle", d.get("vehicle"), "vehicle_number", d.get("vehicle_number"), "vehicle_model", d.get("vehicle_model")));
        }
        m.put("location", Json.map("trip_status_text", statusText(s), "location_color", s >= 1004 ? "E74C3C" : "2ECC71",
                "location_text", str(b, "drop_location"), "location_editable", s <= 1004));
        String service = str(b, "service_name");
        m.put("service_type", service.isEmpty() ? null : Json.map("id", (int) num(b, "service_type_id"), "serviceName", service));
        m.put("payment_method", Json.map("payment_method", str(b, "payment_method")));
        Map<String, Object> t = position(b);
        m.put("still_marker", t.get("stil_marker"));
        m.put("movable_marker", t.get("movable_marker_type"));
        m.put("polydata", t.get("polydata"));
        return m;
    }

    /** Where the driver is, what he heads for and the route left (the tracking poll's data). */
    private static Map<String, Object> position(Map<String, Object> b) {
        int s = status(b);
        boolean toDrop = s >= 1004;
        double[] target = toDrop ? drop(b) : pickup(b), car = {num(b, "driver_lat"), num(b, "driver_lng")};
        if (!b.containsKey("driver_lat")) car = pickup(b);
        double left = km(car, target);
        return Json.map(
                "movable_marker_type", Json.map("driver_marker_name", driverValue(b, "marker"), "driver_marker_lat", "" + car[0], "driver_marker_long", "" + car[1],
                        "driver_marker_bearing", str(b, "driver_bearing").isEmpty() ? "0" : str(b, "driver_bearing"), "driver_marker_accuracy", "10"),
                "stil_marker", Json.map("marker_type", toDrop ? "DROP" : "PICK", "marker_lat", "" + target[0], "marker_long", "" + target[1]),
                "location", Json.map("location_color", toDrop ? "E74C3C" : "2ECC71", "location_text", str(b, "drop_location"),
                        "estimate_driver_time", s == 1002 || s == 1004 ? Math.max(1, Math.round(left / 30 * 60)) + " min" : "", "location_editable", s <= 1004),
                "polydata", Json.map("polyline", s == 1002 || s == 1004 ? encode(car, target) : "", "polyline_color", "000000", "polyline_width", "6"),
                "cancelable", s <= 1003, "tip_status", s >= 1002 && s <= 1004 && !b.containsKey("tip_amount"));
    }

    private static String driverValue(Map<String, Object> b, String key) {
        Map<String, Object> d = driver(b);
        return d == null ? "" : "" + d.get(key);
    }

    /** Google's encoded polyline of the given points. */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - pLat, lng - pLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) { out.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
                out.append((char) (v + 63));
            }
            pLat = lat;
            pLng = lng;
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> chat(Map<String, Object> b) {
        return (List<Object>) b.computeIfAbsent("chat", k -> new ArrayList<>());
    }

    /** Queues the ride push (type 1) that the app's push service takes for a status change of b. */
    @SuppressWarnings("unchecked")
    static void queuePush(Map<String, Object> b, int s) {
        String data = StandInServer.GSON.toJson(Json.map("type", 1, "title", statusText(s),
                "data", Json.map("booking_id", (int) num(b, "id"), "booking_status", s)));
        synchronized (Store.misc) {
            ((List<Object>) Store.misc.computeIfAbsent("ride.pushes", k -> new ArrayList<>())).add(Json.map("user_id", str(b, "user_id"), "data", data));
        }
    }

    /**
     * Takes the pushes queued for a user: each is the text of a push's "data" key, in order. The host
     * (the tests, the start) hands them to the app's FirebaseMessagingService as RemoteMessages.
     */
    @SuppressWarnings("unchecked")
    public static List<String> takePushes(String userId) {
        List<String> out = new ArrayList<>();
        synchronized (Store.misc) {
            List<Object> q = (List<Object>) Store.misc.computeIfAbsent("ride.pushes", k -> new ArrayList<>());
            for (java.util.Iterator<Object> it = q.iterator(); it.hasNext(); ) {
                Map<String, Object> p = (Map<String, Object>) it.next();
                if (userId.equals(p.get("user_id"))) { out.add((String) p.get("data")); it.remove(); }
            }
        }
        return out;
    }
}
