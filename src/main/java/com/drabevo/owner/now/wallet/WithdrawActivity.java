/*
 * Lets the user withdraw money to their bank card. On start it fetches the card through
 * WalletNet.getBankCards and fills in the bank name, last four digits and withdrawable balance
 * from it. Either a typed amount or the whole balance is checked against a minimum of 100, then
 * handed with the card id to PaymentPassActivity, started for a result. Any RESULT_OK returned
 * closes this screen, and the title's right-hand control opens the withdrawal record list.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.BankCardListBean;
import com.drabevo.owner.bean.UserAssetsBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.activity.PaymentPassActivity;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现
 * 
 * @ClassName WithdrawActivity
 * 
 */
public class WithdrawActivity extends BaseActivity {

	@ViewInject(R.id.withdraw_tv_avail)
	FontTextView availTV;
	@ViewInject(R.id.withdraw_et_money)
	FontEditText moneyET;
	@ViewInject(R.id.withdraw_tv_bank)
	FontTextView bankTV;
	@ViewInject(R.id.withdraw_tv_tail)
	FontTextView tailTV;
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;
	@ViewInject(R.id.title_tv_ctrl)
	FontTextView recordTV;

	/**
	 * Starts as an empty BankCard so the click handlers have an object before the card arrives;
	 * replaced by the fetched card on success.
	 */
	BankCardListBean.BankCard bankCard;
	/**
	 * Set from the card's TakeMoneyBalance in setInfo and used by the withdraw-all button; it
	 * stays 0 until the card loads, so that button refuses before then.
	 */
	double balance; // 银行卡余额
	String password; // 密码

	private final int DETAILS = 1418;
	private final int WITHDRAW = 1548;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_now_wallet_withdraw_activity);
	}

	@Override
	protected void initViews() {
		titleTV.setText("提现");
		recordTV.setVisibility(View.VISIBLE);
		recordTV.setText("记录");

		bankCard = new BankCardListBean().new BankCard();

		getBankCardList();

	}

	// 获取银行卡
	public void getBankCardList() {
		WalletNet net = new WalletNet();
		pb.onOff();
		net.getBankCards(UserInfo.loginBean.getSource().getUserId(), UserInfo.loginBean.getSource().getUserId(),
				UserInfo.loginBean.getSource().getAccessToken(), new MyCallBack<BankCardListBean>() {

					@Override
					public void onSuccess(BankCardListBean result) {
						super.onSuccess(result);
						pb.onOff();
						// Only code 4000 with a non-null source updates the card; a 4000 without a
						// card leaves the empty placeholder and the labels unchanged.
						if (result.getCode() == 4000) {
							if (result.getSource() != null) {
								bankCard = result.getSource();
								setInfo();
							}
						} else {
							Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pb.onOff();
					}
				});
	}

	// 获取余额
	private void getBalance() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.UserAssets, map, new MyCallBack<UserAssetsBean>() {

			@Override
			public void onSuccess(UserAssetsBean bean) {
				super.onSuccess(bean);
				if (bean.getCode() == 4000) {

					// 余额
					balance = bean.getSource().getAccountBalance();
					availTV.setText(StringUtil.appand("可提现金额 ：", Double.valueOf(bean.getSource().getAccountBalance()).toString(),
							"元"));
				} else {
					Toast.makeText(getApplicationContext(), bean.getResultMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	private void setInfo() {
		bankTV.setText(bankCard.getBankName());

		String num = bankCard.getBankCardNo();
		// Passes the range length-4 to length to StringUtil.sub; for a 16-digit number that is 12
		// to 16, the last four digits.
		String tail = StringUtil.sub(num, num.length() - 4, num.length());
		tailTV.setText(StringUtil.appand("尾号", tail));

		balance = bankCard.getTakeMoneyBalance();
		// Double's toString formats the amount, so 250 shows as 250.0.
		availTV.setText(StringUtil.appand("可提现金额 ：", Double.valueOf(bankCard.getTakeMoneyBalance()).toString(), "元"));

	}

	@Event(type = View.OnClickListener.class, value = { R.id.title_iv_back, R.id.withdraw_btn_ok, R.id.withdraw_tv_all,
			R.id.title_tv_ctrl })
	private void onClick(View v) {

		Intent intent;

		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.title_tv_ctrl:
			intent = new Intent(this, WithdrawListActivity.class);
			// Opens the record list with flag set to 1.
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		case R.id.withdraw_tv_all:
			// Withdraw-all needs a balance of at least 100; below that only a toast appears.
			if (balance < 100) {
				Toast.makeText(getApplicationContext(), "余额少于100元，无法提现", Toast.LENGTH_SHORT).show();
				break;
			}
			intent = new Intent(WithdrawActivity.this, PaymentPassActivity.class);
			intent.putExtra("bankCardId", bankCard.getId());
			// The whole balance is sent as Double's string, so 250 becomes "250.0".
			intent.putExtra("Amount", Double.valueOf(balance).toString());
			startActivityForResult(intent, WITHDRAW);
			break;
		case R.id.withdraw_btn_ok:
			// 验证密码
			String money = moneyET.getText().toString();

			// Empty input and a lone "." are rejected first because Double.valueOf would throw on
			// them.
			if (StringUtil.isEmpty(money) || money.equals(".")) {
				Toast.makeText(getApplicationContext(), "请输入提现金额", Toast.LENGTH_SHORT).show();
				break;
			}
			// The minimum is inclusive: "100" passes and "99.99" is refused.
			if (Double.valueOf(money) < 100) {
				Toast.makeText(getApplicationContext(), "提现金额不能少于100元", Toast.LENGTH_SHORT).show();
				break;
			}
			intent = new Intent(WithdrawActivity.this, PaymentPassActivity.class);
			intent.putExtra("bankCardId", bankCard.getId());
			// The amount goes on as typed, not reformatted.
			intent.putExtra("Amount", money);
			startActivityForResult(intent, WITHDRAW);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Closes on any RESULT_OK regardless of request code; PaymentPassActivity is the only
		// activity this screen starts for a result.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();

	}
}
