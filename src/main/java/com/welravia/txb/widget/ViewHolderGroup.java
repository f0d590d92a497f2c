/*
 * Plain holder of public view references, all null at first, that callers can fill after inflating
 * a row and reuse when the row is recycled.
 */
package com.welravia.txb.widget;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolderGroup {
	public TextView titleView = null;
	public TextView valueView = null;
	public TextView detailView = null;
	public TextView subtitleView = null;

	public RelativeLayout topLayout = null;
	public RelativeLayout bottomLayout = null;
	public FrameLayout contentLayout = null;

	public GridView gridView = null;
	public CheckBox checkBox = null;
}
