package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order delivery of a shipping company: its drivers (the fleet of the stand-in), orders added for a
 * driver, a driver's shipment report for a date range, and the authorized sites (ports) between two
 * countries. A refused order answers its error code as the message: 1 the driver's shift is not
 * open (a driver record with "shift_open" false), 2 no driver has that phone number, 4 the AWB or
 * order number is already used.
 */
final class OrderApi {
    private OrderApi() {}

    /** Ports by country id: id, name. */
    private static final Object[][] PORTS = {{1, 101, "Alexandria"}, {1, 102, "Port Said"}, {1, 103, "Damietta"},
            {7, 701, "Lagos Apapa"}, {7, 702, "Onne"}, {12, 1201, "Douala"}, {12, 1202, "Kribi"},
            {17, 1701, "Vancouver"}, {17, 1702, "Montreal"}, {17, 1703, "Halifax"}};

    static void register(Routes r) {
        r.on("user/shipping-drivers", req -> BookingApi.auth(req, u -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : RideApi.drivers().values())
                out.add(Json.map("driver_id", d.get("id"), "driver_name", d.get("fullName"), "driver_mobile", d.get("phoneNumber"),
                        "driver_vehicle", d.get("vehicle") + " " + d.get("vehicle_number"), "courier_id", "" + d.get("id")));
            return Json.ok(out);
        }));
        r.on("user/add-shipment", req -> BookingApi.auth(req, u -> add(req, u)));
        r.on("user/shipment-list", req -> BookingApi.auth(req, u -> {
            LocalDate from = date(req.param("from_date", "")), to = date(req.param("to_date", ""));
            if (from == null || to == null) return Json.fail("from_date and to_date are required");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : shipments()) {
                LocalDate day = LocalDate.parse((String) s.get("created_date"));
                if (s.get("user_id").equals(u.get("id")) && req.param("driver_id", "").equals(s.get("driver_id"))
                        && !day.isBefore(from) && !day.isAfter(to)) out.add(s);
            }
            return Json.ok(out);
        }));
        r.on("driver/authorized-sites/configuration", req -> {
            List<Object> out = new ArrayList<>();
            for (Object[] p : PORTS)
                if (p[0].toString().equals(req.param("from_country_id")) || p[0].toString().equals(req.param("to_country_id")))
                    out.add(Json.map("id", p[1], "name", p[2], "country_id", p[0]));
            return Json.ok(out);
        });
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> shipments() {
        return (List<Map<String, Object>>) Store.misc.computeIfAbsent("order.shipments", k -> new ArrayList<>());
    }

    private static Object add(Req req, Map<String, Object> u) {
        String number = req.param("orderNumber", "").trim(), phone = digits(req.param("driver_number", ""));
        for (String k : new String[]{"orderNumber", "receiverName", "receiverPhone", "receiverAddress", "driver_number"})
            if (req.param(k, "").trim().isEmpty()) return Json.fail("Required fields are missing");
        Map<String, Object> driver = null;
        for (Map<String, Object> d : RideApi.drivers().values()) if (digits("" + d.get("phoneNumber")).equals(phone)) driver = d;
        if (driver == null) return Json.fail("2");
        if (Boolean.FALSE.equals(driver.get("shift_open"))) return Json.fail("1");
        boolean awbMode = "1".equals(req.param("isAWB"));
        synchronized (Store.misc) {
            for (Map<String, Object> s : shipments())
                if (s.get("user_id").equals(u.get("id")) && number.equalsIgnoreCase((String) (awbMode ? s.get("awb_no") : s.get("order_number"))))
                    return Json.fail("4");
            int id = Store.nextId("shipment");
            String awb = awbMode ? number : String.format(Locale.US, "AWB%08d", id);
            double cod = amount(req.param("COD")), charges = amount(req.param("awbCharges"));
            LocalDateTime now = LocalDateTime.now();
            Map<String, Object> s = Json.map("shipment_delivery_id", id, "user_id", u.get("id"), "driver_id", "" + driver.get("id"),
                    "awb_no", awb, "order_number", awbMode ? "" : number, "customer_name", req.param("receiverName"),
                    "mobile_no", req.param("receiverPhone"), "address", req.param("receiverAddress"), "drop_location", req.param("receiverAddress"),
                    "sender", req.param("fullName", ""), "shipper", req.param("fullName", ""), "cod", String.valueOf(cod),
                    "awb_charges", String.valueOf(charges), "total_collection", cod + charges, "payment_type", cod > 0 ? "COD" : "PREPAID",
                    "status", "2", "shipment_scan_date_time", now.toString(), "created_date", now.toLocalDate().toString());
            shipments().add(s);
            return Json.ok("Added", Json.map("awb", awb, "driver_id", driver.get("id"), "driver_name", driver.get("fullName"),
                    "driver_phone", driver.get("phoneNumber"), "total", cod + charges));
        }
    }

    private static String digits(String s) { return s.replaceAll("[^0-9]", ""); }

    private static double amount(String s) {
        try { return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** "yyyy-MM-dd", also without zero padding ("2024-3-7"). */
    private static LocalDate date(String s) {
        String[] p = s.trim().split("-");
        try { return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : null; }
        catch (RuntimeException e) { return null; }
    }
}
