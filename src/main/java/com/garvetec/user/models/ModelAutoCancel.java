package com.garvetec.user.models;

/**
 * Reply of user/booking/autocancel and checkBookingStatus: the booking and the status it now has.
 */
public class ModelAutoCancel {

    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }

    public String getMessage() { return message; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String booking_id;
        private String booking_status;

        public String getBooking_id() { return booking_id; }

        public String getBooking_status() { return booking_status; }
    }
}
