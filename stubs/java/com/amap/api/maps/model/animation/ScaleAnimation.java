// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): a marker grows or shrinks
// about its foot.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    private final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public android.view.animation.Animation toViewAnimation() {
        android.view.animation.ScaleAnimation scale = new android.view.animation.ScaleAnimation(fromX, toX, fromY, toY,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 1f);
        scale.setDuration(duration);
        if (interpolator != null) {
            scale.setInterpolator(interpolator);
        }
        return scale;
    }
}
