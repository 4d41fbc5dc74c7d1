/*
 * Static in-memory server state: users, bookings and misc maps, session tokens naming user ids,
 * and per-kind id counters starting at 1.
 */
package backend;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** In-memory state shared by all endpoints of the stand-in server. */
public final class Store {
    private Store() {}

    public static final Map<String, Map<String, Object>> users = Collections.synchronizedMap(new LinkedHashMap<>());
    public static final Map<String, Map<String, Object>> bookings = Collections.synchronizedMap(new LinkedHashMap<>());
    public static final Map<String, Object> misc = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Integer> ids = new HashMap<>();

    public static synchronized Map<String, Object> userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public static synchronized String newToken(String userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    /** Ends a session: the token no longer names a user. */
    public static synchronized void logout(String token) { if (token != null) tokens.remove(token); }

    public static synchronized int nextId(String kind) { return ids.merge(kind, 1, Integer::sum); }
}
