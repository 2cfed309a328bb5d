package com.drabevo.owner.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a title on a background, width in pixels, title size in sp.
 */
public class SwipeMenuItem {
	private Drawable background;
	/**
	 * Becomes the button's layout width in pixels, so the LayoutParams constants also work here.
	 */
	private int width;
	/**
	 * 0 or less keeps the TextView's default text size.
	 */
	private int titleSize;
	/**
	 * An ARGB colour. The default 0 gives fully transparent text.
	 */
	private int titleColor;
	private String title;

	/**
	 * The context is not kept: the list builds the item's view with its own.
	 */
	public SwipeMenuItem(Context context) {
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
