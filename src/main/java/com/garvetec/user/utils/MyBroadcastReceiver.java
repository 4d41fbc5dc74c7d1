/*
 * Relays an update: copies ride_id and ride_status from the incoming intent into a new broadcast
 * on Config.BROADCASTNAME, then plays the default notification sound.
 */
package com.garvetec.user.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class MyBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        // The incoming intent must carry extras; getExtras() returns null otherwise, and this line
        // throws before anything is sent.
        String rideStatus = intent.getExtras().getString("ride_status");
        String ride_id = intent.getExtras().getString("ride_id");
        Intent broadcaseIntent = new Intent(Config.BROADCASTNAME);
        broadcaseIntent.putExtra("ride_id", ride_id);
        broadcaseIntent.putExtra("ride_status", rideStatus);
        context.sendBroadcast(broadcaseIntent);
        // Sound errors are caught after the relay broadcast has already gone out, so they cannot
        // stop it.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
