/*
 * Shows a list of saved RoadPoint places. Each row has a front part with a title and subtitle and
 * a back part of fixed width. Tapping the icon opens a confirm dialog through
 * SetDestinationListener. On confirm, saveAsDestination runs SaveDestinationTask on a new thread,
 * which reports back through handler and errorMessage. Edit and delete taps are forwarded with the
 * row position to the listener set by setItemListener.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.service.MapApi;

import java.util.ArrayList;

public class SavedPlaceAdapter extends BaseAdapter  {
    Context context = null;
    /**
     * Reassigned on each getView to the holder of the row being bound, so it does not belong to
     * any one row.
     */
    ItemHolder viewHolder;
    private int itemWidth = 0;
    MapApi service = new MapApi();
    /**
     * Created with the constructing thread's Looper, so the adapter must be built on a thread that
     * has one. Background tasks post their toasts through it.
     */
    final Handler handler = new Handler();
    /**
     * Keeps the caller's list itself, so later changes to it appear only after
     * notifyDataSetChanged.
     */
    ArrayList items;
    OnViewClickListener itemListener = null;
    /**
     * Written by SaveDestinationTask before it posts ErrorToastRunnable.
     */
    String errorMessage;
    
    public SavedPlaceAdapter(Context context, ArrayList list, int width) {
    	this.context = context;
    	this.items = list;
    	this.itemWidth = width;
    }
    
    void saveAsDestination(int position) {
    	// Each call starts its own thread, so several taps send several requests.
    	new Thread(new SaveDestinationTask(this, position)).start();
    }
    
    public void setItemListener(OnViewClickListener listener) {
    	itemListener = listener;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View rootView = null;
    	
    	if (convertView == null) {
            rootView = LayoutInflater.from(this.context).inflate(R.layout.saved_item, parent, false);
    		
            this.viewHolder = new ItemHolder();
            this.viewHolder.frontLayout = (RelativeLayout) rootView.findViewById(R.id.saved_item_front);
            this.viewHolder.backLayout = (RelativeLayout) rootView.findViewById(R.id.saved_item_back);
            this.viewHolder.titleView = ((TextView) rootView.findViewById(R.id.saved_item_title));
            this.viewHolder.subtitleView = ((TextView) rootView.findViewById(R.id.saved_item_subtitle));
            this.viewHolder.iconView = ((ImageView) rootView.findViewById(R.id.saved_item_icon));
            this.viewHolder.editButton = ((TextView) rootView.findViewById(R.id.saved_item_time));
            this.viewHolder.deleteButton = ((TextView) rootView.findViewById(R.id.saved_item_location));
            
            rootView.setTag(this.viewHolder);            
    	} else {
    		rootView = convertView;
    		this.viewHolder = (ItemHolder) rootView.getTag();
    	}
    	
    	// Layout params are rebuilt on every bind. The front fills the row and the back gets
    	// itemWidth pixels, so a width of 200 gives a 200 px back part.
    	LinearLayout.LayoutParams frontParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	this.viewHolder.frontLayout.setLayoutParams(frontParams);
    	
    	LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
    	this.viewHolder.backLayout.setLayoutParams(backParams);

    	RoadPoint roadPoint = (RoadPoint) this.items.get(position);
    	
    	this.viewHolder.titleView.setText(roadPoint.getTag());
    	// District and address are joined with nothing between them.
    	this.viewHolder.subtitleView.setText(roadPoint.getDistrict()+roadPoint.getAddress());
    	
    	// New listeners are created on each bind so a recycled row acts on its current position.
    	this.viewHolder.iconView.setOnClickListener(new SetDestinationListener(this, position));
    	this.viewHolder.editButton.setOnClickListener(new EditClickListener(this, position));
    	this.viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

    	return rootView;
    }
}
