package com.welravia.txb.weibo;

import android.app.Activity;

/**
 * Weibo share page. VideoPlayActivity.shareToWeibo starts it with no extras, so it carries nothing
 * to share.
 */
public class WBShareActivity extends Activity {
}
