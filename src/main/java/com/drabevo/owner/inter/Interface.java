package com.drabevo.owner.inter;

import android.view.View;

/**
 * Callback types shared by adapters, pop-ups and the screens that host them.
 */
public class Interface {

	/**
	 * Hands one value back to the host, e.g. a row position or an id.
	 */
	public interface C {
		<T> void in(T t);
	}

	/**
	 * The area picker's answer: a SelectCityBackBean and the size of the chosen city's district
	 * list.
	 */
	public interface InterCity {
		<T> void city(T city, int size);
	}

	/**
	 * A button inside a list row was clicked.
	 */
	public interface OnItemClickViewListener {
		/**
		 * Implementers override this name, OnItemClickedListener, not the name of the interface.
		 */
		void OnItemClickedListener(View view, int position);
	}

	/**
	 * Two numbers for the host, e.g. ids of a row or a key and a count.
	 */
	public interface OnItemClickedListener {
		/**
		 * The meaning of a and b is set by each host and its adapter.
		 */
		void OnItemClickListener(int a, int b);
	}

	/**
	 * A row's first button (or a row) was touched.
	 */
	public interface OnItemTouchedListener {
		void onItemTouched(View view, int position);
	}

	/**
	 * A key of the payment keyboard: its position and its text.
	 */
	public interface OnKeyboardListener {
		/**
		 * Same method name as OnItemClickedListener's, but it carries the key's position and text.
		 */
		void OnItemClickListener(int position, String content);
	}

	/**
	 * A result for the host. It is given wherever a C is taken (the waybill lists hand it to
	 * their adapter as the row callback), so a value passed to in() arrives at onResult().
	 */
	public interface ResultCallback extends C {
		<T> void onResult(T t);

		@Override
		default <T> void in(T t) {
			onResult(t);
		}
	}

	public interface isSuccess {
		void IsSuccess(boolean isSuccess);
	}

	public interface isPaySuccess {
		void isPaySuccessed(boolean isSuccess);
	}
}
