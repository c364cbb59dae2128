// Stands in for Baidu's map SDK (com.baidu.mapapi.map.Marker): a marker added to a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    final float anchorX;
    final float anchorY;
    final BitmapDescriptor icon;

    Marker(LatLng position, float anchorX, float anchorY, BitmapDescriptor icon) {
        this.position = position;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
