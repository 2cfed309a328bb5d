/*
 * Shows a repayment amount passed in by the caller and hands it to CashiersActivity for payment,
 * closing itself once that screen reports success. initViews reads the "RepaymentAmount" extra
 * into a field. The pay button forwards that value as text, along with PayType 1, under request
 * code 35002. onActivityResult finishes only when that same request code comes back with
 * RESULT_OK.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 还款界面
 * @Title:  RepaymentActivity.java   
 */
public class RepaymentActivity extends BaseActivity {
	@ViewInject(R.id.title_tv_title) FontTextView titleTV ;
	@ViewInject(R.id.now_wallet_repayment_et_amount) FontTextView amount ;
	double RepaymentAmount = 0 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_now_wallet_repayment_activity);
	}
	@Override
	protected void initViews() {
		titleTV.setText("还款");
		// Defaults to 0 when the extra is absent; the amount field is filled only for a positive
		// value, so 0 or a negative amount leaves the layout's own text in place.
		RepaymentAmount = getIntent().getDoubleExtra("RepaymentAmount", 0);
		if (RepaymentAmount > 0) {
			amount.setText(Double.toString(RepaymentAmount));
		}
	}
	@Event(value={R.id.title_iv_back,R.id.now_wallet_repayment_btn_pay},type=View.OnClickListener.class)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.now_wallet_repayment_btn_pay:
			pay();
			break;
		default:
			break;
		}
	}
	private void pay(){
		Intent intent = new Intent(this,CashiersActivity.class);
		// The amount travels as text, so 100 becomes "100.0", the same string shown in the field.
		intent.putExtra("Amount", Double.toString(RepaymentAmount));
		intent.putExtra("PayType",1);
		// 35002 must match the check in onActivityResult, or a successful payment would not close
		// this screen.
		startActivityForResult(intent, 35002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 35002 && resultCode == RESULT_OK){
			finish();
		}
	}
}
