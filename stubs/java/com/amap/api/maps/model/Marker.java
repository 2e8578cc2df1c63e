// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): a marker on the map,
// shown as a view of the map that a tap on it reports to the map's marker listener.
package com.amap.api.maps.model;

import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final LatLng position;
    private final String snippet;
    private final String title;
    private final FrameLayout shown;
    private Animation animation;

    public Marker(MarkerOptions options, FrameLayout shown) {
        this.position = options.position;
        this.snippet = options.snippet;
        this.title = options.title;
        this.shown = shown;
        shown.setZ(options.zIndex);
        setIcon(options.icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setToTop() {
        shown.setZ(1000);
    }

    public void setIcon(BitmapDescriptor icon) {
        shown.removeAllViews();
        if (icon != null) {
            shown.addView(icon.getView());
        }
    }

    public void remove() {
        if (shown.getParent() != null) {
            ((android.view.ViewGroup) shown.getParent()).removeView(shown);
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            shown.startAnimation(animation.toViewAnimation());
        }
    }

    /** The view that shows this marker. */
    public View getShown() {
        return shown;
    }
}
