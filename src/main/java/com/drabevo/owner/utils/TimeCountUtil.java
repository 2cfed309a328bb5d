/*
 * Counts down on a CountDownTimer, showing whole seconds left and keeping the trigger unclickable,
 * then makes it clickable again at the end. The three-argument constructor uses one text view as
 * both trigger and display; the two-view form labels the button as sent and shows seconds in a
 * separate view.
 */
package com.drabevo.owner.utils;

import android.app.Activity;
import android.os.CountDownTimer;

import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

public class TimeCountUtil extends CountDownTimer{
	private Activity mActivity;
	private FontButton btn;
	private FontTextView time;
	private FontTextView timebtn;


	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval,FontTextView time) {
		super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		
		mActivity = activity;
		timebtn = time;	
	}
	
	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval,FontButton btn,FontTextView time) {
		super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
		
		mActivity = activity;
		this.btn = btn;
		this.time = time;
	}

	@Override
	public void onFinish() { // 计时完毕时触发
		if(null!= btn){
			btn.setClickable(true);
		}else if(null!=timebtn){
			timebtn.setClickable(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) { // 计时过程显示
		if(null != timebtn){
			timebtn.setClickable(false);
			// Integer division floors the remaining time, so 59,500 ms left shows as 59s.
			timebtn.setText(millisUntilFinished / 1000 + "s");
		}else{
			btn.setText("已发送");
			btn.setClickable(false);
			time.setText(millisUntilFinished / 1000 +"s");
		}
	}
}
