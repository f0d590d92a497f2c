/*
 * Prepares the play activity's player again, then closes its loading dialog.
 */
package com.welravia.txb.activity.drive;

import com.welravia.txb.util.UiUtil;

class PlayerRestartRunnable implements Runnable{
	final VideoPlayActivity activity;

	PlayerRestartRunnable(VideoPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.preparePlayer();
		UiUtil.dismissProgress(activity.loadingDialog);
	}

}
