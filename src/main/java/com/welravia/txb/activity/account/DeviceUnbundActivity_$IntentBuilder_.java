/*
 * Creates, for the given context, an Intent whose target is the generated DeviceUnbundActivity_
 * subclass instead of the base activity.
 */
package com.welravia.txb.activity.account;

import android.content.Context;
import android.content.Intent;

public class DeviceUnbundActivity_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    public DeviceUnbundActivity_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, DeviceUnbundActivity_.class);
    }
}
