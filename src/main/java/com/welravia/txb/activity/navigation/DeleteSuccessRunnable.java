/*
 * After a status-0 delete, starts the activity's animateOut for the row at position and shows a
 * short toast saying the deletion succeeded.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class DeleteSuccessRunnable implements Runnable {
    final DeleteDestinationRunnable owner;
    private final int position;

    DeleteSuccessRunnable(DeleteDestinationRunnable aDeleteDestinationRunnable, int location) {
        owner = aDeleteDestinationRunnable;
        position = location;
    }
    @Override
    public void run() {
        owner.activity.animateOut(position);
        UiUtil.showShortToast(owner.activity, "删除成功");
    }
}
