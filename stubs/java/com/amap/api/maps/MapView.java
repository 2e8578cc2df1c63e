// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): the map's view. It draws
// a plain background and each marker's picture at its place; a tap on a marker, a tap or a drag on the map
// (one that starts on a marker too) and every touch go to the map's listeners; when it is first laid out (the map is loaded) its camera
// makes the move asked for before, or reports a finished move, as the SDK's does.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static Context appContext;
    private final AMap map = new AMap(this);
    private boolean loaded;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xE0));
        setClickable(true);
        setClipChildren(true);
    }

    /** The context that marker pictures are made in. */
    public static Context context() {
        return appContext;
    }

    public void onCreate(Bundle state) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            View shown = marker.getShown();
            if (shown.getParent() != this) {
                continue;
            }
            shown.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            Point at = projection.toScreenLocation(marker.getPosition());
            int w = shown.getMeasuredWidth(), h = shown.getMeasuredHeight();
            shown.layout(at.x - w / 2, at.y - h, at.x - w / 2 + w, at.y);
        }
        if (!loaded && getWidth() > 0) {
            loaded = true;
            if (map.pending != null) {
                map.animateCamera(map.pending);
                map.pending = null;
            } else {
                map.cameraMoved(true);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** A drag that starts on a marker moves the map too, once the finger has moved past the slop; a tap stays the marker's. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragged = false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && (Math.abs(event.getX() - downX) > 8 || Math.abs(event.getY() - downY) > 8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 8 || Math.abs(event.getY() - downY) > 8) {
                    dragged = true;
                }
                if (dragged && map.getUiSettings().scrollGestures) {
                    double perDegree = AMap.pixelsPerDegree(map.zoom);
                    map.target = new LatLng(map.target.latitude + (event.getY() - lastY) / perDegree,
                            map.target.longitude - (event.getX() - lastX) / perDegree);
                    map.cameraMoved(false);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    if (map.getUiSettings().scrollGestures) {
                        map.cameraMoved(true);
                    }
                } else {
                    tap((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap on the map with no place given: at its middle. */
    @Override
    public boolean performClick() {
        super.performClick();
        tap(getWidth() / 2, getHeight() / 2);
        return true;
    }

    private void tap(int x, int y) {
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point(x, y)));
        }
    }
}
