package com.welravia.txb.widget;

import android.view.View;

/**
 * Callback for clicks on a view inside a list item, with that item's position.
 */
public interface OnViewClickListener {

	/**
	 * 监听列表项中视图的点击
	 * @param    view 点击的view视图
	 * @param    position 被点击的项的索引值
	 */
	public void onItemClick(View view, int position);

}
