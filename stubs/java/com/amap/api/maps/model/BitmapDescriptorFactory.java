// Stand-in for the AMap 3D map SDK (its renderer runs only on Android devices): makes marker pictures.
package com.amap.api.maps.model;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.MapView;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        ImageView image = new ImageView(MapView.context());
        image.setImageResource(resourceId);
        return new BitmapDescriptor(image);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
