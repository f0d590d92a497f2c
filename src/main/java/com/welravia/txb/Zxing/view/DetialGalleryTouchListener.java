/*
 * Pinch zoom for the gallery's selected image: the image's scale is multiplied by the current
 * finger distance divided by the distance at the first two-finger move.
 */
package com.welravia.txb.Zxing.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件,双指缩放
 *
 */
class DetialGalleryTouchListener implements View.OnTouchListener {

    float startSpan;
    float startScale;
    final DetialGallery gallery;

    DetialGalleryTouchListener(DetialGallery g) {
        gallery = g;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View selectedView = gallery.getSelectedView();

        if (selectedView instanceof MyImageView) {
            gallery.imageView = (MyImageView) selectedView;

            // A new gesture clears the reference span and takes the image's current scale as the
            // base.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startSpan = 0;
                startScale = gallery.imageView.getScale();
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE
                    && event.getPointerCount() == 2) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                float span = (float) Math.sqrt(x * x + y * y);

                // The first two-finger move only records the span. For example, spans of 100 and
                // then 150 with a base scale of 1.2 zoom to 1.8. The focus getX(1) + x equals
                // getX(0), the first finger's position.
                if (startSpan == 0) {
                    startSpan = span;
                } else {
                    float scale = span / startSpan;
                    gallery.imageView.zoomTo(startScale * scale, event.getX(1)
                            + x, event.getY(1) + y);
                }

            }

        }

        // Returning false leaves the event unconsumed.
        return false;
    }

}
