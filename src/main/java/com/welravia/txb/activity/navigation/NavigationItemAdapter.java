/*
 * Adapts a list of maps to route_navigation_item rows. Each map supplies a title string and, under
 * image, a color resource id that colours the title's GradientDrawable background. Rows are reused
 * through an ItemViewHolder kept as the view's tag.
 */
package com.welravia.txb.activity.navigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravia.txb.R;

import java.util.ArrayList;
import java.util.Map;

public class NavigationItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list whose elements must be Maps holding title and image entries; getView casts each
     * one.
     */
    private ArrayList items;

    public NavigationItemAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse; its holder is stored as the tag
        // so reused views skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.route_navigation_item, null);
            viewHolder = new ItemViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(((Map) items.get(position)).get("title").toString());
        int icon = (Integer) ((Map) items.get(position)).get("image");
        // The image entry is resolved here as a color resource; mutate() before setColor keeps the
        // change on this row's drawable instead of shared drawable state.
        int color = context.getResources().getColor(icon);
        ((GradientDrawable) viewHolder.titleView.getBackground().mutate()).setColor(color);
        return convertView;
    }

}
