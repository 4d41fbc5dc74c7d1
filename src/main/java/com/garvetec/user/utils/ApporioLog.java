package com.garvetec.user.utils;

import android.util.Log;

/**
 * The app's log calls, all in one place: tag first, then the text.
 */
public class ApporioLog {

    public static void logI(String tag, String message) {
        Log.i("" + tag, "" + message);
    }

    public static void logD(String tag, String message) {
        Log.d("" + tag, "" + message);
    }

    public static void logE(String tag, String message) {
        Log.e("" + tag, "" + message);
    }
}
