package com.garvetec.user.utils;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapUtils {

    /** Slides the view down out of sight, over the given milliseconds. */
    public static void slideiewToBottom(View view, int duration) {
        view.animate().translationY(view.getHeight()).setDuration(duration).start();
    }

    public static void showViewtooriginalPosition(View view) {
        view.animate().translationY(0).setDuration(300).start();
    }

    /** Moves the marker to the new position over a second and turns it to the bearing. */
    public static void animateMarker(LatLng to, GoogleMap googleMap, Marker marker, float bearing, String markerName) {
        LatLng from = marker.getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f, from.longitude + (to.longitude - from.longitude) * f));
        });
        marker.setRotation(bearing);
        animator.start();
    }
}
