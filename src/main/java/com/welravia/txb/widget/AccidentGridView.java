/*
 * GridView that measures its height with an AT_MOST limit instead of the parent's spec, so all
 * rows are laid out at full height.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AccidentGridView extends GridView {
    public AccidentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccidentGridView(Context context) {
        super(context);

    }

    public AccidentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within MeasureSpec's 30-bit size field, because the top
        // two bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec( 
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
        super.onMeasure(widthMeasureSpec, expandSpec); 
    }
}
