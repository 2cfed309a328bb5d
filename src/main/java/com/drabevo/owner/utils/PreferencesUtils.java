package com.drabevo.owner.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file (the stored login reply lives under "login").
 */
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "owner_preferences";

	private static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE: only this app can read the file.
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isContains(Context context, String key) {
		return getPreferences(context).contains(key);
	}

	/**
	 * Null when the key is not stored.
	 */
	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		// commit blocks until the value is on disk, so the value survives a crash right after.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void remove(Context context, String key) {
		getPreferences(context).edit().remove(key).commit();
	}
}
