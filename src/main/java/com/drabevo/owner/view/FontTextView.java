/*
 * Applies BaseApplication.typeface from every constructor; the font is read only here, so a
 * typeface set later does not reach views already created.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabevo.owner.lib.BaseApplication;

/**
 * TextView that takes the shared typeface from BaseApplication when one has been set.
 */
public class FontTextView extends TextView {
	public FontTextView(Context context) {
		super(context);
		initFont();
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFont();
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFont();
	}

	private void initFont() {
		if (BaseApplication.typeface != null) {
			setTypeface(BaseApplication.typeface);
		}
	}
}
