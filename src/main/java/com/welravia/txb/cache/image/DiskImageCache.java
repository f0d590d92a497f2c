/*
 * Trims the image cache directory on external storage once, when the object is built. If the
 * '.cach' files there add up to more than 10 MB, or free space is under 10 MB, the oldest files
 * are deleted. LastModifiedComparator sorts the files oldest first for this.
 */
package com.welravia.txb.cache.image;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;

public class DiskImageCache {

	
	public DiskImageCache() {
		trimCache(getCacheDirPath());
	}
	
	
	private int getFreeSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()  
               .getPath());  
       // Available blocks times block size gives bytes; dividing by 1048576 and truncating gives
       // whole megabytes.
       double sdFreeMb = ((double) stat.getAvailableBlocks() * (double) stat  
               .getBlockSize()) / (1024 * 1024);  
       return (int) sdFreeMb;
	}
	
	@SuppressWarnings("rawtypes")  
    private boolean trimCache(String directory) {  
		// 最大大小
		int capacity = 10 * 1024 * 1024; 
		// 最小空间 Mb 
		int needSize = 10;
		
        File dir = new File(directory);  
        File[] files = dir.listFiles();  
        if (files == null) {  
            // listFiles gives null when the directory is missing or cannot be read, and that is
            // treated as nothing to trim.
            return true;  
        }  
  
        if (!Environment.getExternalStorageState().equals(  
                Environment.MEDIA_MOUNTED)) {  
            return false;  
        }  
  
        int dirSize = 0;  
        for (int i = 0; i < files.length; i++) {  
            if (files[i].getName().contains(".cach")) {  
                dirSize += files[i].length();  
            }  
        }  
  
        // When either limit is hit, 40 percent of all entries plus one are taken, oldest first.
        // For example, 10 files give (int)(4.0 + 1) = 5. Files without '.cach' among those five
        // use up a slot but are not deleted.
        if (dirSize > capacity || needSize > getFreeSpaceMb()) {  
            // 先删除旧文件  
            int removeFactor = (int) ((0.4 * files.length) + 1);  
  
            Arrays.sort(files, new LastModifiedComparator());  
  
            for (int i = 0; i < removeFactor && i < files.length; i++) {  
                if (files[i].getName().contains(".cach")) {  
                    files[i].delete();  
                }  
            }  
        }  
  
        // 清理空间后检测磁盘可用空间  
        if (getFreeSpaceMb() > needSize) {  
            return true;  
        } else {  
            return false;  
        }  
    }  
	
	private String getCacheDirPath() {
		return getExternalStoragePath() + "/" + "ImgCach";
	}
	
	private String getExternalStoragePath() {
		File dir = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();
		}
		return dir != null ? dir.toString() : "";
	}
	
}
