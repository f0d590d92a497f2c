/*
 * A Robolectric shadow whose isSdkSandboxActivityIntent always answers false. It applies only to
 * runs that register it as a shadow; isInAndroidSdk is false because the class is not part of the
 * public SDK.
 */
package com.welravia.txb;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host only: Robolectric gives ActivityThread no system context, so the SDK-sandbox check of
 * child activities (LocalActivityManager, as TxbFrameActivity uses) fails. No app intent is one.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
