/*
 * Lists eight fixed nearby-place categories in a grid. Each category is a map with a "title"
 * string and an "image" resource id, and the list is handed to NavigationItemAdapter. onCreate
 * sets the layout and the header with its back handler, then builds the list and attaches the
 * adapter and SearchResultClickListener for item clicks.
 */
package com.welravia.txb.activity.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.welravia.txb.R;
import com.welravia.txb.widget.HeaderLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NeighborhoodActivity extends Activity {

	private GridView gridView;
	/**
	 * Raw list of maps, each holding the keys "title" and "image".
	 */
	private ArrayList items;
	NavigationItemAdapter gridAdapter;

	private void initHeader() {
		HeaderLayout header = (HeaderLayout) findViewById(R.id.header);
		header.setTitle(R.string.neighborhood_title);
		header.showBack();

		header.setOnBackClickListener(new BackClickListener(this));
	}

	private void initGrid() {
		// The list is filled before the adapter is created and given to the grid.
		items = new ArrayList();
		fillItems();
		gridView = (GridView) findViewById(R.id.grid_view);
		gridAdapter = new NavigationItemAdapter(this, items);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new SearchResultClickListener(this));
	}

	private void fillItems() {
		// The loop body runs once, so the list holds exactly eight entries in the order they are
		// added.
		for (int i = 0; i < 1; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", "ATM");
			item.put("image", 2131099738);
			items.add(item);
			item = new HashMap<String, Object>();
			item.put("title", "超市");
			item.put("image", 2131099739);
			items.add(item);
			item = new HashMap<String, Object>();
			item.put("title", "停车场");
			item.put("image", 2131099740);
			items.add(item);
			item = new HashMap<String, Object>();
			item.put("title", "加油站");
			item.put("image", 2131099741);
			items.add(item);
			item = new HashMap<String, Object>();
			item.put("title", "药店");
			item.put("image", 2131099742);
			items.add(item);
			item = new HashMap<String, Object>();
			item.put("title", "洗车店");
			item.put("image", 2131099743);
			items.add(item);
			item = new HashMap<String, Object>();
			item.put("title", "4S店");
			item.put("image", 2131099744);
			items.add(item);
			item = new HashMap<String, Object>();
			item.put("title", "商场");
			item.put("image", 2131099745);
			items.add(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The header and grid views are looked up in this layout, so setContentView must run
		// before initHeader and initGrid.
		setContentView(R.layout.activity_main);
		initHeader();
		initGrid();

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(NeighborhoodActivity.this.getClass().getName());
		MobclickAgent.onPause(NeighborhoodActivity.this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(NeighborhoodActivity.this.getClass().getName());
		MobclickAgent.onResume(NeighborhoodActivity.this);
	}
}
