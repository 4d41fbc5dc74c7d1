package com.garvetec.user.activities;

/**
 * Gson model of the getString reply; only the version of the server's string set is read.
 */
public class ModelUpdateString {
    private String latest_version;

    public String getLatest_version() {
        return latest_version;
    }
}
