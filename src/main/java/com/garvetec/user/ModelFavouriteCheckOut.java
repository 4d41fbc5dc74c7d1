/*
 * Gson fills these fields from the reply's JSON by field name, so each name must match its JSON
 * key exactly, with snake case and camel case mixed as the server sends them.
 */
package com.garvetec.user;

import java.util.List;

/** Reply of user/checkout/favourite-drivers: the user's favourite drivers that a checkout can ask for. */
public class ModelFavouriteCheckOut {
    private String result, message;
    private List<DataBean> data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * Every driver value, rating included, is kept as a string.
         */
        private String driver_id, fullName, phoneNumber, profile_image, rating;

        public String getDriver_id() { return driver_id; }
        public String getFullName() { return fullName; }
        public String getPhoneNumber() { return phoneNumber; }
        public String getProfile_image() { return profile_image; }
        public String getRating() { return rating; }
    }
}
