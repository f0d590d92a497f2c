/*
 * Subclass that sets MobileNetworkWrong's layout and then sets up its header. During onCreate it
 * installs its own OnViewChangedNotifier, so the registration in initAnnotations attaches to it,
 * restores the previous notifier and only then sets the content view. Each setContentView override
 * notifies viewHelper, whose onViewChanged calls initHeader.
 */
package com.welravia.txb.activity.drive;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.welravia.txb.R;

public final class MobileNetworkWrong_
    extends MobileNetworkWrong
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void initAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs after the layout is set, so findViewById can locate the header.
        initHeader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousViewHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Set after the previous notifier is restored; the override still notifies viewHelper,
        // which holds this activity's registration.
        setContentView(R.layout.activity_mobile_network_wrong);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Passes straight to Activity and serves the findViewById method of the HasViews interface
        // this class implements.
        return super.findViewById(id);
    }

}
