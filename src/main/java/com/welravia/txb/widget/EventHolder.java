/*
 * Caches one event cell's title, tag and icon views for reuse.
 */
package com.welravia.txb.widget;

import android.widget.ImageView;
import android.widget.TextView;

public class EventHolder {
	public TextView titleView;
	public TextView tagView;
	public ImageView iconView;

}
