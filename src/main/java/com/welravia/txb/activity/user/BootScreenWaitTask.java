/*
 * Clears the device video directory, pauses half a second, then opens the main frame with pageCode
 * 2 from the calling thread.
 */
package com.welravia.txb.activity.user;

import android.content.Intent;

import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.LogUtil;

class BootScreenWaitTask implements Runnable {

    final BootScreenActivity activity;

    BootScreenWaitTask(BootScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.deleteRecursive(StoragePaths.getDeviceVideoDir());
        //等待500毫秒
        final Object syncRoot = new Object();
        // Nothing notifies this local lock, so wait returns after its 500 ms timeout unless the
        // thread is interrupted. An interrupt is only printed, and the flow continues.
        synchronized (syncRoot) {
            try {
                syncRoot.wait(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        LogUtil.log("startActivity TxbFrameActivity");

        Intent intent = new Intent(activity, TxbFrameActivity.class);
        intent.putExtra("pageCode", 2);
        activity.startActivity(intent);
    }
}
