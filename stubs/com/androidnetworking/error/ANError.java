// Stand-in for Fast Android Networking's error (com.androidnetworking, not served by any registry here).
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorBody;

    /** The request failed to run: the body is the failure's message. */
    public ANError(Throwable cause) {
        super(cause);
        errorBody = String.valueOf(cause.getMessage());
    }

    /** The server answered with an error status. */
    public ANError(int code, String errorBody) {
        super("HTTP " + code);
        this.errorBody = errorBody;
    }

    public String getErrorBody() { return errorBody; }
}
