/*
 * Leads to the payment-password screens. The first button opens either the modify screen or
 * first-time setup, depending on DataConstant.isSavePay, and the second opens VerifyphoneActivity
 * for a reset. onResume reruns set whenever the screen comes back to the front. The button text,
 * the reset button's visibility, the status image and the stored intent therefore follow a flag
 * the opened screens may have changed. finish always reports RESULT_OK to the caller, whatever
 * path closes the screen.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.RippleViewButton;

/**
 * 安全中心
 * @Title:  SecurityCenterActivity.java   
 */
public class SecurityCenterActivity extends BaseActivity implements View.OnClickListener{
	ImageView back, label ;
	RippleViewButton setOrmodify,reset ;
	/**
	 * The target of the first button, rebuilt by set; it stays null until the first onResume,
	 * which the click handler checks.
	 */
	Intent intent;
	int safety ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_now_wallet_safe_activity);
	}

	@Override
	protected void initViews() {
		safety = getIntent().getIntExtra("safety", -1);  
		back = (ImageView) findViewById(R.id.now_wallet_safety_back) ;
		label = (ImageView) findViewById(R.id.now_wallet_safety_label) ;
		setOrmodify = (RippleViewButton) findViewById(R.id.now_wallet_safety_modify_pass) ;
		reset = (RippleViewButton) findViewById(R.id.now_wallet_safety_reset_pass) ;
				
		back.setOnClickListener(this);
		setOrmodify.setOnClickListener(this);
		reset.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.now_wallet_safety_back:
			finish();
			break;
		case R.id.now_wallet_safety_modify_pass:
			if (intent != null) {
				startActivity(intent);
			}
			break;
		case R.id.now_wallet_safety_reset_pass:
			Intent reset = new Intent(SecurityCenterActivity.this,VerifyphoneActivity.class);
			startActivity(reset);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		set(DataConstant.isSavePay);
	}
	
	private void set(boolean set){
		if (set) {
			intent =new Intent(this,ModifyPaymentPassActivity.class); //修改支付密码
            setOrmodify.setText("修改支付密码");
            reset.setVisibility(View.VISIBLE);
            label.setBackgroundResource(R.drawable.aqzx_ysz);
		}else{
		    intent = new Intent(this,EnableSecurityCenterActivity.class);  //设置支付密码
            setOrmodify.setText("设置支付密码");
            // INVISIBLE rather than GONE keeps the reset button's space, so the rest of the layout
            // does not shift.
            reset.setVisibility(View.INVISIBLE);
            label.setBackgroundResource(R.drawable.aqzx_wsz);
		}
	}
	
	/**
	 * 	关闭时通知上一页
	 */
	@Override
	public void finish() {
		// The result is set before super.finish, so every close through finish, including the back
		// icon, reports RESULT_OK.
		setResult(RESULT_OK);
		super.finish();
	}
	
}
