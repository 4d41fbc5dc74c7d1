package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** user/configuration and user/getString: the configuration data in configuration.json, answered per device and language. */
final class ConfigApi {
    private static JsonObject file;

    static void register(Routes r) {
        r.on("user/configuration", ConfigApi::configuration);
        r.on("user/getString", ConfigApi::strings);
        r.on("driver/countries/configuration", req -> Json.ok(file().get("countries")));
    }

    static synchronized JsonObject file() throws Exception {
        if (file == null) {
            InputStream in = ConfigApi.class.getResourceAsStream("configuration.json");
            if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/configuration.json"));
            try (InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) { file = JsonParser.parseReader(rd).getAsJsonObject(); }
        }
        return file;
    }

    /** The request's language when the configuration offers it, else the first configured one. */
    static String lang(JsonObject f, String requested) {
        String first = null;
        for (JsonElement l : f.getAsJsonArray("languages")) {
            String loc = l.getAsJsonObject().get("locale").getAsString();
            if (first == null) first = loc;
            if (requested != null && loc.equalsIgnoreCase(requested.trim())) return loc;
        }
        return first;
    }

    private static Object configuration(Req req) throws Exception {
        JsonObject f = file(), data = f.deepCopy();
        String lang = lang(f, req.param("language_code"));
        for (String k : new String[]{"app_version", "app_maintainance", "strings", "navigation_text_colour"}) data.remove(k);
        for (JsonElement e : data.getAsJsonArray("navigation_drawer")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("text_colour")) item.add("text_colour", f.get("navigation_text_colour"));
            if (!item.has("image")) item.addProperty("image", "");
        }
        JsonObject versions = f.getAsJsonObject("app_version");
        JsonObject v = versions.getAsJsonObject(req.param("device", "1"));
        if (v == null) v = versions.getAsJsonObject("1");
        String apk = req.param("apk_version", "0"), latest = v.get("latest_version").getAsString();
        JsonObject appVersion = new JsonObject();
        appVersion.addProperty("show_dialog", compare(apk, latest) < 0);
        appVersion.addProperty("mandatory", compare(apk, v.get("min_version").getAsString()) < 0);
        appVersion.addProperty("dialog_message", String.format(localized(versions.get("message"), lang).getAsString(), latest));
        data.add("app_version", appVersion);
        JsonObject maintenance = new JsonObject();
        maintenance.addProperty("show_dialog", f.get("app_maintainance").getAsBoolean());
        data.add("app_maintainance", maintenance);
        return Json.ok(localized(data, lang));
    }

    private static Object strings(Req req) throws Exception {
        JsonObject s = file().getAsJsonObject("strings");
        String latest = s.get("version").getAsString(), lang = lang(file(), req.param("loc"));
        // A client that already holds the latest set gets no strings again.
        Object data = latest.equals(req.param("version")) ? new JsonObject() : s.get(lang);
        Map<String, Object> reply = Json.ok(data);
        reply.put("latest_version", latest);
        return reply;
    }

    /** Replaces every object of per-language texts ({"en":..,"ar":..}) by the text of the language. */
    static JsonElement localized(JsonElement e, String lang) throws Exception {
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, localized(e.getAsJsonArray().get(i), lang));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (!o.keySet().isEmpty() && isLanguages(o)) return o.has(lang) ? o.get(lang) : o.get(lang(file(), null));
            for (String k : o.keySet()) o.add(k, localized(o.get(k), lang));
        }
        return e;
    }

    private static boolean isLanguages(JsonObject o) throws Exception {
        for (String k : o.keySet()) if (!k.equals(lang(file(), k))) return false;
        return true;
    }

    /** Compares dotted version numbers ("1.29.41"); non-numeric parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] p, int i) {
        try { return i < p.length ? Integer.parseInt(p[i]) : 0; } catch (NumberFormatException e) { return 0; }
    }
}
