package com.garvetec.user.utils;

/**
 * Process-wide flags shared by screens and the push service.
 */
public class Constants {

    /** True while TrackingActivity is in front; ride pushes then open nothing. */
    public static boolean IS_TRACING_ACTIVITY_OPEN = false;

    /** True while the fare screen is in front; a fare push then opens nothing. */
    public static boolean IS_FARE_ACTIVITY_OPEN = false;

    /** 1 while a booking waits for a driver on the loading overlay, else 0. */
    public static int rideLoaderActivity = 0;
}
