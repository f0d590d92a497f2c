/*
 * Handler that passes each message's obj, which must be an ImageTask, to the owning ImageLoader's
 * loadListener; when no listener is set, the message is dropped.
 */
package com.welravia.txb.activity.xb;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final ImageLoader owner;

    MessageHandler(ImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.loadListener != null) {
            owner.loadListener.onImageLoaded((ImageTask) msg.obj);
        }
    }
}
