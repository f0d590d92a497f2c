/*
 * Background step started by PlayerReadyRunnable that marks the played video as read on the
 * server, using its file name with each ".mp4" removed, so clip.mp4 becomes clip.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.data.LoginPrefs;

class SaveVideoRunnable implements Runnable {
    final PlayerReadyRunnable owner;

    SaveVideoRunnable(PlayerReadyRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.videoService.markVideoRead(LoginPrefs.getDeviceId(), owner.activity.videoFile.getName().replace(".mp4", ""));
    }
}
