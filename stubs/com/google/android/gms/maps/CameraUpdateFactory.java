// Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps; Play services can't run here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom));
    }

    /** Fits the bounds into the map view, which must have been laid out. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            if (w == 0 || h == 0) throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            return fit(bounds, w, h, padding);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, w, h) -> fit(bounds, width, height, padding));
    }

    /** The largest zoom at which the bounds, in Web Mercator with 256 px tiles, fit the box less padding. */
    private static CameraPosition fit(LatLngBounds b, int width, int height, int padding) {
        double spanX = GoogleMap.x(b.northeast.longitude) - GoogleMap.x(b.southwest.longitude);
        double spanY = GoogleMap.y(b.southwest.latitude) - GoogleMap.y(b.northeast.latitude);
        double room = Math.min(Math.max(1, width - 2 * padding) / (256 * Math.max(spanX, 1e-9)),
                Math.max(1, height - 2 * padding) / (256 * Math.max(spanY, 1e-9)));
        return new CameraPosition(b.getCenter(), (float) (Math.log(room) / Math.log(2)));
    }
}
