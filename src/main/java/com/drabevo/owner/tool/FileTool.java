package com.drabevo.owner.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileTool {
	/**
	 * The app's own files directory: on external storage when it is mounted, else internal.
	 */
	public static String getFileRoot(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File external = context.getExternalFilesDir(null);
			// The directory can be null even when storage reports mounted. Internal storage is
			// then used.
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}
}
