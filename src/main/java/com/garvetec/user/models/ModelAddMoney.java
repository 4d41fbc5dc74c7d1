package com.garvetec.user.models;

/**
 * Reply of user/wallet/addMonedpy.
 */
public class ModelAddMoney {
    private String result;
    private String message;

    public String getResult() { return result; }
    public String getMessage() { return message; }
}
