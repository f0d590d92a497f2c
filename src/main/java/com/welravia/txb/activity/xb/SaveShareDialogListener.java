/*
 * Dialog confirm handler that uploads one selected image to weibo with the typed caption. It shows
 * a progress dialog, hides the keyboard and closes the dialog. It then uploads the image at
 * currentIndex in LoginPrefs.tagList, passing weiboListener, and advances currentIndex.
 */
package com.welravia.txb.activity.xb;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.Symbols;
import com.welravia.txb.util.UiUtil;
import com.welravia.txb.widget.ClearEditText;

class SaveShareDialogListener implements DialogInterface.OnClickListener {

    final TxbFirstLineMessage activity;

    private final ClearEditText editText;

    SaveShareDialogListener(TxbFirstLineMessage owner, ClearEditText text) {
        activity = owner;

        editText = text;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The progress dialog is stored on the activity so that later response handling can close
        // it.
        activity.progressDialog = UiUtil.showProgress(activity, "Loading");
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 2);
        }

        dialog.dismiss();

        String content = editText.getText().toString();
        // An empty caption is replaced with a default sharing text.
        if (Symbols.empty.equals(content)) {
            content = "来自小宝小宝的分享";
        }

        // The file at tagList[currentIndex] must decode to a bitmap for this cast and getBitmap
        // call.
        Bitmap bitmap = ((BitmapDrawable) Drawable.createFromPath(
                LoginPrefs.tagList[activity.currentIndex])).getBitmap();

        activity.weiboShare.upload(content, bitmap, null, null, activity.weiboListener);

        // Advanced after upload is called, so code handling the response sees the index one past
        // the image just sent.
        activity.currentIndex += 1;
    }
}
