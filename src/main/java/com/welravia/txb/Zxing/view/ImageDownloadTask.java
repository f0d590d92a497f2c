package com.welravia.txb.Zxing.view;

import android.os.Message;

import com.welravia.txb.service.ResultTask;

import java.io.File;
import java.util.HashMap;

class ImageDownloadTask extends ResultTask {

    final GalleryAdapter adapter;

    ImageDownloadTask(GalleryAdapter a, Object r) {
        super(r);
        this.adapter = a;
    }

    /**
     * Runs on the download thread. The result is posted only if the position is still current;
     * otherwise the file stays on disk for the next getView.
     */
    @Override
    public void onResult(Object rs) {
        HashMap resultMap = (HashMap) rs;
        File newFile = new File((String) resultMap.get("image"));
        adapter.downloader.downloadFile((String) resultMap.get("url"), newFile);
        if ((Integer) resultMap.get("position") == adapter.currentPosition) {
            Message msg = new Message();
            msg.obj = resultMap;
            adapter.handler.sendMessage(msg);
        }

    }

}
