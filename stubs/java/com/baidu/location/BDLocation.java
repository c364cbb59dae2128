// Stands in for Baidu's location SDK (com.baidu.location.BDLocation): a location fix and its kind.
package com.baidu.location;

public class BDLocation {
    /** a fix from GPS */
    public static final int TypeGpsLocation = 61;
    /** a fix from the network */
    public static final int TypeNetWorkLocation = 161;
    /** no fix could be had */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
