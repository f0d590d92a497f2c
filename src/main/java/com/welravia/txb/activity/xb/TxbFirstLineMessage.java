/*
 * Shows a gallery of photos with a "position/total" header and lets the user act on one item, or
 * on several checked items in multi mode: delete, save to a camera folder, or share to WeChat, the
 * WeChat timeline or Weibo. collectSelection writes the chosen paths into the static
 * LoginPrefs.tagList and flags arrays. The save and share paths read those arrays, so
 * collectSelection must run before them. Loading, deleting, marking read and submitting each run
 * on a new thread given this activity. The header title also holds the current position, which
 * getCurrentPosition parses back out.
 */
package com.welravia.txb.activity.xb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welravia.txb.R;
import com.welravia.txb.Zxing.view.GalleryAdapter;
import com.welravia.txb.Zxing.view.MyGallery;
import com.welravia.txb.cache.image.DiskImageCache;
import com.welravia.txb.cache.image.ImageMemoryCache;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.util.FileUtils;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.weibo.WeiboAuthHelper;
import com.welravia.txb.weibo.WeiboShareHelper;
import com.welravia.txb.widget.ActionDialog;
import com.welravia.txb.widget.ClearEditText;
import com.welravia.txb.widget.HeaderLayout;
import com.welravia.txb.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TxbFirstLineMessage extends Activity implements View.OnClickListener{

    /**
     * These are values for currentMode. Only modeMulti switches to checked positions; any other
     * value means the item currently shown.
     */
    public static int modeNone = 0;
    public static int modeSingle = 1;
    public static int modeMulti = 2;
    public static int galleryHeight;
    /**
     * Set in initViews and passed to the GalleryAdapter.
     */
    public static int screenWidth; // 屏幕宽度
    public static int screenHeight; // 屏幕高度
    private static int sequence = 0;

    HeaderLayout header;
    WeiboShareHelper weiboShare;
    com.sina.weibo.sdk.a.a_2 weiboAuth;
    private com.sina.weibo.sdk.a.a.a_2 weiboSsoHandler;
    public int currentMode = 0;
    /**
     * Prepended to each item id when collectSelection is called with full set to true.
     */
    String filePrefix = StoragePaths.getDevicePhotoDir();
    MyGallery gallery;
    ImageButton toolButton;
    LinearLayout bottomBar;
    ProgressDialog progressDialog;

    final Handler handler = new Handler();
    boolean shared = false;

    public List selectedItems = new ArrayList();

    private com.welravia.txb.cache.image.ImageMemoryCache imageCache;
    private DiskImageCache imageCacheHelper = new DiskImageCache();

    static final String logTag = TxbFirstLineMessage.class.getName();

    String pendingTitle;
    
    private ViewFlipper flipper;
	private Button btnTimeline;
	private Button btnWechat;
	private Button btnWeibo;
	private Button btnCancel;
	private Context appContext;
	PopupWindow sharePopup;
	private View.OnClickListener clickListener = new SaveImagesListener(this);

	ApiUrlBuilder shareService = new ApiUrlBuilder();
	
	String selectName = "";
	String selectTime = "";
	/**
	 * Read in onBackPressed to decide whether an updateList broadcast is sent.
	 */
	boolean needRefresh = false;

	boolean loading = false;
	boolean wifiConnected = false;
	
	int currentIndex;
	int offset = 0;
	int totalCount = 0;
	String nextFrom = "";
	int pageSize = 20; // 默认为20
	/**
	 * Filled by collectSelection in the same order as LoginPrefs.tagList, then read and set to
	 * null by saveImages.
	 */
	private String[] fileNames = null;
	
	/**
	 * Single mode takes getCurrentPosition() - 1 because the title position is 1-based. A title of
	 * "3/10" selects adapter index 2.
	 */
	void collectSelection(boolean full) {
		ArrayList selectedIndex = null;

		if (currentMode == modeMulti) {
			selectedIndex = ((GalleryAdapter) gallery.getAdapter()).getCheckedPositions();
		} else {
			selectedIndex = new ArrayList();
			//获取当前的index
			selectedIndex.add(getCurrentPosition() - 1);
		}

		String[] tags = new String[selectedIndex.size()];
		String prefix = "";
		if (full)
			prefix = filePrefix;
		GalleryAdapter adapter  = ((GalleryAdapter) gallery.getAdapter());
		fileNames = new String[selectedIndex.size()];
		// 从当前适配器中查找名称
		for (int i = 0; i < selectedIndex.size(); i++) {
			// Each tag is prefix + the item's "id". With full set to false it is the bare id.
			tags[i] = prefix + ((Map<String, String>) adapter.getItemMap((Integer) selectedIndex.get(i))).get("id");
			fileNames[i] = ((Map<String, String>) adapter.getItemMap((Integer) selectedIndex.get(i))).get("txt4");
		}
		LoginPrefs.tagList = tags;
		// A new boolean array starts all false, one entry per tag. shareImages may later set every
		// entry to true.
		LoginPrefs.flags = new boolean[tags.length];
	}

	/**
	 * Sends every path as a file Uri in one SEND_MULTIPLE intent to the WeChat timeline screen.
	 * Request code 1 makes onActivityResult call shareTo afterwards.
	 */
	private void shareToTimeline(String[] paths) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.SEND_MULTIPLE");
		intent.setType("image/*");
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		for (String path : paths) {
			imageUris.add(Uri.fromFile(new File(path)));
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		startActivityForResult(intent, 1);
		shared = true;
	}

	com.sina.weibo.sdk.net.g weiboListener = new WeiboRequestListener(
			this);

	final void shareTo(String text) {
		// Continues only when wifiConnected is false and the device is not connected to the stored
		// SSID; otherwise it returns without showing a dialog.
		if(wifiConnected==true || wifiConnected!= NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())) return;

		// The dialog is kept in the field so that a later dismissProgress call, such as the one in
		// showCaptionDialog, can close it.
		progressDialog = UiUtil.showProgress(this, "Loading");
		new Thread( new SubmitTask(this, text)).start();
	}

	/**
	 * The progress dialog is stored in the field before PhotoDeleteTask starts on its own thread.
	 */
	final void deleteSelected() {
		progressDialog = UiUtil.showProgress(this, "Loading");
		new Thread(new PhotoDeleteTask(this)).start();
	}

	private void initHeader() {
		header = (HeaderLayout) findViewById(R.id.headerLayout);
		header.setTitle(R.string.first_line); // 标题
		header.setBackgroundResource(R.color.historyBackColor);
		header.showBack();
		header.setOnBackClickListener(new BackClickListener(this));

		// saveImages restores this same text when it leaves selection mode.
		header.setRightText(R.string.menu_select);
		header.showRightText();

		header.setOnRightClickListener(new ShareToggleListener(this));
	}

	final void markAllRead() {
		new Thread(new MarkReadRunnable(this)).start();
	}

	/**
	 * 初始化分享弹出菜单
	 */
	private void initPopupMenu() {// 初始化PopUpWindon

		// The flipper holds only one child, the inflated share menu. It is used for its push-in
		// and push-out animations.
		flipper = new ViewFlipper(this);
		LayoutInflater inflaterDl = (LayoutInflater) appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflaterDl.inflate(
				R.layout.menu_share_layout, null);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out));
		// 6,000,000 ms is 100 minutes.
		flipper.setFlipInterval(6000000); // 设置定时时间很大，这是为了让ViewFlipper动画不断开

		sharePopup = new PopupWindow(flipper,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// Android popups only react to outside touches when they have a background, so an empty
		// drawable is set alongside setOutsideTouchable.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);

		flipper.addView(layout);
		sharePopup.update();

		// All four buttons route to this activity's onClick.
		btnTimeline = (Button) layout.findViewById(R.id.btnTimeline);
		btnTimeline.setOnClickListener(this);
		btnWechat = (Button) layout.findViewById(R.id.btnWechat);
		btnWechat.setOnClickListener(this);
		btnWeibo = (Button) layout.findViewById(R.id.btnWeibo);
		btnWeibo.setOnClickListener(this);
		btnCancel = (Button) layout.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Each entry in tagList is copied to rootDir + cameraFolder. The file name comes from the
	 * matching fileNames entry with '-', ':' and spaces removed, so "a-b c:d" becomes "abcd.png".
	 * The loop stops at the first failed copy, and files copied before it stay in place.
	 */
	private void saveImages() {
		String target = StoragePaths.rootDir + StoragePaths.cameraFolder;
		File file = new File(target);
		if (!file.exists()) {
			file.mkdirs();
		}

		boolean result = true;
		for (int i = 0; i < LoginPrefs.tagList.length; i++) {
			String source = LoginPrefs.tagList[i];
			String targetFile = target + fileNames[i].replace("-", "").replace(":", "").replace(" ", "") + ".png";
			result = FileUtils.copyFile(source, targetFile);
			if (result == false)
				break;
		}
		// Clearing fileNames means collectSelection must run again before the next save.
		fileNames = null;
		
		if (result) {
			UiUtil.showShortToast(this, "图片已保存");
		} else {
			UiUtil.showShortToast(this, "保存失败");
		}
		// Afterwards the screen returns to mode 0 with no checked items, whatever the outcome.
		currentMode = 0;
		header.setRightText(R.string.menu_select);
		((GalleryAdapter) gallery.getAdapter()).clearChecked();
		((GalleryAdapter) gallery.getAdapter()).setDisplayMode(currentMode);
		((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	private void showLoginPrompt() {
		String title = getResources().getString(R.string.prompt_registr_now);
		String ok = getResources().getString(R.string.now);
		String cancel = getResources().getString(R.string.cancel);
		// ToolbarClickListener receives the button clicks. Highlight index 0 is passed for this
		// dialog.
		ActionDialog dlg = new ActionDialog(this,
				new ToolbarClickListener(this), title, cancel, ok);
		dlg.setHighlight(0);
		dlg.show();
	}

	Dialog dialog;
	
	/**
	 * Compares the current connection to the stored SSID with the baseline taken in onCreate. On a
	 * change it finishes the activity and returns true.
	 */
	final boolean checkWifiChanged(){
		if (wifiConnected!=NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())){
			this.finish();
			return true;
		}
		return false;
	}
	
	public void loadData(){
		new Thread(new LoadDataRunnable(this)).start();
	}
	
	public void updateTitle(int position) {
		// The title format "position/total" is what getCurrentPosition parses.
		header.setTitle(position+"/"+totalCount);
		
		// The gallery is enabled and visible only when totalCount and the adapter's item count are
		// both above zero.
		if ( totalCount > 0 && (((GalleryAdapter) gallery.getAdapter()).getCount()) > 0) {
			gallery.setEnabled(true);
			gallery.setVisibility(View.VISIBLE);
		} else {
			gallery.setEnabled(false);
			gallery.setVisibility(View.INVISIBLE);
		}
	}
	
	public void startDownload(String from){
		// loading is set before the thread starts.
		loading = true;
		new Thread( new MessageLoadTask(this,from)).start();
	}
	
	void shareImages(boolean wechat, boolean timeline,int position){
        Intent intent;
		// WXEntryActivity is used when wechat is true or only one image is selected. A single
		// image picked through the timeline button therefore goes there with isWx set to false.
		if(wechat==true || LoginPrefs.tagList.length==1){
            intent = new Intent(this,WXEntryActivity.class);
            intent.putExtra("isWx", wechat);
            intent.putExtra("urls", LoginPrefs.tagList);
            startActivityForResult(intent,1);
		}else{
			// Every flag is set to true before several images go to the timeline screen.
			for (int i = 0; i < LoginPrefs.flags.length; i++) {
				LoginPrefs.flags[i] = true;
			}
			shareToTimeline(LoginPrefs.tagList);
		}
	}

	private com.sina.weibo.sdk.a.b mAuthInfo;

	void initViews(){
		appContext = this;
		
		// The header is set up first because later title calls read and write it.
		initHeader();
		toolButton =  (ImageButton) findViewById(R.id.back_btn);
		
        screenWidth  = getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
        imageCache = new ImageMemoryCache(this);
		gallery = (MyGallery) findViewById(R.id.gallery);
		gallery.setEnabled(false);
		gallery.setVisibility(View.INVISIBLE);
		bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
		gallery.setSpacing(20);
		GalleryAdapter adapter = new GalleryAdapter(this,
				new ArrayList<Map<String, String>>(), screenWidth, screenHeight);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new FirstLineItemSelectListener(TxbFirstLineMessage.this));
		gallery.setOnItemClickListener(new FirstLineItemClickListener(this));
		initPopupMenu();
		loadData();
	}
	
    // 以下是微博分享
 	void initWeibo() {
		// mAuthInfo must be built before the SSO handler below, which takes it.
		mAuthInfo = new com.sina.weibo.sdk.a.b(this, "YOUR_WEIBO_APP_KEY",
				"http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		weiboAuth = WeiboAuthHelper.createAuth(this);
		weiboShare = new WeiboShareHelper(weiboAuth);

		// 2.2 认证
		if (weiboAuth.a()) {
			Toast.makeText(this, "微博权限有效 ", Toast.LENGTH_LONG).show();
			showCaptionDialog();
		} else {
			Toast.makeText(this, "微博权限无效 ，重新获取权限。", Toast.LENGTH_LONG).show();
			// 2.2.1新浪微博，需要初始化SSO授权实例
			weiboSsoHandler = new com.sina.weibo.sdk.a.a.a_2(this,
					mAuthInfo);
			weiboSsoHandler.a(new WeiboAuthListener(this));
		}
	}
 	
 	/**
 	 * The progress dialog is closed before the caption dialog opens. Width is 0.8 ×
 	 * getScreenWidth(), e.g. 1000 gives 800.
 	 */
 	void showCaptionDialog(){
		UiUtil.dismissProgress(progressDialog);
		ClearEditText text = new ClearEditText(this);
		text.setMaxLength(200);
		text.setHeight(520);
		text.setWidth((int)(StoragePaths.getScreenWidth() *0.8));
		text.setGravity(Gravity.TOP| Gravity.LEFT);
		String title = "为第"+ ( currentIndex+1 ) +"条微博说些什么吧";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("为这条微博说些什么吧")
		 .setIcon(android.R.drawable.ic_dialog_info)
		 .setView(text);
	 
		// Both listeners receive the edit text so they can read or clear the caption.
		builder.setPositiveButton("确定", new SaveShareDialogListener(this,text));
		 
		builder.setNegativeButton("取消",new CancelShareDialogListener(this,text));
		builder.show();
 	}
 	
	/**
	 * Parses the number before "/" in the header title. If that number is greater than
	 * |totalCount|, totalCount is returned instead, so "25/20" gives 20 and "3/20" gives 3. The
	 * title must contain "/" with a numeric prefix, or substring and parseInt throw.
	 */
	public int getCurrentPosition(){
		int position = ( totalCount );
		  String indexS =  header.getTitle(); 
			indexS = indexS.substring(0, indexS.indexOf("/"));
		 int i = Integer.parseInt(indexS);
		 if(i <= Math.abs(position))
		  position =  i;
		 
		 return position;
	}
	
	public void refreshTitle(){
		updateTitle(getCurrentPosition());
	}
	
	/**
	 * Multi mode needs at least one checked position. Single mode needs a current position other
	 * than 0. Each failure shows a toast and returns false.
	 */
	public boolean checkSelection() {
		boolean result = false;
		if (currentMode == modeMulti) {
			result = ((GalleryAdapter) gallery.getAdapter()).getCheckedPositions().size()>0;
			if (!result){
				UiUtil.showShortToast(this, "请选择至少一张图片！");
			}
		} else {	

			if (getCurrentPosition() != 0) {			
				result = true;
			} else {
				UiUtil.showShortToast(this, getResources().getString(R.string.no_selection));
			}
		}
		return result;
	}
	
	public void delete(View view) {
		if (checkSelection()) {
			int title = R.string.delete_single;
			// 显示
			if (currentMode == modeMulti) {
				title = R.string.delete_all;
			}
			String itemOne = getResources().getString(title);
			String itemTwo = getResources().getString(R.string.cancel);
			String itemThree = getResources().getString(R.string.delete);
			// ButtonClickListener handles the choice. Multi mode uses the delete_all wording.
			ActionDialog dlg = new ActionDialog(this, new ButtonClickListener(
					this), itemOne, itemTwo, itemThree);
			dlg.setHighlight(1);
			dlg.show();
		}
	}
	
	public void share(View view) {
		if (checkSelection()) {

			// When the device is connected to the stored SSID, the login prompt is shown instead
			// of the share menu.
			if (NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid())) {
				showLoginPrompt();
			} else {				
	            // The popup is toggled: it is dismissed if showing, otherwise shown at the bottom
	            // of bottomBar and the flipper starts.
	            if (sharePopup != null) {
	            	if (sharePopup.isShowing())
	            		sharePopup.dismiss();
	            	else {
	                    sharePopup.showAtLocation((View) findViewById(R.id.bottomBar), Gravity.BOTTOM, 0, 0);
	                    flipper.startFlipping();	            		
	            	}
	            }				
			}
		}
	}

	public void download(View view) {
		if (checkSelection()) {
				// Full paths are collected because saveImages copies from each tag as a file path.
				collectSelection(true);
				saveImages();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 1, from WXEntryActivity or the timeline share, calls shareTo
		// whatever the resultCode is.
		switch (requestCode) {
		case 1:
			shareTo("webchat");
			break;
		default:
			break;
		}
		// 新浪微博SSO授权回调
		if (weiboSsoHandler != null) {
			weiboSsoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dialog = null;
		Intent intent = new Intent();
		// After onCreate, selectName is never null. An empty name sends backToDriveRecord. A
		// non-empty name sends updateList only when needRefresh is true.
		if (selectName != null && !"".equals(selectName)) {
			if (needRefresh) {
				intent.setAction("com.welravia.txb.broadcast.xb");
				intent.putExtra("action", "updateList");
				sendBroadcast(intent);
			}
		} else {
			intent.setAction("com.welravia.txb.broadcast.backToDriveRecord");
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View view) {
		// checkSelection and collectSelection also run for the Cancel button, so tagList and
		// fileNames are rewritten even when nothing is shared.
		if (checkSelection()) {
			collectSelection(true);
			switch (view.getId()) {
			case R.id.btnCancel:
				sharePopup.dismiss();
				break;
			case R.id.btnTimeline:
				shareImages(false, true, 0);
				break;
			case R.id.btnWechat:
				shareImages(true, false, 0);
				break;
			case R.id.btnWeibo:
				initWeibo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txb_first_line_message);
		// This connection state is the baseline that shareTo and checkWifiChanged compare against
		// later.
		wifiConnected = NetworkUtils.isConnectedTo(this, LoginPrefs.getSsid());
		Intent intent = getIntent();
		selectName = intent.getStringExtra("selectName");
		if (selectName == null) {
			selectName = "";
		}
		selectTime = intent.getStringExtra("selectTime");
		if (selectTime == null) {
			selectTime = "";
		}
		// The dialog is shown before initViews, which ends by starting loadData.
		progressDialog = UiUtil.showProgress(this, "Loading...");
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
}
