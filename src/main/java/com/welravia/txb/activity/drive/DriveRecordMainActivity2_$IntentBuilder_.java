/*
 * Holds a context and an explicit Intent aimed at DriveRecordMainActivity2_, both set once in the
 * constructor.
 */
package com.welravia.txb.activity.drive;

import android.content.Context;
import android.content.Intent;

public class DriveRecordMainActivity2_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    public DriveRecordMainActivity2_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, DriveRecordMainActivity2_.class);
    }
}
