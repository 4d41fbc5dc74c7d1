/*
 * Holds a single boolean status, set by the constructor.
 */
package com.garvetec.user.events;

public class InternetEvent {

    public boolean status;

    public InternetEvent(boolean status) {
        this.status = status;
    }
}
