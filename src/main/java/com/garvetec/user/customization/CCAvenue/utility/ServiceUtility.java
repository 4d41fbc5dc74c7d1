package com.garvetec.user.customization.CCAvenue.utility;

public class ServiceUtility {
    /** An empty string for null, otherwise the value itself. */
    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }
}
