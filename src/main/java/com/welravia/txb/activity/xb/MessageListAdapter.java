/*
 * Binds MessageItem rows into the message list, grouping consecutive rows that share a dateKey.
 * The first row of each group shows the date header and a distance; later rows hide the header and
 * show a divider line, taller on a group's last row or on the list's final row. Row views are
 * recycled through a MessageViewHolder tag. Each bind records the row position on the holder's
 * image view for MessageItemClickListener before imageLoader binds the item's image.
 */
package com.welravia.txb.activity.xb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.util.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList messages;
    /**
     * Maps dateKey to a distance label; consulted only when a row has no distanceText.
     */
    HashMap distanceMap;
    /**
     * Divider heights in pixels, from 74 dp for inner rows and 94 dp for a group's last row.
     */
    private int innerDividerHeight;
    private int lastDividerHeight;
    /**
     * One loader per adapter, shared by all rows.
     */
    private ImageLoader imageLoader;
    private android.view.View.OnLongClickListener itemLongClickListener;
    private android.view.View.OnClickListener itemClickListener;
    /**
     * items holds MessageItem objects. distances maps dateKey to a distance label and may be null.
     * clickListener and longClickListener are attached to every inflated row.
     */
    public MessageListAdapter(Context context, ArrayList items, HashMap distances, android.view.View.OnClickListener clickListener, android.view.View.OnLongClickListener longClickListener) {
        super();
        inflater = LayoutInflater.from(context);
        messages = items;
        distanceMap = distances;
        innerDividerHeight = AppInitializer.dipToPx(context, 74.0F);
        lastDividerHeight = AppInitializer.dipToPx(context, 94.0F);
        imageLoader = new ImageLoader();
        itemClickListener = clickListener;
        itemLongClickListener = longClickListener;
    }

    public MessageItem getMessage(int position) {
        return (MessageItem)messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem item = (MessageItem)messages.get(position);
        MessageViewHolder holder;
        // Inflation, view lookup and listener wiring happen once per row view; the same two
        // listeners serve every row, so a recycled view needs no rewiring.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_item, null);
            holder = new MessageViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.txtName);
            holder.dateView = (TextView)convertView.findViewById(R.id.txtDate);
            holder.sourceView = (TextView)convertView.findViewById(R.id.txtSource);
            holder.distanceView = (TextView)convertView.findViewById(R.id.txtDistance);
            holder.imageView = (TextView)convertView.findViewById(R.id.textLeftImg);
            holder.commentView = (TextView)convertView.findViewById(R.id.textCommenter);
            holder.repostView = (TextView)convertView.findViewById(R.id.textRepost);
            holder.contentView = (TextView)convertView.findViewById(R.id.txtComment);
            holder.dividerLayout = (RelativeLayout)convertView.findViewById(R.id.panel_header);
            holder.dividerView = (TextView)convertView.findViewById(R.id.textDividerLine);
            convertView.setOnLongClickListener(itemLongClickListener);
            convertView.setOnClickListener(itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder)convertView.getTag();
        }
        // A row starts a group when it is first or when its dateKey differs from the previous
        // row's; every row after the first needs a non-null dateKey.
        if (position == 0 || !item.dateKey.equals(((MessageItem)messages.get(position - 1)).dateKey)) {
            // Every branch sets the divider, header and distance visibility, because a recycled
            // view still carries the previous row's state.
            holder.dividerView.setVisibility(View.GONE);
            holder.dividerLayout.setVisibility(View.VISIBLE);
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.dateView.setText(item.dayLabel);
            holder.titleView.setText(item.day);
            holder.sourceView.setText(item.month);
            // Distance text priority: the row's own distanceText, then distanceMap by dateKey,
            // then "0.0km".
            if (item.distanceText != null) {
                holder.distanceView.setText(item.distanceText);
            }
            else if (distanceMap != null && distanceMap.containsKey(item.dateKey)) {
                holder.distanceView.setText((CharSequence)distanceMap.get(item.dateKey));
            } else {
                holder.distanceView.setText("0.0km");
            }
        } else {
            // Parsed as (a next row exists and has another dateKey) or (this is the last row).
            // E.g. for dateKeys A, A, A, B: row 1 gets the 74 dp divider, row 2 the 94 dp one, and
            // rows 0 and 3 take the header branch above, even though row 3 is last.
            if (position + 1 < messages.size()
                    && !item.dateKey
                            .equals(((MessageItem)messages.get(position + 1)).dateKey)
                    || position == messages.size() - 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams p = holder.dividerView.getLayoutParams();
                p.height = lastDividerHeight;
                holder.dividerView.setLayoutParams(p);
                holder.dividerLayout.setVisibility(View.INVISIBLE);
                holder.distanceView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams p = holder.dividerView.getLayoutParams();
                p.height = innerDividerHeight;
                holder.dividerView.setLayoutParams(p);
                holder.dividerLayout.setVisibility(View.INVISIBLE);
                holder.distanceView.setVisibility(View.INVISIBLE);
            }
        }
        holder.commentView.setText(item.contentText);
        holder.repostView.setText(item.subContentText);
        // Both tags are rewritten on every bind; item.image must be non-null.
        item.image.tag = position;
        holder.imageView.setTag(position);
        imageLoader.bindBackground(item.image, holder.imageView, parent);
        holder.contentView.setText(item.sourceText);

        return convertView;
    }
}
