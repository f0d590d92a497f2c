/*
 * Makes a back control on the route scheme screen act like the system back key, by calling the
 * activity's onBackPressed.
 */
package com.welravia.txb.activity.navigation;

import android.view.View;

final class RouteSchemeBackListener implements android.view.View.OnClickListener
{
	RouteSchemeBackListener(RouteSchemeActivity routeschemeactivity)
	{
		super();
		this.activity = routeschemeactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.onBackPressed();
	}

	final RouteSchemeActivity activity;
}
