package com.welravia.txb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one PoiListAdapter row.
 */
class PoiItemHolder {
	final PoiListAdapter adapter;
	RelativeLayout container;
	TextView nameView;
	TextView destinationButton;
	TextView addressView;
	TextView destinationView;
	TextView indexView;
	TextView dividerView;
	TextView favoriteButton;
	ImageView favoriteIcon;
	View actionsLayout;

	PoiItemHolder(PoiListAdapter adapter) {
		this.adapter = adapter;
	}
}
