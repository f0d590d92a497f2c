/*
 * Builds the two in-memory image areas: a hard LRU cache sized to a quarter of the app's memory
 * class, and a 15-entry soft-reference map that receives bitmaps leaving it. Both are static, so
 * each new instance replaces them everywhere.
 */
package com.welravia.txb.cache.image;

import android.app.ActivityManager;
import android.content.Context;
import android.util.LruCache;

import java.util.LinkedHashMap;

public class ImageMemoryCache {

	/* 硬引用缓存区 */
	private static LruCache memoryCache;
	/* 软引用缓存区 */
	static LinkedHashMap softReferenceMap;

	public ImageMemoryCache(Context context) {
		// 计算可使用的最大内存  
        final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();  
        // Example: a memory class of 64 gives 1048576 × 64 / 4 = 16777216 bytes.
        final int cacheSize = 1024 * 1024 * memClass / 4;  
        memoryCache = new BitmapLruCache(this, cacheSize);  
      
        softReferenceMap = new BoundedLinkedHashMap(this, 15, 0.75F, true);  
	}

}
