/*
 * Wraps a wallet top-up reply that exposes only its message.
 */
package com.garvetec.user.models;

/**
 * Reply of user/wallet/addMonedpy.
 */
public class ModelAddMoney {
    private String message;

    public String getMessage() { return message; }
}
