/*
 * Caches one destination row's child views, so DestinationAdapter.getView looks them up only when
 * a row is first inflated; the adapter keeps it in the row's tag.
 */
package com.welravia.txb.activity.navigation;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
	ViewHolder(DestinationAdapter destinationadapter)
	{
		adapter = destinationadapter;
	}

	final DestinationAdapter adapter;
	TextView titleView;
	TextView subtitleView;
	Button actionButton;
	ImageView iconView;
	TextView dividerView;
}
