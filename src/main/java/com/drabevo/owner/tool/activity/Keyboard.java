/*
 * Wraps a GridView keypad in a PopupWindow and relays taps. KeyboardAdapter reports each key to
 * this object, which passes the position and text on to the listener given by the caller. Showing
 * the popup lowers the host activity window's alpha. Every dismissal path restores it to 1,
 * because dismiss itself is overridden to do so.
 */
package com.drabevo.owner.tool.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.drabevo.owner.adapter.KeyboardAdapter;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.main.R;

/**
 * Popup password keypad covering half the screen height that dims the host activity and forwards
 * key taps to the listener.
 */
public class Keyboard extends PopupWindow implements Interface.OnKeyboardListener {
	private KeyboardAdapter adapter;
	private View contentView;
	private GridView keyboard;
	Interface.OnKeyboardListener listener;
	Activity activity;
	
	public Keyboard() {
	}
	
	/**
	 * Needs an activity for inflation, screen size and window alpha. The popup is full width and
	 * half the display height, e.g. 960 px tall on a 1920 px display.
	 */
	public Keyboard(Activity activity, Interface.OnKeyboardListener listener) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				R.layout.owner_now_wallet_keyboard, null);
		keyboard = (GridView) contentView
				.findViewById(R.id.wallet_password_keyboard);
		this.listener = listener;
		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(h / 2);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Being focusable and outside touchable, with a background drawable, lets a touch outside
		// the popup dismiss it through the overridden dismiss.
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		adapter = new KeyboardAdapter(activity);
		keyboard.setAdapter(adapter);
		adapter.setOnKeyboardListener(this);
	}
	
	/**
	 * 关闭窗口.可替换dimiss()
	 */
	public void closePopupWindow() {
		// 恢复背景亮度
		WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		// Setting alpha here repeats what dismiss does, so both entry points leave the host at
		// full opacity.
		lp.alpha = 1f;
		activity.getWindow().setAttributes(
				lp);
		dismiss();
	}
	
	@Override
	public void dismiss() {
		WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
		super.dismiss();
	}
	
	/**
	 * 显示窗口
	 * @param parent PopupWindow底部的根视图
	 * @param gravity 显示位置
	 * @param x 坐标x
	 * @param y 坐标y
	 */
	public void showInWindow(View parent, int gravity, int x, int y) {
		// Works as a toggle: a second call while showing dismisses the popup instead of showing it
		// again.
		if (!this.isShowing()) {
			// 产生背景变暗效果
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.5f;
			activity.getWindow().setAttributes(lp);
			this.showAtLocation(parent, gravity, x, y);
		} else {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
			this.dismiss();
		}
	}
	
	@Override
	public void OnItemClickListener(int position, String content) {
		// listener may be null when built through the no-argument constructor, so taps are then dropped.
		if (listener != null) {
			listener.OnItemClickListener(position, content);
		}
	}
}
