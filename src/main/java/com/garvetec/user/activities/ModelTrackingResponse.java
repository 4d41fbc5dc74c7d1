/*
 * Holds one tracking update nested three levels deep: response, then nameValuePairs, then the
 * string fields. Only getters exist; nothing in these classes sets a field.
 */
package com.garvetec.user.activities;

/**
 * Socket-style tracking payload (a serialized JSONObject, hence "nameValuePairs"), read by
 * TrackingActivity.onTrackingMessage.
 */
public class ModelTrackingResponse {
    private ResponseBean response;

    public ResponseBean getResponse() { return response; }

    public static class ResponseBean {
        private NameValuePairsBean nameValuePairs;
        public NameValuePairsBean getNameValuePairs() { return nameValuePairs; }
    }

    public static class NameValuePairsBean {
        /**
         * Every value is kept as a string, coordinates and bearing included, so callers must parse
         * them.
         */
        private String booking_status, estimate_driver_time, still_latitude, still_longitude, movable_latitude, movable_longitude, bearing, poly_points;
        public String getBooking_status() { return booking_status; }
        public String getEstimate_driver_time() { return estimate_driver_time; }
        public String getStill_latitude() { return still_latitude; }
        public String getStill_longitude() { return still_longitude; }
        public String getMovable_latitude() { return movable_latitude; }
        public String getMovable_longitude() { return movable_longitude; }
        public String getBearing() { return bearing; }
        public String getPoly_points() { return poly_points; }
    }
}
