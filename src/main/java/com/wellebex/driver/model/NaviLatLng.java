/*
 * Public mutable fields that Gson fills by name; route planning in MainActivity uses latitude and
 * longitude.
 */
package com.wellebex.driver.model;

/**
 * A position sent to and read from Flutter as JSON.
 */
public class NaviLatLng {

    public double latitude;
    public double longitude;
    public long time;
    public float accuracy;

    public NaviLatLng(double latitude, double longitude, long time, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
    }
}
