/*
 * Holds one destination row: title, subtitle and detail text, plus a selected flag that only
 * setSelected changes after construction. The constructor overwrites the field defaults, so a null
 * argument stays null.
 */
package com.welravia.txb.activity.navigation;

public class DestinationItem {
	public DestinationItem(String t, String sb, String d, Boolean sel) {
		this.title = t;
		this.subtitle = sb;
		this.detail = d;
		this.selected = sel;
	}

	private String title = "";
	private String subtitle = "";
	private String detail = "";
	private Boolean selected = false;

	public String getTitle() {
		return this.title;
	}

	public void setSelected(Boolean sel) {
		this.selected = sel;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public String getDetail() {
		return this.detail;
	}

	public Boolean getSelected() {
		return this.selected;
	}
}
