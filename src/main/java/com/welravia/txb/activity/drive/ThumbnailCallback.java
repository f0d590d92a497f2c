/*
 * Handles a thumbnail-ready Message by refreshing one cell inside a grid that sits inside a list
 * row. Both the row and the cell are checked against their visible ranges, and anything scrolled
 * off screen is skipped.
 */
package com.welravia.txb.activity.drive;

import android.os.Message;
import android.view.View;

import com.welravia.txb.R;
import com.welravia.txb.service.ResultTask;
import com.welravia.txb.widget.AccidentGridView;

class ThumbnailCallback extends ResultTask {

    // Redraws the grid cell (arg1 = list row, arg2 = grid cell) when it is on screen.
    @Override
    public void onResult(Object result) {
        Message message = (Message) result;

        int firstRow = receiver.activity.listView.getFirstVisiblePosition();
        int lastRow = receiver.activity.listView.getLastVisiblePosition();
        if ((message.arg1 >= firstRow) && (message.arg1 <= lastRow)) {
            // Children are indexed from the first visible row. With firstRow 5 and arg1 7, the row
            // view is child 2.
            View rowView = receiver.activity.listView.getChildAt(message.arg1 - firstRow);
            AccidentGridView gridView = (AccidentGridView) rowView
                    .findViewById(R.id.itemGridView);
            int firstCell = gridView.getFirstVisiblePosition();
            int lastCell = gridView.getLastVisiblePosition();
            if ((message.arg2 >= firstCell) && (message.arg2 <= lastCell)) {
                View view = gridView.getChildAt(message.arg2 - firstCell);
                // Passing the existing cell view as convertView lets the adapter rebind it in
                // place; the returned view is not used.
                gridView.getAdapter().getView(message.arg2, view, gridView);
            }
        }
    }

    ThumbnailCallback(AccidentThumbnailReceiver receiver) {
        this.receiver = receiver;
    }

    final AccidentThumbnailReceiver receiver;
}
