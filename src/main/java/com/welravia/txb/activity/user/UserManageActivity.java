/*
 * User settings screen. It shows the avatar, nickname, car brand and gender stored in LoginPrefs,
 * and each row opens an editor through startActivityForResult. onActivityResult rereads the
 * matching text when an editor returns result code 3, 4 or 5. An avatar pick goes through
 * PhotoCutActivity before the avatar file is decoded again. Refreshes show a progress dialog
 * stored in progressDialog and then run load or fetch work on a new thread.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.activity.account.DeviceManageActivity_;
import com.welravia.txb.activity.account.DeviceUnbundActivity_;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.model.Device;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.service.UserApi;
import com.welravia.txb.util.BitmapUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * manage the user info.
 * 
 */
public class UserManageActivity extends Activity implements View.OnClickListener {

	/** image directory on external storage */
	private static final String IMAGE_DIR = Environment
			.getExternalStorageDirectory() + "/TxbApp/imgs/";

	TextView nickNameView, carBrandView, userNameView, refreshView, genderView;
	ImageView avatarView;
	RelativeLayout avatarRow, nickNameRow, carRow, refreshRow,
			genderRow , aboutRow;

	ProgressDialog progressDialog;
	String imagePath;
	String carBrand;

	final Handler handler = new Handler();

	UserApi userApi = new UserApi();
	ApiUrlBuilder apiUrlBuilder = new ApiUrlBuilder();

	/**
	 * Request codes for the two image steps, kept apart from the editor codes 3, 4 and 5 used in
	 * onClick. The image branches in onActivityResult test requestCode against these.
	 */
	private final int pickImageRequest = 1;
	private final int cropImageRequest = 2;

	Runnable loadRunnable = new UserManageLoadRunnable(this);

	/**
	 * The same instance is handed to a new Thread on each reload row click.
	 */
	Runnable fetchRunnable = new UserManageFetchRunnable(this);

	/**
	 * open the device manage page
	 */
	final void openDeviceManage(Intent intent) {
		// Clears the stored ssid and device id before the device manage page opens;
		// openDeviceUnbind stores the chosen device's values instead.
		LoginPrefs.setSsid("");
		LoginPrefs.setDeviceId("");
		// The caller's intent is reused. setClass replaces any target it had and keeps its extras.
		intent.setClass(UserManageActivity.this, DeviceManageActivity_.class);
		startActivity(intent);
		// Posted rather than run directly, so the task runs on the main thread on a later pass of
		// its loop, even if this method is called from a worker thread.
		handler.post(new UserManageCloseTask(this));
	}

	/**
	 * Stores the device's ssid and id in LoginPrefs and passes its IMEI as "id" and its model as
	 * "model" to the unbind page. The follow-up task is then posted to the main thread.
	 */
	final void openDeviceUnbind(Intent intent, Device device) {
		LoginPrefs.setSsid(device.getSsid());
		LoginPrefs.setDeviceId(device.getId());
		intent.setClass(UserManageActivity.this, DeviceUnbundActivity_.class);
		intent.putExtra("id", device.getImei());
		intent.putExtra("model", device.getModel());
		startActivity(intent);
		handler.post(new UserManageDismissTask(this));
	}

	/**
	 * initialise the header
	 */
	private void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) this
				.findViewById(R.id.commHeader);
		headerLayout.setTitle(R.string.prefs_title);
		headerLayout.showBack();
		headerLayout.setOnBackClickListener(new UserManageBackListener(this));
	}

	/**
	 * bind the view references
	 */
	void initViewRefs() {
		nickNameView = (TextView) this.findViewById(R.id.user_nickname);
		carBrandView = (TextView) this.findViewById(R.id.user_carbrand);
		userNameView = (TextView) this.findViewById(R.id.user_uname);
		refreshView = (TextView) this.findViewById(R.id.f_skip);
		avatarView = (ImageView) this.findViewById(R.id.user_avatar);
		avatarRow = (RelativeLayout) this.findViewById(R.id.user_avatar_row);
		nickNameRow = (RelativeLayout) this
				.findViewById(R.id.user_nickname_row);
		carRow = (RelativeLayout) this.findViewById(R.id.user_carbrand_row);
		refreshRow = (RelativeLayout) this.findViewById(R.id.user_reload_row);
		aboutRow = (RelativeLayout) this.findViewById(R.id.user_about_row);
		genderView = (TextView) this.findViewById(R.id.user_Gender);
		genderRow = (RelativeLayout) this.findViewById(R.id.user_gender_row);
		
		// Every row and refreshView send clicks to this activity's onClick, which switches on the
		// view id.
		aboutRow.setOnClickListener(this);
		refreshRow.setOnClickListener(this);
		carRow.setOnClickListener(this);
		nickNameRow.setOnClickListener(this);
		avatarRow.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		genderRow.setOnClickListener(this);
	}

	/**
	 * load user info and text/avatar in views
	 */
	void loadUserInfo() {
		// load local avatar
		File avatarFile = new File(StoragePaths.getAvatarPath());
		// Without a saved avatar file, the layout's default image stays.
		if (avatarFile.exists()) {
			try {
				// Any exception while decoding or cropping the file is caught and ignored, so the
				// view keeps its current image.
				Bitmap bm = BitmapFactory.decodeFile(StoragePaths
						.getAvatarPath());
				bm = BitmapUtils.cropToCircle(bm);
				avatarView.setImageBitmap(bm);
			} catch (Exception ex) {
			}
		}

		nickNameView.setText(LoginPrefs.getNickName());
		carBrandView.setText(LoginPrefs.getCarBrand());
		genderView.setText(LoginPrefs.getGenderLabel());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker or editor can return null data. The image branches are then skipped,
		// but the result-code checks below still run.
		if(data != null){
			if (requestCode == pickImageRequest) {
				try {
					// The picked image's URI goes to PhotoCutActivity as a string, and its reply
					// comes back under cropImageRequest.
					if (data.getData() != null) {
						Intent intent = new Intent(UserManageActivity.this,
								PhotoCutActivity.class);
						intent.putExtra("uri", data.getData().toString());
						startActivityForResult(intent, cropImageRequest);
					}
	
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			} else if (requestCode == cropImageRequest) {
				// Only a "result" extra longer than 0 reloads the avatar; an empty string leaves
				// the current image.
				if (data.getStringExtra("result").length() > 0) {
	
					// BitmapUtils.recycleImage runs on the current avatar before the file is
					// decoded into the view again.
					BitmapUtils.recycleImage(avatarView);
					// load local avatar
					try {
						Bitmap bm = BitmapFactory.decodeFile(StoragePaths.getAvatarPath());
						bm = BitmapUtils.cropToCircle(bm);
						avatarView.setImageBitmap(bm);
					} catch (Exception ex) {
					}
				}
			}
		}

		// These are result codes, not request codes. The text is reread from LoginPrefs, so an
		// editor must store the new value before returning 3 (nickname), 4 (car brand) or 5
		// (gender).
		if (resultCode == 3) {
			nickNameView.setText(LoginPrefs.getNickName());
		} else if (resultCode == 4) {
			carBrandView.setText(LoginPrefs.getCarBrand());
		} else if (resultCode == 5) {
			genderView.setText(LoginPrefs.getGenderLabel());
		}
		
	}

	@Override
	public void onBackPressed() { 
		 super.onBackPressed();
         // Sent from the application context after the back press has been handled, with action
         // "com.welravia.txb.broadcast.xb" and extra action = "xbIcon".
         Intent xbIconIntent = new Intent();
         xbIconIntent.setAction("com.welravia.txb.broadcast.xb");
         xbIconIntent.putExtra("action", "xbIcon");
         this
                 .getApplicationContext()
                 .sendBroadcast(xbIconIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.f_skip:
			// The dialog is kept in progressDialog so the background work can dismiss it. This
			// path starts a fresh UserManageLoadRunnable on each click, while the reload row
			// reuses fetchRunnable.
			progressDialog = UiUtil.showProgress(this, "Loading...");
			new Thread(new UserManageLoadRunnable(this)).start();
			break;

		case R.id.user_nickname_row:
			startActivityForResult(new Intent(this,
					UserNickNameEditActivity.class), 3);
			break;

		case R.id.user_carbrand_row:
			startActivityForResult(new Intent(this, CarModelsSetingActivity.class), 4);
			break;

		case R.id.user_avatar_row:
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*"); // 选择图片
			startActivityForResult(i, pickImageRequest);
			break;

		case R.id.user_reload_row:
			// Unlike f_skip, this row starts the shared fetchRunnable, a UserManageFetchRunnable,
			// rather than a new load runnable.
			progressDialog = UiUtil.showProgress(this, "Loading...");
			new Thread(fetchRunnable).start();
			break;
			
		case R.id.user_gender_row:
			startActivityForResult(new Intent(this,
					UserGenderEditActivity.class), 5);
			break;
			
		case R.id.user_about_row:
			// Started without a result, so returning from the about screen does not reach
			// onActivityResult.
			startActivity(new Intent(this,AboutActivity.class));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_manage);

		// Registers with the application's activity list, as the other screens do.
		TxbApplication.getInstance().addActivity(this);

		/** initialise header bar */
		this.initHeader();

		/** init view references */
		this.initViewRefs();
		// Runs after initViewRefs, because loadUserInfo writes into the views that method looks
		// up.
		loadUserInfo();

	}

	@Override
	protected void onDestroy() {
		// Releases the avatar bitmap before the activity is destroyed.
		BitmapUtils.recycleImage(avatarView);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
}
