/*
 * Carries only the result and message strings of the invoice request; no payload is read.
 */
package com.garvetec.user.models;

/**
 * Reply of user/booking/invoice/{id}.
 */
public class ModelMailInvoice {
    private String result;
    private String message;

    public String getResult() { return result; }
    public String getMessage() { return message; }
}
