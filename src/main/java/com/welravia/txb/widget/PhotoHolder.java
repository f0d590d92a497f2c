/*
 * Holds one photo cell's title, counter, time, image, check and container views for reuse.
 */
package com.welravia.txb.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotoHolder {

	public TextView titleView;
	public TextView countView;
	public TextView timeView;
	public ImageView photoView;
	public ImageView checkView;
	public LinearLayout container;

}
