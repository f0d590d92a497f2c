/*
 * Runnable posted to the manager's handler so that the update dialog is shown on that handler's
 * thread.
 */
package com.welravia.txb.util;

class ShowUpdateDialogTask implements Runnable {
	
	final VersionCheckTask owner;
	
	ShowUpdateDialogTask(VersionCheckTask versionCheckTask) {
		owner = versionCheckTask;
	}
	
	@Override
	public void run() {
		owner.owner.showUpdateDialog();
	}		
}
