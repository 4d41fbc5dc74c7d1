package com.garvetec.user.utils;

import com.garvetec.user.R;

public class Config {

    /** Action of the ride-status broadcast that MyBroadcastReceiver sends on. */
    public static String BROADCASTNAME = "com.garvetec.user.RIDE_STATUS";

    /** Drawable for the driver marker named by the server; the car icon when there is no drawable of that name. */
    public static int getMarkerIcon(String driverMarkerName) {
        try {
            return R.drawable.class.getField("" + driverMarkerName).getInt(null);
        } catch (Exception e) {
            return R.drawable.red_car;
        }
    }
}
