package com.garvetec.user.models;

/**
 * Reply of the reverse geocode call (user/location): the address of the point sent.
 */
public class ModelReverseGeocode {

    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }

    public String getMessage() { return message; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String address;

        public String getAddress() { return address; }
    }
}
