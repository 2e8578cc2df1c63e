// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): the map's camera (a plain
// flat projection), its markers and the listeners it tells of taps, touches and camera moves.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    final ArrayList<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnCameraChangeListener cameraChangeListener;
    OnMapTouchListener mapTouchListener;
    CameraUpdate pending;

    AMap(MapView view) {
        this.view = view;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : 480;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : 800;
    }

    public void removecache() {
    }

    public void reloadMap() {
    }

    public void runOnDrawFrame() {
        view.invalidate();
    }

    public void showMapText(boolean show) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final FrameLayout shown = new FrameLayout(view.getContext());
        int id = view.getResources().getIdentifier("amap_marker", "id", view.getContext().getPackageName());
        shown.setId(id);
        final Marker marker = new Marker(options, shown);
        shown.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        view.addView(shown);
        return marker;
    }

    /** Adds the markers; moveToCenter (moving the camera to show them) is not done here. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
        }
        return added;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Metres that one pixel shows, along the equator. */
    public float getScalePerPixel() {
        return (float) (111320 / pixelsPerDegree(zoom));
    }

    /** Moves the camera to show the update's bounds; the listener hears of it, and of its end after this call. */
    public void animateCamera(CameraUpdate update) {
        if (view.getWidth() == 0) {
            // not laid out yet: the move is made when the map knows its size
            pending = update;
            return;
        }
        double spanLat = Math.max(update.bounds.northeast.latitude - update.bounds.southwest.latitude, 1e-6);
        double spanLng = Math.max(update.bounds.northeast.longitude - update.bounds.southwest.longitude, 1e-6);
        double fit = Math.min((width() - 2.0 * update.padding) / spanLng, (height() - 2.0 * update.padding) / spanLat);
        zoom = (float) Math.max(3, Math.min(19, Math.log(fit * 360 / 256) / Math.log(2)));
        target = new LatLng((update.bounds.northeast.latitude + update.bounds.southwest.latitude) / 2,
                (update.bounds.northeast.longitude + update.bounds.southwest.longitude) / 2);
        cameraMoved(true);
    }

    /** Tells the listener that the camera moved and, when it settled, posts its end. */
    void cameraMoved(boolean settled) {
        view.requestLayout();
        final CameraPosition position = getCameraPosition();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
        if (settled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinish(position);
                    }
                }
            });
        }
    }
}
