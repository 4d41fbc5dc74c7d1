/*
 * Maps a payment reply with a result string, a message and the package-level Data record, using
 * Gson annotations whose keys match the field names.
 */
package com.garvetec.user.activities.payment;

import com.google.gson.annotations.SerializedName;

public class MakePaymentResponse {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private Data data;

    @SerializedName("message")
    private String message;

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Embeds data through Data.toString, so the transaction id and every URL appear in this text.
     */
    @Override
    public String toString() {
        return
                "MakePaymentResponse{" +
                        "result = '" + result + '\'' +
                        ",data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
