/*
 * Builds an explicit intent with no extras for XiaoBaoWiFiGuideActivity_, bound to the given
 * context; start() launches it from that context.
 */
package com.welravia.txb.activity.drive;

import android.content.Context;
import android.content.Intent;

public class XiaoBaoWiFiGuideActivity_$IntentBuilder_
{

    private Context context;
    private final Intent intent;

    public XiaoBaoWiFiGuideActivity_$IntentBuilder_(Context context)
    {
        this.context = context;
        intent = new Intent(context, XiaoBaoWiFiGuideActivity_.class);
    }

    public void start()
    {
        context.startActivity(intent);
    }
}
