/*
 * Memory-bounded bitmap cache that weighs each entry as its row bytes times its height, so maxSize
 * is a budget in bytes. Every bitmap that leaves it is handed to ImageMemoryCache's shared
 * soft-reference map under the same key.
 */
package com.welravia.txb.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

/* 硬引用缓存类 */
@SuppressWarnings("rawtypes")
class BitmapLruCache extends LruCache {

	@SuppressWarnings("unused")
	private ImageMemoryCache owner;
	
	BitmapLruCache(ImageMemoryCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}

	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue,
			Object newValue) {
		moveToSoftReference(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
	}
	
	protected int sizeOfBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            return bitmap.getRowBytes() * bitmap.getHeight();  
        }
        return 0;  
    }
	
	protected void moveToSoftReference(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue){
		// LruCache calls this for replacements and explicit removals as well as for evictions, and
		// the evicted flag is not checked, so all three cases land in the soft map.
		if(oldValue != null){  
			// 硬引用缓存容量满的时候，会根据LRU算法把最近没有被使用的图片转入此软引用区  
            ImageMemoryCache.softReferenceMap.put(key, new SoftReference<Bitmap>(oldValue));  
        } 
	}
}
