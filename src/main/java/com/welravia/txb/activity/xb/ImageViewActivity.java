/*
 * Displays an image in a ClipZoomImageView sized from the screen width, shows a loading dialog and
 * starts an ImageLoadThread given this activity. The dialog and the handler are package-visible
 * fields. Page start and end are reported to Umeng analytics on resume and pause.
 */
package com.welravia.txb.activity.xb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.welravia.txb.R;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.ClipZoomImageView;
import com.umeng.analytics.MobclickAgent;

public class ImageViewActivity extends Activity{
	ProgressDialog loadingDialog;
	ClipZoomImageView clipImageView;

	final Handler handler = new Handler(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_imageview);

		clipImageView = (ClipZoomImageView) findViewById(R.id.imageview);
		clipImageView.setFixXY(true);
		// The radius is a quarter of the screen width, so a width of 1080 gives 270.
		clipImageView.setRadius(StoragePaths.getScreenWidth() / 4);

		// The dialog is created before the loader thread starts, so the field is already set when
		// the thread begins.
		loadingDialog = UiUtil.showProgress(this, "Loading...");
		new ImageLoadThread(this).start();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
}
