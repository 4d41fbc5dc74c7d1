// Stand-in for Google Play services' Status (com.google.android.gms.common.api; Play services can't run here).
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() { return statusMessage; }
}
