/*
 * EditText with a right-hand clear icon and a width-based length cap. Focus and text changes show
 * or hide the icon through setClearIconVisible. A touch that lifts inside the icon's horizontal
 * band empties the field. After each edit the text is cut with StringWidthUtil.truncateToWidth,
 * and the cursor moves to the end.
 */
package com.welravia.txb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.util.StringWidthUtil;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
	
	private Drawable clearIcon;
	private boolean hasFocus;
	
	/**
	 * Limit passed to StringWidthUtil.truncateToWidth. setMaxLength doesn't re-cut existing text;
	 * only later edits use the new value.
	 */
	private int maxLength = 20;
	
	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String text = getText().toString();
		String truncated = StringWidthUtil.truncateToWidth(text, this.maxLength);
		// setText re-enters afterTextChanged, and the second pass finds the text already
		// truncated, so this equals check ends the recursion.
		if (!text.equals(truncated)) {
			setText(truncated);
			Selection.setSelection(getText(), truncated.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	@Override
	public void onFocusChange(View v, boolean focus) {
		hasFocus = focus;
		if (focus) {
			Selection.setSelection((Spannable)((TextView)v).getText(), ((TextView)v).getText().length());
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_UP)
			&& ((getCompoundDrawables()[2]) != null)) {
			// The band runs from the start of the right compound padding, which is the icon plus
			// the drawable padding, to the inner edge of the right padding; the touch's vertical
			// position is not checked.
			boolean isInnerWidth = ((event.getX() > (getWidth() - getTotalPaddingRight()))
					&& (event.getX() < (getWidth() - getPaddingRight())));
			if (isInnerWidth) { 
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable rightDrawable = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
	}

	public void setMaxLength(int length) {
		this.maxLength = length;
	}
	
	private void initClearIcon(){
		// A right drawable from XML is reused, otherwise the default icon is loaded. Bounds must
		// be set because setCompoundDrawables draws with the drawable's own bounds.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.ic_clear_dark);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}
}
