/*
 * Builds a horizontally swipeable row: one inner LinearLayout holds a left section, a center
 * section one screen wide and a right section, and after every add its width is reset to the sum
 * of the three measured widths. Adding a left view shifts the row left by that view's width, so
 * with one left view the center starts at the screen's left edge. The scroll methods animate the
 * content with a Scroller, and computeScroll applies each step until it finishes. measureWindow
 * has to run before initLayout, because the center width comes from the screen width it records.
 */
package com.drabevo.owner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollerLinearLayout extends LinearLayout {
	private Scroller scroller;
	private LinearLayout mainLayout;
	private LinearLayout centerLayout;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	Context context;

	LayoutParams mainParams;
	LayoutParams centerParams;
	LayoutParams leftParams;
	LayoutParams rightParams;

	int windowHeight;
	int windowWidth;

	public ScrollerLinearLayout(Context context) {
		super(context);
		this.context = context;
		this.measureWindow(context);
		initLayout(context);
	}

	public ScrollerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.measureWindow(context);
		initLayout(context);
	}

	public ScrollerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.measureWindow(context);
		initLayout(context);
	}

	/**
	 * 初始化布局内容
	 * 
	 * @param context
	 */
	@SuppressLint("NewApi")
	private void initLayout(Context context) {
		scroller = new Scroller(context);
		setOrientation(LinearLayout.HORIZONTAL);
		centerLayout = new LinearLayout(context);
		leftLayout = new LinearLayout(context);
		rightLayout = new LinearLayout(context);
		mainLayout = new LinearLayout(context);
		// Fixed to the display width in pixels taken by measureWindow.
		centerParams = new LayoutParams(windowWidth, LayoutParams.WRAP_CONTENT);
		leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.gravity = Gravity.CENTER;
		rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.gravity = Gravity.CENTER;
		mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The right section gets a fixed background color even before it holds any view.
		rightLayout.setBackgroundColor(Color.parseColor("#fc6363"));
		mainLayout.addView(leftLayout, leftParams);
		mainLayout.addView(centerLayout, centerParams);
		mainLayout.addView(rightLayout, rightParams);
		addView(mainLayout, mainParams);
	}

	public void addCenterView(int layout) {
		View v = LayoutInflater.from(context).inflate(layout, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(windowWidth, LayoutParams.WRAP_CONTENT);
		centerLayout.addView(v, p);
		// Example: on a 1080 px screen with a 120 px left view and a 200 px right view, the row
		// width becomes 120 + 1080 + 200 = 1400.
		mainParams.width = measureViewWidth(leftLayout) + measureViewWidth(centerLayout) + measureViewWidth(rightLayout);
		mainLayout.setLayoutParams(mainParams);
	}

	public void addCenterView(View v) {
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(windowWidth, LayoutParams.WRAP_CONTENT);
		centerLayout.addView(v, p);
		mainParams.width = measureViewWidth(leftLayout) + measureViewWidth(centerLayout) + measureViewWidth(rightLayout);
		mainLayout.setLayoutParams(mainParams);
	}

	public void addLeftView(int layout) {
		View v = LayoutInflater.from(context).inflate(layout, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftLayout.addView(v, p);
		mainParams.width = measureViewWidth(leftLayout) + measureViewWidth(centerLayout) + measureViewWidth(rightLayout);
		mainLayout.setLayoutParams(mainParams);
		// Uses the width of just this view, not of the whole left section; with one 120 px left
		// view the row starts at x = -120, which keeps that view off screen.
		mainLayout.setX(0 - measureViewWidth(v));
	}

	public void addLeftView(View v) {
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftLayout.addView(v, p);
		mainParams.width = measureViewWidth(leftLayout) + measureViewWidth(centerLayout) + measureViewWidth(rightLayout);
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setX(0 - measureViewWidth(v));
	}

	public void addRightView(int layout) {
		View v = LayoutInflater.from(context).inflate(layout, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightLayout.addView(v, p);
		mainParams.width = measureViewWidth(leftLayout) + measureViewWidth(centerLayout) + measureViewWidth(rightLayout);
		mainLayout.setLayoutParams(mainParams);
	}

	public void addRightView(View v) {
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightLayout.addView(v, p);
		mainParams.width = measureViewWidth(leftLayout) + measureViewWidth(centerLayout) + measureViewWidth(rightLayout);
		mainLayout.setLayoutParams(mainParams);
	}

	public View getCenterView() {
		return centerLayout;
	}

	public View getRightView() {
		return rightLayout;
	}

	public View getLeftView() {
		return leftLayout;
	}

	/**
	 * 滚动到右边
	 */
	public void scrollToRight() {
		// A negative scroll moves the content right; with a 120 px left section and the row at x =
		// -120, scrollX -120 brings that section fully into view.
		smoothScrollTo(0 - measureViewWidth(leftLayout), scroller.getFinalY());
	}

	/**
	 * 滚动到中间
	 */
	public void scrollToCenter() {
		smoothScrollTo(0, scroller.getFinalY());
	}

	/**
	 * 滚动到左边
	 */
	public void scrollToLeft() {
		// A positive scroll by the right section's width moves the content left until that section
		// is in view; going from -120 to a 200 px right section, the scroller travels dx = 320.
		smoothScrollTo(measureViewWidth(rightLayout), scroller.getFinalY());
	}

	/**
	 * 滑动
	 * 
	 * @param fx
	 *            终点的 X 坐标
	 * @param fy
	 *            终点的 Y 坐标
	 */
	public void smoothScrollTo(int fx, int fy) {
		// Deltas are taken from the scroller's final position rather than getScrollX, so a call
		// made during an animation aims at the absolute target fx, fy instead of drifting by the
		// part not yet run.
		int dx = fx - scroller.getFinalX();
		int dy = fy - scroller.getFinalY();
		smoothScrollBy(dx, dy);
	}

	/**
	 * 平滑的滚动控件到一个指定的位置
	 * 
	 * @param dx
	 *            水平方向滚动的偏移量
	 * @param dy
	 *            垂直方向滚动的偏移量
	 */
	public void smoothScrollBy(int dx, int dy) {
		// 设置mScroller的滚动偏移量
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
		invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
	}

	/**
	 * 由父控件调用,向父控件传送滑动事件
	 */
	@Override
	public void computeScroll() {
		// 判断Scroller是否执行完毕：
		if (scroller.computeScrollOffset()) {
			// Each frame, computeScrollOffset advances the animation, scrollTo applies it and
			// postInvalidate requests the next frame, so the loop stops once the scroller reports
			// it is done.
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// 通知View重绘-invalidate()->onDraw()->computeScroll()
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 测量窗口
	 * 
	 * @param context
	 */
	public void measureWindow(Context context) {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		// 屏幕宽度（像素）
		windowWidth = metric.widthPixels;
		// 屏幕高度（像素）
		windowHeight = metric.heightPixels;
	}

	/**
	 * 测量view的宽
	 * 
	 * @param v
	 * @return 返回测量的view的宽度
	 */
	public int measureViewWidth(View v) {

		// An UNSPECIFIED spec of size 0 lets the view report the width it wants with no parent
		// limit; the call also replaces the view's measured size until the next layout pass.
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(width, height);
		return v.getMeasuredWidth();
	}

	/**
	 * @param v
	 * @return 返回测量的view的高度
	 */
	public int measureViewHeight(View v) {
		// Same unconstrained measurement as measureViewWidth, returning the measured height
		// instead.
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(width, height);
		return v.getMeasuredHeight();
	}

}
