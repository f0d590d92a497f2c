/*
 * Copies the current video's mp4 file from the activity's video directory into the camera folder
 * under the storage root, keeping the same file name. A toast then reports whether copyFile
 * returned true.
 */
package com.welravia.txb.activity.drive;

import android.view.View;
import android.widget.Toast;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.FileUtils;

class SaveVideoClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	SaveVideoClickListener(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) { 
		// 将文件拷贝到保存目录
		if(FileUtils.copyFile(activity.videoDir + activity.videoNames[activity.playIndex] +
				".mp4", StoragePaths.rootDir + StoragePaths.cameraFolder + 
				activity.videoNames[activity.playIndex] + ".mp4")) {
			Toast toast = Toast.makeText(activity, "保存成功",
					Toast.LENGTH_SHORT);
			toast.show();	
		} else {
			Toast toast = Toast.makeText(activity, "保存失败",
					Toast.LENGTH_SHORT);
			toast.show();		
		}
	}
	
}
