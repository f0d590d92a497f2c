/*
 * Shows and hides progress dialogs and toasts. showProgress returns null for a null context.
 * Otherwise it returns the dialog even if show() threw, after logging the error. dismissProgress
 * ignores null and logs any dismiss failure. A toast is skipped when its text is empty or only
 * whitespace.
 */
package com.welravia.txb.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class UiUtil {
	public static ProgressDialog showProgress(Context context, String msg) {
		ProgressDialog dialog = null;
		if (context != null) {
			dialog = new ProgressDialog(context);
			// This form stops outside touches from closing the dialog but leaves back-key
			// cancelling at the dialog's default.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(msg);
			try {
				dialog.show();
			} catch (Exception e) {
				LogUtil.log(e.getMessage());
			}
		}
		return dialog;
	}
	
	public static ProgressDialog showProgress(Context context, String msg, boolean cancelOnTouchOutside, boolean cancelable) {
		ProgressDialog dialog = null;
		if (context != null) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
			dialog.setCancelable(cancelable);
			dialog.setMessage(msg);
			try {
				dialog.show();
			} catch (Exception e) {
				LogUtil.log(e.getMessage());
			}
		}
		
		return dialog;
	}
	
	public static void dismissProgress(ProgressDialog dialog) {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				LogUtil.log(e.getMessage());
			}
		}
    }
	
	public static void showShortToast(Context context, String text) {
		if (text.trim().length() > 0) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showLongToast(Context context, String text) {
		if (text.trim().length() > 0) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}
}
