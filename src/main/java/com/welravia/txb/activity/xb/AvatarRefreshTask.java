/*
 * Refreshes the avatar shown by XbMainActivity. It compares the file name at the end of the login
 * avatar URL with the name saved under "avatarName", and deletes the stored avatar when they
 * differ. It then downloads the URL to StoragePaths.getAvatarPath(), records the new name on
 * success and posts AvatarUpdateCallback to activity.uiHandler to redraw. Every path, including
 * the early return, ends by posting that redraw.
 */
package com.welravia.txb.activity.xb;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.FileDownloader;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.PrefsUtil;

import java.io.File;

class AvatarRefreshTask implements Runnable {
    final XbMainActivity activity;
    AvatarRefreshTask(XbMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no avatar URL (none uploaded yet) there is nothing to compare or download: the
        // redraw shows the saved file, if any.
        if (LoginPrefs.getAvatarUrl().isEmpty()) {
            activity.uiHandler.post(new AvatarUpdateCallback(this));
            return;
        }
        String curName = PrefsUtil.getString("avatarName", "");
        // The name keeps its leading slash, e.g. a URL ending in "/face.png" gives "/face.png";
        // the saved name uses the same form, so the two compare directly.
        String bgName = LoginPrefs.getAvatarUrl().substring(
                LoginPrefs.getAvatarUrl().lastIndexOf("/"));
        if (!curName.equals(bgName)) {
            LogUtil.log("重新下载头像");
            FileUtils.deleteRecursive(StoragePaths.getAvatarPath());
        }

        // 执行下载功能
        FileDownloader download = new FileDownloader();
        String result = download.downloadFile(
                LoginPrefs.getAvatarUrl(), new File(StoragePaths.getAvatarPath()));
        // The download counts as successful only when the returned string equals the avatar path;
        // any other result leaves avatarName unchanged.
        if (result.equals(StoragePaths.getAvatarPath())) {
            try {
                PrefsUtil.putString("avatarName", LoginPrefs.getAvatarUrl().substring(
                        LoginPrefs.getAvatarUrl()
                                .lastIndexOf("/")));
                LogUtil.log("头像已更新"
                        + LoginPrefs.getAvatarUrl().substring(
                                LoginPrefs.getAvatarUrl()
                                        .lastIndexOf("/")));
            } catch (Exception e) {
            }
        }

        // 重绘头像
        activity.uiHandler.post(new AvatarUpdateCallback(this));
    }
}
