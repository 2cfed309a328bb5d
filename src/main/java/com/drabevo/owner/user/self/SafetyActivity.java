/*
 * Account security menu that sets its title and routes row taps. Back closes the screen, the
 * password row opens UpdatePasswordActivity and the phone row opens CheckPhoneActivity. Other
 * clicked ids fall to the default case and do nothing.
 */
package com.drabevo.owner.user.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.user.UpdatePasswordActivity;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SafetyActivity extends BaseActivity {
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTv;
	@ViewInject(R.id.safety_rl_update_password)
	RelativeLayout passwordRL;
	@ViewInject(R.id.safety_rl_update_phone)
	RelativeLayout phoneRL;
	@ViewInject(R.id.safety_rl_record)
	RelativeLayout recordRL;
	@ViewInject(R.id.safety_rl_setting_message)
	RelativeLayout messageRL;
	@ViewInject(R.id.title_iv_message)
	ImageView messageIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_safety_activity);
	}

	@Override
	protected void initViews() {
		titleTv.setText("账户安全");
	}

	@Event(type=View.OnClickListener.class,value={R.id.safety_rl_update_password,R.id.safety_rl_update_phone,R.id.safety_rl_setting_message,R.id.safety_rl_record,R.id.title_iv_back})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.safety_rl_update_password:{
			Intent updatePasswordIntent = new Intent(this,UpdatePasswordActivity.class);
			startActivity(updatePasswordIntent);
			break;
		}
		case R.id.safety_rl_update_phone:{
			// This is the same CheckPhoneActivity that the phone row of the profile screen opens.
			Intent updatePhoneIntnet = new Intent(this,CheckPhoneActivity.class);
			startActivity(updatePhoneIntnet);
			break;
		}
		default:
			break;
		}
	}
}
