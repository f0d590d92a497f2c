/*
 * Receives the view a user tapped, with any tag already attached to it.
 */
package com.welravia.txb.widget;

import android.view.View;

public  interface TapCallback {
	public void onTap(View v);
}
