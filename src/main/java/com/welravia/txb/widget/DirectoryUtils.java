/*
 * Makes sure a directory path exists, creating missing parents with mkdirs. Returns false for a
 * null path or when mkdirs fails.
 */
package com.welravia.txb.widget;

import java.io.File;

public class DirectoryUtils {
	private static final Logger logger = LoggerProvider.getLogger();

	public static boolean ensureDirectory(String aPath) {
		boolean result;

		if (aPath == null) {
			result = false;
		} else {
			File directory;

			directory = new File(aPath);

			if (directory.exists()) {
				result = true;
			} else {
				result = directory.mkdirs();
			}
		}

		return result;
	}
}
