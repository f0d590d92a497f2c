/*
 * Holds an in-memory cache, a FileCache whose constructor creates its directory, a synchronized
 * weak-keyed map and a five-thread pool; the constructor only sets these up.
 */
package com.welravia.txb.widget;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	
    private MemoryCache memoryCache=new MemoryCache();
    private AbstractFileCache fileCache;
    private Map imageViews = Collections.synchronizedMap(new WeakHashMap<>());
    private ExecutorService executorService;
    
    public ImageLoader(Context context){
        fileCache=new FileCache(context);
        executorService=Executors.newFixedThreadPool(5);
    }
}
