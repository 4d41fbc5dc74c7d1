// Stand-in for the Places SDK's RectangularBounds (com.google.android.libraries.places; Google's Places service
// can't be reached here).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {
    private final LatLng southwest, northeast;

    private RectangularBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** As Google's, through LatLngBounds, which refuses a southwest corner north of the northeast one. */
    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) { return newInstance(new LatLngBounds(southwest, northeast)); }

    public static RectangularBounds newInstance(LatLngBounds bounds) { return new RectangularBounds(bounds.southwest, bounds.northeast); }

    public LatLng getSouthwest() { return southwest; }

    public LatLng getNortheast() { return northeast; }
}
