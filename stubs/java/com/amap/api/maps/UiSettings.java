// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): which gestures the map takes.
package com.amap.api.maps;

public class UiSettings {
    boolean scrollGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
