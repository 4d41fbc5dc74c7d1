/*
 * Holds a chat push's payload: the sender's username, the message text and the int booking_id,
 * which reads 0 when not set.
 */
package com.garvetec.user.models;

/**
 * Chat push (type 5): who wrote and for which booking.
 */
public class ModelForChatNotification {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String username, message;
        private int booking_id;
        public String getUsername() { return username; }
        public String getMessage() { return message; }
        public int getBooking_id() { return booking_id; }
    }
}
