/*
 * Confirmation screen titled for a phone-number change: back just closes it, while the OK button
 * opens the password login screen in a fresh task so the user signs in again.
 */
package com.drabevo.owner.user.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 修改手机号码成功
 */
public class UpdatePhoneSuccessActivity extends BaseActivity{

	@ViewInject(R.id.title_tv_title)
	FontTextView titleTv;
	
	@ViewInject(R.id.update_phone_success_btn_ok)
	FontButton okBTN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_update_phone_success);
		// The title view is used right after setContentView, so this relies on view injection
		// having run by then.
		titleTv.setText("修改手机号");
	}
	
	@Override
	protected void initViews() {
		
	}
	
	@Event(type=View.OnClickListener.class,
			value={R.id.title_iv_back,
					R.id.update_phone_success_btn_ok})
	private void onClick(View v){		
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.update_phone_success_btn_ok:
			Intent login=new Intent(this,LoginByPasswordActivity.class);
			// Clearing the task removes the screens that led here, so back from login cannot reach
			// them; the flag extra 1011 matches the one SettingActivity sends on logout.
			login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  
			login.putExtra("flag", 1011);
			startActivity(login);
			finish();
			break;
		default:
			break;
		}
	}
}
