/*
 * Holds only a log tag and two private integer codes.
 */
package com.garvetec.user.utils;

public class OneSignalServiceClass {


    private String TAG = OneSignalServiceClass.class.getSimpleName();


    private int MAINACTIVITY = 1;
    private int TRACKING_ACTIVITY = 2;
}
