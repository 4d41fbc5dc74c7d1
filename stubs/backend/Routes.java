package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Endpoints by path suffix after ".../public/api/"; a suffix ending in "/*" matches any rest. */
public final class Routes {
    private final Map<String, Handler> exact = new LinkedHashMap<>(), prefix = new LinkedHashMap<>();

    public synchronized void on(String pathSuffix, Handler h) {
        if (pathSuffix.endsWith("/*")) prefix.put(pathSuffix.substring(0, pathSuffix.length() - 1), h);
        else exact.put(pathSuffix, h);
    }

    /** Handler for a suffix, or null; sets the request's rest for "/*" routes (longest prefix wins). */
    synchronized Handler find(String suffix, Req req) {
        Handler h = exact.get(suffix);
        if (h != null) return h;
        String best = null;
        for (String p : prefix.keySet())
            if (suffix.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        if (best == null) return null;
        req.rest = suffix.substring(best.length());
        return prefix.get(best);
    }
}
