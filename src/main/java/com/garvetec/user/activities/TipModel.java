/*
 * Holds the result and message of an add-tip reply, with getters only.
 */
package com.garvetec.user.activities;

/**
 * Reply of user/AddTip.
 */
public class TipModel {
    private String result;
    private String message;

    public String getResult() { return result; }
    public String getMessage() { return message; }
}
