/*
 * Holds a reply to an add-order request: a result string, one top-level DataItem from the same
 * package and a message, all read-only through getters.
 */
package com.garvetec.user.activities.orderDelivery.models;

public class AddOrderResponse {

    private String result;
    private DataItem data;
    private String message;

    public String getResult() {
        return result;
    }

    public DataItem getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Prints data through DataItem.toString, which shows only the awb.
     */
    @Override
    public String toString() {
        return
                "AddOrderResponse{" +
                        "result = '" + result + '\'' +
                        ",data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
