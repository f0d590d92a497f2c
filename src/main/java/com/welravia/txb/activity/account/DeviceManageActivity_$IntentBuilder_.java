/*
 * Builds an Intent that targets the generated DeviceManageActivity_ subclass rather than the base
 * class, so the subclass's view wiring runs; start launches it from the context given at
 * construction.
 */
package com.welravia.txb.activity.account;

import android.content.Context;
import android.content.Intent;

public class DeviceManageActivity_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    public DeviceManageActivity_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, DeviceManageActivity_.class);
    }

    public void start() {
        context.startActivity(intent);
    }
}
