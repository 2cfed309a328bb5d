/*
 * An EditText that applies the shared BaseApplication.typeface at the end of each constructor,
 * after the superclass has read its XML attributes; a null shared typeface leaves the default font
 * in place.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.drabevo.owner.lib.BaseApplication;

public class FontEditText extends EditText {
	public FontEditText(Context context) {
		super(context);
		initFont();
	}

	public FontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFont();
	}

	public FontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFont();
	}

	private void initFont() {
		if (BaseApplication.typeface != null) {
			setTypeface(BaseApplication.typeface);
		}
	}
}
