package com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer;

import android.widget.ImageView;

/**
 * Pinch zoom on an ImageView: PhotoView's attacher.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
