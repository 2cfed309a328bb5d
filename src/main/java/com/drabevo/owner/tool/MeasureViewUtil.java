/*
 * Estimates the content height of list and grid views so they can be sized to show every item. It
 * measures only the first item and assumes all items share its height. It also gives unconstrained
 * width and height measurements of single views.
 */
package com.drabevo.owner.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

public class MeasureViewUtil {
	public static int getGridViewHeight(GridView mGridView, int mNumPerLine) {

		Adapter gridAdapter = mGridView.getAdapter();
		if (gridAdapter == null) {
			// pre-condition
			return 0;
		}

		int totalHeight = 0;
		int items = gridAdapter.getCount();
		int rows = 0;

		if (gridAdapter.getCount() > 0) {
			View listItem = gridAdapter.getView(0, null, mGridView);
			// A measure spec of 0 means UNSPECIFIED with size 0, so the item reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight = listItem.getMeasuredHeight();// 获取到第一个子view的高度

			// For example, 7 items at 3 per line give ceil(2.33) = 3 rows, so an item height of
			// 100 gives 300.
			rows = (int) Math.ceil((double) items / mNumPerLine); // 计算行数
		}

		totalHeight *= rows;
		return totalHeight;
	}

	public static int getListViewHeight(ListView mListView) {
		Adapter listAdapter = mListView.getAdapter();
		int totalHeight = 0;
		if (listAdapter == null) {
			// pre-condition
			return 0;
		}

		if (listAdapter.getCount() > 0) {
			View listItem = listAdapter.getView(0, null, mListView);
			listItem.measure(0, 0);
			totalHeight = listItem.getMeasuredHeight(); // 计算子项View 的宽高
		}

		// Only item heights are multiplied in, with no divider height or padding added. An empty
		// adapter gives 0.
		totalHeight *= listAdapter.getCount(); // 统计所有子项的总高度
		return totalHeight;
	}

	public static int[] MeasureView(View view) {
		int[] side = new int[2];
		int twidth = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int theight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(twidth, theight);
		// The array is ordered height first, at index 0, and width second, at index 1.
		side[1] = view.getMeasuredWidth();
		side[0] = view.getMeasuredHeight();
		return side;
	}

	/**
	 * Identical to MeasureView despite its name. It returns both height, at index 0, and width, at
	 * index 1.
	 */
	public static int[] MeasureLayoutWidth(ViewGroup view) {
		int[] side = new int[2];
		int twidth = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int theight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(twidth, theight);
		side[1] = view.getMeasuredWidth();
		side[0] = view.getMeasuredHeight();
		return side;
	}
}
