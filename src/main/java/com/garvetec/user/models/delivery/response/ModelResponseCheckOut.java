/*
 * Maps a checkout reply into nested beans. The outer object holds the result text, the message and
 * either one checkout in data or several in dataArray. Each checkout reaches its vehicle, payment
 * method, pickup and drop address names and package lines through chains of getters. Every class
 * implements Serializable so the whole tree can be written out together.
 */
package com.garvetec.user.models.delivery.response;

import java.io.Serializable;
import java.util.List;

/** A delivery checkout (user/delivery/checkout, user/payment); a list of them under "dataArray" (user/get-user-checkout). */
public class ModelResponseCheckOut implements Serializable {
    private String result, message;
    private DataBean data;
    /**
     * Neither data nor dataArray has a default, so each stays null unless the reply fills it;
     * callers must read the one their call returns.
     */
    private List<DataBean> dataArray;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }
    /**
     * The only setter on the outer object, so a caller can swap in a different checkout after
     * parsing.
     */
    public void setData(DataBean data) { this.data = data; }
    public List<DataBean> getDataArray() { return dataArray; }

    /**
     * Java serialization needs every object reachable from here to be Serializable, which is why
     * each nested bean implements it too; a new nested type without it would fail with
     * NotSerializableException when written.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * Amounts are kept as the reply's text and must be parsed before any arithmetic.
         */
        private String estimate_bill, additional_mover_charge;
        private RequestTypeBean request_type;
        private VehicleDetailsBean vehicle_details;
        private SelectedPaymentMethodBean selectedPaymentMethod;
        private LocationBean location;
        private List<PackagesBean> packages;

        public int getId() { return id; }
        public String getEstimate_bill() { return estimate_bill; }
        public String getAdditional_mover_charge() { return additional_mover_charge; }
        public RequestTypeBean getRequest_type() { return request_type; }
        public VehicleDetailsBean getVehicle_details() { return vehicle_details; }
        public SelectedPaymentMethodBean getSelectedPaymentMethod() { return selectedPaymentMethod; }
        public LocationBean getLocation() { return location; }
        public List<PackagesBean> getPackages() { return packages; }
    }

    public static class RequestTypeBean implements Serializable {
        private String type, date, time;
        public String getType() { return type; }
        public String getDate() { return date; }
        public String getTime() { return time; }
    }

    public static class VehicleDetailsBean implements Serializable {
        private String icon, name, weight;
        public String getIcon() { return icon; }
        public String getName() { return name; }
        public String getWeight() { return weight; }
    }

    public static class SelectedPaymentMethodBean implements Serializable {
        private String id, name;
        public String getId() { return id; }
        public String getName() { return name; }
    }

    /**
     * Reading an address name means walking location, then pickup or drop, then address, then
     * name, and any of those links can be null.
     */
    public static class LocationBean implements Serializable {
        private PointBean pickup, drop;
        public PointBean getPickup() { return pickup; }
        public PointBean getDrop() { return drop; }
    }

    public static class PointBean implements Serializable {
        private AddressBean address;
        public AddressBean getAddress() { return address; }
    }

    public static class AddressBean implements Serializable {
        private String name;
        public String getName() { return name; }
    }

    public static class PackagesBean implements Serializable {
        /**
         * The quantity also comes as text, like the bills.
         */
        private String category_name, name, type, qty;
        public String getCategory_name() { return category_name; }
        public String getName() { return name; }
        public String getType() { return type; }
        public String getQty() { return qty; }
    }
}
