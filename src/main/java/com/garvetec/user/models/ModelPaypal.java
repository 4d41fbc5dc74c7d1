package com.garvetec.user.models;

/**
 * Reply of the PayPal payment request: data is the URL of the payment page.
 */
public class ModelPaypal {
    private String data;

    public String getData() { return data; }
}
