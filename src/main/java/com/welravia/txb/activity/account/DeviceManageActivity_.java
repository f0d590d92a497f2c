/*
 * Subclass that wires DeviceManageActivity's views through the androidannotations view-change
 * notifier. onCreate makes its own notifier current, registers this activity with it, runs the
 * parent onCreate, restores the previous notifier and then sets the layout. Each setContentView
 * overload fires the notifier, which calls onViewChanged. onViewChanged attaches the bind, back
 * and logout click listeners and then calls initViews. Below SDK level 5, onKeyDown turns a
 * non-repeated back key into onBackPressed.
 */
package com.welravia.txb.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welravia.txb.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceManageActivity_ extends DeviceManageActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; it holds the listeners registered while it was the current
     * notifier inside onCreate.
     */
    private final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    /**
     * Entry point for callers: returns a builder whose Intent targets this subclass.
     */
    public static DeviceManageActivity_$IntentBuilder_ intentBuilder(Context context) {
        return new DeviceManageActivity_$IntentBuilder_(context);
    }

    private void injectFields_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // injectionHelper_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null-checked, so a layout without one of these ids simply gets no
        // listener for it instead of failing.
        View bindView = hasViews.findViewById(R.id.unbund_devide_id);
        if (bindView!= null) {
            bindView.setOnClickListener(new BindClickListener(this));
        }
        View backView = hasViews.findViewById(R.id.btn_back);
        if (backView!= null) {
            backView.setOnClickListener(new BackClickListener(this));
        }
        View logoutView = hasViews.findViewById(R.id.btn_log_out);
        if (logoutView!= null) {
            logoutView.setOnClickListener(new LogoutClickListener(this));
        }
        // initViews runs after the listeners, once the content view exists, because initHeader
        // looks up the header view.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround injectFields_ so that the registration lands on injectionHelper_;
        // restoring the previous notifier afterwards leaves it current for other code.
        OnViewChangedNotifier previousViewAnnotatedHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        injectFields_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewAnnotatedHelper);
        // The layout is set last, so notifyViewChanged reaches a listener that is already
        // registered.
        setContentView(R.layout.activity_subset_device_list);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here only below SDK 5; from level 5 on the platform calls
        // onBackPressed itself. The key still goes to super afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // A repeat count of 0 limits this to the first key-down, so holding the key
                    // does not fire repeated back presses.
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change notifies again, so onViewChanged, and with it initViews, runs after
        // each call.
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        injectionHelper_.notifyViewChanged(this);
    }
}
