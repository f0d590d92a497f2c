/*
 * Single no-argument callback; implementers put their completion work in onComplete.
 */
package com.welravia.txb.widget;

public  interface CompleteCallback {
	public void onComplete();
}
