/*
 * Keeps a context and activity, and checkClickData only writes the given id to the debug log,
 * taking no other action.
 */
package com.garvetec.user;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Holder_Navigation_Drawer {
    Activity activity;
    Context context;

    public Holder_Navigation_Drawer( Context context ,Activity activity) {
        this.activity = activity;
        this.context = context;
    }

    public void checkClickData(String id) {
        Log.d("**ID--HOLDER",""+id);
    }

}
