/*
 * setViewPager builds one TextView tab per page inside a horizontal LinearLayout and installs a
 * page listener. The listener keeps currentPosition and currentPositionOffset in step with the
 * pager. onDraw uses them to place the indicator between the current tab and the next, and
 * scrollToChild keeps the moving tab near the centre. Tab text colours change only when a page is
 * selected.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs for a ViewPager: one tab per page, titled by the adapter's
 * getPageTitle. Clicking a tab shows its page; a line under the tabs follows the pager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * One colour for both the selected title and the indicator bar.
	 */
	private static final int SELECTED_COLOR = 0xFF07AAF7;
	private static final int TEXT_COLOR = 0xFF666666;

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private ViewPager pager;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill-viewport stretches the tab row to the full width when the tabs are narrower than
		// the view.
		setFillViewport(true);
		// Scroll views skip onDraw by default; without this line the indicator would never be
		// drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(SELECTED_COLOR);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener holds one listener, so any listener set on the pager that way
		// elsewhere is replaced.
		pager.setOnPageChangeListener(new PageListener());
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		// A second call rebuilds the tabs from scratch, for example after the adapter changes.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// With no adapter there are no tabs, and onDraw then finds no current child and draws
		// nothing.
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = dip2Px(12);
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tab captures its own final position.
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabColors();
		invalidate();
	}

	private void updateTabColors() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == currentPosition ? SELECTED_COLOR : TEXT_COLOR);
		}
	}

	private void scrollToChild(int position, float offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Example: a tab at left 300, width 100, offset 0.5 gives target 350; in a 500 px view the
		// scroll goes to 350 - 200 = 150, which centres a tab-wide span starting at 350. Math.max
		// stops it below 0.
		int target = tab.getLeft() + (int) (offset * tab.getWidth());
		smoothScrollTo(Math.max(0, target - (getWidth() - tab.getWidth()) / 2), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View current = tabsContainer.getChildAt(currentPosition);
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Interpolates toward the next tab. Example: current 0-100, next 100-250, offset 0.4 gives
		// a bar from 40 to 160.
		if (currentPositionOffset > 0f && next != null) {
			left = left + currentPositionOffset * (next.getLeft() - left);
			right = right + currentPositionOffset * (next.getRight() - right);
		}
		int height = getHeight();
		// A 2dp bar along the bottom edge.
		canvas.drawRect(left, height - dip2Px(2), right, height, indicatorPaint);
	}

	/**
	 * Converts dp to px, rounded to the nearest pixel: 2dp at density 2.75 gives 5.5 + 0.5, which
	 * truncates to 6.
	 */
	private int dip2Px(float dip) {
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// position is the page at the left of the scroll and offset runs from 0 to 1 toward
			// the next page.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			scrollToChild(position, positionOffset);
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			// Colours are updated here only, so they switch on selection rather than during a
			// swipe.
			updateTabColors();
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
