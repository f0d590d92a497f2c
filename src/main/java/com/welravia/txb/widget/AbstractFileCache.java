/*
 * Base for directory-backed caches: the constructor asks the subclass for a path via getCachePath,
 * creates that directory through DirectoryUtils and logs the outcome.
 */
package com.welravia.txb.widget;

import android.content.Context;
import android.util.Log;

public abstract class AbstractFileCache {
	
    private String cachePath = "";

    public abstract String getCachePath();
    
    public AbstractFileCache(Context context){
    	this.cachePath = getCachePath();
    	
    	boolean ret = DirectoryUtils.ensureDirectory(this.cachePath);
    	Log.e("", "FileHelper.createDirectory:" + this.cachePath + ", ret = " + ret);
    }
    
}
