/*
 * Checks that with the saved login cleared, Start.screen reports WelcomeActivity as the first
 * screen. The whole report is the failure message, so a failure shows which screen came instead.
 */
package com.welravia.txb;

import static org.junit.Assert.assertTrue;

import com.welravia.txb.server.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void newUserReachesWelcomeScreen() throws Exception {
		StandInRule.forgetLogin();
		String screen = Start.screen();
		assertTrue(screen, screen.startsWith("screen: com.welravia.txb.activity.user.WelcomeActivity"));
	}
}
