/*
 * Collects a six-digit payment password on a custom keypad, then either withdraws money to a bank
 * card or pays an order from the wallet balance, depending on the OrderId extra. Each key press
 * goes through OnItemClickListener into the PasswordInputBox. Once six digits are in, the MD5 of
 * the entry is stored in the shared password field and routed: OrderId -1 goes to takeMoney, and
 * any other value goes to verifyPassword. On a 4000 code, verifyPassword calls InsuranceBalancePay
 * when OrderId is -2 and BalancePay otherwise. The payment paths hand an isSuccess extra back
 * through setResult before finishing.
 */
package com.drabevo.owner.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.WalletNet;
import com.drabevo.owner.now.wallet.WithDrawResultDetailsActivity;
import com.drabevo.owner.utils.Md5;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.PasswordInputBox;
import com.drabevo.owner.waybill.WayBill_CommentMethed;

import java.util.HashMap;
import java.util.Map;

public class PaymentPassActivity extends BaseActivity implements Interface.OnKeyboardListener{
	
	FontTextView moneyTV;
	ImageView back;
	PasswordInputBox inputbox;
	LinearLayout layout;
	Keyboard keyboard;
	String money;
	FontTextView type;
	int flag;
	int PayLocation;
	String OrderNo;			//OrderNo
	int PaymentId;			//支付方式 id
	int OrderId;			//货单id
	/**
	 * Request code used when takeMoney opens the withdrawal details screen.
	 */
	private final int DETAILS = 4875;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_now_wallet_payment_password_dialog);
		// Forces the window to fill the screen in both directions, whatever size the layout or
		// theme would give it.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	@Override
	protected void initViews() {
		layout = (LinearLayout) findViewById(R.id.paymentpass_layout);
		back = (ImageView) findViewById(R.id.paymentpass_back);
		type = (FontTextView) findViewById(R.id.paymentpass_type);
		moneyTV = (FontTextView) findViewById(R.id.paymentpass_money);
		// Intent extras set the mode. A missing OrderId becomes -1, which later selects the
		// withdrawal path, and a missing PaymentId becomes -1 and is sent unchanged.
		money = getIntent().getStringExtra("Amount");
		OrderNo = getIntent().getStringExtra("OrderNo");
		PaymentId = getIntent().getIntExtra("PaymentId", -1);
		OrderId = getIntent().getIntExtra("OrderId", -1);
		moneyTV.setText(StringUtil.appand("￥", money));
		// Only order payments, where OrderId is not -1, show the payment type label.
		if (OrderId != -1) {
			type.setText("余额支付");
			type.setVisibility(View.VISIBLE);
		}
		inputbox = (PasswordInputBox) findViewById(R.id.paymentpass_inputbox);
		inputbox.setOnMainClickListener(new PasswordInputBox.OnMainClickListener() {
			@Override
			public void OnMainClickListener(View v) {
				// Tapping the box toggles the keypad. keyboard is assigned further down in this
				// method, which works because this listener only runs on a later tap.
				if (keyboard.isShowing())
					keyboard.dismiss();
				else
					keyboard.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		keyboard = new Keyboard(this, this);
		// Shows the keypad 500 ms after setup, giving the anchor layout time to be attached to the
		// window. The isFinishing check skips showing it if the activity was closed during the
		// delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing())
					keyboard.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
			}
		}, 500);
	}
	
	/**
	 * Holds the MD5 of the entered password. OnItemClickListener sets it before either path runs,
	 * and takeMoney sends this field rather than a parameter.
	 */
	String password = "";
	/**
	 * Withdraws to the card from the bankCardId extra, which is 0 if absent. An empty amount only
	 * shows a toast and sends nothing. Both callbacks clear the input box so the user can retype.
	 * Only a 4000 result opens the details screen with the amount and closes this one with
	 * RESULT_OK; other results just show the server message.
	 */
	private void takeMoney(final String money) {
		final int bankCardId = getIntent().getIntExtra("bankCardId",0);
		if(StringUtil.isEmpty(money)){
			Toast.makeText(getApplicationContext(), "请输入提现金额", Toast.LENGTH_SHORT).show();
		}else {
			WalletNet walletNet = new WalletNet();
			pb.onOff();
			walletNet.takeMoneyRecord(bankCardId, password, money, new MyCallBack<BaseModel>() {
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					pb.onOff();
					inputbox.clear();
				}

				@Override
				public void onSuccess(BaseModel result) {
					super.onSuccess(result);
					pb.onOff();
					inputbox.clear();
					Toast.makeText(getBaseContext(),result.getResultMessage(), Toast.LENGTH_SHORT).show();
					if(result.getCode() == 4000){
						Intent intent = new Intent(PaymentPassActivity.this, WithDrawResultDetailsActivity.class);
						intent.putExtra("money", money);
						startActivityForResult(intent,DETAILS);
						setResult(Activity.RESULT_OK);
						finish();
					}
				}
			});
		}
	}
	/**
	 * Checks the hashed password with the server before paying, and also copies it into the
	 * password field. On a 4000 code the OrderId sentinel picks the call: -2 selects
	 * InsuranceBalancePay and anything else selects BalancePay. Other codes show a wrong-password
	 * toast. The box is cleared in every callback, so a failed attempt starts again from the first
	 * digit.
	 */
	private void verifyPassword(final String password, final String money) {
		WalletNet walletNet = new WalletNet();
		this.password = password;
		if(StringUtil.isEmpty(password)){
			Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
		}else if (password.length()<6&&password.length()>18){
			Toast.makeText(getBaseContext(),"密码位数不正确", Toast.LENGTH_SHORT).show();
		}else {
			pb.onOff();
			walletNet.verifyPassword(password, new MyCallBack<RequestSuccess>() {
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					pb.onOff();
					inputbox.clear();
				}

				@Override
				public void onSuccess(RequestSuccess result) {
					super.onSuccess(result);
					pb.onOff();
					inputbox.clear();
					if(result.getCode() == 4000){
						if (OrderId == -2) {
							InsuranceBalancePay(password);
						}else {
							BalancePay(password);
						}
					}else {
						Toast.makeText(getApplicationContext(), "密码不正确", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	
	/**
	 * 余额支付
	 * @param PayPassword  密码
	 */
	private void BalancePay(String PayPassword) {
		// Posts the order number, amount, payment id, hashed password and the logged-in user's id
		// and token. UserInfo.loginBean must already hold a login for these lookups.
		pb.onOff();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("OrderNo", OrderNo);
		map.put("Amount", money);
		// Channel and DeviceType are fixed values on every balance payment; the insurance request
		// below leaves both out.
		map.put("Channel", "alipay");
		map.put("DeviceType", 1);
		map.put("PaymentId", PaymentId);
		map.put("PayPassword", PayPassword);
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.BalancePay, map, new MyCallBack<BaseModel>() {
			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				// A 4000 code either reports success straight back when OrderId is -2, or goes on
				// to mark the waybill paid through SetPayment. Any other code reports failure only
				// for OrderId -2, always shows the server message, and otherwise leaves the screen
				// open.
				if (result.getCode() == 4000) {
					if (OrderId == -2) { 
						setPayResult(true);
					}else {
						SetPayment();
					}
				}else{
					pb.onOff();
					if (OrderId == -2) {
						setPayResult(false);
					}
					ToastUtil.show(PaymentPassActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				pb.onOff();
			}
		});
	}
	
	/**
	 * 保险余额支付
	 */
	private void InsuranceBalancePay(String PayPassword) {
		// Builds the same request as BalancePay but without Channel and DeviceType, and posts it
		// to the insurance endpoint. Its result handling is identical.
		pb.onOff();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("OrderNo", OrderNo);
		map.put("Amount", money);
		map.put("PaymentId", PaymentId);
		map.put("PayPassword", PayPassword);
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.InsuranceBalancePay, map, new MyCallBack<BaseModel>() {
			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				if (result.getCode() == 4000) {
					if (OrderId == -2) {
						setPayResult(true);
					}else {
						SetPayment();
					}
				}else{
					pb.onOff();
					if (OrderId == -2) {
						setPayResult(false);
					}
					ToastUtil.show(PaymentPassActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				pb.onOff();
			}
		});
	}
	
	/**
	 * Outcome of the last SetPayment call, returned to the caller as the isSuccess extra.
	 */
	boolean WaybillISSuccess;
	// 支付成功后更新货单支付状态
	private void SetPayment() {
		// Marks order OrderId as paid once the balance payment went through. Any response, 4000 or
		// not, finishes with RESULT_OK and an isSuccess telling whether the update succeeded. A
		// network error leaves the screen open.
		WayBill_CommentMethed wayBill = new WayBill_CommentMethed(this, null);
		wayBill.SetPayment(OrderId, new MyCallBack<BaseModel>() {
			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				pb.onOff();
				Intent intent = new Intent();
				if(result.getCode() == 4000){
					WaybillISSuccess = true;
				}else {
					WaybillISSuccess = false;
				}
				intent.putExtra("isSuccess", WaybillISSuccess);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				pb.onOff();
			}
		});
	}
	
	/**
	 * Returns RESULT_OK for both outcomes, so the caller must read the isSuccess extra to tell
	 * them apart.
	 */
	private void setPayResult(boolean isSuccess) {
		Intent intent = new Intent();
		intent.putExtra("isSuccess", isSuccess);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	
	@Override
	public void OnItemClickListener(int position, String content) {
		// Keypad position 9 is ignored, 11 deletes one digit, and every other position appends its
		// label. The check below runs after every key, so the sixth digit submits at once. For
		// example, typing 1 through 5 and then 6 makes getLocation() return 6, and the MD5 of the
		// six digits is sent.
		if(position == 9){
			
		}else if(position == 11){
			inputbox.backspace();
		}else {
			inputbox.input(content);
		}
		if(inputbox.getLocation() == 6){
			String MD5Password = Md5.getMD5(inputbox.getPassword());  //处理后的密码
			// Reads the same Amount extra that initViews stored in money.
			String money = getIntent().getStringExtra("Amount");
			password = MD5Password;
			if (OrderId != -1) {
				verifyPassword(MD5Password,money);
			}else {
				takeMoney(money);
			}
		}
	}
	
	@Override
	public void finish() {
		// Dismisses the keypad before finishing so its popup is not left over the closing
		// activity.
		if(keyboard.isShowing()){
			keyboard.dismiss();
		}
		super.finish();
	}

}
