/*
 * Starts the two background services in turn. XbAPService must fetch a box session and stop
 * itself, and TxbService must send at least one keep-alive to the rule's server.
 */
package com.welravia.txb.service;

import static com.welravia.txb.Screens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.welravia.txb.StandInRule;
import com.welravia.txb.data.ServerConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
	@Rule
	public final StandInRule rule = new StandInRule();

	@Test
	public void boxSessionIsFetchedAndKeepAliveSent() throws Exception {
		// A fresh process holds no box session yet.
		ServerConfig.clearSessionToken();
		XbAPService ap = Robolectric.buildService(XbAPService.class).create().startCommand(0, 1).get();
		// The service stops itself once its work is done, so its stop is the signal that the
		// session fetch has finished.
		waitFor(() -> shadowOf(ap).isStoppedBySelf());
		assertNotNull(rule.standIn().sessionToken());

		ServiceController<TxbService> txb = Robolectric.buildService(TxbService.class).create().startCommand(0, 1);
		waitFor(() -> rule.standIn().keepAlives() > 0);
		// Destroyed at the end so its repeating keep-alives do not outlive the test.
		txb.destroy();
	}
}
