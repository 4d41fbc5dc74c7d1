// Stand-in for Google Maps' Cap (com.google.android.gms.maps.model; Play services can't run here).
package com.google.android.gms.maps.model;

public class Cap {
}
