package com.garvetec.user.models;

/**
 * Ride push (type 1, and the nested part of types 4 and 24): the booking and its new status.
 */
public class ModelRideNotifications {
    private int type;
    private DataBean data;

    public int getType() { return type; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int booking_id;
        private int booking_status;
        public int getBooking_id() { return booking_id; }
        public int getBooking_status() { return booking_status; }
    }
}
