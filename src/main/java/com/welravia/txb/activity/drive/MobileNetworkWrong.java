/*
 * Screen for a mobile network error: it sets up the header with the Wi-Fi network title, type 2
 * and a back button, and reports page start and end and resume and pause to analytics. initHeader
 * needs the layout to be set first; MobileNetworkWrong_ calls it from onViewChanged.
 */
package com.welravia.txb.activity.drive;

import android.app.Activity;

import com.welravia.txb.R;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 移动网络错误提示页
 * 
 */

public class MobileNetworkWrong extends Activity {

	/**
	 * 初始化头部控件
	 */
	void initHeader() {
		HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
		headerLayout.setTitle(R.string.activity_label_wifinetwork);
		headerLayout.setType(2);
		headerLayout.showBack();
		// MobileNetworkWrongBackClickListener receives this activity, so it can act on the page.
		headerLayout.setOnBackClickListener(new MobileNetworkWrongBackClickListener(MobileNetworkWrong.this));
	}
    
	@Override 
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd(this.getClass().getName());
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}
}
