// Stands in for Baidu's map SDK (com.baidu.mapapi.map.MapStatusUpdate): a change to apply to a map's
// status (a whole new status, or only a new zoom level).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    private final MapStatus status;
    private final Float zoom;

    MapStatusUpdate(MapStatus status, Float zoom) {
        this.status = status;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
        }
        return new MapStatus(current.target, zoom);
    }
}
