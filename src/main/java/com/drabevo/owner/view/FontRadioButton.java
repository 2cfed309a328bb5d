/*
 * A RadioButton whose constructors only call the RadioButton constructors. Of its two font
 * helpers, initFont(Context) builds a fresh Typeface from the FONT_PATH asset through the
 * context's assets, while initFont() reuses BaseApplication.typeface and skips it when null.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.drabevo.owner.lib.BaseApplication;

public class FontRadioButton extends RadioButton {
	private final String FONT_PATH = "fonts/dong.ttf";
	public FontRadioButton(Context context) {
		super(context);
	}

	public FontRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private void initFont(Context context) {
		Typeface font = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
		setTypeface(font);
	}
	private void initFont() {
		if(BaseApplication.typeface!=null){
			setTypeface(BaseApplication.typeface);
		}
	}
}
