// Stand-in for Google Maps' Polyline (com.google.android.gms.maps.model; Play services can't run here):
// a line kept in its map's memory.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> layer;
    private final Runnable redraw;
    private List<LatLng> points;
    private final int color, jointType;
    private final float width;
    private final Cap startCap;

    /** Made by GoogleMap.addPolyline: lives in the map's layer, and the map redraws on each change. */
    public Polyline(PolylineOptions o, Collection<Polyline> layer, Runnable redraw) {
        points = new ArrayList<>(o.points);
        color = o.color;
        width = o.width;
        jointType = o.jointType;
        startCap = o.startCap;
        this.layer = layer;
        this.redraw = redraw;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); redraw.run(); }

    public int getColor() { return color; }

    public float getWidth() { return width; }

    public int getJointType() { return jointType; }

    public Cap getStartCap() { return startCap; }

    public void remove() { layer.remove(this); redraw.run(); }
}
