// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): a marker animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    Interpolator interpolator;
    long duration;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The same animation on the view that shows the marker. */
    public abstract android.view.animation.Animation toViewAnimation();
}
