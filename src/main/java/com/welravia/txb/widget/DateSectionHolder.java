/*
 * Holds one date section row's looked-up views, so recycled rows skip findViewById.
 */
package com.welravia.txb.widget;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DateSectionHolder {

	public TextView titleView;
	public TextView dateView;
	public GridView gridView;
	public LinearLayout containerLayout;

}
