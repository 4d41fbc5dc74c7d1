package com.garvetec.user.models.delivery.response;

import java.util.List;

/**
 * Reply of user/delivery/vehicleType: the carriers (vehicle types) for a delivery, with their fare
 * estimate. A carrier is also kept in the session and in TripData as the chosen one.
 */
public class ModelResponseCarrier {
    private String result;
    private List<DataBean> data;

    public String getResult() { return result; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private int delivery_type_id;
        private String name;
        private String vehicleTypeImage;
        private String currency;
        private String estmait_fare;
        private boolean show_vehicle;
        /** Null when the carrier can't be booked for now. */
        private Object ride_now;
        private boolean cheked;

        public int getId() { return id; }
        public int getDelivery_type_id() { return delivery_type_id; }
        public String getName() { return name; }
        public String getVehicleTypeImage() { return vehicleTypeImage; }
        public String getCurrency() { return currency; }
        public boolean isShow_vehicle() { return show_vehicle; }
        public String isShow_vehicle_as_string() { return "" + show_vehicle; }
        public Object getRide_now() { return ride_now; }
        public boolean isCheked() { return cheked; }
        public void setCheked(boolean cheked) { this.cheked = cheked; }

        /** The estimated fare as a number; 0 when the server sends none. */
        public double estmait_fare_as_double() {
            try {
                return Double.parseDouble(("" + estmait_fare).replace(",", ""));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
