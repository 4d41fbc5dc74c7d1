// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model; Play services can't run here):
// a marker kept in its map's memory.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> layer;
    private final Runnable redraw;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private float anchorU, anchorV, rotation;

    /** Made by GoogleMap.addMarker: lives in the map's layer, and the map redraws on each change. */
    public Marker(MarkerOptions o, Collection<Marker> layer, Runnable redraw) {
        if (o.position == null) throw new IllegalArgumentException("no position is specified");
        position = o.position;
        title = o.title;
        icon = o.icon;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        rotation = o.rotation;
        this.layer = layer;
        this.redraw = redraw;
    }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getAnchorU() { return anchorU; }

    public float getAnchorV() { return anchorV; }

    public float getRotation() { return rotation; }

    public void setPosition(LatLng position) { this.position = position; redraw.run(); }

    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; redraw.run(); }

    public void setRotation(float rotation) { this.rotation = rotation; redraw.run(); }

    public void remove() { layer.remove(this); redraw.run(); }
}
