package com.jh.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture from its address, with the given picture while it loads or when it fails.
 */
public class ImageLoader {
    public static void load(Context context, ImageView imageView, String url, int defaultResId) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    /** The same, with the picture scaled to width × height pixels. */
    public static void load(Context context, ImageView imageView, String url, int defaultResId, int width, int height) {
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).override(width, height).into(imageView);
    }
}
