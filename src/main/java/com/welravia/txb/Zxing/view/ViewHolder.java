/*
 * Holds the child views of one gallery item so that getView looks them up once per inflated view
 * and reuses them when the view is recycled.
 */
package com.welravia.txb.Zxing.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    MyImageView imageView;
    MyImageView zoomImageView;
    ImageView newTag;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    LinearLayout textContainer;
    RelativeLayout itemLayout;
    CheckBox checkBox;
}
