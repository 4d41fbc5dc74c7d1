/*
 * Holds the active-bookings reply as a read-only tree: the outer object carries result and message
 * strings beside a list of DataBean rows, and each row carries a booking id, three visibility
 * flags and the display strings for that booking. There are no setters or constructors, so values
 * arrive only by reflective filling, and a key missing from the reply leaves a String null, an int
 * 0 and a boolean false.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/booking/history/active: one row per booking of the asked type.
 */
public class ModelFragmentActiveRideds {
    private String result;
    private String message;
    /**
     * Null, not empty, when the reply has no data key, so iterating it needs a null check first.
     */
    private List<DataBean> data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int booking_id;
        /**
         * An omitted flag reads as false and cannot be told apart from an explicit false.
         */
        private boolean driver_block_visibility, drop_visibility, pick_visibility;
        /**
         * Colors, the rating and the bill stay as the sent text; nothing here parses them.
         */
        private String highlighted_text, highlighted_left_text_color, small_text, value_text, value_color, pick_text,
                estimate_bill, drop_location, status_text, status_color, driver_image, driver_name, driver_rating;

        public int getBooking_id() { return booking_id; }
        public boolean isDriver_block_visibility() { return driver_block_visibility; }
        public boolean isDrop_visibility() { return drop_visibility; }
        public boolean isPick_visibility() { return pick_visibility; }
        public String getHighlighted_text() { return highlighted_text; }
        public String getHighlighted_left_text_color() { return highlighted_left_text_color; }
        public String getSmall_text() { return small_text; }
        public String getValue_text() { return value_text; }
        public String getValue_color() { return value_color; }
        public String getPick_text() { return pick_text; }
        public String getEstimate_bill() { return estimate_bill; }
        public String getDrop_location() { return drop_location; }
        public String getStatus_text() { return status_text; }
        public String getStatus_color() { return status_color; }
        public String getDriver_image() { return driver_image; }
        public String getDriver_name() { return driver_name; }
        public String getDriver_rating() { return driver_rating; }
    }
}
