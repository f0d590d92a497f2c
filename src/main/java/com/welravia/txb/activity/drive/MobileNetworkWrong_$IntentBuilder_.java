/*
 * Holds a context and an explicit Intent aimed at MobileNetworkWrong_, both set once in the
 * constructor.
 */
package com.welravia.txb.activity.drive;

import android.content.Context;
import android.content.Intent;

public class MobileNetworkWrong_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    public MobileNetworkWrong_$IntentBuilder_(Context context) {
        this.context = context;
        this.intent = new Intent(context, MobileNetworkWrong_.class);
    }

}
