package com.welravia.txb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Holds a text that its owner places by calling layout() on it (to follow a seek bar); layout
 * passes leave the children where they were put.
 */
public class TextMoveLayout extends ViewGroup {

	public TextMoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
