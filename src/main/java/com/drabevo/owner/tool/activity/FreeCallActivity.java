/*
 * Shows an outgoing call screen with the called name and a GIF animation. Pressing the call button
 * cancels the voice call by posting its CallSid to the CancelVoiceCall endpoint. A
 * PhoneStateListener registered from initViews closes the screen when the phone rings or a call
 * goes off hook, and onDestroy stops it listening.
 */
package com.drabevo.owner.tool.activity;

import android.app.Service;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.GifView;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.RippleViewImageView;

import java.util.HashMap;
import java.util.Map;

public class FreeCallActivity extends BaseActivity {
	FontTextView ShowName; //显示呼叫名字
	GifView gif; //呼叫动画
	RippleViewImageView call; //挂断呼叫
	
	/**
	 * Read from the "CallSid" intent extra; it is the only value sent when cancelling.
	 */
	String CallSid; //呼叫标识号
	String name; // 呼叫名字
	PhoneStateListener listener; //电话状态监听
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_freephone_call_activity);
	}
	
	@Override
	protected void initViews() {
		CallSid = getIntent().getStringExtra("CallSid");
		name = getIntent().getStringExtra("CalledName");
		gif = (GifView) findViewById(R.id.owner_freephone_gif);
		ShowName = (FontTextView) findViewById(R.id.owner_freephone_call_name);
		call = (RippleViewImageView) findViewById(R.id.owner_freephone_call);
		gif.setMovieResource(R.raw.tel);
		ShowName.setText(name);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CancelVoiceCall();
			}
		});
		TelephonyManager();
	}
	
	/*系统监听接听电话*/
	private void TelephonyManager() {
		TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
		// 创建一个监听对象，监听电话状态改变事件
		listener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch(state){
				// A ringing phone and an answered call both end this screen. The isFinishing check
				// skips a second finish when both states arrive.
				case TelephonyManager.CALL_STATE_RINGING://等待接电话
					System.out.println("响铃:来电号码" + incomingNumber);
					if(!isFinishing()) finish();
					break;
				// Idle is only logged, and the screen stays open.
				case TelephonyManager.CALL_STATE_IDLE://电话挂断
					System.out.println("挂断");
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK://通话
					System.out.println("接听");
					if(!isFinishing()) finish();
					break;
				}
			}
		};
		// Unregistered in onDestroy, so a finished screen stops receiving call state changes.
		tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
		// Passing LISTEN_NONE with the same listener object ends the registration made in
		// TelephonyManager().
		tm.listen(listener, PhoneStateListener.LISTEN_NONE);
	}
	
	/*取消语音通知*/
	private void CancelVoiceCall() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CallSid", CallSid);
		XUtilHttp.Post(UrlConstant.CancelVoiceCall, map, new MyCallBack<BaseModel>() {
			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				// The screen closes only when the server answers with code 4000; any other code
				// leaves it open, so the user can press again.
				if(result.getCode() == 4000) finish();
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Errors go only to the base callback, and the screen remains open.
				super.onError(ex, isOnCallback);
			}
		});
	}
}
