// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps; Play services can't run here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
