/*
 * Shows a themed dialog with a title and one or two buttons, then reports the tapped button to a
 * TapCallback and closes itself. The constructors only store the texts and the button count. Views
 * are looked up and filled in onCreate, which Dialog runs when the dialog is first shown. So
 * setHighlight must be called before show() to change the label color, while setTag only has to
 * come before a tap.
 */
package com.welravia.txb.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welravia.txb.R;

public class ActionDialog extends Dialog implements View.OnClickListener{
    
    private Context context;
    private Button firstButton, secondButton, thirdButton;

    private TextView titleView;
	private TextView headerView;
	private TextView titleLabel;

	private TapCallback listener;
	/**
	 * This theme is passed to super by both constructors. Because it is static, changing it
	 * affects only dialogs built afterwards.
	 */
	static int themeResId = R.style.simple_dialog;

	private String title, firstText, secondText, thirdText;
    
	private Object tag;
	/**
	 * Read in onCreate to pick the label color. Only the value RESULT_SECOND (1) turns it red.
	 */
	private int highlight = 0;
	/**
	 * onCreate reveals buttons according to this count. Any value outside 1 to 3 leaves every
	 * button hidden.
	 */
	private int buttonCount = 0;
	public final int RESULT_FIRST = 0;
	public final int RESULT_SECOND = 1;
	
	private TextView secondLabel, thirdLabel;

	public ActionDialog(Context context, TapCallback listener, String title, String text) {
		super(context, themeResId);
		
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.firstText = text;
		this.buttonCount = 1;
	}
	
	public ActionDialog(Context context, TapCallback listener, String title, String text1, String text2) {
		super(context, themeResId);
		
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.firstText = text1;
		this.secondText = text2;
		this.buttonCount = 2;
	}
	
	/**
	 * Read only in onCreate, so calling this after the first show() does not recolor the dialog.
	 */
	public void setHighlight(int option) {
		this.highlight = option;
	}
	
	/**
	 * Copied onto whichever button is tapped, so the callback can read it back with View.getTag().
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}
	    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    @Override
    public void onClick(View v) {
        // The tag is set before the callback runs so the callback can see it. dismiss comes after
        // the callback, so the dialog closes even when the callback ignores that button. The
        // listener must be non-null.
        v.setTag(this.tag);
        listener.onTap(v);
		this.dismiss();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.action_dialog);
        
        Window window = getWindow();
        window.getDecorView().setBackgroundColor(getContext().getResources ().getColor(R.color.tipdialog_background));

        this.setCanceledOnTouchOutside(true);
        
        this.titleView = (TextView) this.findViewById(R.id.action_dialog_title);
        this.titleView.setText(this.title);
        
        this.titleLabel = (TextView) this.findViewById(R.id.action_dialog_title_label);
		this.headerView = (TextView) this.findViewById(R.id.divider);

		this.firstButton = (Button) this.findViewById(R.id.action_dialog_first);
		this.secondButton = (Button) this.findViewById(R.id.action_dialog_second);
		this.thirdButton = (Button) this.findViewById(R.id.action_dialog_third);

        this.secondLabel = (TextView) this.findViewById(R.id.action_dialog_second_label);
        this.thirdLabel = (TextView) this.findViewById(R.id.action_dialog_third_label);
        
        this.firstButton.setOnClickListener(this);
        this.secondButton.setOnClickListener(this);
        this.thirdButton.setOnClickListener(this);
        
        // Everything starts hidden so the switch below only has to reveal the buttons and labels
        // in use.
        this.firstButton.setVisibility(View.GONE);
        this.secondButton.setVisibility(View.GONE);
        this.thirdButton.setVisibility(View.GONE);
        
        this.secondLabel.setVisibility(View.GONE);
        this.thirdLabel.setVisibility(View.GONE);
        
		switch (this.buttonCount) {
		case 1:
			this.firstButton.setVisibility(View.VISIBLE);
			this.firstButton.setText(this.firstText);
			break;
		case 2:
			this.firstButton.setVisibility(View.VISIBLE);
			this.firstButton.setText(this.firstText);
			this.secondLabel.setVisibility(View.VISIBLE);
			this.secondButton.setVisibility(View.VISIBLE);
			this.secondButton.setText(this.secondText);
			break;
		case 3:
			this.firstButton.setVisibility(View.VISIBLE);
			this.firstButton.setText(this.firstText);
			this.secondLabel.setVisibility(View.VISIBLE);
			this.secondButton.setVisibility(View.VISIBLE);
			this.secondButton.setText(this.secondText);
			this.thirdLabel.setVisibility(View.VISIBLE);
			this.thirdButton.setVisibility(View.VISIBLE);
			this.thirdButton.setText(this.thirdText);
			break;
		}

		// Green is the default. For example, setHighlight(1) gives red, while 0, as
		// SetDestinationListener passes, stays green.
		int labelColor = this.context.getResources().getColor(R.color.label_green);
        if (this.highlight == RESULT_SECOND) {
			labelColor = this.context.getResources().getColor(R.color.label_red);
        }

        this.headerView.setBackgroundColor(labelColor);
        this.titleLabel.setTextColor(labelColor);
    }
}
