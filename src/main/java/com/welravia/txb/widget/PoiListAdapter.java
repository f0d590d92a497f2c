/*
 * Backs a list of place search results, storing each row as a HashMap of strings keyed by the KEY_
 * constants. The list starts with one empty row. setPoiResults replaces all rows with numbered
 * entries built from PoiInfo names and cities, and updateItem later patches single fields such as
 * the destination text. getView inflates or recycles poi_item rows and fills them from the map. It
 * also tags each clickable view with its row position so the three listeners given to the
 * constructor can find the row.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welravia.txb.R;
import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiListAdapter extends BaseAdapter {
	public static String KEY_INDEX = "index";
	public static String KEY_ADDRESS = "address";
	public static String KEY_DESTINATION = "destination";
	/**
	 * The value stored under this key sets the favorite look: the empty string means not
	 * favorited.
	 */
	public static String KEY_FAVORITE = "iFavorites";
	public static String KEY_DISTRICT = "district";

	ArrayList items;
	private int itemWidth;
	private LayoutInflater inflater;
	/**
	 * Set once in the constructor. When true, rows show the text favorite button instead of the
	 * icon and hide the actions layout.
	 */
	private boolean compactMode;
	private View.OnClickListener addressClickListener;
	private View.OnClickListener destinationClickListener;
	private View.OnClickListener favoriteClickListener;

	public PoiListAdapter(Context context, View.OnClickListener addressListener,
                          View.OnClickListener destinationListener, View.OnClickListener favoriteListener,
                          boolean compact) {
		this.inflater = LayoutInflater.from(context);
		this.addressClickListener = addressListener;
		this.destinationClickListener = destinationListener;
		this.favoriteClickListener = favoriteListener;
		this.compactMode = compact;

		this.items = new ArrayList();
		// One empty placeholder row, so the list shows a single blank item before any results
		// arrive.
		this.items.add(new HashMap());

		// Row width is the screen width in dp minus 40, converted with AppInitializer.dipToPx. For
		// a 360 dp screen the argument is 320.
		this.itemWidth = AppInitializer.dipToPx(context, StoragePaths.getScreenWidthDp() - 40);
	}

	/**
	 * A null argument keeps the old value, so a caller can change one field only. index must be an
	 * existing row or ArrayList.get throws. This method does not call notifyDataSetChanged, so the
	 * caller refreshes the list.
	 */
	public void updateItem(int index, String number, String address,
                           String destination, String favorite, String district) {
		HashMap item = (HashMap) this.items.get(index);

		if (number != null)
			item.put(KEY_INDEX, number);

		if (address != null)
			item.put(KEY_ADDRESS, address);

		if (destination != null)
			item.put(KEY_DESTINATION, destination);

		if (favorite != null)
			item.put(KEY_FAVORITE, favorite);

		if (district != null)
			item.put(KEY_DISTRICT, district);

		this.items.set(index, item);
	}

	/**
	 * Clears the placeholder and any old rows first, so an empty list leaves zero rows. Numbering
	 * is one-based: the third result gets "3". The destination starts as a loading text and the
	 * favorite value as the empty string, meaning not favorited.
	 */
	public void setPoiResults(List results) {
		this.items.clear();

		for (int i = 0; i < results.size(); ++i) {
			HashMap map = new HashMap();
			map.put(KEY_INDEX, String.valueOf(i + 1));
			map.put(KEY_ADDRESS, ((PoiInfo) results.get(i)).name);
			map.put(KEY_DESTINATION, "加载中，请稍候...");
			map.put(KEY_FAVORITE, "");
			map.put(KEY_DISTRICT, ((PoiInfo) results.get(i)).city);

			this.items.add(map);
		}

		this.notifyDataSetChanged();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View item = null;
		HashMap itemData;

		if (position > this.items.size())
			itemData = new HashMap();
		else {
			itemData = (HashMap) this.items.get(position);
		}

		String index = "";
		String address = "";
		String destination = "";

		// An empty map, like the placeholder row, leaves all three texts empty.
		if (!itemData.isEmpty()) {
			index = (String) itemData.get(KEY_INDEX);
			address = (String) itemData.get(KEY_ADDRESS);
			destination = (String) itemData.get(KEY_DESTINATION);
		}

		PoiItemHolder holder = null;

		// Listeners, width, divider and compact-mode visibility are set only when a row is
		// inflated, and a recycled row keeps what it got then. When the list holds one row at
		// inflation time, the divider is hidden.
		if (convertView == null) {
			item = this.inflater.inflate(R.layout.poi_item, null);

			holder = new PoiItemHolder(this);
			holder.container = ((RelativeLayout) item
					.findViewById(R.id.item_layout));
			holder.container
					.getLayoutParams().width = this.itemWidth;
			holder.nameView = ((TextView) item
					.findViewById(2131165244));
			holder.destinationButton = ((TextView) item
					.findViewById(2131165251));
			holder.addressView = ((TextView) item
					.findViewById(2131165253));
			holder.destinationView = ((TextView) item
					.findViewById(2131165254));
			holder.indexView = ((TextView) item
					.findViewById(R.id.index_textview));
			holder.dividerView = ((TextView) item.findViewById(2131165383));
			holder.favoriteIcon = ((ImageView) item
					.findViewById(R.id.poi_label_imageview));
			holder.actionsLayout = item.findViewById(R.id.actions_layout);
			holder.favoriteButton = ((TextView) item
					.findViewById(R.id.favorite_textview));

			holder.nameView.setOnClickListener(this.addressClickListener);
			holder.destinationButton
					.setOnClickListener(this.destinationClickListener);
			holder.favoriteIcon.setOnClickListener(this.favoriteClickListener);
			holder.favoriteButton.setOnClickListener(this.favoriteClickListener);

			if (this.items.size() == 1)
				holder.dividerView.setVisibility(View.GONE);
			else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}

			if (this.compactMode) {
				holder.actionsLayout.setVisibility(View.GONE);
				holder.favoriteIcon.setVisibility(View.GONE);
				holder.favoriteButton.setVisibility(View.VISIBLE);
			} else {
				holder.actionsLayout.setVisibility(View.VISIBLE);
				holder.favoriteIcon.setVisibility(View.VISIBLE);
				holder.favoriteButton.setVisibility(View.GONE);
			}

			item.setTag(holder);
		} else {
			item = convertView;
			holder = (PoiItemHolder) item.getTag();
		}

		// Only the empty string counts as not favorited. Any other value, and also a missing key
		// as in the placeholder row, shows the active icon and the disabled button.
		if ("".equals(itemData.get(KEY_FAVORITE))) {
			holder.favoriteIcon.setImageResource(R.drawable.icon_marka);
			holder.favoriteButton.setBackgroundResource(R.drawable.button_white);
			holder.favoriteButton.setText(R.string.favorite);
		} else {
			holder.favoriteIcon
					.setImageResource(R.drawable.icon_marka_active);
			holder.favoriteButton
					.setBackgroundResource(R.drawable.button_disabled);
			holder.favoriteButton.setText(R.string.favorited);
		}

		holder.addressView.setText(address);
		holder.destinationView.setText(destination);
		holder.indexView.setText(index);

		// The position tags are rewritten on every bind, so clicks on a recycled row report its
		// current position.
		holder.nameView.setTag(Integer.valueOf(position));
		holder.destinationButton.setTag(Integer.valueOf(position));
		holder.favoriteIcon.setTag(Integer.valueOf(position));
		holder.favoriteButton.setTag(Integer.valueOf(position));

		return item;
	}
}
