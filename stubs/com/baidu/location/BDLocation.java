/*
 * Plain stand-in for the unserved Baidu location SDK's BDLocation: a location report. The stand-in
 * only ever reports that no fix could be had: type TypeCriteriaException, coordinates
 * Double.MIN_VALUE (the SDK's "unknown"), no city.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    static BDLocation noFix() {
        return new BDLocation(TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
