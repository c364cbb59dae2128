// Stands in for Baidu's location SDK (com.baidu.location.LocationClientOption): how often to locate
// and whether GPS may be used.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean openGps;

    /** Milliseconds between fixes; below 1000 the client locates once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
