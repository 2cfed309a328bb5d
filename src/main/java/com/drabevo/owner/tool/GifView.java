/*
 * Decodes a raw GIF resource into a Movie, sizes the view to the movie's frame and draws the frame
 * that matches the time since the first draw, looping by the movie's duration. Each onDraw asks
 * for another frame while the view is visible, so playback runs with no timer. setMovieResource
 * resets the start time, so a new movie begins at its first frame.
 */
package com.drabevo.owner.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF from res/raw in a loop.
 */
public class GifView extends View {
	private Movie movie;
	/**
	 * 0 means not started; the next onDraw stores the current uptime here.
	 */
	private long movieStart;

	public GifView(Context context) {
		super(context);
		// Every constructor puts the view on a software layer, so the movie draws the same way
		// however the view is created.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int movieResId) {
		movie = Movie.decodeStream(getResources().openRawResource(movieResId));
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Example: with duration 1000 ms and 2500 ms since start, the frame at 500 ms is shown; a
		// duration of 0 always shows time 0.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// Centres the frame; in a view smaller than the movie, left or top goes negative and the
		// edges are cut off.
		float left = (getWidth() - movie.width()) / 2f;
		float top = (getHeight() - movie.height()) / 2f;
		movie.draw(canvas, left, top);
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
