/*
 * Scans the enabled providers' last-known fixes and hands the newest on at once; only when there
 * is none does it register one shared listener with every enabled provider and wait. The
 * constructor flag changes nothing but the waiting log line.
 */
package com.garvetec.user.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * One location fix per executeService call, from android.location.LocationManager: the newest
 * last-known fix of any provider, else the first new fix that any enabled provider reports.
 * The listener is called on the main thread.
 */
public class SamLocationRequestService {

    private final LocationManager locationManager;
    private final boolean fromStartUp;

    public SamLocationRequestService(Context context, boolean fromStartUp) {
        // The application context is kept, not the caller's, so the service holds no screen.
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        this.fromStartUp = fromStartUp;
    }

    @SuppressLint("MissingPermission")
    public void executeService(SamLocationListener listener) {
        List<String> providers = locationManager.getProviders(true);
        Location best = null;
        for (String p : providers) {
            Location l = locationManager.getLastKnownLocation(p);
            // Compared by fix time, so the newest fix wins whichever provider gave it.
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best != null) {
            // Delivered directly on the caller's thread, before executeService returns.
            listener.onLocationUpdate(best);
            return;
        }
        ApporioLog.logI("SamLocationRequestService", "Waiting for a location fix" + (fromStartUp ? " (start-up)" : ""));
        LocationListener once = new LocationListener() {
            boolean done;

            @Override
            public void onLocationChanged(Location location) {
                // Unregistering comes first so every provider's request ends; done drops a second
                // fix already queued from another provider.
                locationManager.removeUpdates(this);
                if (done) return;
                done = true;
                listener.onLocationUpdate(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // With no enabled provider nothing is registered and the listener is never called.
        for (String p : providers) locationManager.requestLocationUpdates(p, 0, 0, once, Looper.getMainLooper());
    }

    public interface SamLocationListener {
        void onLocationUpdate(Location location);
    }
}
