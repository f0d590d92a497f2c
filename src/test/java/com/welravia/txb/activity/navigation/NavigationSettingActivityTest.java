/*
 * Opens the navigation setting screen with an empty intent and compares all of its visible text in
 * one assertion.
 */
package com.welravia.txb.activity.navigation;

import static com.welravia.txb.activity.navigation.PointCheckActivityTest.open;
import static com.welravia.txb.server.Start.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationSettingActivityTest {

	/** Nothing in the app starts it; it is declared and opens with its modes and options. */
	@Test
	public void settingScreenOpens() {
		NavigationSettingActivity setting = open(NavigationSettingActivity.class, new Intent());
		// texts joins every text in view order, each on its own indented line, so adding,
		// reordering or renaming any label changes this string.
		assertEquals("\n  简明模式\n  安全模式\n  简明模式\n  静音模式\n  选项4\n  自动显示\n  保存",
				texts(setting.getWindow().getDecorView()));
	}
}
