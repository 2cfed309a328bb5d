/*
 * A six-cell entry row for a code: the caller pushes characters with input, removes them with
 * backspace or clear, and reads the joined result with getPassword. location counts the filled
 * cells and is also the index of the next cell to fill, so the entry lives in cells 0 to
 * location-1. Clicks on the row or on any cell are passed to an OnMainClickListener together with
 * the clicked view.
 */
package com.drabevo.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;

public class PasswordInputBox extends LinearLayout implements android.view.View.OnClickListener {
	LinearLayout mainLL;
	OnMainClickListener onMainClickListener;
	FontTextView[] passTV;
	/**
	 * Ranges from 0 to 6; 6 means every cell is filled.
	 */
	int location = 0;
	String password;

	public PasswordInputBox(Context context) {
		super(context);
		initView(context);
	}

	public PasswordInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PasswordInputBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.owner_now_wallet_pass_inputbox, this);
		// Lets this container take focus ahead of its cells.
		this.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		mainLL = (LinearLayout) findViewById(R.id.owner_now_wallet_pass_inputbox_main);
		mainLL.setOnClickListener(this);

		passTV = new FontTextView[6];
		passTV[0] = (FontTextView) findViewById(R.id.paymentpass_one);
		passTV[1] = (FontTextView) findViewById(R.id.paymentpass_two);
		passTV[2] = (FontTextView) findViewById(R.id.paymentpass_three);
		passTV[3] = (FontTextView) findViewById(R.id.paymentpass_four);
		passTV[4] = (FontTextView) findViewById(R.id.paymentpass_five);
		passTV[5] = (FontTextView) findViewById(R.id.paymentpass_six);

		passTV[0].setOnClickListener(this);
		passTV[1].setOnClickListener(this);
		passTV[2].setOnClickListener(this);
		passTV[3].setOnClickListener(this);
		passTV[4].setOnClickListener(this);
		passTV[5].setOnClickListener(this);

	}

	public void input(String pass) {
		// Once all six cells are filled, location is 6 and further input is ignored.
		if (location <= 5) {
			passTV[location].setText(pass);
			location++;
		}
	}

	public void clear() {
		for (int i = 0; i < 6; i++) {
			passTV[i].setText("");
		}
		location = 0;
	}

	public void backspace() {
		if (location >= 1) {
			location--;
			passTV[location].setText("");
		}
	}

	/**
	 * Reads only the first location cells; for example, after input of 1, 2 and 3 followed by one
	 * backspace, location is 2 and only cells 0 and 1 are joined.
	 */
	public String getPassword() {
		password = "";
		for (int i = 0; i < location; i++) {
			String pass = passTV[i].getText().toString();
			password = StringUtil.appand(password, pass);
		}
		return password;
	}

	public int getLocation() {
		return location;
	}

	@Override
	public void onClick(View v) {
		if (onMainClickListener != null) {
			onMainClickListener.OnMainClickListener(v);
		}
	}

	public void setOnMainClickListener(OnMainClickListener onMainClickListener) {
		this.onMainClickListener = onMainClickListener;
	}

	public interface OnMainClickListener {
		public void OnMainClickListener(View v);
	}
}
