/*
 * Application object that initializes the Baidu map SDK on start and exposes itself to services
 * through getInstance. It keeps a list of registered activities so they can all be finished, or
 * all but one.
 */
package com.welravia.txb.service;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.welravia.txb.activity.xb.XbMainActivity;
import com.welravia.txb.util.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TxbApplication extends Application {

	public boolean enabled = true;
	
	private List activities = new LinkedList();
	private static TxbApplication instance = null;

	public static TxbApplication getInstance() {
		// Until onCreate has run, this returns a new object made here; onCreate then sets the
		// system-created instance.
		if (null == instance) {
			instance = new TxbApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// screens finished since are let go
		for (Iterator it = activities.iterator(); it.hasNext();) {
			if (((Activity) it.next()).isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	public void finishAllActivities() {
		for (Object obj : activities) {
			if (obj instanceof XbMainActivity) {
				LogUtil.log("exit:" + ((Activity) obj).getLocalClassName());
			}
			((Activity) obj).finish();
		}
	}
	
	/**
	 * Compares by identity, so only the exact activity passed stays open. Finished activities stay
	 * in the list until the next addActivity.
	 */
	public void finishOtherActivities(Activity activity) {
		for (Object obj : activities) {
			if (obj != activity) {
				((Activity) obj).finish();
			}			
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		instance = this;
	}

}
