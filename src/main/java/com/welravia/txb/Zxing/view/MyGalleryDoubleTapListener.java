/*
 * Handles gestures on the gallery: a double tap toggles the selected item's zoom image between two
 * zoom levels about the screen centre, and a confirmed single tap is passed on to the gallery.
 */
package com.welravia.txb.Zxing.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.activity.xb.TxbFirstLineMessage;

/**
 * 双击事件
 */
class MyGalleryDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final MyGallery gallery;

    MyGalleryDoubleTapListener(MyGallery g) {
        gallery = g;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        // The zoom image is looked up inside the selected item rather than taken as the item
        // itself.
        View selectedView = gallery.getSelectedView().findViewById(R.id.txbImageviewZoom);

        if (selectedView instanceof MyImageView) {
            gallery.imageView = (MyImageView) selectedView;
            if (gallery.imageView.getScale() > gallery.imageView.getScaleRate()) {
                // MyGalleryTouchListener writes the gallery height into screenHeight on each
                // touch, and that height sets the vertical centre used here.
                gallery.imageView.animateZoomTo(gallery.imageView.getScaleRate(), TxbFirstLineMessage.screenWidth / 2, TxbFirstLineMessage.screenHeight / 2, 200);
            } else {
                gallery.imageView.animateZoomTo(1f, TxbFirstLineMessage.screenWidth / 2, TxbFirstLineMessage.screenHeight / 2, 200);
            }
        }

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return gallery.onSingleTapConfirmed(e);
    }

}
