/*
 * Toggles the gallery's selected image between two zoom levels on a double tap, zooming about the
 * centre of the gallery.
 */
package com.welravia.txb.Zxing.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双击事件
 */
class DetialGalleryDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final DetialGallery gallery;

    DetialGalleryDoubleTapListener(DetialGallery g) {
        gallery = g;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        View selectedView = gallery.getSelectedView();

        if (selectedView instanceof MyImageView) {
            gallery.imageView = (MyImageView) selectedView;
            // An image zoomed in past its scale rate goes back to that rate, and any other image
            // goes to scale 1; both zooms are animated with duration 200.
            if (gallery.imageView.getScale() > gallery.imageView.getScaleRate()) {
                gallery.imageView.animateZoomTo(gallery.imageView.getScaleRate(), gallery.viewWidth / 2, gallery.viewHeight / 2, 200);
            } else {
                gallery.imageView.animateZoomTo(1f, gallery.viewWidth / 2, gallery.viewHeight / 2, 200);
            }
        }

        // Returning true consumes the double tap even when the selected view is not a MyImageView.
        return true;
    }
}
