/*
 * Holds the result and message strings that Gson maps from JSON.
 */
package com.garvetec.user.models;

import com.google.gson.annotations.SerializedName;

public class ModelResultCheck {
    @SerializedName("result")
    public String result;
    @SerializedName("message")
    public String message;
    }
