// Stands in for Baidu's map SDK (com.baidu.mapapi.map.BaiduMap), which draws the map with native
// code. This one draws no tiles: it keeps what it is given (status, heat maps, overlays, the info
// window, gesture settings), and a snapshot is its view drawn into a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<HeatMap> heatMaps = new ArrayList<>();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private InfoWindow infoWindow;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** The zoom level stays within the SDK's range. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus status = update.applyTo(mapStatus);
        mapStatus = new MapStatus(status.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, status.zoom)));
        view.invalidate();
    }

    /** Without tiles to move over, the animation ends where it is going. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addHeatMap(HeatMap heatMap) {
        if (heatMap.map != null) {
            throw new IllegalStateException("heat map already added");
        }
        heatMap.map = this;
        heatMaps.add(heatMap);
        view.invalidate();
    }

    void removeHeatMap(HeatMap heatMap) {
        heatMaps.remove(heatMap);
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** One info window at a time: a new one replaces the old. */
    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        view.post(() -> callback.onSnapshotReady(BitmapDescriptorFactory.draw(view)));
    }

    void clear() {
        for (HeatMap heatMap : heatMaps) {
            heatMap.map = null;
        }
        heatMaps.clear();
        overlays.clear();
        infoWindow = null;
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
