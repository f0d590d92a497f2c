/*
 * Runnable that shows a short toast confirming the destination was set, using the activity reached
 * through the holder's listener.
 */
package com.welravia.txb.activity.navigation;

import com.welravia.txb.util.UiUtil;

class DestinationToastTask implements Runnable {
    final DestinationListSendTask holder;

    DestinationToastTask(DestinationListSendTask holder) {
        this.holder = holder;
    }

    public void run() {
        UiUtil.showShortToast(this.holder.listener.activity, "目的地设置成功");
    }
}
