/*
 * Pinch zoom for the zoom image inside the gallery's selected item. The image is scaled by the
 * ratio of the finger distance to the distance at the first two-finger move, about the first
 * finger.
 */
package com.welravia.txb.Zxing.view;

import android.view.MotionEvent;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.activity.xb.TxbFirstLineMessage;

/**
 * 触屏事件,双指缩放
 *
 */
class MyGalleryTouchListener implements View.OnTouchListener {

    float startSpan;
    float startScale;
    final MyGallery gallery;

    MyGalleryTouchListener(MyGallery g) {
        gallery = g;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View selectedView = gallery.getSelectedView();

        // The zoom image inside the selected item is what gets scaled; with no item selected there
        // is nothing to scale.
        selectedView = selectedView == null ? null : selectedView.findViewById(R.id.txbImageviewZoom);

        // The gallery height is recorded on every event, before any check, so that the double-tap
        // zoom centres on it.
        TxbFirstLineMessage.screenHeight = v.getHeight();
        if (selectedView instanceof MyImageView) {
            gallery.imageView = (MyImageView) selectedView;

            // Each new gesture resets the reference span and the base scale. For example, spans of
            // 200 and then 100 with a base scale of 2 zoom to 1.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startSpan = 0;
                startScale = gallery.imageView.getScale();
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE
                    && event.getPointerCount() == 2) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                float span = (float) Math.sqrt(x * x + y * y);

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
