/*
 * Builds an input dialog with no window title, showing a title, an optional message, cancel,
 * confirm and extra buttons, and a text field. Everything is set up in the constructor, so the
 * getters and listener setters work before show(). A null button label hides that button, and the
 * divider appears only when both the confirm and extra labels are given. Callers attach cancel and
 * confirm listeners, read the typed text with getInputText, and can carry an object through setTag
 * and getTag.
 */
package com.welravia.txb.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.data.StoragePaths;

public class EditDialog extends Dialog {
	private TextView titleView, cancelButton, messageView, divider;
	private TextView confirmButton, extraButton;

	private ClearEditText inputField;

	private Object tag;
	/**
	 * Copied from the layout ids so a shared listener can compare a clicked view's getId() against
	 * them.
	 */
	public int cancelButtonId;
	public int confirmButtonId;
	public int extraButtonId;

	public EditDialog(Context context, String title, String cancelText,
                      String message, String confirmText, String extraText) {
		super(context);
		cancelButtonId = R.id.cancel_button;
		confirmButtonId = R.id.confirm_button;
		extraButtonId = R.id.extra_button;
		this.initViews(title, cancelText, message, confirmText, extraText);
	}

	private void initViews(String title, String aCancelText, String message, String aConfirmText, String anExtraText) {
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_dialog);
        setCanceledOnTouchOutside(true);

        // After the background is cleared, the width is set to 80% of StoragePaths.getScreenWidth() using
        // integer division. For example, 1080 gives 864.
        getWindow().setBackgroundDrawable(null);

        (getWindow().getAttributes()).width = ((StoragePaths.getScreenWidth() * 80) / 100);

        this.titleView = ((TextView) findViewById(R.id.edit_dialog_title_textview));

        this.cancelButton = ((TextView) findViewById(R.id.cancel_button));
        this.messageView = ((TextView) findViewById(R.id.message_textview));
		this.divider = (TextView) findViewById(R.id.divider);
        this.confirmButton = ((TextView) findViewById(R.id.confirm_button));
        this.extraButton = ((TextView) findViewById(R.id.extra_button));
        this.inputField = ((ClearEditText) findViewById(R.id.edit_textview));

        // Passes a limit of 16 to ClearEditText.setMaxLength and sets a fixed hint that shows
        // while the field is empty.
        this.inputField.setMaxLength(16);
        this.inputField.setHint("如：父母家");

        this.titleView.setText(title);

		// Each optional text hides its view when null and shows it when given.
		if (aCancelText == null) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setText(aCancelText);
            this.cancelButton.setVisibility(View.VISIBLE);
        }

		if (message == null) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setText(message);
            this.messageView.setVisibility(View.VISIBLE);
        }

		if (aConfirmText == null) {
            this.confirmButton.setVisibility(View.GONE);
        } else {
            this.confirmButton.setText(aConfirmText);
            this.confirmButton.setVisibility(View.VISIBLE);
        }

		if (anExtraText == null) {
            this.extraButton.setVisibility(View.GONE);
        } else {
            this.extraButton.setText(anExtraText);
            this.extraButton.setVisibility(View.VISIBLE);
        }

		// For example, confirm "OK" with a null extra label hides the divider, while two non-null
		// labels show it.
		if ((aConfirmText == null) || (anExtraText == null)) {
            this.divider.setVisibility(View.GONE);
        } else {
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    public String getInputText() {
        return this.inputField.getText().toString();
    }

    /**
     * A click only runs the given listener and the dialog does not dismiss itself, so the listener
     * must call dismiss() if the dialog should close.
     */
    public void setCancelListener(View.OnClickListener listener) {
        this.cancelButton.setOnClickListener(listener);
    }

    /**
     * The tag is only stored. Unlike ActionDialog, no view receives it.
     */
    public void setTag(Object theTag) {
        this.tag = theTag;
    }

    public Object getTag() {
        return this.tag;
    }

	public void setConfirmListener(View.OnClickListener listener) {
        this.confirmButton.setOnClickListener(listener);
    }
}
