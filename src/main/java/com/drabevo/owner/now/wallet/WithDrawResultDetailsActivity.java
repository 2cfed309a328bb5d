/*
 * Shows the result of a withdrawal: the title is fixed and the amount is the money extra followed
 * by 元, so an extra of "150" displays as 150元. The back arrow is bound through the xUtils @Event
 * annotation and simply finishes.
 */
package com.drabevo.owner.now.wallet;

import android.os.Bundle;
import android.view.View;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.view.BoldFontTextView;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现结果详情
 * @ClassName WithDrawResultDetailsActivity
 *
 */
public class WithDrawResultDetailsActivity extends BaseActivity {

	@ViewInject(R.id.withdraw_details_tv_money)
	FontTextView moneyTV;
	@ViewInject(R.id.title_tv_title)
	BoldFontTextView titleTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_wallet_withdraw_details_activity);
	}

	@Override
	protected void initViews() {

		titleTV.setText("结果详情");
		moneyTV.setText(StringUtil.appand(getIntent().getStringExtra("money"),"元"));
	}

	

	@Event(type=View.OnClickListener.class,value=R.id.title_iv_back)
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
