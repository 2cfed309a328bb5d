/*
 * Wraps an inflated layout in a focusable popup that dims its host activity while shown. The show
 * methods toggle: when the popup is hidden they set the activity window's alpha to 0.3 and display
 * it, and when it is showing they restore alpha 1 and close it. The dismiss override restores
 * alpha as well, so the activity is undimmed however the popup closes.
 */
package com.drabevo.owner.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {

	private View conentView;
	Activity activity;

	public MyPopupWindow(Activity activity, int res, int width, int height) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(res, null);
		activity.getWindowManager().getDefaultDisplay().getHeight();
		activity.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		setContentView(conentView);

		setWidth(width);
		setHeight(height);

		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Together with the background set below, this lets a touch outside the popup close it,
		// which goes through the dismiss override.
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	public View getView() {
		return conentView;
	}

	/**
	 * Anchors the popup below parent, offset by x and y; a second call while it is open closes it
	 * instead.
	 */
	public void show(View parent, int x, int y) {
		if (!this.isShowing()) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.3f;
			activity.getWindow().setAttributes(lp);
			this.showAsDropDown(parent, x, y);
		} else {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
			this.dismiss();
		}
	}

	/**
	 * Same toggle, but places the popup at a gravity-relative x, y in parent's window rather than
	 * under an anchor view.
	 */
	public void showInWindow(View parent, int gravity, int x, int y) {
		if (!this.isShowing()) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.3f;
			activity.getWindow().setAttributes(lp);
			this.showAtLocation(parent, gravity, x, y);
		} else {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
			this.dismiss();
		}
	}

	public void closePopupWindow() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
		this.dismiss();
	}

	@Override
	public void dismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
		super.dismiss();
	}
}
