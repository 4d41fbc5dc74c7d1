/*
 * Lists favourite drivers as read-only beans; driver_id is an int, while name, phone number, image
 * and rating are Strings.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/favourite/drivers: the user's favourite drivers.
 */
public class ModelFavouriteDrivers {
    private String result;
    private String message;
    private List<DataBean> data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int driver_id;
        /**
         * rating is a String, so sorting or averaging needs parsing first.
         */
        private String fullName, phoneNumber, profile_image, rating;

        public int getDriver_id() { return driver_id; }
        public String getFullName() { return fullName; }
        public String getPhoneNumber() { return phoneNumber; }
        public String getProfile_image() { return profile_image; }
        public String getRating() { return rating; }
    }
}
