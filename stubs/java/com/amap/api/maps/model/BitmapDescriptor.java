// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): a marker's picture,
// kept as the view (or the drawable) it is made from, which the map shows as the marker.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

public class BitmapDescriptor {
    final View view;

    BitmapDescriptor(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        this.view = view;
    }

    public int getHeight() {
        return view.getMeasuredHeight();
    }

    /** The view that shows the picture, taken from where it was shown before. */
    public View getView() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
