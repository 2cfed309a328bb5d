package com.drabevo.owner.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	/**
	 * Root of the external storage, or "" when none is mounted.
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().toString();
		}
		// An empty result must be checked before it is used as a path prefix.
		return "";
	}

	public static boolean isFileExists(String path) {
		// A null path throws NullPointerException.
		return new File(path).exists();
	}

	/**
	 * Makes the directory and any missing parents.
	 */
	public static void createDirFile(String path) {
		new File(path).mkdirs();
	}
}
