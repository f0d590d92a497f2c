package com.welravia.txb.widget;

import java.io.File;

public class DirectoryUtils {
	private static final Logger logger = LoggerProvider.getLogger();

	/**
	 * Null gives false. An existing path gives true without creating anything. Otherwise the
	 * result is that of mkdirs, which also creates missing parents.
	 */
	public static boolean ensureDirectory(String aPath) {
		boolean rs;

		if (aPath == null) {
			rs = false;
		} else {
			File directory;

			directory = new File(aPath);

			if (directory.exists()) {
				rs = true;
			} else {
				rs = directory.mkdirs();
			}
		}

		return rs;
	}
}
