/*
 * Clips drawing to a circle, and setImageUrl loads a URL through the xUtils image loader with its
 * memory cache on.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Round ImageView for head pictures; setImageUrl loads a remote picture into it.
 */
public class CircleImageViewNew extends ImageView {
	private final Path clip = new Path();

	public CircleImageViewNew(Context context) {
		super(context);
	}

	public CircleImageViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		ImageOptions options = new ImageOptions.Builder().setUseMemCache(true).build();
		x.image().bind(this, url, options);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// The circle is centred with a radius of half the shorter side; a 200x120 view gets radius
		// 60 at (100, 60), so the sides of a wide picture are cut off.
		clip.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// Saving and restoring keeps the clip limited to super.onDraw.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
