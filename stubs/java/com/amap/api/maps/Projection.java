// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): screen points and map
// points of the map's current camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        double perDegree = AMap.pixelsPerDegree(map.zoom);
        return new LatLng(map.target.latitude - (point.y - map.height() / 2.0) / perDegree,
                map.target.longitude + (point.x - map.width() / 2.0) / perDegree);
    }

    public Point toScreenLocation(LatLng latLng) {
        double perDegree = AMap.pixelsPerDegree(map.zoom);
        return new Point((int) Math.round(map.width() / 2.0 + (latLng.longitude - map.target.longitude) * perDegree),
                (int) Math.round(map.height() / 2.0 - (latLng.latitude - map.target.latitude) * perDegree));
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, map.height())),
                fromScreenLocation(new Point(map.width(), 0))));
    }
}
