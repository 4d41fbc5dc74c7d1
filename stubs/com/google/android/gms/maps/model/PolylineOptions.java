// Stand-in for Google Maps' PolylineOptions (com.google.android.gms.maps.model; Play services can't run here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xff000000, jointType;
    float width = 10f;
    /**
     * Both caps default to null here; Google's default is a ButtCap.
     */
    Cap startCap, endCap;

    public PolylineOptions add(LatLng... points) { Collections.addAll(this.points, points); return this; }

    public PolylineOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) this.points.add(p); return this; }

    public PolylineOptions color(int color) { this.color = color; return this; }

    public PolylineOptions width(float width) { this.width = width; return this; }

    public PolylineOptions startCap(Cap cap) { startCap = cap; return this; }

    public PolylineOptions endCap(Cap cap) { endCap = cap; return this; }

    public PolylineOptions jointType(int jointType) { this.jointType = jointType; return this; }
}
