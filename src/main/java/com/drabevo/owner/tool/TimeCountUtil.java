/*
 * Counts down on a verification button. Each tick disables the button and shows the remaining
 * whole seconds, and finishing re-enables it with a retry label.
 */
package com.drabevo.owner.tool;

import android.app.Activity;
import android.os.CountDownTimer;

import com.drabevo.owner.view.FontTextView;

public class TimeCountUtil extends CountDownTimer {
	private Activity mActivity;
	private FontTextView btn;
	private FontTextView time;

	public TimeCountUtil(Activity mActivity, long millisInFuture,
			long countDownInterval, FontTextView btn,FontTextView time) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.mActivity = mActivity;
		this.btn = btn;
		this.time=time;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		// Always resets to "60s", whatever duration was passed to the constructor.
		time.setText("60s");
		btn.setText("重新获取");
		btn.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		btn.setClickable(false);
		// Integer division truncates, so 59,500 ms shows "59s".
		time.setText(millisUntilFinished / 1000 + "s");
	}

}
