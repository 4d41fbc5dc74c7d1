package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.KeyPairGenerator;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Profile, password, account deletion, wallet top-up, payment options and saved cards. Payment
 * gateways cannot be reached from here: their stand-in page answers every payment as unpaid and sends
 * the browser to the payment's fail URL, so a top-up never credits the wallet.
 */
final class ProfileApi {

    @SuppressWarnings("unchecked")
    static void register(Routes r) {
        r.on("user/edit-profile", req -> BookingApi.auth(req, u -> editProfile(req, u)));
        r.on("user/change-password", req -> BookingApi.auth(req, u -> {
            String pass = req.param("new_password", "");
            if (!req.param("old_password", "").equals(u.get("password"))) return Json.fail("The old password is wrong");
            if (pass.length() < 6) return Json.fail("The password must have at least 6 characters");
            u.put("password", pass);
            return Json.ok("Password changed", null);
        }));
        r.on("user/account-delete", req -> BookingApi.auth(req, u -> {
            Store.users.remove(u.get("id"));
            return Json.ok("Your account has been deleted", null);
        }));
        r.on("user/online/make-payment", req -> BookingApi.auth(req, u -> {
            if (!online().containsKey(req.param("payment_option_id", ""))) return Json.fail("Choose a payment method");
            return payment(req, u, null);
        }));
        r.on("user/paypal/create-payment", req -> BookingApi.auth(req, u -> {
            Map<String, Object> p = payment(req, u, "https://shop.example/mainv21/public/api/paypal/fail");
            return p.get("data") == null ? p : Json.ok(((Map<String, Object>) p.get("data")).get("url"));
        }));
        r.on("user/online/gateway/*", ProfileApi::gateway);
        r.on("user/online/result/*", req -> page("Payment " + req.rest().split("/")[0], "Transaction " + req.rest().replaceAll(".*/", "")));
        r.on("user/wallet/addMonedpy", req -> BookingApi.auth(req, u -> {
            // Only a payment that the gateway reported as paid, and not yet credited, tops the wallet up.
            Double amount = amount(req.param("amount", ""));
            synchronized (Store.misc) {
                for (Map.Entry<String, Object> e : Store.misc.entrySet()) {
                    Map<String, Object> t = e.getKey().startsWith("profile.payment.") ? (Map<String, Object>) e.getValue() : Map.of();
                    if (u.get("id").equals(t.get("user_id")) && "paid".equals(t.get("status")) && t.get("amount").equals(amount)) {
                        t.put("status", "credited");
                        u.put("wallet_balance", money(amount + Double.parseDouble("" + u.get("wallet_balance"))));
                        return Json.ok("Money added to your wallet", null);
                    }
                }
            }
            return Json.fail("No completed payment of this amount was found");
        }));
        r.on("user/country-payment-option", req -> BookingApi.auth(req, u -> {
            List<Object> out = new ArrayList<>();
            online().forEach((id, name) -> out.add(Json.map("id", Integer.parseInt(id), "name", name)));
            return Json.ok(out);
        }));
        r.on("user/payment-option", req -> BookingApi.auth(req, u -> paymentOptions(req, u)));
        r.on("user/booking/change-payment", req -> BookingApi.auth(req, u -> {
            Map<String, Object> b = Store.bookings.get(req.param("booking_id", ""));
            String name = options().get(req.param("payment_option", ""));
            if (b == null || !u.get("id").equals(b.get("user_id"))) return Json.fail("Booking not found");
            if (name == null) return Json.fail("Unknown payment method");
            b.put("payment_option", req.param("payment_option"));
            b.put("card_id", req.param("card_id", ""));
            b.put("payment_method", name);
            return Json.ok("Payment method changed", null);
        }));
        r.on("user/cards", req -> BookingApi.auth(req, u -> Json.ok(new ArrayList<>(cards(u).values()))));
        r.on("user/save-card", req -> BookingApi.auth(req, u -> saveCard(req, u)));
        r.on("ccavenue-config", req -> {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return Json.ok(Json.map("return_url", base(req) + "ccavenue/response", "cancel_url", base(req) + "ccavenue/cancel",
                    "rsakey", Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded()), "order_id", req.param("order_id")));
        });
        r.on("ccavenue/*", req -> page("Order " + req.param("order_id", "") + ": " + req.param("order_status", req.rest()),
                req.param("amount", "") + " " + req.param("currency", "")));
    }

    private static Object editProfile(Req req, Map<String, Object> u) {
        String email = req.param("email", "").trim(), phone = req.param("phone", "").trim();
        if (req.param("first_name", "").trim().isEmpty()) return Json.fail("Enter your first name");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.fail("Enter a valid e-mail");
        Map<String, Object> byEmail = AccountsApi.byEmail(email), byPhone = AccountsApi.byPhone(phone);
        if (byEmail != null && byEmail != u) return Json.fail("This e-mail is already registered");
        if (byPhone != null && byPhone != u) return Json.fail("This phone number is already registered");
        if (!phone.isEmpty() && byPhone == null) {
            String code = "";
            try {
                for (JsonElement e : ConfigApi.file().getAsJsonArray("countries")) {
                    String c = e.getAsJsonObject().get("phonecode").getAsString();
                    if (phone.startsWith(c) && c.length() > code.length()) code = c;
                }
            } catch (Exception ignored) {
            }
            if (phone.length() - code.length() < 6) return Json.fail("Enter a valid phone number");
            u.put("phone_code", code);
            u.put("UserPhone", phone.substring(code.length()));
        }
        u.put("first_name", req.param("first_name").trim());
        u.put("last_name", req.param("last_name", "").trim());
        u.put("email", email);
        for (String k : new String[]{"user_gender", "smoker_type", "allow_other_smoker"})
            if (req.param(k) != null) u.put(k, req.param(k));
        byte[] photo = req.file("profile_image");
        if (photo != null) u.put("UserProfileImage", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(photo));
        return Json.ok("Profile updated", new LinkedHashMap<>(u));
    }

    /** URL prefix of this server as the client reached it. */
    private static String base(Req req) {
        return "http://" + req.header("Host") + "/main-v2.1/public/api/";
    }

    private static Double amount(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return d > 0 && d < 1e7 ? Math.round(d * 100) / 100.0 : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String money(double d) {
        return String.format(Locale.ENGLISH, "%.2f", d);
    }

    /** A pending online payment, paid on the gateway page; failUrl overrides the page sent to on failure. */
    private static Map<String, Object> payment(Req req, Map<String, Object> u, String failUrl) {
        Double amount = amount(req.param("amount", ""));
        if (amount == null) return Json.fail("Enter a valid amount");
        String id = String.valueOf(Store.nextId("payment"));
        Map<String, Object> t = Json.map("transaction_id", id, "url", base(req) + "user/online/gateway/" + id,
                "success_url", base(req) + "user/online/result/success/" + id,
                "fail_url", failUrl != null ? failUrl : base(req) + "user/online/result/fail/" + id, "status", "pending");
        Map<String, Object> reply = new LinkedHashMap<>(t);
        Store.misc.put("profile.payment." + id, t);
        t.put("amount", amount);
        t.put("user_id", u.get("id"));
        return Json.ok("Continue to the payment page", reply);
    }

    /** The gateway stand-in: the payment is not made; the page sends the browser to the fail URL. */
    @SuppressWarnings("unchecked")
    private static Object gateway(Req req) {
        Map<String, Object> t = (Map<String, Object>) Store.misc.get("profile.payment." + req.rest());
        if (t == null || !"pending".equals(t.get("status"))) return page("Payment not found", "This payment link is not valid any more.");
        t.put("status", "unpaid");
        PagesApi.notify("" + t.get("user_id"), "Payment not completed", "Your payment of " + money((Double) t.get("amount")) + " was not paid.");
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + t.get("fail_url") + "\"></head><body>"
                + "<p>The payment gateway did not take the payment.</p><script>location.replace('" + t.get("fail_url") + "')</script></body></html>";
    }

    private static String page(String title, String text) {
        return "<html><body><h3>" + title.replace("<", "&lt;") + "</h3><p>" + text.replace("<", "&lt;") + "</p></body></html>";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> cards(Map<String, Object> u) {
        return (Map<String, Map<String, Object>>) Store.misc.computeIfAbsent("profile.cards." + u.get("id"), k -> new LinkedHashMap<>());
    }

    /** The configured payment methods by id. */
    private static Map<String, String> options() throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        for (JsonElement e : ConfigApi.file().getAsJsonArray("paymentOption")) {
            JsonObject o = e.getAsJsonObject();
            m.put(o.get("id").getAsString(), o.get("name").getAsString());
        }
        return m;
    }

    /** The methods paid online (all but cash). */
    private static Map<String, String> online() throws Exception {
        Map<String, String> m = options();
        m.values().remove("CASH");
        return m;
    }

    /** Cash, each saved card (a card option without a saved card cannot be chosen) and the other methods. */
    private static Object paymentOptions(Req req, Map<String, Object> u) throws Exception {
        String bookingId = req.param("booking_id");
        Map<String, Object> b = bookingId == null ? null : Store.bookings.get(bookingId);
        if (bookingId != null ? b == null || !u.get("id").equals(b.get("user_id")) : BookingApi.checkoutOf(u, req.param("checkout_id", "")) == null)
            return Json.fail(bookingId != null ? "Booking not found" : "Checkout not found");
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> o : options().entrySet()) {
            if (!o.getValue().equals("CARD")) out.add(Json.map("id", o.getKey(), "name", o.getValue(), "card_id", "", "action", true));
            else if (cards(u).isEmpty()) out.add(Json.map("id", o.getKey(), "name", o.getValue(), "card_id", "", "description", "Add a card first", "action", false));
            else for (Map<String, Object> c : cards(u).values())
                out.add(Json.map("id", o.getKey(), "name", o.getValue(), "card_id", c.get("card_id"), "description", c.get("card_type") + " " + c.get("card_number"), "action", true));
        }
        Map<String, Object> reply = Json.ok(out);
        reply.put("credit_button", true);
        reply.put("wallet_button", true);
        return reply;
    }

    private static Object saveCard(Req req, Map<String, Object> u) {
        String number = req.param("card_number", "").replaceAll("[ -]", ""), cvv = req.param("cvv", "");
        if (!luhn(number)) return Json.fail("Invalid card number");
        YearMonth expiry;
        try {
            expiry = YearMonth.of(Integer.parseInt(req.param("exp_year", "")), Integer.parseInt(req.param("exp_month", "")));
        } catch (Exception e) {
            return Json.fail("Invalid expiry date");
        }
        if (expiry.isBefore(YearMonth.now())) return Json.fail("The card has expired");
        if (!cvv.matches("\\d{3,4}")) return Json.fail("Invalid CVV");
        String masked = "**** " + number.substring(number.length() - 4);
        for (Map<String, Object> c : cards(u).values())
            if (c.get("card_number").equals(masked) && c.get("exp_year").equals("" + expiry.getYear())) return Json.fail("This card is already saved");
        String id = String.valueOf(Store.nextId("card"));
        String type = number.startsWith("4") ? "VISA" : number.matches("5[1-5].*|2[2-7].*") ? "MASTERCARD" : number.matches("3[47].*") ? "AMEX" : "CARD";
        cards(u).put(id, Json.map("card_id", id, "card_number", masked, "card_type", type,
                "exp_month", String.format("%02d", expiry.getMonthValue()), "exp_year", "" + expiry.getYear()));
        return Json.ok("Card saved", Json.map("card_id", id));
    }

    static boolean luhn(String n) {
        if (!n.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }
}
