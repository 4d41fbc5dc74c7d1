/*
 * Supplies one Gson, built once with default settings in the static initializer and shared by
 * every caller; the private constructor blocks instances.
 */
package com.garvetec.user.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SingletonGson {

    private static final Gson instance;


    private SingletonGson() {

    }


    static {


        GsonBuilder builder = new GsonBuilder();


        instance = builder.create();


    }

    public static Gson getInstance() {


        return instance;


    }


}
