/*
 * Holds one tracking-poll reply: result, message and a DataBean with the driver marker, a fixed
 * marker, the location banner, the route and two flags. Its marker types extend the
 * booking-details beans: the moving marker adds only an accuracy string, the still-marker subclass
 * adds nothing, and the route reuses the details polyline bean as it is. These beans can therefore
 * be passed to code written for the details reply.
 */
package com.garvetec.user.models;

/**
 * Reply of the 3 s poll user/booking/tracking: the driver's position, the route left and the ETA.
 */
public class ModelTackRide {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private MovableMarkerTypeBean movable_marker_type;
        /**
         * The key is stil_marker with one l, matching the field name, unlike still_marker in the
         * details reply.
         */
        private StilMarkerBean stil_marker;
        private LocationBean location;
        private ModelRideInfo.DataBean.PolydataBean polydata;
        private boolean cancelable, tip_status;

        public MovableMarkerTypeBean getMovable_marker_type() { return movable_marker_type; }
        public StilMarkerBean getStil_marker() { return stil_marker; }
        public LocationBean getLocation() { return location; }
        public ModelRideInfo.DataBean.PolydataBean getPolydata() { return polydata; }
        public boolean isCancelable() { return cancelable; }
        public boolean isTip_status() { return tip_status; }

        public static class MovableMarkerTypeBean extends ModelRideInfo.DataBean.MovableMarkerBean {
            private String driver_marker_accuracy;
            public String getDriver_marker_accuracy() { return driver_marker_accuracy; }
        }

        public static class StilMarkerBean extends ModelRideInfo.DataBean.StillMarkerBean {
        }

        public static class LocationBean {
            private String location_color, location_text, estimate_driver_time;
            private boolean location_editable;
            public String getLocation_color() { return location_color; }
            public String getLocation_text() { return location_text; }
            public String getEstimate_driver_time() { return estimate_driver_time; }
            public boolean isLocation_editable() { return location_editable; }
        }
    }
}
