/*
 * A FontTextView variant whose every constructor then turns on the paint's fake-bold flag, so text
 * is drawn synthetically thickened in whatever typeface it already has.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

public class BoldFontTextView extends FontTextView {

	public BoldFontTextView(Context context) {
		super(context);
		initBold();
	}

	public BoldFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBold();
	}

	public BoldFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBold();
	}
	private void initBold() {
		// 模拟加粗
		TextPaint tp = this.getPaint();
		tp.setFakeBoldText(true);
	}
}
