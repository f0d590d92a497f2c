/*
 * Carries the Context that UploadManager hands to each UploadThread it starts.
 */
package com.welravia.logcollection;

import android.content.Context;

final class ContextHolder {

	private Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}

}
