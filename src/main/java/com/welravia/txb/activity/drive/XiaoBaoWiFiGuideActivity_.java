/*
 * Subclass that wires the guide screen's views through the androidannotations view-change
 * notifier. onCreate installs its own notifier, registers itself, runs the parent onCreate,
 * restores the previous notifier and then sets the layout. Every setContentView overload notifies,
 * which calls onViewChanged. onViewChanged fills the two text fields, attaches the settings and
 * close listeners, and calls showWifiInfo.
 */
package com.welravia.txb.activity.drive;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravia.txb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XiaoBaoWiFiGuideActivity_ extends XiaoBaoWiFiGuideActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    /**
     * Entry point for launching the guide: builder(context).start().
     */
    public static XiaoBaoWiFiGuideActivity_$IntentBuilder_ builder(Context context)
    {
        return new XiaoBaoWiFiGuideActivity_$IntentBuilder_(context);
    }

    private void bindAnnotations(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        wifiNameView = (TextView) hasViews.findViewById(2131165503);
        passwordView = (TextView) hasViews.findViewById(2131165504);
        View view = hasViews.findViewById(R.id.xiaobao_wifi_setting);
        // Listeners are attached only when the layout contains those ids.
        if(view != null)
            view.setOnClickListener(new WifiSettingsClickListener(this));
        view = hasViews.findViewById(R.id.xiaobao_wifi_close);
        if(view != null)
            view.setOnClickListener(new CloseClickListener(this));
        // Runs after both text views are assigned, so showWifiInfo can write to them.
        showWifiInfo();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Registration has to happen while helper is the current notifier, so helper is swapped in
        // around bindAnnotations and super.onCreate. It is swapped back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        bindAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(2130903115);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        helper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id)
    {
        return super.findViewById(id);
    }
}
