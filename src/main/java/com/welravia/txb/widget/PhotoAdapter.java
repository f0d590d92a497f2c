/*
 * Shows photo items in a grid, and each cell gets a title and an image. The image comes from a
 * memory cache, a local file, or a placeholder while it downloads. Items are maps with text, a
 * local image path and a URL. When the local file is missing and the URL is non-empty, an
 * ImageLoadTask writes the file and fills the cell and the cache. The count is capped and raised
 * as later cells are bound, so long lists are shown in pages.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.txb.util.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	public static String TEXT_KEY = "itemText";
	public static String IMAGE_KEY = "itemImage";
	public static String ICON_KEY = "itemIcon";
	public static String CHECK_KEY = "itemCheck";
	public static String URL_KEY = "itemUrl";
	
	final Handler handler = new Handler();
	private List items;
	private LayoutInflater inflater;
	public boolean cacheEnabled = true;
	private Bitmap placeholder;
	/**
	 * One slot per item, null until ImageLoadTask stores a decoded bitmap; it is rebuilt whenever
	 * the items change, so both sizes stay equal.
	 */
	ArrayList bitmapCache;
	public boolean showBadge = false;
	FileDownloader loader = new FileDownloader();
	private int visibleCount;

	public PhotoAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		
		// Prepare placeholder.
		placeholder = BitmapFactory.decodeResource(context.getResources(), 2130837753);
		// cacheEnabled still holds its initial true here, so the list is always built; turning the
		// cache off later only stops reads and writes.
		if (cacheEnabled) {
			bitmapCache = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				bitmapCache.add(null);
			}
		}
		// Starting paging cap; getCount shows at most this value plus three.
		visibleCount = 60;
	}

	public void loadImage(HashMap taskData) {
		// Task to load images asynchronously.
		ImageLoadTask task = new ImageLoadTask(this);
		task.execute(new HashMap[] {taskData});
	}

	public void setItems(List items) {
		this.items = items;
		if (cacheEnabled) {
			bitmapCache = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				bitmapCache.add(null);
			}
		}
	}

	public void setCacheEnabled(boolean enabled) {
		cacheEnabled = enabled;
	}

	public void setShowBadge(boolean enabled) {
		showBadge = enabled;
	}

	public int getCount() {
		// With 60 visible and 100 items the count is 63; with 40 items it is 40.
		return visibleCount + 3 > items.size() ? items.size() : visibleCount + 3;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		PhotoHolder holder;
		HashMap item = (HashMap) items.get(position);
		Bitmap bitmap = null;
		// The lookup order is cache slot, then local file, then placeholder. Without a cached
		// bitmap, the file is decoded again on every bind. Every item needs a non-null image path,
		// since new File(null) throws.
		boolean placeholderShown = false;

		// Check cache.
		if (cacheEnabled && bitmapCache.get(position) != null) {
			bitmap = (Bitmap) bitmapCache.get(position);
		} else {
			// Try to load from existing file.
			File imageFile = new File((String) item.get(IMAGE_KEY));
			if (imageFile.exists() == true) {
				// Load file.
				bitmap = BitmapFactory.decodeFile(imageFile.getPath());
			}
			if (bitmap == null) {
				bitmap = placeholder;
				placeholderShown = true;
			}
		}
		
		// Reuse view.
		if (convertView == null) {
			convertView = inflater.inflate(2130903063, null);
			holder = new PhotoHolder();
			holder.titleView = (TextView) convertView.findViewById(2131165317);
			holder.photoView = (ImageView) convertView.findViewById(2131165315);
			holder.checkView = (ImageView) convertView.findViewById(2131165316);
			holder.countView = (TextView) convertView.findViewById(2131165209);
			holder.container = (LinearLayout) convertView.findViewById(2131165314);
			holder.timeView = (TextView) convertView.findViewById(2131165318);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}

		// Show local file.
		holder.titleView.setText((CharSequence) ((HashMap) items.get(position)).get(TEXT_KEY));
		holder.photoView.setImageBitmap(bitmap);
		// Lets ImageLoadTask check, when its download finishes, that this view still shows this
		// position.
		holder.photoView.setTag(position);

		// Show photo counter.
		if (showBadge == true && position == 1) {
			// The counter shows only in the second cell, and only when showBadge is set.
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		// Request network file if cache not found.
		// Check if URL exists, then enqueue a new request.
		if (placeholderShown && !"".equals(item.get(URL_KEY))) {
			// Only placeholder cells start a download, and every such bind starts another task.
			HashMap taskData = new HashMap();
			taskData.put(URL_KEY, (String) item.get(URL_KEY));
			taskData.put(IMAGE_KEY, (String) item.get(IMAGE_KEY));
			taskData.put("position", position);
			taskData.put("holder", holder);
			loadImage(taskData);
		}

		// Binding past the cap raises it by 30 and notifies. For example, binding position 61 at a
		// cap of 60 lifts the count limit from 63 to 93.
		if (position > visibleCount) {
			visibleCount += 30;
			notifyDataSetChanged();
		}

		return convertView;
	}
}
