/*
 * Holds the saved-places reply as read-only beans. latitude and longitude are Strings, so they
 * must be parsed into numbers before use as coordinates, and category is also a String compared as
 * text.
 */
package com.garvetec.user.models;

import java.util.List;

/** Reply of user/viewfavourite: the user's saved places (category "1" home, "2" work, "3" other). */
public class ModelFavourite {
    private String result, message;
    private List<DataBean> data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * id is the only int here, and a place missing it reads 0.
         */
        private int id;
        private String other_name, location, latitude, longitude, category;

        public int getId() { return id; }
        public String getOther_name() { return other_name; }
        public String getLocation() { return location; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getCategory() { return category; }
    }
}
