package com.garvetec.user.activities.payment.paymentOptionsResponse;

/**
 * One online payment option of the user's country (user/country-payment-option).
 */
public class PaymentOptionItem {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
}
