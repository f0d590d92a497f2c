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
        // Each download writes a file of its own and moves it into place only when whole, so
        // getView and the handler never decode part of the image, and two downloads of it (one
        // per getView) never write into the same file.
        File temp = new File(newFile.getPath() + "." + Thread.currentThread().getId() + ".temp");
        if (temp.getPath().equals(adapter.downloader.downloadFile((String) resultMap.get("url"), temp))) {
            temp.renameTo(newFile);
        }
        if ((Integer) resultMap.get("position") == adapter.currentPosition) {
            Message msg = new Message();
            msg.obj = resultMap;
            adapter.handler.sendMessage(msg);
        }

    }

}
