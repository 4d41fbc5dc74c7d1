/*
 * Registers handlers for the account paths on Routes. Each handler reads request parameters, reads
 * or changes users in Store.users and entries in Store.misc, and answers through Json.ok or
 * Json.fail. Sign-up, social sign-up, demo and login end in tokenReply, which issues a new Store
 * token for the user. OTP codes are stored under accounts.otp.<type>.<name>, and forgot-password
 * removes the type 2 entry, so a code must be requested before each password change.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Accounts: sign-up (plain, social, demo), OTP, login, user details, forgotten password, documents. */
final class AccountsApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The documents that every user uploads after sign-up when the configuration asks for documents. */
    private static final String[][] DOCUMENTS = {{"1", "Identity card"}, {"2", "Proof of address"}};

    static void register(Routes r) {
        r.on("user/otp", AccountsApi::otp);
        r.on("user/signup", AccountsApi::signup);
        r.on("user/socialsingup", AccountsApi::socialSignup);
        r.on("user/demoUser", AccountsApi::demo);
        r.on("user/login", AccountsApi::login);
        r.on("user/UserDetail", req -> {
            Map<String, Object> u = user(req);
            if (u == null) return Json.fail("Unauthenticated");
            if (req.param("player_id") != null) u.put("player_id", req.param("player_id"));
            return Json.ok(new LinkedHashMap<>(u));
        });
        r.on("user/forgot-password", AccountsApi::forgotPassword);
        r.on("user/userDocList", AccountsApi::documents);
        r.on("user/addDocument", AccountsApi::addDocument);
    }

    static Map<String, Object> user(Req req) { return Store.userByToken(req.bearer()); }

    /** A code for a phone number or e-mail: type 1 for a new account (the name must be free), 2 for a known one. */
    private static Object otp(Req req) {
        String name = req.param("user_name", "").trim(), type = req.param("type", "1");
        if (name.isEmpty()) return Json.fail("Enter your phone number or e-mail");
        Map<String, Object> u = "EMAIL".equalsIgnoreCase(req.param("for")) ? byEmail(name) : byPhone(name);
        if (type.equals("1") && u != null) return Json.fail("This value is already registered");
        if (type.equals("2") && u == null) return Json.fail("No account is registered with " + name);
        String code = String.format("%04d", RANDOM.nextInt(10000));
        Store.misc.put("accounts.otp." + type + "." + name, code);
        // No SMS or mail can be sent from here: the code is shown on the console and the app fills it in.
        System.out.println("OTP for " + name + ": " + code);
        return Json.ok("OTP sent to " + name, Json.map("otp", code, "auto_fill", true));
    }

    private static Object signup(Req req) {
        String phone = req.param("phone", "").trim(), email = req.param("email", "").trim(), password = req.param("password", "");
        if (req.param("first_name", "").trim().isEmpty()) return Json.fail("Enter your first name");
        if (password.length() < 6) return Json.fail("The password must have at least 6 characters");
        String taken = taken(phone, email);
        if (taken != null) return Json.fail(taken);
        String referral = req.param("referral_code", "").trim();
        if (!referral.isEmpty() && byField("ReferralCode", referral) == null) return Json.fail("Invalid referral code");
        List<Map<String, String>> answers = new ArrayList<>();
        if (req.param("questions") != null) {
            for (JsonElement e : JsonParser.parseString(req.param("questions")).getAsJsonArray()) {
                String answer = e.getAsJsonObject().get("answer").getAsString().trim();
                if (answer.isEmpty()) return Json.fail("Answer every security question");
                answers.add(Map.of("question_id", e.getAsJsonObject().get("question_id").getAsString(), "answer", answer));
            }
        }
        Map<String, Object> u = newUser(req, "1", phone, email);
        u.put("last_name", req.param("last_name", ""));
        u.put("password", password);
        u.put("account_type", req.param("account_type", "1"));
        u.put("user_cpf_number", req.param("user_cpf_number"));
        u.put("referred_by", referral.isEmpty() ? null : referral);
        byte[] photo = req.file("profile_image");
        if (photo != null) u.put("UserProfileImage", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(photo));
        if (!answers.isEmpty()) Store.misc.put("accounts.questions." + u.get("id"), answers);
        return tokenReply("Signup successful", u);
    }

    /** Signs up a Google ("2") or Facebook ("3") account; an account already known signs in again. */
    private static Object socialSignup(Req req) {
        String socialId = req.param("social_id", "").trim(), platform = req.param("platfrom", "");
        if (socialId.isEmpty() || socialId.equals("null")) return Json.fail("No social account");
        synchronized (Store.users) {
            for (Map<String, Object> u : Store.users.values())
                if (socialId.equals(u.get("social_id")) && platform.equals(u.get("UserSignupType"))) return tokenReply("Login successful", u);
        }
        String phone = req.param("phone", "").trim(), email = req.param("email", "").trim();
        if (phone.isEmpty()) return Json.fail("Enter your phone number");
        String taken = taken(phone, email);
        if (taken != null) return Json.fail(taken);
        Map<String, Object> u = newUser(req, platform, phone, email);
        u.put("social_id", socialId);
        u.put("last_name", "");
        u.put("password", "");
        u.put("account_type", "1");
        return tokenReply("Signup successful", u);
    }

    /** One demo account per device (unique_number), named as typed. */
    private static Object demo(Req req) {
        String device = req.param("unique_number", ""), key = "accounts.demo." + device;
        Map<String, Object> u = Store.users.get(String.valueOf(Store.misc.get(key)));
        if (u == null) {
            String name = req.param("name", "").trim();
            u = newUser(req, "4", req.param("phone", "").trim(), req.param("email", "").trim());
            u.put("first_name", name.isEmpty() ? "Demo user" : name);
            u.put("last_name", "");
            u.put("password", "");
            u.put("account_type", "1");
            Store.misc.put(key, u.get("id"));
        }
        return tokenReply("Demo login successful", u);
    }

    private static Object login(Req req) {
        String phone = req.param("phone"), email = req.param("email"), password = req.param("password", "");
        Map<String, Object> u = email != null ? byEmail(email.trim()) : phone != null ? byPhone(phone.trim()) : null;
        if (u == null || password.isEmpty() || !password.equals(u.get("password"))) return Json.fail("Wrong phone number or password");
        if (req.param("player_id") != null) u.put("player_id", req.param("player_id"));
        return tokenReply("Login successful", u);
    }

    /** The new password of a user who was sent a forgot-password code (type 2); the code is used up. */
    private static Object forgotPassword(Req req) {
        String name = req.param("user_name", "").trim(), password = req.param("password", "");
        Map<String, Object> u = "EMAIL".equalsIgnoreCase(req.param("for")) ? byEmail(name) : byPhone(name);
        if (u == null || Store.misc.remove("accounts.otp.2." + name) == null) return Json.fail("Verify your account first");
        if (password.length() < 6) return Json.fail("The password must have at least 6 characters");
        u.put("password", password);
        return Json.ok("Password updated", null);
    }

    private static Object documents(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return Json.fail("Unauthenticated");
        Map<String, Map<String, Object>> uploaded = uploads(u);
        List<Object> list = new ArrayList<>();
        for (String[] d : DOCUMENTS) {
            Map<String, Object> up = uploaded.get(d[0]);
            list.add(Json.map("id", d[0], "documentname", d[1], "document_verification_status", up == null ? "0" : up.get("status"),
                    "expire_date", up == null ? null : up.get("expire_date")));
        }
        return Json.ok(list);
    }

    /** A photo of one document; it waits for verification (status "1"). An expiry date must lie ahead. */
    private static Object addDocument(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return Json.fail("Unauthenticated");
        String id = req.param("document_id", ""), expiry = req.param("expire_date", "").trim();
        boolean known = false;
        for (String[] d : DOCUMENTS) known |= d[0].equals(id);
        if (!known) return Json.fail("Unknown document");
        byte[] photo = req.file("document_image");
        if (photo == null || photo.length == 0) return Json.fail("Choose a photo of the document");
        try {
            if (!expiry.isEmpty() && !LocalDate.parse(expiry).isAfter(LocalDate.now())) return Json.fail("The document has expired");
        } catch (RuntimeException e) {
            return Json.fail("Invalid expiry date");
        }
        uploads(u).put(id, Json.map("status", "1", "expire_date", expiry.isEmpty() ? null : expiry, "photo", photo));
        return Json.ok("Document uploaded", null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> uploads(Map<String, Object> u) {
        return (Map<String, Map<String, Object>>) Store.misc.computeIfAbsent("accounts.documents." + u.get("id"), k -> new LinkedHashMap<>());
    }

    private static Map<String, Object> newUser(Req req, String signupType, String phone, String email) {
        String id = String.valueOf(Store.nextId("user"));
        String[] split = splitPhone(phone, req.param("country_id"));
        Map<String, Object> u = Json.map("id", id, "first_name", req.param("first_name", "").trim(), "email", email,
                "UserPhone", split[1], "phone_code", split[0], "UserProfileImage", null,
                "user_gender", req.param("user_gender", "-1"), "smoker_type", req.param("smoker_type", "-1"),
                "allow_other_smoker", req.param("allow_other_smoker", "0"), "UserSignupType", signupType,
                "country_id", split[2], "wallet_balance", "0.00", "ReferralCode", referralCode(id),
                "player_id", req.param("player_id"));
        Store.users.put(id, u);
        return u;
    }

    private static Map<String, Object> tokenReply(String message, Map<String, Object> u) {
        return Json.ok(message, Json.map("access_token", Store.newToken((String) u.get("id")), "push_notification", Json.map("fire_base", true)));
    }

    /** Phone code, local number and country id of a full number, by the configured country codes. */
    private static String[] splitPhone(String phone, String countryId) {
        String[] best = {"", phone, countryId == null ? "" : countryId};
        try {
            for (JsonElement e : ConfigApi.file().getAsJsonArray("countries")) {
                JsonObject c = e.getAsJsonObject();
                String code = c.get("phonecode").getAsString(), id = c.get("id").getAsString();
                if (!phone.startsWith(code)) continue;
                if (id.equals(countryId)) return new String[]{code, phone.substring(code.length()), id};
                if (code.length() > best[0].length()) best = new String[]{code, phone.substring(code.length()), id};
            }
        } catch (Exception ignored) {
        }
        return best;
    }

    private static String referralCode(String id) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return b.append(id).toString();
    }

    private static String taken(String phone, String email) {
        if (!phone.isEmpty() && byPhone(phone) != null) return "This phone number is already registered";
        if (!email.isEmpty() && byEmail(email) != null) return "This e-mail is already registered";
        return null;
    }

    static Map<String, Object> byPhone(String phone) {
        synchronized (Store.users) {
            for (Map<String, Object> u : Store.users.values())
                if (!phone.isEmpty() && phone.equals("" + u.get("phone_code") + u.get("UserPhone"))) return u;
        }
        return null;
    }

    static Map<String, Object> byEmail(String email) {
        synchronized (Store.users) {
            for (Map<String, Object> u : Store.users.values())
                if (!email.isEmpty() && email.equalsIgnoreCase(String.valueOf(u.get("email")))) return u;
        }
        return null;
    }

    private static Map<String, Object> byField(String key, String value) {
        synchronized (Store.users) {
            for (Map<String, Object> u : Store.users.values()) if (value.equalsIgnoreCase(String.valueOf(u.get(key)))) return u;
        }
        return null;
    }
}
