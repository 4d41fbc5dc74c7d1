// Stand-in for the Places SDK's Place (com.google.android.libraries.places; Google's Places service can't be
// reached here): a place with the requested fields (name and position); the other fields stay null.
package com.google.android.libraries.places.api.model;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class Place {
    public enum Field { NAME, LAT_LNG }

    private final String name;
    private final LatLng latLng;

    public Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public String getName() { return name; }

    public LatLng getLatLng() { return latLng; }

    public String getId() { return null; }

    public String getAddress() { return null; }

    public List<String> getAttributions() { return null; }

    public Uri getWebsiteUri() { return null; }
}
