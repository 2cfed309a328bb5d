/*
 * A Button whose three constructors each apply the app-wide BaseApplication.typeface after the
 * platform constructor runs; while that shared typeface is null, the button keeps its default
 * font.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.drabevo.owner.lib.BaseApplication;

public class FontButton extends Button {
	public FontButton(Context context) {
		super(context);
		initFont();
	}

	public FontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFont();
	}

	public FontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFont();
	}

	private void initFont() {
		if (BaseApplication.typeface != null) {
			setTypeface(BaseApplication.typeface);
		}
	}
}
