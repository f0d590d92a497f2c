/*
 * Adapts the activity's poiJsonList, a list of JSON strings, to list rows. getView inflates a row
 * only when no view is given, caches its child views in a DestinationViewHolder kept as the view's
 * tag and wires three buttons to the activity's shared listeners. Every call then parses the item
 * and fills the number, name, drive text and favorite icon. The row position is stored as each
 * button's tag so the shared listeners can tell which row was tapped.
 */
package com.welravia.txb.activity.navigation;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DestinationListAdapter extends BaseAdapter {
    final DestinationListActivity activity;

    DestinationListAdapter(final DestinationListActivity activity) {
        super();
        this.activity = activity;
    }

    public int getCount() {
        return activity.poiJsonList.size();
    }

    /**
     * No item object or id is exposed, so rows are told apart only by the position tags set in
     * getView.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    public android.view.View getView(int position, android.view.View view, android.view.ViewGroup viewGroup) {
        DestinationViewHolder viewHolder;

        if (view == null) {
            final  LayoutInflater inflater = activity.getLayoutInflater();

            view = inflater.inflate(R.layout.sms_item, null);
            viewHolder = new DestinationViewHolder();
            viewHolder.numberView = (TextView) view.findViewById(R.id.number);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.driveView = (TextView) view.findViewById(R.id.distance);
            viewHolder.navigateView = (TextView) view.findViewById(R.id.navi_button);
            viewHolder.deleteView = (TextView) view.findViewById(R.id.delete_button);
            viewHolder.favoriteView = (ImageView) view.findViewById(R.id.favorite);

            // Listeners are attached only when the row is created, because the same listener
            // instances serve every row and need no change on recycling.
            viewHolder.navigateView.setOnClickListener(activity.sendListener);
            viewHolder.deleteView.setOnClickListener(activity.routeListener);
            viewHolder.favoriteView.setOnClickListener(activity.favoriteListener);

            view.setTag(viewHolder);
        } else {
            viewHolder = (DestinationViewHolder) view.getTag();
        }

        try {
            JSONObject item = new JSONObject(activity.poiJsonList.get(position));
            // Row 0 gets its own number background, and every other row uses the blue one.
            if (position == 0) {
                viewHolder.numberView.setBackgroundResource(R.drawable.destination_number);
            } else {
                viewHolder.numberView.setBackgroundResource(R.drawable.destination_blue);
            }

            viewHolder.numberView.setText(item.getString("num"));
            viewHolder.nameView.setText(item.getString("name"));
            viewHolder.driveView.setText(item.getString("driveText"));
            // getBoolean throws if isFavorite is missing, which skips the remaining steps,
            // including the position tags.
            Boolean isFavorite = Boolean.valueOf(item.getBoolean("isFavorite"));
            if (isFavorite) {
                Drawable collectImage = activity.getResources().getDrawable(R.drawable.collect);
                viewHolder.favoriteView.setImageDrawable(collectImage);
            } else {
                Drawable collectImage = activity.getResources().getDrawable(R.drawable.un_collect);
                viewHolder.favoriteView.setImageDrawable(collectImage);
            }
            // Tags are reset on every bind because a recycled view may still carry another row's
            // position.
            viewHolder.navigateView.setTag(position);
            viewHolder.deleteView.setTag(position);
            viewHolder.favoriteView.setTag(position);

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }

        return view;
    }
}
