/*
 * Callbacks for pull-to-refresh at the top and for loading more at the bottom.
 */
package com.welravia.txb.widget;

public interface PullListener
{
    /**
     * 顶部刷新方法
     */
    void onRefresh();
    
    /**
     * 加载更多方法
     */
    void onLoadMore();
}
