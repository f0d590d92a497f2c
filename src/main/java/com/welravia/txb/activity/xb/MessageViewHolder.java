/*
 * Child views of one message row, looked up once when MessageListAdapter inflates the row and
 * stored as its tag; imageView's own tag carries the row position that MessageItemClickListener
 * reads.
 */
package com.welravia.txb.activity.xb;

import android.widget.RelativeLayout;
import android.widget.TextView;

//----------------------------------------------------------------
//将子视图保存起来，优化UI视图的绘制速度
//----------------------------------------------------------------
public class MessageViewHolder {
    TextView titleView;

    TextView dateView;

    TextView sourceView;

    TextView distanceView;

    TextView imageView;

    TextView commentView;

    TextView repostView;

    RelativeLayout dividerLayout;

    TextView dividerView;

    TextView contentView;
}
