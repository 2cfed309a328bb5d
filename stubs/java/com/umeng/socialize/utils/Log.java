// Stand-in for the Umeng social SDK's log helper: hands on to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	private static final String TAG = "socialize";

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}
}
