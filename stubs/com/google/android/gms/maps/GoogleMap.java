// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps; Play services and the map renderer can't
// run here): keeps the markers, lines and camera in memory; its view in SupportMapFragment draws them.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraIdleListener { void onCameraIdle(); }

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private float maxZoom = 21;
    private OnCameraIdleListener idleListener;
    View view;

    GoogleMap() {}

    private void redraw() { if (view != null) view.invalidate(); }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.move.apply(camera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
        camera = new CameraPosition(p.target, Math.max(2, Math.min(maxZoom, p.zoom)));
        redraw();
        main.post(this::idle);
    }

    /** Moves at once: there is no animation here. */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void setMaxZoomPreference(float maxZoomPreference) { maxZoom = maxZoomPreference; }

    public void setMyLocationEnabled(boolean enabled) {
        if (view != null) view.findViewWithTag("GoogleMapMyLocationButton").setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, markers, this::redraw);
        markers.add(m);
        redraw();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options, polylines, this::redraw);
        polylines.add(p);
        redraw();
        return p;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw();
    }

    // Web Mercator: the world as a unit square, x eastwards from 180°W and y southwards from the top.
    static double x(double longitude) { return (longitude + 180) / 360; }

    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static LatLng at(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** A drag on the map view: the camera follows the finger. */
    void pan(float dx, float dy) {
        double w = worldPx();
        camera = new CameraPosition(at(x(camera.target.longitude) + dx / w, y(camera.target.latitude) + dy / w), camera.zoom);
        redraw();
    }

    void idle() { if (idleListener != null) idleListener.onCameraIdle(); }

    /** Pixels per world width at the camera's zoom. */
    double worldPx() { return 256 * Math.pow(2, camera.zoom); }
}
