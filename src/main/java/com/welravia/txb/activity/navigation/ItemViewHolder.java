/*
 * Holds a row's title view so NavigationItemAdapter can rebind recycled rows without lookups.
 */
package com.welravia.txb.activity.navigation;

import android.widget.TextView;

public class ItemViewHolder {
    TextView titleView;
}
