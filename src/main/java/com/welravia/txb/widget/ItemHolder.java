/*
 * Holds the back and front layouts, the texts, the icon, and the edit and delete buttons of one
 * list row for reuse.
 */
package com.welravia.txb.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {

	RelativeLayout backLayout;
	RelativeLayout frontLayout;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	TextView editButton;
	TextView deleteButton;

}
