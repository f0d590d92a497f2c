/*
 * Subclass that binds DriveRecordMainActivity2's views and moves its work between threads using
 * the AndroidAnnotations API. onCreate installs its own OnViewChangedNotifier, so the registration
 * in initAnnotations lands on it, then restores the previous notifier and sets the layout. Each
 * setContentView notifies viewHelper, which calls onViewChanged to fill the view fields, attach
 * the click listeners and call initialize. The load methods run on BackgroundExecutor and the UI
 * update methods on the main looper, so the calls between them in the base class cross threads in
 * both directions.
 */
package com.welravia.txb.activity.drive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.txb.R;

public final class DriveRecordMainActivity2_
        extends DriveRecordMainActivity2
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    
    /**
     * Tied to the main looper explicitly, so posts from executor threads land on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void initAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // All fields are assigned before any listener is attached or initialize runs.
        networkStatusText = ((TextView) hasViews.findViewById(R.id.networkStatusText));
        contentLayout = ((RelativeLayout) hasViews.findViewById(R.id.contentLayout));
        favouriteCountText = ((TextView) hasViews.findViewById(R.id.favouriteCountText));
        actionButton = ((TextView) hasViews.findViewById(R.id.actionButton));
        iconView = ((ImageView) hasViews.findViewById(R.id.iconView));
        pendingCountText = ((TextView) hasViews.findViewById(R.id.pendingCountText));
        eventCountText = ((TextView) hasViews.findViewById(R.id.eventCountText));
        badgeText = ((TextView) hasViews.findViewById(R.id.badgeText));
        eventBadgeText = ((TextView) hasViews.findViewById(R.id.eventBadgeText));
        loadingLayout = ((LinearLayout) hasViews.findViewById(R.id.loadingLayout));
        totalCountText = ((TextView) hasViews.findViewById(R.id.totalCountText));
        
        {
            // Each listener is attached only when the layout contains that id; a missing view is
            // skipped.
            View view = hasViews.findViewById(R.id.actionButton);
            if (view != null) {
                view.setOnClickListener(new OnRefreshClickListener(this));
            }
        }
        
        {
            View view = hasViews.findViewById(R.id.iconView);
            if (view != null) {
                view.setOnClickListener(new WifiGuideClickListener(this));
            }
        }
        
        {
            View view = hasViews.findViewById(R.id.favouriteCountText);
            if (view != null) {
                view.setOnClickListener(new FavouriteVideosClickListener(this));
            }
        }
        
        {
            // The statbox2 container as a whole, not a text view, opens the all-videos page.
            View view = hasViews.findViewById(R.id.statbox2);
            if (view != null) {
                view.setOnClickListener(new AllVideosClickListener(this));
            }
        }
        
        {
            View view = hasViews.findViewById(R.id.pendingCountText);
            if (view != null) {
                view.setOnClickListener(new FirstLineMessageClickListener(this));
            }
        }
        
        {
            View view = hasViews.findViewById(R.id.eventCountText);
            if (view != null) {
                view.setOnClickListener(new EventVideosClickListener(this));
            }
        }
        
        // Runs last, once the layout is in place and every view field is bound.
        initialize();
    }
    
    @Override
    public void loadSummary() {
        // The request runs off the main thread; any Throwable goes to the default uncaught
        // exception handler instead of being lost in the executor.
        org.androidannotations.api.BackgroundExecutor.execute(new LoadSummaryTask(this, "", 0, "") {
            @Override
            public void execute() {
                try {
                    DriveRecordMainActivity2_.super.loadSummary();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    @Override
    public void updateStatUi() {
        // Posted to the main looper because loadSummary calls this from a background thread.
        mainHandler.post(new DriveRecordFirstRunnable(this) {
            @Override
            public void run() {
                DriveRecordMainActivity2_.super.updateStatUi();
            }
        });
    }
    
    @Override
    public void loadDriveRecords() {
        // Uses the same background pattern as loadSummary, including how Throwables are forwarded.
        org.androidannotations.api.BackgroundExecutor.execute(new LoadDriveRecordsTask(this, "", 0, "") {
            @Override
            public void execute() {
                try {
                    DriveRecordMainActivity2_.super.loadDriveRecords();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    @Override
    public void updateEventCounts() {
        // Posted to the main thread because loadDriveRecords calls this from the executor.
        mainHandler.post(new DriveRecordSecondRunnable(this) {
            @Override
            public void run() {
                DriveRecordMainActivity2_.super.updateEventCounts();
            }
        });
    }
    
    @Override
    public void loadMessageStatus() {
        org.androidannotations.api.BackgroundExecutor.execute(new LoadMessageStatusTask(this, "", 0, "") {
            @Override
            public void execute() {
                try {
                    DriveRecordMainActivity2_.super.loadMessageStatus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced. initAnnotations registers with
        // viewHelper only while viewHelper is installed, and the old notifier is restored right
        // after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set after the swap, and the setContentView override below then triggers
        // onViewChanged.
        setContentView(R.layout.activity_drive_record_main_2);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // 旧版本系统上没有onBackPressed的按键分发
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first key-down of a press (repeat count 0) triggers this, and super still
            // receives the event.
            onBackPressed();
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change binds the views again and runs initialize again through
        // onViewChanged.
        viewHelper.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
