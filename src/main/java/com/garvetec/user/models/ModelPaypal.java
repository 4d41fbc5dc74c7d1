package com.garvetec.user.models;

/**
 * Reply of the PayPal payment request: data is the URL of the payment page.
 */
public class ModelPaypal {
    private String result;
    private String message;
    private String data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getData() { return data; }
}
