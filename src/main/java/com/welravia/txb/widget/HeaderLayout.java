/*
 * Title bar that inflates R.layout.header_layout into itself and exposes its parts: a back area, a
 * title, a right text button, a shade text view and a centre search area. Each constructor runs
 * initView, which caches these child views. The other methods show them, set their text or
 * listeners, or return them. The left text, left icon, city container and search field are looked
 * up inside their container views on every call.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.txb.R;

public class HeaderLayout extends LinearLayout
{

	private View backView;
	private View centerNavView;
	private TextView rightTextView;
	private TextView shadeView;
	private TextView titleView;

	private View titleBarView;

	public HeaderLayout(Context context)
	{
		super(context);
		initView(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		// Inflated without a parent and then added with explicit params, so the root's own layout
		// attributes are ignored in favour of full width and wrap-content height.
		FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.header_layout, null);
		this.titleBarView = layout.findViewById(R.id.titlebar);
		this.backView = layout.findViewById(R.id.common_back_layout);
		this.centerNavView = layout.findViewById(R.id.ibtn_search);
		this.rightTextView = ((TextView) layout.findViewById(R.id.btn_common_save));
		this.titleView = ((TextView) layout.findViewById(R.id.tv_common_title));
		this.shadeView = ((TextView) layout.findViewById(R.id.tv_common_shade));
		addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void showBack()
	{
		this.backView.setVisibility(View.VISIBLE);
	}

	public void showLeftText()
	{
		this.backView.findViewById(R.id.tv_left_text).setVisibility(View.VISIBLE);
	}

	public void showRightText()
	{
		this.rightTextView.setVisibility(View.VISIBLE);
	}

	public void clearTitleBarBackground()
	{
		this.titleBarView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * The title becomes INVISIBLE rather than GONE, so it keeps its space while the centre search
	 * area shows.
	 */
	public void showCenterNav() {
		this.centerNavView.setVisibility(View.VISIBLE);
		this.titleView.setVisibility(View.INVISIBLE);
	}

	public void hideLeftIcon() {
		this.backView.findViewById(R.id.common_icon_left).setVisibility(View.GONE);
	}

	/**
	 * Looks up city_container inside the centre search area on each call.
	 */
	public View getCenterNavRight() {
		return this.centerNavView.findViewById(R.id.city_container);
	}
	
	public View getCenterNavView() {
		return this.centerNavView;
	}

	public View getRightView() {
		return this.rightTextView;
	}

	public View getShade() {
		return this.shadeView;
	}

	public String getTitle() {
		return this.titleView.getText().toString();
	}

	/**
	 * The searchbar_et child is cast to AutoCompleteTextView here and in setCenterNavText, so the
	 * layout must use that type.
	 */
	public void setCenterNavEnabled(boolean enabled) {
		AutoCompleteTextView nav = (AutoCompleteTextView) this.centerNavView.findViewById(R.id.searchbar_et);
		nav.setEnabled(enabled);
	}
	
	public void setCenterNavText(int resid) {
		setCenterNavText(getResources().getString(resid));
	}
	
	public void setCenterNavText(String text) {
		AutoCompleteTextView nav = (AutoCompleteTextView) this.centerNavView.findViewById(R.id.searchbar_et);
		nav.setText(text);
	}
	
	/**
	 * The left text sits inside backView, so it only shows while backView itself is visible.
	 */
	public void setLeftText(int resid) {
		TextView tv = (TextView)this.backView.findViewById(R.id.tv_left_text);
		tv.setText(resid);
	}

	public void setLeftText(String text) {
		TextView tv = (TextView)this.backView.findViewById(R.id.tv_left_text);
		tv.setText(text);
	}
	
	public void setOnBackClickListener(View.OnClickListener listener) {
		this.backView.setOnClickListener(listener);
	}

	public void setOnRightClickListener(View.OnClickListener listener) {
		this.rightTextView.setOnClickListener(listener);
	}
	
	public void setRightText(int resid) {
		this.rightTextView.setText(resid);
	}
	
	public void setRightText(String text) {
		this.rightTextView.setText(text);
	}
	
	public void setTitle(int resid)
	{
		this.titleView.setText(resid);
	}

	public void setTitle(String title)
	{
		this.titleView.setText(title);
	}

	public void setType(int type) {
		
	}
}
