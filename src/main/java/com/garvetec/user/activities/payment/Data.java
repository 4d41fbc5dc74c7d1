/*
 * Maps a payment transaction object from JSON through Gson annotations: a transaction id, a
 * status, a URL to open, and a URL each for success and failure. MakePaymentResponse holds one of
 * these as its data.
 */
package com.garvetec.user.activities.payment;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * The JSON keys are snake_case and the fields are camelCase, so these annotations hold the
     * mapping: renaming a field keeps it, changing a quoted key breaks it.
     */
    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("url")
    private String url;

    @SerializedName("fail_url")
    private String failUrl;

    @SerializedName("status")
    private String status;

    @SerializedName("success_url")
    private String successUrl;

    public String getTransactionId() {
        return transactionId;
    }

    public String getUrl() {
        return url;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    @Override
    public String toString() {
        return
                "Data{" +
                        "transaction_id = '" + transactionId + '\'' +
                        ",url = '" + url + '\'' +
                        ",fail_url = '" + failUrl + '\'' +
                        ",status = '" + status + '\'' +
                        ",success_url = '" + successUrl + '\'' +
                        "}";
    }
}
