/*
 * Horizontally scrolling grid: a GridView inside a LinearLayout inside this HorizontalScrollView.
 * In auto layout, updateColumns sizes the columns so displayNumColumns fit in widthPixels, then
 * widens the grid to hold maxNumColumns so the rest scroll into view. Otherwise the grid fills its
 * parent with auto-fit columns. Setters for width, spacing and column counts call updateColumns,
 * but setAutoLayout doesn't.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalGridView extends HorizontalScrollView {

	/**
	 * Starts as the display width, not this view's width; setWidthPixels replaces it.
	 */
	private int widthPixels;

	private LinearLayout layout;

	private GridView gridView;

	private int displayNumColumns = 5; // 一个屏幕显示的列数

	private int horizontalSpacing = 10; // 列间隔，单位像素

	private int maxNumColumns = 5; // 显示的总列数

	private boolean autoLayout = true;

	public HorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.widthPixels = getResources().getDisplayMetrics().widthPixels;
		initGridView(context);
		initGridLinear(context);
		initLayout(context);
		this.layout.addView(this.gridView);
		addView(this.layout);
		// Must run after initGridView, because updateColumns reads and changes the grid's layout
		// params.
		updateColumns();
	}

	private void updateColumns() {
		if (this.autoLayout) {
			this.gridView.setNumColumns(this.maxNumColumns);
			this.gridView.setHorizontalSpacing(this.horizontalSpacing);
			// Leaves room for displayNumColumns - 1 gaps. For example, 1080 px, 5 columns and 10
			// px spacing give (1080 - 40) / 5 = 208.
			int columnWidth = (this.widthPixels - (this.displayNumColumns - 1) * this.horizontalSpacing) / this.displayNumColumns;
			this.gridView.setColumnWidth(columnWidth);
			ViewGroup.LayoutParams gridParams = this.gridView.getLayoutParams();
			// Holds all maxNumColumns columns and their gaps. With the numbers above and 8
			// columns, 208 * 8 + 70 = 1734 px, so three columns lie past the screen.
			gridParams.width = (columnWidth * this.maxNumColumns + (this.maxNumColumns - 1) * this.horizontalSpacing);
			gridParams.height = LayoutParams.WRAP_CONTENT;
			this.gridView.setLayoutParams(gridParams);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.gridView.setNumColumns(GridView.AUTO_FIT);
			this.gridView.setLayoutParams(params);
		}
	}

	public void initGridView(Context context) {
		this.gridView = new GridView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.gridView.setLayoutParams(params);
		this.gridView.setGravity(Gravity.CENTER);
		this.gridView.setClickable(true);
	}

	public void initGridLinear(Context context) {
		this.layout = new LinearLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.layout.setLayoutParams(params);
	}

	public void initLayout(Context context) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
	}

	public ListAdapter getAdapter() {
		return this.gridView.getAdapter();
	}

	public int getDisplayNumColumns() {
		return this.displayNumColumns;
	}

	public LinearLayout getGridLinear() {
		return this.layout;
	}

	public GridView getGridView() {
		return this.gridView;
	}

	public int getHorizontalSpacing() {
		return this.horizontalSpacing;
	}

	public int getMaxNumColumns() {
		return this.maxNumColumns;
	}

	public void setAdapter(ListAdapter adapter) {
		this.gridView.setAdapter(adapter);
	}

	/**
	 * Only stores the flag; it takes effect at the next setter that calls updateColumns.
	 */
	public void setAutoLayout(boolean auto) {
		this.autoLayout = auto;
	}

	public void setDisplayNumColumns(int num) {
		this.displayNumColumns = num;
		updateColumns();
	}

	public void setHorizontalSpacing(int spacing) {
		this.horizontalSpacing = spacing;
		updateColumns();
	}

	public void setItemClickable(boolean clickable) {
		this.gridView.setClickable(clickable);
	}

	public void setMaxNumColumns(int num) {
		this.maxNumColumns = num;
		updateColumns();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.gridView.setOnItemClickListener(listener);
	}

	public void setWidthPixels(int width) {
		this.widthPixels = width;
		updateColumns();
	}
}
