package com.welravia.txb.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welravia.txb.data.ServerConfig;
import com.welravia.txb.server.BackendStandIn;
import com.welravia.txb.util.PrefsUtil;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void boxSessionIsFetchedAndKeepAliveSent() throws Exception {
		BackendStandIn standIn = BackendStandIn.start(0, folder.getRoot());
		PrefsUtil.putString("apiBase", standIn.baseUrl());
		// A fresh process holds no box session yet.
		ServerConfig.clearSessionToken();
		try {
			XbAPService ap = Robolectric.buildService(XbAPService.class).create().startCommand(0, 1).get();
			await(() -> shadowOf(ap).isStoppedBySelf());
			assertNotNull(standIn.sessionToken());

			ServiceController<TxbService> txb = Robolectric.buildService(TxbService.class).create().startCommand(0, 1);
			await(() -> standIn.keepAlives() > 0);
			txb.destroy();
		} finally {
			standIn.stop();
		}
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(done.getAsBoolean());
	}
}
