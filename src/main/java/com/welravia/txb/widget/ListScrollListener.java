/*
 * Scroll listener that also receives a callback while the list is scrolling.
 */
package com.welravia.txb.widget;

import android.view.View;

public interface ListScrollListener extends android.widget.AbsListView.OnScrollListener {

    /** 
     * listView滑动中调用的方法
     */
    public void onListScrolled(View view);
    
}
