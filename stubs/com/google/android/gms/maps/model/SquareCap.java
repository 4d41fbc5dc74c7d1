// Stand-in for Google Maps' SquareCap (com.google.android.gms.maps.model; Play services can't run here).
package com.google.android.gms.maps.model;

public final class SquareCap extends Cap {
}
