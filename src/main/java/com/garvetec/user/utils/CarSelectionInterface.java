package com.garvetec.user.utils;

/**
 * Handed to the car lists so they can report the chosen car to their host; the lists call no
 * method of it yet.
 */
public interface CarSelectionInterface {
}
