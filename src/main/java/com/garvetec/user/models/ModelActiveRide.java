package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/booking/active: the user's bookings that are still running, newest first.
 */
public class ModelActiveRide {

    private String result;
    private String message;
    private List<DataBean> data;

    public String getResult() { return result; }

    public String getMessage() { return message; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String booking_status;

        public String getId() { return id; }

        public String getBooking_status() { return booking_status; }
    }
}
