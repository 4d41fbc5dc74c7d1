/*
 * Describes one record with an awb, a driver's id, name and phone, and a total amount. Of these
 * fields, total is the only one with a setter.
 */
package com.garvetec.user.activities.orderDelivery.models;

public class DataItem {
    private String awb;
    private int driver_id;
    private String driver_name;
    private String driver_phone;
    private double total;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getAwb() {
        return awb;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public String getDriver_phone(){
        return driver_phone;
    }

    /**
     * Reports only awb, so the driver fields and total never show in this text or in
     * AddOrderResponse's.
     */
    @Override
    public String toString() {
        return
                "Country{" +
                        "awb = '" + awb + '\'' +
                        "}";
    }
}
