// Stands in for Baidu's map SDK (com.baidu.mapapi.map.HeatMap), which draws with native code: the
// points, radius, opacity and gradient of a heat map, and the map it is shown on.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMap {
    final List<WeightedLatLng> data;
    final int radius;
    final double opacity;
    final Gradient gradient;
    BaiduMap map;

    private HeatMap(Builder builder) {
        data = new ArrayList<>(builder.data);
        radius = builder.radius;
        opacity = builder.opacity;
        gradient = builder.gradient;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
            map = null;
        }
    }

    public static class Builder {
        private Collection<WeightedLatLng> data;
        private int radius = 12;
        private double opacity = 0.6;
        private Gradient gradient;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = data;
            return this;
        }

        /** The SDK takes radii of 10 to 50 pixels. */
        public Builder radius(int radius) {
            if (radius < 10 || radius > 50) {
                throw new IllegalArgumentException("radius not within bounds [10, 50]");
            }
            this.radius = radius;
            return this;
        }

        public Builder opacity(double opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatMap build() {
            if (data == null || data.isEmpty()) {
                throw new IllegalStateException("no input points");
            }
            return new HeatMap(this);
        }
    }
}
