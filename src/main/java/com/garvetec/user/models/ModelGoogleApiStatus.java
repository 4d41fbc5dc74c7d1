package com.garvetec.user.models;

/** The "status" of a Google web API reply. */
public class ModelGoogleApiStatus {
    private String status;
    public String getStatus() { return status; }
}
