/*
 * Supplies gallery item views from maps that hold a local image path, a download url, four texts
 * and a new flag, shown in one of three display modes. The lists items, bitmaps and checkedStates
 * run in parallel, and the constructor, addItems and the remove methods keep them the same length
 * and order. getView shows a half-size decode of the local file. While the file is missing it
 * shows a placeholder and starts an ImageDownloadTask, whose result ImageLoadHandler decodes and
 * draws. Mode 1 also shows a full-resolution copy, cached in bitmapCache, for zooming.
 */
package com.welravia.txb.Zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravia.txb.R;
import com.welravia.txb.util.FileDownloader;
import com.welravia.txb.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片适配器
 */
public class GalleryAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList items;
    /**
     * Holds a half-size bitmap per position and stays null until ImageLoadHandler stores one;
     * getView never fills an entry, so it decodes the file again on each call while the entry is
     * null.
     */
    ArrayList bitmaps;
    BitmapFactory.Options decodeOptions;

    /**
     * Mode 0 shows the texts and the new tag, mode 1 shows the full-size zoom image, and mode 2
     * shows a smaller image with a checkbox.
     */
    int displayMode = 0;// 显示模式

    /**
     * Full-resolution bitmaps for mode 1, keyed by Integer position; entries two places either
     * side of the position being built are recycled.
     */
    HashMap bitmapCache = new HashMap();

    /**
     * Position passed to the latest getView call. A finished download reaches the handler, and
     * updates a view, only for this position.
     */
    int currentPosition;
    private int itemWidth;
    private int itemHeight;
    private Context context;

    ArrayList checkedStates;

    // 图片下载

    final Handler handler = new ImageLoadHandler(this);
    FileDownloader downloader = new FileDownloader();


    public GalleryAdapter(Context context, ArrayList items, int width, int height) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.bitmaps = new ArrayList();
        this.itemWidth = width;
        this.itemHeight = height;
        this.decodeOptions = new BitmapFactory.Options();
        // Decodes at half width and half height: a 2000 x 1500 file gives a 1000 x 750 bitmap, a
        // quarter of the pixels.
        this.decodeOptions.inSampleSize = 2;
        checkedStates = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            bitmaps.add(null);
            checkedStates.add(false);
        }
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.detail_no_pic_show);
    }

    /**
     * Returns null when the file cannot be decoded; an exception is logged and also gives null.
     */
    final Bitmap decodeBitmap(String path, BitmapFactory.Options option) {
        Bitmap bitmap = null;


        try {
            bitmap = BitmapFactory.decodeFile(path, option);
        } catch (Exception ex) {
            LogUtil.log(ex.getMessage());
        }
        return bitmap;
    }

    /**
     * Frees and forgets the cached full-size bitmap at one position; a position with no entry,
     * such as -2, is ignored.
     */
    final void recycleBitmap(int position) {

        if (bitmapCache.get(position) != null) {
            if (!((Bitmap) bitmapCache.get(position)).isRecycled()) {
                ((Bitmap) bitmapCache.get(position)).recycle();
                bitmapCache.remove(position);
            }
        }
    }

    public ArrayList getCheckedPositions() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < checkedStates.size(); i++) {
            if ((Boolean) checkedStates.get(i))
                list.add(i);
        }
        return list;

    }

    public HashMap getItemMap(int position) {
        return (HashMap) items.get(position);
    }

    /**
     * Appends to all three lists together, unchecked and with no bitmap, then refreshes the views.
     */
    public void addItems(ArrayList list) {
        items.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            bitmaps.add(null);
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    public void clearChecked() {
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.set(i, false);
        }
    }

    public void removeItem(int position) {
        items.remove(position);
        checkedStates.remove(position);
        bitmaps.remove(position);
        // The full-size cache is keyed by the old positions.
        bitmapCache.clear();
        notifyDataSetChanged();
    }

    public void removeCheckedItems() {
        // Walks from the end so that each removal leaves the indexes still to be visited
        // unshifted; with states F, T, T it removes index 2 and then index 1.
        for (int i = checkedStates.size() - 1; i >= 0; i--) {
            if ((Boolean) checkedStates.get(i)) {
                checkedStates.remove(i);
                items.remove(i);
                bitmaps.remove(i);
            }
        }
        bitmapCache.clear();
        notifyDataSetChanged();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemMap(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private Bitmap placeholderBitmap;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LogUtil.log("getView:" + position + " null");
        } else {
            LogUtil.log("getView:" + position);
        }

        ViewHolder holder;

        HashMap map = (HashMap) items.get(position);

        currentPosition = position;

        Bitmap bitmap = null;
        boolean isLoadUrl = false;

        // With no stored half-size bitmap, the local file is decoded now; a missing or undecodable
        // file switches to the placeholder and marks the item for download.
        if (bitmaps.get(position) == null) {
            File file = new File((String) map.get("image"));
            if (file.exists()) {
                bitmap = decodeBitmap(file.getPath(), decodeOptions);
            } else {
                bitmap = null;
            }

            if (bitmap == null) {// 显示占位图片
                isLoadUrl = true;
                bitmap = placeholderBitmap;
            }

        } else {
            bitmap = (Bitmap) bitmaps.get(position);
        }

        // Mode-specific layout and contents are applied to inflated and recycled views alike.
        if (convertView == null) {
            // A new view has its children looked up once and kept in a ViewHolder tag. Its single
            // CheckChangeListener serves whatever position the view later shows, because it reads
            // that position from the checkbox tag.
            convertView = inflater.inflate(R.layout.detialgallery_imageview, null);
            holder = new ViewHolder();

            holder.imageView = (MyImageView) convertView.findViewById(R.id.txbImageview);
            holder.zoomImageView = (MyImageView) convertView.findViewById(R.id.txbImageviewZoom);

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.detailgallery_check);
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
            holder.text1 = (TextView) convertView.findViewById(R.id.gallery_item_text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.gallery_item_text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.gallery_item_text3);
            holder.text4 = (TextView) convertView.findViewById(R.id.gallery_item_text4);

            holder.textContainer = (LinearLayout) convertView.findViewById(R.id.txb_detailgallery_text);
            holder.newTag = (ImageView) convertView.findViewById(R.id.detailgallery_new);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.gallery_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams layoutParams = holder.itemLayout.getLayoutParams();
        ViewGroup.LayoutParams imageLayoutParams = holder.imageView.getLayoutParams();

        // Mode 1 sizes the zoom image to the full item and hides the regular item layout.
        if (displayMode == 1) {
            ViewGroup.LayoutParams zoomLp = holder.zoomImageView.getLayoutParams();
            zoomLp.height = itemHeight;
            zoomLp.width = this.itemWidth;
            holder.zoomImageView.setLayoutParams(zoomLp);

            Bitmap zoomBitmap;
            // A full-size decode is tried only if the local file decoded above. A cached copy is
            // reused, and a failed decode falls back to the half-size bitmap.
            if (!isLoadUrl) {
                // Building position 5 recycles the cached entries for 3 and 7, while 4 and 6 stay
                // for the neighbouring views.
                recycleBitmap(position - 2);
                recycleBitmap(position + 2);
                if (bitmapCache.get(position) != null) {
                    LogUtil.log(position + "decodeFile false");
                    zoomBitmap = (Bitmap) bitmapCache.get(position);
                } else {
                    LogUtil.log(position + "decodeFile true");
                    zoomBitmap = decodeBitmap((String) map.get("image"), new BitmapFactory.Options());
                    if (zoomBitmap != null) {
                        bitmapCache.put(position, zoomBitmap);
                    } else {
                        zoomBitmap = bitmap;
                    }
                }
            } else {
                LogUtil.log(position + "isLoadUrl true");
                zoomBitmap = bitmap;
            }

            holder.zoomImageView.setImageWidth(zoomBitmap.getWidth());
            holder.zoomImageView.setImageHeight(zoomBitmap.getHeight());
            holder.zoomImageView.setImageBitmap(zoomBitmap);
            holder.itemLayout.setVisibility(View.INVISIBLE);
            bitmap = zoomBitmap;
        } else if (displayMode == 0) {

            // Mode 0 hides the zoom image and the checkbox, shows the texts, and sizes the item at
            // 16:9 of its width: a width of 720 gives 720 x 405.
            ViewGroup.LayoutParams zoomLp = holder.zoomImageView.getLayoutParams();
            zoomLp.height = itemHeight;
            holder.zoomImageView.setLayoutParams(zoomLp);
            holder.zoomImageView.setVisibility(View.INVISIBLE);
            holder.text1.setText((String) map.get("txt1"));
            holder.text2.setText((String) map.get("txt2"));
            holder.text3.setText((String) map.get("txt3"));
            holder.text4.setText((String) map.get("txt4"));
            holder.textContainer.setVisibility(View.VISIBLE);
            holder.newTag.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);

            layoutParams.height = this.itemWidth * 9 / 16;
            layoutParams.width = this.itemWidth;
            imageLayoutParams.height = this.itemWidth * 9 / 16;
            imageLayoutParams.width = this.itemWidth;

        } else if (displayMode == 2) {

            // Mode 2 hides the texts and shows the checkbox; the image is 16/20 of the item width
            // wide and 9/20 high, so a width of 720 gives 576 x 324.
            ViewGroup.LayoutParams zoomLp = holder.zoomImageView.getLayoutParams();
            zoomLp.height = itemHeight;
            holder.zoomImageView.setLayoutParams(zoomLp);
            holder.textContainer.setVisibility(View.GONE);
            holder.newTag.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);

            layoutParams.height = this.itemWidth * 9 / 20;
            layoutParams.width = this.itemWidth * 16 / 20;
            imageLayoutParams.height = this.itemWidth * 9 / 20;
            imageLayoutParams.width = this.itemWidth * 16 / 20;

        }

        if (displayMode != 2) {
            holder.imageView.setLayoutParams(imageLayoutParams);
            holder.itemLayout.setLayoutParams(layoutParams);
        }

        // Outside mode 1, the half-size bitmap or the placeholder becomes the image view's
        // background. The new tag then follows isNew, which must be present because it is unboxed.
        if (displayMode != 1) {
            holder.imageView.setImageWidth(bitmap.getWidth());
            holder.imageView.setImageHeight(bitmap.getHeight());
            holder.imageView.setBackgroundDrawable(new BitmapDrawable(
                    bitmap));
            if ((Boolean) map.get("isNew")) {
                holder.newTag.setVisibility(View.VISIBLE);
            } else {
                holder.newTag.setVisibility(View.INVISIBLE);
            }
        }

        // This tag lets ImageLoadHandler tell whether a recycled view still shows the downloaded
        // position.
        holder.imageView.setTag(position);

        // The tag must be set before setChecked, because setChecked can fire CheckChangeListener,
        // which writes to the tagged position. If a recycled view moved from checked item 3 to
        // unchecked item 8 in the other order, item 3 would be unticked.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked((Boolean) checkedStates.get(position));

        // Starts one download thread per getView call for an item whose file is still missing; the
        // map carries the url, the target path, the position and the holder.
        if (isLoadUrl) {//异步加载图片
            HashMap taskMap = new HashMap();
            taskMap.put("url", (String) map.get("url"));
            taskMap.put("image", (String) map.get("image"));
            taskMap.put("position", position);
            taskMap.put("holder", holder);
            new Thread(new ImageDownloadTask(this, taskMap)).start();
        }

        return convertView;
    }

}
