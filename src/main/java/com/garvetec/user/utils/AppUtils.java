/*
 * Static checks and an input filter shared by screens; none keeps state besides the filter
 * instance.
 */
package com.garvetec.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;

import androidx.core.content.ContextCompat;

public class AppUtils {

    /** Phone fields: lets only digits through. */
    public static InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) if (Character.isDigit(source.charAt(i))) digits.append(source.charAt(i));
        // Returning null keeps the typed text; otherwise only its digits are kept, e.g. pasting
        // 12-34 inserts 1234.
        return digits.length() == end - start ? null : digits;
    };

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or permission list, or an empty list, counts as granted; the first
        // missing permission returns false.
        if (context != null && permissions != null)
            for (String permission : permissions)
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkGPSisOnOrNot(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location alone gives false.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The Maps key stays as the code gives it: nothing is decoded here. */
    public static String decodeMapKey(String key) {
        return key;
    }
}
