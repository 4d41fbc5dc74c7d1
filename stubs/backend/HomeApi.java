package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home screens: the address of a point, the user's running bookings, the auto-cancel of a request
 * no driver has taken, the route between two points, the saved (unbooked) checkouts and logout.
 */
final class HomeApi {
    private HomeApi() {}

    static void register(Routes r) {
        r.on("user/location", req -> BookingApi.auth(req, u -> {
            double[] p = point(req.param("latitude", "") + "," + req.param("longitude", ""));
            if (p == null) return Json.fail("Location is required");
            return Json.ok(Json.map("address", address(u, p)));
        }));
        r.on("user/booking/active", req -> BookingApi.auth(req, u -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : userBookings(u)) {
                int s = RideApi.status(b);
                if (!req.param("segment_type", "2").equals(RideApi.str(b, "segment_type"))) continue;
                if ((s >= 1001 && s <= 1004) || (s == 1005 && !Boolean.TRUE.equals(b.get("paid"))))
                    out.add(0, Json.map("id", RideApi.str(b, "id"), "booking_status", "" + s));
            }
            return out.isEmpty() ? Json.fail("No active booking") : Json.ok(out);
        }));
        // A request still waiting for a driver is cancelled (1016); a booking a driver took keeps its status.
        r.on("user/booking/autocancel", req -> RideApi.withBooking(req, b -> {
            boolean waiting = RideApi.status(b) == 1001;
            if (waiting) RideApi.setStatus(b, 1016);
            return Json.ok(waiting ? "No driver accepted your request. Please try again" : "A driver accepted your request",
                    Json.map("booking_id", RideApi.str(b, "id"), "booking_status", "" + RideApi.status(b)));
        }));
        r.on("map-load", req -> {
            double[] start = point(req.param("start_point", "")), end = point(req.param("final_point", ""));
            if (start == null || end == null) return Json.fail("start_point and final_point are required");
            List<double[]> pts = new ArrayList<>();
            pts.add(start);
            double[] wayPoint = point(req.param("way_point", "").replace("|", ""));
            if (wayPoint != null) pts.add(wayPoint);
            pts.add(end);
            List<Object> steps = new ArrayList<>();
            for (int i = 0; i + 1 < pts.size(); i++) steps.add(Json.map("polyline", Json.map("points", line(pts.get(i), pts.get(i + 1)))));
            return Json.map("status", "OK", "routes", List.of(Json.map("legs", List.of(Json.map("steps", steps)))));
        });
        r.on("user/get-user-checkout", req -> BookingApi.auth(req, u -> {
            List<Object> saved = new ArrayList<>();
            for (Object o : new ArrayList<>(Store.misc.keySet())) {
                if (!o.toString().startsWith("booking.checkout.")) continue;
                Map<String, Object> c = BookingApi.checkoutOf(u, o.toString().substring("booking.checkout.".length()));
                if (c != null) saved.add(0, BookingApi.view(c));
            }
            if (saved.isEmpty()) return Json.fail("No saved trip");
            Map<String, Object> m = Json.ok(null);
            m.put("dataArray", saved);
            return m;
        }));
        r.on("user/logout", req -> {
            Map<String, Object> u = AccountsApi.user(req);
            if (u == null) return Json.fail("Unauthenticated");
            Store.logout(req.bearer());
            return Json.ok("Logged out", new ArrayList<>());
        });
    }

    private static List<Map<String, Object>> userBookings(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (Store.bookings) {
            for (Map<String, Object> b : Store.bookings.values())
                if (String.valueOf(u.get("id")).equals(RideApi.str(b, "user_id"))) out.add(b);
        }
        return out;
    }

    /** "lat,lng" as numbers, or null. */
    private static double[] point(String s) {
        String[] p = s.split(",");
        try { return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null; }
        catch (NumberFormatException e) { return null; }
    }

    /**
     * The name of a place the user has saved or booked within 150 m of the point (the nearest), else
     * the point itself in degrees.
     */
    private static String address(Map<String, Object> u, double[] p) {
        String best = null;
        double bestD = 150;
        List<String[]> known = new ArrayList<>();
        for (Map<String, Object> f : new ArrayList<>(BookingApi.favourites(u).values()))
            known.add(new String[]{RideApi.str(f, "latitude"), RideApi.str(f, "longitude"), RideApi.str(f, "location")});
        for (Map<String, Object> b : userBookings(u)) {
            known.add(new String[]{RideApi.str(b, "pickup_latitude"), RideApi.str(b, "pickup_longitude"), RideApi.str(b, "pickup_location")});
            known.add(new String[]{RideApi.str(b, "drop_latitude"), RideApi.str(b, "drop_longitude"), RideApi.str(b, "drop_location")});
        }
        for (String[] k : known) {
            double[] q = point(k[0] + "," + k[1]);
            if (q == null || k[2].isEmpty()) continue;
            double d = meters(p, q);
            if (d <= bestD) { bestD = d; best = k[2]; }
        }
        return best != null ? best : String.format(Locale.US, "%.5f, %.5f", p[0], p[1]);
    }

    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]) * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** A straight line from a to b as an encoded polyline, one point about every 200 m. */
    private static String line(double[] a, double[] b) {
        int n = (int) Math.max(1, Math.min(50, meters(a, b) / 200));
        double[][] pts = new double[n + 1][];
        for (int i = 0; i <= n; i++) pts[i] = new double[]{a[0] + (b[0] - a[0]) * i / n, a[1] + (b[1] - a[1]) * i / n};
        return RideApi.encode(pts);
    }
}
