package com.galdaza.util;

import android.os.Environment;

import java.io.File;

public class GlobalValue {
	public static final String APP_VERSION = "1.0";
	/** The folder, on external storage, where the app keeps the files it fetched. */
	public static final String ONLINE_FILE_DIR = "wzsgov/online";

	public static void removeAllOnlineFile() {
		File[] files = new File(Environment.getExternalStorageDirectory(), ONLINE_FILE_DIR).listFiles();
		// listFiles() gives null when the folder is missing. Only its direct entries are deleted.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
