/*
 * Binds a routing device either by scanning it or by typing its number. A LocalActivityManager
 * created in onCreate hosts a CaptureActivity under the id "scan". The scanner's window decor view
 * is placed into scanContainer with its own header hidden. This activity forwards onPause,
 * onResume and onDestroy to the embedded scanner through the manager, so the scanner's camera
 * handling follows this page. Taps, focus changes and the bind button go to listener classes, and
 * showMessage posts an error dialog through handler.
 */
package com.welravia.txb.activity.user;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.service.TxbApplication;
import com.welravia.txb.widget.ClearEditText;
import com.welravia.txb.widget.HeaderLayout;

/**
 * Manage the routing device binding, by scanning its code or typing its
 * number.
 * 
 */
public class DeviceBundActivity extends Activity {

    ClearEditText deviceNumberEdit;
    TextView scanTipView;
    TextView manualInputView;
    Button bindButton;
    TextView tipView;
    LinearLayout scanContainer;

    LocalActivityManager activityManager;
    ProgressDialog progressDialog;

    final Handler handler = new Handler();

    private void initPage() {
        TxbApplication.getInstance().addActivity(this);
        this.initHeader();
        this.initViews();
        this.bindListeners();
    }

    /**
     * Shows an alert message.
     */
    final void showMessage(String message) {
        // It posts to a handler created on the main thread, so it can be called from a worker
        // thread.
        handler.post(new BindErrorDialogRunnable(this, message));
    };

    private void initHeader() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerlayout);
        headerLayout.setTitle(R.string.device_info);
        headerLayout.showBack();
        headerLayout.setOnBackClickListener(new DeviceBundBackClickListener(this));
    }

    private void initViews() {
        deviceNumberEdit = (ClearEditText) findViewById(R.id.userdevicebund_devicenumberedittext);

        scanTipView = (TextView) findViewById(R.id.userdevicebund_scantipview);
        manualInputView = (TextView) findViewById(R.id.userdevicebund_manualinputview);
        bindButton = (Button) findViewById(R.id.userdevicebund_bindbutton);

        tipView = (TextView) findViewById(R.id.usercheckcaptcha_tipsview);
        scanContainer = (LinearLayout) findViewById(R.id.userdevicebund_scancontainer);

        // Embed the scanner page, without its own header.
        Intent intent = new Intent(this, CaptureActivity.class);
        // activityManager must exist before initViews runs. onCreate ensures this by creating it
        // and calling dispatchCreate before initPage.
        Window window = activityManager.startActivity("scan", intent);
        View scanView = window.getDecorView();

        // The embedded scanner's own header would duplicate this page's header, so it is hidden.
        View scanHeader = scanView.findViewById(R.id.headerlayout);
        scanHeader.setVisibility(View.GONE);

        scanContainer.removeAllViews();
        // The container is emptied first, then the scanner view fills it in both directions.
        scanContainer.addView(scanView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Typed device numbers are capped at 20 characters.
        this.deviceNumberEdit.setMaxLength(20);
    }

    private void bindListeners() {
        deviceNumberEdit.setOnFocusChangeListener(new DeviceBundFocusChangeListener(this));
        scanTipView.setOnClickListener(new DeviceBundScanClickListener(this));
        manualInputView.setOnClickListener(new DeviceBundManualClickListener(this));
        bindButton.setOnClickListener(new DeviceBindClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdevicebund);
        this.activityManager = new LocalActivityManager(this, true);
        this.activityManager.dispatchCreate(savedInstanceState);
        this.initPage();
    }

    @Override
    protected void onDestroy() {
        // The scanner is fetched by the same "scan" id used in initViews. Its onDestroy shuts down
        // its inactivity timer and releases its beep player.
        CaptureActivity captureActivity = (CaptureActivity) this.activityManager.getActivity("scan");
        captureActivity.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        CaptureActivity captureActivity = (CaptureActivity) this.activityManager.getActivity("scan");
        // This is forwarded first so the scanner quits its decode handler and closes the camera
        // before this activity pauses.
        captureActivity.onPause();
        super.onPause();
        com.umeng.analytics.b.b(this.getClass().getName());
        com.umeng.analytics.b.a(this);
    }

    @Override
    protected void onResume() {
        CaptureActivity captureActivity = (CaptureActivity) this.activityManager.getActivity("scan");
        // This is forwarded before super.onResume, so the scanner reopens the camera, or waits for
        // its surface, as this page returns.
        captureActivity.onResume();
        super.onResume();
        com.umeng.analytics.b.a(this.getClass().getName());
        com.umeng.analytics.b.b(this);
    }

}
