/*
 * Holds a numeric result, a message and a nested Data with three URLs: one to open for payment,
 * plus the two that mark success and failure.
 */
package com.garvetec.user.activities.payment;

public class GeideaResponse {
    int result;
    String message;
    Data data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Inside GeideaResponse this inner class shadows the package's Data and uses different key
     * names: failed_url and payment_url.
     */
    public class Data{
         String failed_url;
         String success_url;
         String payment_url;

        public String getFailed_url() {
            return failed_url;
        }

        public String getSuccess_url() {
            return success_url;
        }

        public String getPayment_url() {
            return payment_url;
        }
    }

}
