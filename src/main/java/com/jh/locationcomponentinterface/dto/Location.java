/*
 * Holds an immutable map point. The constructor takes longitude first and latitude second.
 */
package com.jh.locationcomponentinterface.dto;

/** A point on the map. */
public class Location {
    private final double longitude;
    private final double latitude;

    public Location(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
