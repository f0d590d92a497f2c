/*
 * Pull-to-refresh header whose visible part is a child layout; that layout's height is set
 * directly as the list is pulled. setState switches among five integer states, swapping between
 * the arrow and the progress bar and changing the hint text. The arrow flips with 180 ms rotations
 * when the state moves between 0 and 1.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 
 * 下拉刷新头部
 * 
 */
public class XListViewHeader extends LinearLayout {
	
	private LinearLayout container;	
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;
	
	/**
	 * Current state; setState ignores a repeat of it.
	 */
	private int state = 0;
	private Animation rotateUp;
	private Animation rotateDown;
	
	private final int maxHeight = 180;		

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}	

	private void initView(Context context) {
		// The height starts at zero, so the header stays hidden until setVisiableHeight grows it.
		// Bottom gravity keeps the content against the bottom edge as it grows.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context)
				.inflate(2130903117, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(2131165513);
		hintView = (TextView) findViewById(2131165511);
		progressBar = (ProgressBar) findViewById(2131165514);

		//初始化箭头旋转动画
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		// Fill-after keeps the arrow at its end angle once the rotation stops.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	/**
	 * @return 获得可见区域的高度
	 */
	public int getVisiableHeight() {
		// This is the laid-out height, so it can lag a new value from setVisiableHeight until the
		// next layout.
		return container.getHeight();
	}

	public void setState(int state) {
		if	(state == this.state) 
			return;
		
		/* 加载中 */
		if (state == 2) { 
			// State 2 replaces the arrow with the progress bar, and states 0 and 1 bring the arrow
			// back. States 3 and 4 change only the hint.
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else if (state == 0 || state == 1) {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch (state) {
		case 0:
			// Dropping back from state 1 rotates the arrow down; coming from state 2 clears any
			// leftover rotation.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(2131230979);
			break;
		case 1:
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(2131230980);
			}
			break;
		case 2:
			hintView.setText(2131230981);
			break;
		case 3:
			hintView.setText(2131230982);
			break;
		case 4:
			hintView.setText(2131230983);
			break;
		default:
		}

		this.state = state;
	}

	/**
	 * 设置可见高度
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0)
			height = 0;
		// 获取HeaderView布局参数
		LayoutParams lp = (LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

}
