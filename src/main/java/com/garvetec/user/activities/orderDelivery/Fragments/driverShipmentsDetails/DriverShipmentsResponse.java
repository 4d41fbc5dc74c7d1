package com.garvetec.user.activities.orderDelivery.Fragments.driverShipmentsDetails;

import java.util.List;

/**
 * Reply of user/shipment-list: the driver's shipments in the asked date range.
 */
public class DriverShipmentsResponse {

    private String result;
    private String message;
    private List<DataItem> data;

    public String getResult() { return result; }

    public String getMessage() { return message; }

    public List<DataItem> getData() { return data; }
}
