/*
 * Caches the six child views of one destination row, so DestinationListAdapter looks them up only
 * when a row is inflated and not on each rebind.
 */
package com.welravia.txb.activity.navigation;

import android.widget.ImageView;
import android.widget.TextView;

class DestinationViewHolder {
    /**
     * 序号
     */
    TextView numberView;

    /**
     * 名称
     */
    TextView nameView;

    /**
     * 驾车时间
     */
    TextView driveView;

    /**
     * 导航
     */
    TextView navigateView;

    /**
     * 删除
     */
    TextView deleteView;

    /**
     * 是否收藏
     */
    ImageView favoriteView;
}
