/*
 * Sets up a synchronized LinkedHashMap in access order, so iteration runs from least to most
 * recently used. The size limit is a tenth of the JVM maximum heap. For example, a 256 MB heap
 * logs about 25.6 MB.
 */
package com.welravia.txb.widget;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
    private Map cache = Collections.synchronizedMap(
            new LinkedHashMap(10, 1.5F, true));
    private long currentSize = 0L;
    private long maxSize = 1000000L;

    public MemoryCache() {
        setMaxSize(Runtime.getRuntime().maxMemory() / 10L);
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
		Log.i("MemoryCache",
                "MemoryCache will use up to " + this.maxSize / 1024.0D / 1024.0D + "MB");
    }
}
