package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** Stand-in for the app's backend: answers every ".../public/api/<suffix>" path, whatever the host, from memory. */
public final class StandInServer {
    /** Area endpoint classes; each has {@code static void register(Routes)}; absent ones are skipped. */
    static final String[] AREAS = {"backend.ConfigApi", "backend.AccountsApi", "backend.HomeApi", "backend.BookingApi",
            "backend.RideApi", "backend.TripsApi", "backend.ProfileApi", "backend.PagesApi", "backend.OrderApi"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/public/api/";

    private final HttpServer server;
    private final Routes routes = new Routes();

    private StandInServer(int port) throws IOException {
        for (String name : AREAS) {
            try {
                Class.forName(name).getDeclaredMethod("register", Routes.class).invoke(null, routes);
            } catch (ClassNotFoundException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name, e);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; }));
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try { return new StandInServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /**
     * Path suffix after ".../public/api/", else after ".../public/" (the Retrofit client's base); a path without
     * either is taken whole (without its leading '/').
     */
    static String suffix(String path) {
        int i = path.indexOf(API);
        if (i < 0 && path.contains("/public/")) return path.substring(path.indexOf("/public/") + "/public/".length());
        return i >= 0 ? path.substring(i + API.length()) : path.replaceFirst("^/+", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            Req req = new Req(ex);
            Handler h = routes.find(suffix(req.path()), req);
            if (h == null) { status = 404; reply = Json.fail("unknown path"); }
            else reply = h.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = Json.fail(String.valueOf(e));
        }
        byte[] out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        boolean page = reply instanceof String && ((String) reply).startsWith("<");
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in backend on http://127.0.0.1:" + s.port() + " (set -Dapi.base=http://127.0.0.1:" + s.port() + ")");
    }
}
