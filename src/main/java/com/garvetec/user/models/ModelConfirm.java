package com.garvetec.user.models;

/** Reply of user/confirm/delivery: "1" booked, "3" no driver (message carries the reschedule discount). */
public class ModelConfirm {
    private String result, message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private String booking_type;
        public int getId() { return id; }
        public String getBooking_type() { return booking_type; }
    }
}
