/*
 * Holds one booking's tracking data as read-only nested beans: the top level carries result,
 * message and a DataBean, and the DataBean groups ids and status, the two OTPs, feature flags, SOS
 * contacts and separate beans for driver, location banner, service, payment, vehicle, the fixed
 * and moving map markers and the route polyline. The tracking-poll reply extends the two marker
 * beans and embeds the polyline bean, so changing a field here also changes how that reply is
 * read. Coordinates, bearing and width all arrive as text and must be parsed by the reader.
 */
package com.garvetec.user.models;

import java.util.List;

/**
 * Reply of user/booking/details: everything the tracking screen shows for one booking.
 */
public class ModelRideInfo {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int id;
        private int booking_status;
        /**
         * An int rather than a boolean; an absent key reads as 0.
         */
        private int otp_enable;
        /**
         * The ride OTP and the delivery OTP are separate strings, and either is null if the reply
         * leaves it out.
         */
        private String ride_otp;
        private String delivery_otp;
        /**
         * Boxed Boolean, unlike the other flags, so an absent key leaves it null, and an unboxing
         * read such as if (getDelivery_drop_otp()) would throw NullPointerException.
         */
        private Boolean delivery_drop_otp;
        /**
         * Primitive flags, so an absent key reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean sos_visibility, shareable, tip_status, cancelable, address_changeable;
        private String share_able_link;
        /**
         * Null when the key is absent, not an empty list.
         */
        private List<SosBean> sos;
        private DriverBean driver;
        private LocationBean location;
        private ServiceTypeBean service_type;
        private PaymentMethodBean payment_method;
        private VehicleDetailsBean vehicle_details;
        private StillMarkerBean still_marker;
        private MovableMarkerBean movable_marker;
        private PolydataBean polydata;

        public int getId() { return id; }
        public int getBooking_status() { return booking_status; }
        public int getOtp_enable() { return otp_enable; }
        public String getRide_otp() { return ride_otp; }
        public String getDelivery_otp() { return delivery_otp; }
        public Boolean getDelivery_drop_otp() { return delivery_drop_otp; }
        public boolean isSos_visibility() { return sos_visibility; }
        public boolean isShareable() { return shareable; }
        public boolean isTip_status() { return tip_status; }
        public boolean isCancelable() { return cancelable; }
        public boolean isAddress_changeable() { return address_changeable; }
        public String getShare_able_link() { return share_able_link; }
        public List<SosBean> getSos() { return sos; }
        public DriverBean getDriver() { return driver; }
        public LocationBean getLocation() { return location; }
        public ServiceTypeBean getService_type() { return service_type; }
        public PaymentMethodBean getPayment_method() { return payment_method; }
        public VehicleDetailsBean getVehicle_details() { return vehicle_details; }
        public StillMarkerBean getStill_marker() { return still_marker; }
        public MovableMarkerBean getMovable_marker() { return movable_marker; }
        public PolydataBean getPolydata() { return polydata; }

        public static class SosBean {
            private int id;
            private String name, number;
            public int getId() { return id; }
            public String getName() { return name; }
            public String getNumber() { return number; }
        }

        public static class DriverBean {
            private String profile_image, fullName, phoneNumber;
            /**
             * Read as a number here, while the active-bookings row keeps driver_rating as text; a
             * missing rating reads as 0.0.
             */
            private double rating;
            public String getProfile_image() { return profile_image; }
            public String getFullName() { return fullName; }
            public String getPhoneNumber() { return phoneNumber; }
            public double getRating() { return rating; }
        }

        public static class LocationBean {
            private String trip_status_text, location_color, location_text;
            private boolean location_editable;
            public String getTrip_status_text() { return trip_status_text; }
            public String getLocation_color() { return location_color; }
            public String getLocation_text() { return location_text; }
            public boolean isLocation_editable() { return location_editable; }
        }

        public static class ServiceTypeBean {
            private int id;
            private String serviceName;
            public int getId() { return id; }
            public String getServiceName() { return serviceName; }
        }

        public static class PaymentMethodBean {
            private String payment_method;
            public String getPayment_method() { return payment_method; }
        }

        public static class VehicleDetailsBean {
            private String vehicle, vehicle_number, vehicle_model;
            public String getVehicle() { return vehicle; }
            public String getVehicle_number() { return vehicle_number; }
            public String getVehicle_model() { return vehicle_model; }
        }

        public static class StillMarkerBean {
            /**
             * Latitude and longitude come as strings and must be parsed before use as map
             * coordinates.
             */
            private String marker_lat, marker_long, marker_type;
            public String getMarker_lat() { return marker_lat; }
            public String getMarker_long() { return marker_long; }
            public String getMarker_type() { return marker_type; }
        }

        public static class MovableMarkerBean {
            /**
             * Position and bearing of the driver's marker, all as text; the tracking-poll reply
             * adds an accuracy field through its subclass.
             */
            private String driver_marker_name, driver_marker_lat, driver_marker_long, driver_marker_bearing;
            public String getDriver_marker_name() { return driver_marker_name; }
            public String getDriver_marker_lat() { return driver_marker_lat; }
            public String getDriver_marker_long() { return driver_marker_long; }
            public String getDriver_marker_bearing() { return driver_marker_bearing; }
        }

        public static class PolydataBean {
            /**
             * Width and color are text too, and the polyline string is kept exactly as received,
             * with no decoding here.
             */
            private String polyline, polyline_color, polyline_width;
            public String getPolyline() { return polyline; }
            public String getPolyline_color() { return polyline_color; }
            public String getPolyline_width() { return polyline_width; }
        }
    }
}
