/*
 * Wraps a list of drivers together with a result string and a message. Inside this file the list's
 * element type is the nested AllDriversResponse.DataItem, not the top-level DataItem of this
 * package, because the member class shadows it. Each nested item exposes a driver's name, numeric
 * id, mobile, courier id and vehicle through getters only.
 */
package com.garvetec.user.activities.orderDelivery.models;

import android.os.Parcel;

import java.util.List;

public class AllDriversResponse {

    private String result;
    private List<DataItem> data;
    private String message;

    /**
     * Reads result first and then message from the parcel and leaves data null, so whatever writes
     * the parcel must put the two strings in that same order.
     */
    protected AllDriversResponse(Parcel in) {
        result = in.readString();
        message = in.readString();
    }

    public List<DataItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AllDriversResponse{" +
                "result='" + result + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * AllDriversResponse.
     */
    public class DataItem {

        private String driver_name;
        private int driver_id;
        private String driver_mobile;
        private String courier_id;
        private String driver_vehicle;

        public String getDriver_name() {
            return driver_name;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public String getDriver_mobile() {
            return driver_mobile;
        }

        public String getCourier_id() {
            return courier_id;
        }

        public String getDriver_vehicle() {
            return driver_vehicle;
        }

        @Override
        public String toString() {
            return
                    "DataItem{" +
                            "driver_name='" + driver_name + '\'' +
                            ", driver_id=" + driver_id +
                            ", driver_mobile='" + driver_mobile + '\'' +
                            ", courier_id='" + courier_id + '\'' +
                            ", driver_vehicle='" + driver_vehicle + '\'' +
                            "}";
        }
    }
}
