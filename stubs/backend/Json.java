package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reply envelopes: {"result":"1"|"0","message":...,"data":...}. */
public final class Json {
    private Json() {}

    public static Map<String, Object> ok(Object data) { return ok("Success", data); }

    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = map("result", "1", "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String message) { return map("result", "0", "message", message); }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
