/*
 * A plain holder for one place. It keeps the name and address strings that LocationAdapter shows,
 * plus a latitude and longitude, all set and read through the accessors.
 */
package com.solrinix.app.view;

/**
 * A place near the map's point: name, address and coordinates.
 */
public class LocationBean {
    private String location;
    private String locDesc;
    /**
     * The coordinates stay 0.0 until they are set.
     */
    private double latitude;
    private double longitude;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocDesc() {
        return locDesc;
    }

    public void setLocDesc(String locDesc) {
        this.locDesc = locDesc;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
