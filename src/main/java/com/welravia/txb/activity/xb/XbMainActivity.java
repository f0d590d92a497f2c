/*
 * Drives the main timeline screen: a pull-to-refresh list whose header shows profile text and an
 * avatar, and whose rows are MessageItems built from server records. onCreate wires the header,
 * hands the shared items list and mileageMap to the adapter, and registers a broadcast receiver.
 * It then starts a location lookup, a record load and a background avatar task. Pull-to-refresh
 * repeats all three, while load-more repeats only the record load. checkWifiState tracks the
 * device Wi-Fi link and reloads the list when the link changes.
 */
package com.welravia.txb.activity.xb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.activity.common.TxbFrameActivity;
import com.welravia.txb.activity.user.UserManageActivity;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.service.XbAPService;
import com.welravia.txb.util.LocationUtils;
import com.welravia.txb.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XbMainActivity extends Activity
        implements com.welravia.txb.widget.PullListener {

    /**
     * Recreated in showPopupMenu each time the popup is built.
     */
    private Button popupButton;

    TextView titleText;
    ImageView avatarView;
    TextView weatherText;
    TextView locationText;
    TextView hintText;

    TextView spacerText;
    FrameLayout bannerContainer;
    
    ProgressDialog progressDialog;

    MessageListAdapter adapter;
    /**
     * Given to the adapter in onCreate. Both add methods append rows to it, and checkWifiState
     * treats an empty list as nothing to check.
     */
    public ArrayList items = new ArrayList();
    PopupWindow popupMenu;
    XbBroadcastReceiver broadcastReceiver;
    com.welravia.txb.service.ApiUrlBuilder locationService = new com.welravia.txb.service.ApiUrlBuilder();
    com.welravia.txb.widget.XListView listView;
    
    final Handler uiHandler = new Handler();
    String headerText;
    View headerView;
    
    /**
     * Indexed by Date.getMonth(), which runs from 0 for January to 11.
     */
    private String[] monthNames = new String[] { "一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月" };
    
    Date currentDate = new Date();
    int pageSize = 20;
    /**
     * Maps the first ten characters of a driving-stats record's timestamp to formatted mileage
     * text. It is shared with the adapter, and a later record with the same key replaces the
     * earlier one.
     */
    HashMap mileageMap = new HashMap();

    public com.welravia.txb.service.ResultTask locationListener = new LocationCallback(
            this);
    /**
     * The last Wi-Fi state seen, seeded in onCreate. checkWifiState detects a change against it.
     */
    boolean wifiConnected = false;
    /**
     * Set by checkWifiAndPost when the saved SSID is not connected, and cleared by clearRetryFlag.
     */
    boolean retryPending = false;
    Runnable newsCheckStarter = new NewsCheckStarter(this);

    Runnable newsCheckTask = new NewsCheckTask(this);
    View.OnLongClickListener itemLongClickListener = new MessageLongClickListener(this);
    View.OnClickListener itemClickListener = new MessageItemClickListener(this);
    /**
     * Appends one row per record, except driving-stats records, which only update mileageMap.
     * Records are handled in response order, so rows keep the server's order.
     */
    void addTrackRecords(com.welravia.txb.model.Activities response) {
        
        ArrayList records = response.getActivities();
        int itemCount = records.size();
        int thumbnailSize = com.welravia.txb.util.AppInitializer.dipToPx(this, 40.0F);
        
        for (int i = 0; i < itemCount; i++) {
            final com.welravia.txb.model.ActivityEntry record = (com.welravia.txb.model.ActivityEntry) records.get(i);

            if ("update-driving-stats".equals(((com.welravia.txb.model.ActivityEntry) records.get(i)).getAction().getName())) {

                try {
                    JSONObject jsonObject = new JSONObject(((com.welravia.txb.model.ActivityEntry) records.get(i)).getContent().getContent());
                    // The mileage is read as text and divided by 1000, so "12345" becomes
                    // "12.3km". If it does not parse as a number, the raw text is kept.
                    String tempStr = jsonObject.get("mileage").toString();
                    if (tempStr == null || tempStr.length() == 0) {
                        tempStr = "0.0km";
                    } else {
                        try {
                            // mileage arrives in metres
                            tempStr = String.format("%.1f" + "km",
                                    Double.parseDouble(tempStr) / 1000);
                        } catch (Exception e) {
                        }
                    }
                    // The timestamp must have at least ten characters; its prefix becomes the map
                    // key.
                    mileageMap.put(((com.welravia.txb.model.ActivityEntry) records.get(i)).getTimestamp().substring(0, 10), tempStr);   
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                MessageItem entry = new MessageItem();
                entry.messageId = record.getId();
                String addressValue = null;
                
                // The address falls back in three steps: a set-destination record's destination
                // name, then the record's address, then a fixed "location not obtained" text when
                // both are empty or null.
                if ("set-destination".equals(record.getAction().getName())) {
                    addressValue = record.getContent().getSubContent().getName();
                }
                if ("".equals(addressValue) || addressValue == null) {
                    addressValue = record.getAddress().getAddress();
                    if ("".equals(addressValue) || addressValue == null) {
                        addressValue = "未获取到位置信息";
                    } else {
                        com.welravia.txb.data.AddressInfo parsedAddress = new com.welravia.txb.data.AddressInfo(addressValue);
                        // The parts are concatenated in the order they are listed, so cutting the
                        // k-th part's length from the front removes exactly that part. With
                        // three-character province, city and district, a text that is still too
                        // wide loses 3 characters per step, at most three times, which always
                        // leaves the street address.
                        String[] suffixes = {parsedAddress.province, parsedAddress.city, parsedAddress.district};
                        addressValue = parsedAddress.province + parsedAddress.city + parsedAddress.district + parsedAddress.streetAddress;
                        // drop leading address parts while the text is too wide
                        for (int k = 0; k < suffixes.length; k++) {
                            if (com.welravia.txb.util.StringWidthUtil.getDisplayWidth(addressValue) > 20) {
                                addressValue = addressValue.substring(suffixes[k].length());
                            }
                        }
                    }
                }
                entry.sourceText = addressValue;
                entry.timestamp = record.getTimestamp();

                Date parsedDate = com.welravia.txb.util.DateUtils.parseDate(entry.timestamp);
                // Each row gets a date and an HH:mm time from the same parsed timestamp.
                entry.dateKey = com.welravia.txb.util.DateUtils.format(parsedDate, "yyyy-MM-dd");
                entry.contentText = com.welravia.txb.util.DateUtils.format(parsedDate, "HH:mm");

                // A difference of 0 days gives the today label and -1 gives the yesterday label,
                // with day and month left blank. Any other difference shows the day of month and
                // the month name instead.
                int dayOffset = com.welravia.txb.util.DateUtils.dayDiff(parsedDate, new Date());
                if (dayOffset == 0) {
                    entry.dayLabel = "今天";
                    entry.day = "";
                    entry.month = "";
                } else if (dayOffset == -1) {
                    entry.dayLabel = "昨天";
                    entry.day = "";
                    entry.month = "";
                } else {
                    entry.dayLabel = "";
                    entry.day = String.valueOf(parsedDate.getDate());
                    entry.month = monthNames[parsedDate.getMonth()];
                }
                entry.subContentText = record.getAction().getDescription();
                entry.actionType = record.getAction().getName();
                entry.image = new ImageTask();
                
                // A set-destination row shows a drawable resource. bindBackground uses resourceId
                // whenever it is not -1, instead of loading a URL.
                if ("set-destination".equals(record.getAction().getName())) {
                    entry.image.resourceId = R.drawable.ic_geo;
                } else {
                    // The thumbnail URL is preferred. Without one, the full content URL is used
                    // and a directory is set. The directory makes
                    // ImageLoader.loadDrawableFromSource download to it and decode a sampled
                    // bitmap, instead of reading the URL as a stream.
                    String imageSource = record.getContent().getThumbnail();
                    entry.image.reqWidth = thumbnailSize;
                    entry.image.reqHeight = thumbnailSize;
                    if (imageSource == null || "".equals(imageSource)) {
                        imageSource = record.getContent().getContent();
                        entry.image.directory = com.welravia.txb.data.StoragePaths.getDevicePhotoDir();
                    }
                    entry.image.url = imageSource;
                    // The content id becomes part of the ImageLoader cache key, together with the
                    // size.
                    entry.image.fileName = record.getContent().getId();
                }
                items.add(entry);
            }

        }
        
    }

    /**
     * Photo records follow the same address and date rules as addTrackRecords. Every row also gets
     * a fixed description, the create-mblog action, a placeholder distance, and a download
     * directory, so its image always goes through the file download path.
     */
    void addPhotoRecords(com.welravia.txb.model.MblogsResponse response) {
        ArrayList photoRecords = response.getMblogs();
        int itemCount = photoRecords.size();
        int thumbnailSize = com.welravia.txb.util.AppInitializer.dipToPx(this, 40.0F);
        
        for (int i = 0; i < itemCount; i++) {
            com.welravia.txb.model.Video photo = (com.welravia.txb.model.Video) photoRecords.get(i);
            MessageItem entry = new MessageItem();
            entry.messageId = photo.getMblogId();
            String addressValue = photo.getAddress();
            
            if ("".equals(addressValue) || addressValue == null) {
                addressValue = "未获取到位置信息";
            } else {
                com.welravia.txb.data.AddressInfo parsedAddress = new com.welravia.txb.data.AddressInfo(addressValue);
                String[] suffixes = {parsedAddress.province, parsedAddress.city, parsedAddress.district};
                addressValue = parsedAddress.province + parsedAddress.city + parsedAddress.district + parsedAddress.streetAddress;
                for (int k = 0; k < suffixes.length; k++) {
                    if (com.welravia.txb.util.StringWidthUtil.getDisplayWidth(addressValue) > 20) {
                        addressValue = addressValue.substring(suffixes[k].length());
                    }
                }
            }
            entry.sourceText = addressValue;
            entry.timestamp = photo.getTimestampText();

            Date parsedDate = com.welravia.txb.util.DateUtils.parseDate(entry.timestamp);
            entry.dateKey = com.welravia.txb.util.DateUtils.format(parsedDate, "yyyy-MM-dd");
            entry.contentText = com.welravia.txb.util.DateUtils.format(parsedDate, "HH:mm");

            int dayOffset = com.welravia.txb.util.DateUtils.dayDiff(parsedDate, new Date());
            if (dayOffset == 0) {
                entry.dayLabel = "今天";
                entry.day = "";
                entry.month = "";
            } else if (dayOffset == -1) {
                entry.dayLabel = "昨天";
                entry.day = "";
                entry.month = "";
            } else {
                entry.dayLabel = "";
                entry.day = String.valueOf(parsedDate.getDate());
                entry.month = monthNames[parsedDate.getMonth()];
            }
            entry.subContentText = "拍摄了一张照片";
            entry.actionType = "create-mblog";
            entry.image = new ImageTask();
            
            String imageUrl = photo.getUrlInfo().getUrl();
            entry.image.reqWidth = thumbnailSize;
            entry.image.reqHeight = thumbnailSize;
            entry.image.directory = com.welravia.txb.data.StoragePaths.getDevicePhotoDir();
            entry.image.url = imageUrl;
            entry.image.fileName = photo.getMblogId();
            entry.distanceText = "---";
            
            items.add(entry);
        }
    }

    /**
     * Starts AvatarRefreshTask on a fresh thread on each call.
     */
    final void startBackgroundLoad() {
        Thread backgroundTask = new Thread(new AvatarRefreshTask(this));
        backgroundTask.start();
    }

    /**
     * Starts a new XbLoadTask with an empty argument array on each call; both refresh and
     * load-more come through here.
     */
    final void loadRecordsFromServer() {
        XbLoadTask loadTask = new XbLoadTask(this);
        loadTask.execute(new String[0]);
    }

    /**
     * Pull-to-refresh repeats the three start-up steps from onCreate: location lookup, record load
     * and avatar task.
     */
    @Override
    public void onRefresh() {
        new com.welravia.txb.util.LocationUtils(this).locateForAddress(locationListener);
        loadRecordsFromServer();
        startBackgroundLoad();
    }

    /**
     * position is passed to MessageDeleteTask, which runs on its own thread.
     */
    public void runItemAction(int position) {
        new Thread(new MessageDeleteTask(this, position)).start();
    }

    @Override
    public void onLoadMore() {
        loadRecordsFromServer();
    }

    public void onStatusText(String text) {}

    /**
     * The popup is built anew whenever it is not showing, so its button tag and image index come
     * from the pressed anchor, and a call while it shows only repositions it. The anchor's tag must be a
     * MessageViewHolder whose imageView tag is an Integer.
     */
    protected void showPopupMenu(View anchorView) {
        if (popupMenu == null || !popupMenu.isShowing()) {
            int imageIndex = (Integer) ((MessageViewHolder) anchorView
                    .getTag()).imageView.getTag();
            popupButton = new Button(this);
            popupButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.button_red_ex));
            popupButton.setTag(anchorView.getTag());
            popupButton.setText(getText(R.string.delete));
            popupButton.setTextColor(getResources().getColor(R.color.white));
            popupButton.setOnClickListener(new PopupItemClickListener(this, imageIndex));
            // The popup is 300 by 137 pixels, and these sizes feed the position calculation below.
            popupMenu = new PopupWindow(popupButton, 300, 137);
        }

        popupMenu.setFocusable(true);
        popupMenu.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupMenu.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchorView.getWidth(), location[1] + anchorView.getHeight());

        int popupWidth = popupMenu.getWidth();
        int popupHeight = popupMenu.getHeight();
        // x puts the popup's left edge a third of its width to the right of the screen's centre,
        // and y centres the popup on the anchor's top edge. Example: a 1080-pixel-wide screen
        // gives x = 540 + 100 = 640, and an anchor top of 500 gives y = 500 - 68 = 432.
        int offsetBase = getWindowManager().getDefaultDisplay().getWidth() / 2;
        int x = offsetBase + popupWidth / 3;
        int y = anchorRect.top - popupHeight / 2;

        popupMenu.showAtLocation(anchorView, 0, x, y);
    }

    private int animationDuration = 1000;

    /**
     * Does nothing while the title shows the set_active text. Otherwise both header texts slide
     * together, in a direction that depends on whether the hint is hidden. setFillAfter keeps each
     * view at its end position after the one-second run.
     */
    public void animation(View buttonView) {
        if (!getText(R.string.set_active).toString().equals(
                titleText.getText().toString())) {
            if (hintText.getVisibility() == View.INVISIBLE) {
                // Expand: the title starts at spacer left minus spacer width, and the hint starts
                // banner width minus two spacer widths to the right. Both move to their laid-out
                // places, and ExpandAnimationListener receives the end.
                TranslateAnimation titleAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, spacerText.getLeft()
                                - spacerText.getWidth(), Animation.RELATIVE_TO_SELF,
                        0.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                        Animation.RELATIVE_TO_PARENT, 0.0F);
                titleAnim.setDuration(animationDuration);
                TranslateAnimation textAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, bannerContainer.getWidth()
                                - spacerText.getWidth() * 2,
                        Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_PARENT, 0.0F,
                        Animation.RELATIVE_TO_PARENT, 0.0F);
                textAnim.setDuration(animationDuration);
                titleAnim.setAnimationListener(new ExpandAnimationListener(
                        this));
                titleAnim.setFillAfter(true);
                titleAnim.setFillBefore(false);
                textAnim.setFillAfter(true);
                textAnim.setFillBefore(true);
                titleText.setAnimation(titleAnim);
                titleText.startAnimation(titleAnim);
                hintText.setAnimation(textAnim);
                hintText.startAnimation(textAnim);
            } else {
                // Collapse: the title starts the same distance to the left and moves back. The
                // hint moves from its place out to the right by banner width minus two spacer
                // widths, and CollapseAnimationListener receives the end.
                TranslateAnimation titleAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, spacerText.getWidth() * 2
                                - bannerContainer.getWidth(),
                        Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
                titleAnim.setDuration(animationDuration);
                TranslateAnimation textAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.ABSOLUTE, bannerContainer.getWidth()
                                - spacerText.getWidth() * 2,
                        Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
                textAnim.setDuration(animationDuration);
                titleAnim.setAnimationListener(new CollapseAnimationListener(
                        this));
                titleAnim.setFillAfter(true);
                titleAnim.setFillBefore(false);
                textAnim.setFillAfter(true);
                textAnim.setFillBefore(false);
                titleText.setAnimation(titleAnim);
                titleText.startAnimation(titleAnim);
                hintText.setAnimation(textAnim);
                hintText.startAnimation(textAnim);
            }
        }
    }

    /**
     * Returns true without checking when there are no rows. Otherwise XOR compares the stored
     * state with the current link to the saved SSID. False to true starts XbAPService, and true to
     * false clears the session token. Either change reloads the list when the parent frame shows
     * page 1. The return value says whether the state changed.
     */
    public boolean checkWifiState() {
        if (items != null && items.size() != 0) {
            boolean wifiState = com.welravia.txb.util.NetworkUtils.isConnectedTo(
                    this, com.welravia.txb.data.LoginPrefs.getSsid());
            
            boolean stateChanged = wifiConnected ^ wifiState;
            wifiConnected = wifiState;
            
            if (stateChanged) {
                if (wifiState) {
                    com.welravia.txb.util.LogUtil.log("已连接小宝wifi");

                    Intent startIntent = new Intent(this,
                            com.welravia.txb.service.XbAPService.class);
                    startService(startIntent);
                } else {
                    com.welravia.txb.util.LogUtil.log("已断开小宝wifi");
                    com.welravia.txb.data.ServerConfig.clearSessionToken();
                }

                com.welravia.txb.util.LogUtil.log("change------------");
                // getParent() must be a TxbFrameActivity, so this activity has to be hosted inside
                // one.
                TxbFrameActivity activity = (TxbFrameActivity) getParent();
                if (activity.getCurrentPage() == 1) {
                    listView.startRefresh();
                    loadRecordsFromServer();
                }
            }
            
            return stateChanged;
        }
        return true;
    }

    /**
     * When the saved SSID is not connected, sets the retry flag and posts newsCheckStarter to run
     * on the handler's thread.
     */
    public void checkWifiAndPost() {
        if (!com.welravia.txb.util.NetworkUtils.isConnectedTo(this,
                com.welravia.txb.data.LoginPrefs.getSsid())) {
            retryPending = true;
            uiHandler.post(newsCheckStarter);
        }
    }

    public void clearRetryFlag() {
        retryPending = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xb_main);
        TxbApplication.getInstance().addActivity(this);
        // Seeding the stored state here means the first checkWifiState call only reports a real
        // change since start-up.
        wifiConnected = com.welravia.txb.util.NetworkUtils.isConnectedTo(this,
                com.welravia.txb.data.LoginPrefs.getSsid());
        listView = (com.welravia.txb.widget.XListView) findViewById(R.id.listview);
        // The string is the layout inflater service name, the value of
        // Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        headerView = inflater.inflate(R.layout.xb_main_header, null);
        View btnView = headerView
                .findViewById(R.id.btn_refresh);
        btnView.setOnClickListener(new ViewSwitchClickListener(this));
        // The header is added before setAdapter, after the list's own pull header.
        listView.addHeaderView(headerView);
        titleText = (TextView) headerView.findViewById(R.id.title);
        hintText = (TextView) headerView.findViewById(R.id.hint);
        spacerText = (TextView) headerView.findViewById(R.id.hidden);
        bannerContainer = (FrameLayout) headerView
                .findViewById(R.id.content_container);
        locationText = (TextView) headerView.findViewById(R.id.location);
        weatherText = (TextView) headerView.findViewById(R.id.condition);
        // The location and weather views show the stored car brand and nickname.
        locationText.setText(com.welravia.txb.data.LoginPrefs.getCarBrand());
        weatherText.setText(com.welravia.txb.data.LoginPrefs.getNickName());
        View avatarContainer = headerView
                .findViewById(R.id.border_container);
        avatarView = (ImageView) avatarContainer
                .findViewById(R.id.avatar);
        avatarView.setImageResource(R.drawable.avatar_empty);
        // A null tag means there is no bitmap to recycle; onDestroy reads whatever Bitmap sits in
        // this tag.
        avatarView.setTag(null);

        // The adapter is given items and mileageMap, the same objects that the add methods fill.
        adapter = new MessageListAdapter(this, items, mileageMap,
                itemClickListener, itemLongClickListener);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        // Both broadcast actions go to XbBroadcastReceiver, which is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welravia.txb.broadcast.xb");
        intentFilter.addAction("com.welravia.txb.broadcast.network");
        broadcastReceiver = new XbBroadcastReceiver(this);
        registerReceiver(broadcastReceiver, intentFilter);
        new com.welravia.txb.util.LocationUtils(this).locateForAddress(locationListener);

        // The list enters its refreshing state before the first load starts, as it also does after
        // a Wi-Fi change.
        listView.startRefresh();

        loadRecordsFromServer();
        startBackgroundLoad();
    }

    @Override
    protected void onDestroy() {
        // The avatar bitmap kept in the view tag is recycled and the image cleared before the
        // receiver is unregistered.
        com.welravia.txb.util.BitmapUtils.recycleBitmap((Bitmap) avatarView.getTag());
        avatarView.setImageBitmap((Bitmap) null);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause here pair with page start and resume in onResume.
        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the parent activity that hosts this one.
        getParent().onBackPressed();
    }

    /**
     * Opens UserManageActivity; the View argument is not used.
     */
    public void xb(View view) {
        Intent intent = new Intent();
        intent.setClass(this, UserManageActivity.class);
        startActivity(intent);
    }
}
