/*
 * Subclass that wires DeviceUnbundActivity's views through the androidannotations view-change
 * notifier. onCreate makes its own notifier current just long enough for injectFields_ to register
 * this activity. It then runs the parent onCreate, restores the previous notifier and sets the
 * unbind layout. Each setContentView overload notifies, and onViewChanged attaches the
 * confirm-button listener before calling initViews.
 */
package com.welravia.txb.activity.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.welravia.txb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceUnbundActivity_ extends DeviceUnbundActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    private void injectFields_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A null lookup skips the listener instead of failing.
        View confirmView = hasViews.findViewById(R.id.unbund_confirm);
        if (confirmView!= null) {
            confirmView.setOnClickListener(new UnbindConfirmListener(this));
        }
        // Runs after the listener is attached; initViews reads the header and device-id views, so
        // the layout must already be set.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround injectFields_ so that registration targets injectionHelper_;
        // restoring afterwards leaves the prior notifier current.
        OnViewChangedNotifier previousViewAnnotatedHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        injectFields_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewAnnotatedHelper);
        // Set last, so the notification reaches a listener that is already registered.
        setContentView(R.layout.activity_unbund_device);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call runs onViewChanged again, which attaches a fresh listener and calls initViews
        // again.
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
