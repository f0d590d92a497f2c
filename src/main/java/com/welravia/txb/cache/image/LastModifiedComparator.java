/*
 * Orders files by last-modified time, oldest first, so DiskImageCache deletes the stalest files
 * first. Equal times compare as 0.
 */
package com.welravia.txb.cache.image;

import java.io.File;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
class LastModifiedComparator implements Comparator {
	
	private int compareModified(File file, File file2) {
		return file.lastModified() > file2.lastModified() ? 1
                : (file.lastModified() == file2.lastModified() ? 0 : -1);
	}

	@Override
	public int compare(final Object a, final Object b) {
		return compareModified((File) a, (File) b);
	}
	
}
