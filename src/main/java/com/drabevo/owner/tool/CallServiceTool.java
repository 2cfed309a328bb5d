/*
 * Places phone calls in two ways: it opens the system dialer with a tel: URI, or it asks the
 * server to set up a voice call. In the second case it opens FreeCallActivity with the callee's
 * name and the call id parsed from the server's response.
 */
package com.drabevo.owner.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drabevo.owner.bean.FreeCallBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.tool.activity.FreeCallActivity;

import java.util.HashMap;
import java.util.Map;

public class CallServiceTool {
	private Context activity;

	public CallServiceTool(Context activity) {
		this.activity = activity;
	}

	public void call(String Number) {
		Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(com.drabevo.owner.tool.StringUtil
				.appand("tel:", Number)));
		// Required when the stored Context is not an Activity, since starting an activity from
		// another kind of context needs a new task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(it);
	}

	/**
	 * Returns the text between "callSid=" and the next ";". For example, "a=1;callSid=XYZ;b=2"
	 * gives "XYZ". The source must contain both markers in that order.
	 */
	private String subCallSid(String source){
		int start=source.indexOf("callSid=");
		int finish=source.indexOf(";", start);
		return source.substring(start+8, finish);
	}
	
	public void VoiceCall(String CallerNum, final String CalledNum,
			final String CalledName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CallerNum", CallerNum);
		params.put("CalledNum", CalledNum);
		// Only the two numbers are posted. CalledName is kept for the screen opened on success.
		XUtilHttp.Post(UrlConstant.VoiceCall, params,
				new MyCallBack<FreeCallBean>() {
					@Override
					public void onSuccess(FreeCallBean result) {
						super.onSuccess(result);
						Intent intent = new Intent(activity, FreeCallActivity.class);
				        intent.putExtra("CalledName", CalledName);
				        intent.putExtra("CallSid", subCallSid(result.getSource()));
				        activity.startActivity(intent);
					}
					@Override
					public void onError(Throwable error, boolean isOnCallback) {
						super.onError(error, isOnCallback);
					}

				});
	}
}
