/*
 * Puts the activity's current route line on the map, then shows its summary, fits the map to the
 * route and closes the progress dialog. The drawing runs before the empty background step and the
 * rest after it, both on the UI thread, so the summary always follows the overlay.
 */
package com.welravia.txb.activity.navigation;

import android.os.AsyncTask;

import com.welravia.txb.util.UiUtil;

final class RouteDrawTask extends AsyncTask<Void, Void, Void> {

	RouteDrawTask(RoutePlanResultListener routeplanresultlistener) {
		super();
		this.listener = routeplanresultlistener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The map's overlays are changed on the UI thread only.
		drawRoute();
	}

	
	@Override
	protected Void doInBackground(Void... aVoid) {
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onRouteDrawn(result);
	}
	
	
	protected Void drawRoute(Void... avoid)
	{
		// routeLine must be set before execute, and RoutePlanResultListener assigns it just before
		// starting this task.
		listener.activity.overlay.setData(listener.activity.routeLine);
		listener.activity.overlay.addToMap();
		return null;
	}
	
	protected void onRouteDrawn(Void result)
	{
		super.onPostExecute(result);
		listener.activity.showRouteSummary(listener.activity.routeLine);
		listener.activity.overlay.zoomToSpan();
		UiUtil.dismissProgress(listener.activity.progressDialog);
	}
	
	final RoutePlanResultListener listener;
}
