/*
 * Holds a single Android Location in a public field, set once by the constructor.
 */
package com.garvetec.user.events;

import android.location.Location;

public class EventLocatoin {

    public Location location ;
    public EventLocatoin (Location location) {
        this.location = location;
    }

}
