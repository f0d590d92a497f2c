/*
 * Drive-record home page that decides what to show from the current network. On mobile data or an
 * ordinary Wi-Fi network it shows a loading layout and fetches summary stats; on the Wi-Fi network
 * whose SSID is stored in LoginPrefs it shows the content layout and fetches per-type video
 * counts. DriveRecordMainActivity2_ binds the view fields and calls initialize; it also runs
 * loadSummary, loadDriveRecords and loadMessageStatus on a background executor, and updateStatUi
 * and updateEventCounts on the main thread. Results pass through the errorMessage, driveStat and
 * driveRecords fields and through tasks posted to handler. The work starts from
 * onAttachedToWindow, and only when the parent TxbFrameActivity is on page 2.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.activity.user.BootScreenActivity;
import com.welravia.txb.activity.xb.TxbFirstLineMessage;
import com.welravia.txb.data.ApiResponse;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.UnreadSummary;
import com.welravia.txb.model.VideoStatsResponse;
import com.welravia.txb.service.ApiUrlBuilder;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.util.LogUtil;
import com.welravia.txb.util.NetworkUtils;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.util.WifiHelper;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 行车记录主页
 *
 */
public class DriveRecordMainActivity2 extends Activity {
    
    /**
     * 网络状态文本
     */
    TextView networkStatusText;
    /**
     * 操作按钮
     */
    TextView actionButton;
    /**
     * All总数文字
     */
    TextView totalCountText;
    /**
     * 事件总数文字
     */
    TextView eventCountText;
    /**
     * 收藏总数文字
     */
    TextView favouriteCountText;
    /**
     * 统计总数文字
     */
    TextView pendingCountText;
    /**
     * 事件未读数文字
     */
    TextView eventBadgeText;
    /**
     * 未读总数文字控件
     */
    TextView badgeText;
    /**
     * 加载页
     */
    LinearLayout loadingLayout;
    /**
     * 内容页
     */
    RelativeLayout contentLayout;
    
    /**
     * 图标
     */
    ImageView iconView;
    /**
     * 操作过程对话框
     */
    ProgressDialog progressDialog;
    /**
     * 错误信息
     */
    String errorMessage;
    
    /**
     * initialize creates this from the activity and the system WifiManager.
     */
    private WifiHelper wifiHelper;
    private NetworkBroadcastReceiver networkBroadcastReceiver;
    /**
     * Holds the UnreadSummary entries per type from getVideoStats, or an empty list after a failed
     * request.
     */
    private ArrayList driveRecords;
    /**
     * Holds the result of getMblogStats, which updateStatUi reads.
     */
    private UnreadSummary driveStat; 
    private ApiUrlBuilder driveService = new ApiUrlBuilder();
    final Handler handler = new Handler();
    
    /**
     * 初始化页面
     */
    void initialize() {
        LogUtil.log("DriveRecordMainActivity2 init");
        // Registers this activity with the application object.
        TxbApplication.getInstance().addActivity(this);
        
        // 头部
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.setTitle(R.string.title_driverecord);
        headerLayout.setType(2);
        
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        wifiHelper = new WifiHelper(DriveRecordMainActivity2.this, wifiManager);
    
        // 网络状态广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravia.txb.broadcast.network");
        filter.addAction("com.welravia.txb.broadcast.backToDriveRecord");
        networkBroadcastReceiver = new NetworkBroadcastReceiver(DriveRecordMainActivity2.this);
        // Listens for the network and backToDriveRecord broadcasts; onDestroy unregisters it, so
        // initialize must have run before the activity is destroyed.
        registerReceiver(networkBroadcastReceiver, filter);
        
        // 关闭booting页面
        Intent intent = new Intent(BootScreenActivity.FINISH_ACTION);
        // Tells BootScreenActivity to finish now that this page is set up.
        sendBroadcast(intent);
    }
    
    /**
     * 检查网络状态
     */
    final void checkNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 无移动网络的设备（如仅Wi-Fi平板）为null
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState(); // 获取移动网络连接状态
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); // 获取WIFI网络连接状态
        // Mobile data is tested first, so when both mobile and Wi-Fi report CONNECTED, the mobile
        // branch wins. The four outcomes: mobile shows the warning text, the loading layout and
        // the summary; the device Wi-Fi shows the content layout and the drive records; other
        // Wi-Fi shows the summary and the loading layout; no network shows the loading layout
        // only.
        if (mobile == NetworkInfo.State.CONNECTED) {
            // 手机网络状态
            networkStatusText.setBackgroundResource(R.drawable.network_4g);
            networkStatusText.setText(getText(R.string.warning_network));
            
            // 加载页
            setLoadingState(true);
            
            loadSummary();
        } else if (wifi == NetworkInfo.State.CONNECTED) {
            networkStatusText.setText("");
            // Being on Wi-Fi is not enough: the SSID must match the one stored in LoginPrefs
            // before the per-type counts are fetched.
            if (NetworkUtils.isConnectedTo(DriveRecordMainActivity2.this, LoginPrefs.getSsid())) {
                // 小宝网络状态
                networkStatusText.setBackgroundResource(R.drawable.network_wifi);
                // 内容页
                setLoadingState(false);
                
                loadDriveRecords();
            } else {
                // WIFI网络状态
                networkStatusText.setBackgroundResource(R.drawable.network_wifi_normal);
                
                loadSummary();
                setLoadingState(true);
            }
        } else {
            // 无网络状态
            networkStatusText.setText("");
            setLoadingState(true);
            networkStatusText.setBackgroundResource(R.drawable.network_nothing);
        }
    }
    

    /**
     * 设置加载状态
     */
    void setLoadingState(Boolean loading) {
        // Each call with true resets the counts to "0", disables the count views and starts a new
        // ClearVideoCacheTask thread.
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            
            eventCountText.setEnabled(false);
            favouriteCountText.setEnabled(false);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            actionButton.setVisibility(View.INVISIBLE);
            
            favouriteCountText.setText("0");
            eventCountText.setText("0");
            eventBadgeText.setVisibility(View.INVISIBLE);
            
            Thread clearCacheThread = new Thread(new ClearVideoCacheTask(DriveRecordMainActivity2.this));
            clearCacheThread.start();
        } else {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            
            eventCountText.setEnabled(true);
            favouriteCountText.setEnabled(true);
            actionButton.setVisibility(View.VISIBLE);

            // The event badge starts hidden; updateEventCounts shows it again when the event entry
            // has unread videos.
            eventBadgeText.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Called on the base class, this runs the request on the calling thread;
     * DriveRecordMainActivity2_ overrides it to run on a background executor. DismissDialogTask is
     * posted after either outcome.
     */
    void loadSummary() {
        VideoStatsResponse mblogStats = driveService.getMblogStats(LoginPrefs.getDeviceId());
        // 判断请求是否成功
        if (mblogStats.getStatusCode() == 0) {
            driveStat = mblogStats.getStats();
            // DriveRecordMainActivity2_ moves this call onto the main thread, which is why it may
            // touch views here.
            updateStatUi();
        } else {
            errorMessage = mblogStats.getErrorMessage();
            handler.post(new ShowMessageTask(DriveRecordMainActivity2.this));
        }
        handler.post(new DismissDialogTask(DriveRecordMainActivity2.this));
    }
    
    void updateStatUi() {
        // The pending count shows the summary total. The badge shows only when unread is above
        // zero: unread 0 hides it, and unread 4 shows "4".
        pendingCountText.setText(String.valueOf(driveStat.getTotal()));
        
        if (driveStat.getUnread() > 0) {
            badgeText.setText(String.valueOf(driveStat.getUnread()));
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.INVISIBLE);
        }
    }
    
    void loadDriveRecords() {
        VideoStatsResponse result = driveService.getVideoStats(LoginPrefs.getDeviceId());
        if (result.getStatusCode() == 0) {
            driveRecords = result.getVideoStats();
            updateEventCounts();
        } else {
        	// The empty list keeps driveRecords non-null for later readers. updateEventCounts is
        	// not called on this path, so the count views keep their old text.
        	driveRecords = new ArrayList();// 查询失败时使用空结果集
            errorMessage = result.getErrorMessage();
            handler.post(new ShowStatusTask(DriveRecordMainActivity2.this));
        }
        handler.post(new ReloadAndDismissTask(DriveRecordMainActivity2.this));
    }
    
    /**
     * Adds up the totals of entries typed "normal", "event" and "favourite" and skips any other
     * type. Example: normal 10, event 3 with 1 unread, and favourite 2 give a total of "15", event
     * "3", badge "1" and favourite "2".
     */
    void updateEventCounts() {
        int driveAllCount = 0;
        for (int i=0;i<driveRecords.size();i++) {
        	if ("normal".equals(((UnreadSummary)driveRecords.get(i)).getType())) {
        		driveAllCount += ((UnreadSummary)driveRecords.get(i)).getTotal();
            } else if ("event".equals(((UnreadSummary)driveRecords.get(i)).getType())) {
            	eventCountText.setText(String.valueOf(((UnreadSummary)driveRecords.get(i)).getTotal()));
            	driveAllCount += ((UnreadSummary)driveRecords.get(i)).getTotal();
                if (((UnreadSummary)driveRecords.get(i)).getUnread() > 0) {
                    eventBadgeText.setText(String.valueOf(((UnreadSummary)driveRecords.get(i)).getUnread()));
                    eventBadgeText.setVisibility(View.VISIBLE);
                } else {
                    eventBadgeText.setVisibility(View.INVISIBLE);
                }
            } else if ("favourite".equals(((UnreadSummary)driveRecords.get(i)).getType())) {
            	favouriteCountText.setText(String.valueOf(((UnreadSummary)driveRecords.get(i)).getTotal()));
            	driveAllCount += ((UnreadSummary)driveRecords.get(i)).getTotal();
            }
        }
        // An empty list leaves the previous total text in place.
        if(driveRecords.size()!=0){
        	totalCountText.setText(String.valueOf(driveAllCount));
        }
    }
    
    /**
     * 显示Loading视图
     */
    void showLoading() {
        // The dialog is shown before the request is started.
        progressDialog = UiUtil.showProgress(DriveRecordMainActivity2.this, "Loading...");
        loadMessageStatus();
    }
    
    /**
     * 打开WiFi向导
     */
    void openWifiGuide() {
        XiaoBaoWiFiGuideActivity_.builder(DriveRecordMainActivity2.this).start();
    }
    
    void loadMessageStatus() {
        ApiResponse result = driveService.disconnect();
        // 判断请求是否成功
        if (result.getStatusCode() != 0) {
            // On a non-zero status, the message is stored and DismissAndShowMessageTask is posted
            // to the main thread.
            errorMessage = result.getErrorMessage();
            handler.post(new DismissAndShowMessageTask(DriveRecordMainActivity2.this));
        }
    }
    
    /**
     * 打开所有视频页面
     */
    void openAllVideos() {
        Intent intent = new Intent(DriveRecordMainActivity2.this, VideoAllActivity.class);
        startActivity(intent);
    }
    
    /**
     * 打开事件视频页面
     */
    void openEventVideos() {
        Intent intent = new Intent(DriveRecordMainActivity2.this, AccidentVideoActivity.class);
        // pageCode 0 opens AccidentVideoActivity on event videos with multi-select;
        // openFavouriteVideos passes 1 for favourites.
        intent.putExtra("pageCode", 0);
        startActivity(intent);
    }
    
    /**
     * 打开收藏视频页面
     */
    void openFavouriteVideos() {
        Intent intent = new Intent(DriveRecordMainActivity2.this, AccidentVideoActivity.class);
        intent.putExtra("pageCode", 1);
        startActivity(intent);
    }
    
    /**
     * 打开消息页面
     */
    void onFirstLineClick() {
        openFirstLineMessage();
    }
    
    public void openFirstLineMessage() {
    	DriveRecordMainActivity2.this.startActivity(new Intent(DriveRecordMainActivity2.this, TxbFirstLineMessage.class));
    }
    
    @Override
    public void onAttachedToWindow()
    {
        // The parent must be a TxbFrameActivity. The dialog, the network check and the super call
        // all happen only when its current page is 2.
        if (((TxbFrameActivity)getParent()).getCurrentPage() == 2)
        {
            progressDialog = UiUtil.showProgress(this, "Loading...");
            checkNetworkState();
            
            super.onAttachedToWindow();
        }
    }
    
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
    
    @Override
    public void onBackPressed()
    {
        // The parent activity that hosts this page handles the back press.
        this.getParent().onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Matches the registerReceiver call in initialize.
        unregisterReceiver(networkBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }
}
