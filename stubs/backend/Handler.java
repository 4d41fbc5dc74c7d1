package backend;

/** One endpoint of the stand-in server; the returned object is sent as JSON (Gson). */
public interface Handler { Object handle(Req req) throws Exception; }
