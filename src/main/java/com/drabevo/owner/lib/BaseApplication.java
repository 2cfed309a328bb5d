package com.drabevo.owner.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import org.xutils.x;

/**
 * Application class (the manifest's android:name). Holds the shared font and the three message
 * switches of the message-setting screen.
 */
public class BaseApplication extends Application {
	private static final String FONT_PATH = "fonts/dong.ttf";
	private static final String MESSAGE_SETTING = "message_setting";

	private static BaseApplication instance;

	/**
	 * Shared font of the Font* views; stays null when the asset is not bundled, and the views
	 * then keep the theme's font.
	 */
	public static Typeface typeface;

	// 是否接收消息 / 声音 / 震动; each defaults to true on a fresh install
	public static boolean ifMessage = true;
	public static boolean ifSound = true;
	public static boolean ifShake = true;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run. Application.onCreate runs before any
		// activity is created, so screens always see it set.
		instance = this;
		// xUtils must be initialised before any screen injects views or sends a request through
		// it.
		x.Ext.init(this);
		// The switches are read once at start. Later changes go through setMessageSetting, which
		// keeps the fields and the stored values in step.
		ifMessage = getMessageSetting("ifMessage");
		ifSound = getMessageSetting("ifSound");
		ifShake = getMessageSetting("ifShake");
		typeface = loadTypeface();
	}

	private Typeface loadTypeface() {
		try {
			// Listing the folder first avoids the exception that createFromAsset throws for a
			// missing asset. Any other failure also leaves the font null.
			String[] fonts = getAssets().list("fonts");
			if (fonts != null) {
				for (String font : fonts) {
					if (FONT_PATH.equals("fonts/" + font)) {
						return Typeface.createFromAsset(getAssets(), FONT_PATH);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stores one switch ("ifMessage", "ifSound" or "ifShake") and updates its static field.
	 */
	public void setMessageSetting(String key, boolean value) {
		// commit writes synchronously on the calling thread. A key other than the three is stored
		// but updates no field.
		getSharedPreferences(MESSAGE_SETTING, Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
		if ("ifMessage".equals(key)) {
			ifMessage = value;
		} else if ("ifSound".equals(key)) {
			ifSound = value;
		} else if ("ifShake".equals(key)) {
			ifShake = value;
		}
	}

	public boolean getMessageSetting(String key) {
		SharedPreferences sp = getSharedPreferences(MESSAGE_SETTING, Context.MODE_PRIVATE);
		// A key never stored reads as true, matching the fields' defaults.
		return sp.getBoolean(key, true);
	}
}
