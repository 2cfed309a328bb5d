/*
 * Verifies the user's login password before a bank card is bound or unbound, using a custom
 * on-screen keyboard that feeds a password box. The requestCode extra picks the mode and the
 * title. After each key press the box position is checked, and at position 6 the password is
 * length-checked, MD5-hashed and posted through WalletNet.verifyPassword. On code 4000, binding
 * opens a card-info form chosen by role and waits for its result, while unbinding posts
 * WalletNet.removeBank; both paths end by returning RESULT_OK and finishing.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.activity.Keyboard;
import com.drabevo.owner.utils.Md5;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.PasswordInputBox;

/**
 * 
 * @description 验证登录密码，用于绑定或解绑银行卡
 */
public class VerifyPasswordActivity extends BaseActivity implements View.OnClickListener,
		PasswordInputBox.OnMainClickListener {

	FontTextView titleTV;
	LinearLayout backLL;
	Keyboard keyboard;
	PasswordInputBox inputBox;
	String password;
	/**
	 * Request code for the card-info form; onActivityResult reacts to any RESULT_OK without
	 * checking it.
	 */
	private final int ADD_INFO = 1486;
	/**
	 * Read from the requestCode extra, 0 when absent; a value other than ADD_CARD or REMOVE_CARD
	 * leaves the title unset and makes a successful check do nothing further.
	 */
	int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_now_wallet_add_card_verify_activity);
	}

	@Override
	protected void initViews() {
		titleTV = (FontTextView) findViewById(R.id.title_tv_title);
		backLL = (LinearLayout) findViewById(R.id.title_iv_back);
		inputBox = (PasswordInputBox) findViewById(R.id.add_card_pib_box);
		inputBox.setOnMainClickListener(this);
		backLL.setOnClickListener(this);

		requestCode = getIntent().getIntExtra("requestCode", 0);
		if (requestCode == MyBankCardActivity.ADD_CARD) {
			titleTV.setText("绑定银行卡");

		} else if (requestCode == MyBankCardActivity.REMOVE_CARD) {
			titleTV.setText("解绑银行卡");
		}
		initKeyboard();
	}

	private void verifyPassword(String password) {
		final WalletNet net = new WalletNet();
		// Empty input, and any length outside 6 to 18, gets a toast and sends no request; for
		// example 5 characters fails and 6 passes.
		if (password == null || "".equals(password)) {
			Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT).show();

		} else if (password.length() < 6 || password.length() > 18) {
			Toast.makeText(getBaseContext(), "密码位数不正确", Toast.LENGTH_SHORT).show();

		} else {
			// The MD5 hash, not the typed text, is both sent and forwarded to the card-info form
			// as the password extra.
			final int roleId = UserInfo.loginBean.getSource().getRoleId();
			final String MD5Password = Md5.getMD5(password);
			pb.onOff();
			net.verifyPassword(MD5Password, new MyCallBack<RequestSuccess>() {

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					pb.onOff();
					// The box is cleared on both outcomes so the next key presses start a fresh
					// attempt.
					inputBox.clear();
				}

				@Override
				public void onSuccess(RequestSuccess result) {
					super.onSuccess(result);
					pb.onOff();
					inputBox.clear();
					Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
					if (result.getCode() == 4000) {
						if (requestCode == MyBankCardActivity.ADD_CARD) {
							// Role 9 opens the personal card form and role 10 the business one;
							// any other role opens nothing.
							if (roleId == 9) {
								Intent intent = new Intent(VerifyPasswordActivity.this, AddPersonCardInfoActivity.class);
								intent.putExtra("password", MD5Password);
								startActivityForResult(intent, ADD_INFO);
							} else if (roleId == 10) {
								Intent intent = new Intent(VerifyPasswordActivity.this, AddBusinessCardInfoActivity.class);
								intent.putExtra("password", MD5Password);
								startActivityForResult(intent, ADD_INFO);
							}
						} else if (requestCode == MyBankCardActivity.REMOVE_CARD) {
							removeBankCard();
						}
					}
				}
			});
		}
	}

	private void removeBankCard() {
		// The card id comes from the caller's bankCardId extra, 0 if absent.
		int bankId = getIntent().getIntExtra("bankCardId", 0);
		WalletNet net = new WalletNet();
		net.removeBank(bankId, new MyCallBack<BaseModel>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}

			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				Toast.makeText(getApplicationContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
				if (result.getCode() == 4000) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	private void initKeyboard() {
		keyboard = new Keyboard(this, new Interface.OnKeyboardListener() {

			@Override
			public void OnItemClickListener(int position, String content) {
				// Positions 9 and 11 are not typed into the box: 11 deletes the last character and
				// 9 is ignored. The position check below runs after every press, backspace
				// included.
				if (position != 9 && position != 11) {
					inputBox.input(content);
				} else if (position == 11) {
					inputBox.backspace();
				}
				if (inputBox.getLocation() == 6) {
					verifyPassword(inputBox.getPassword());
				}
			}
		});
		// The keyboard appears after a 500 ms delay, and the isFinishing check keeps it from being
		// shown on an activity that is already closing.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing())
					keyboard.showAtLocation(inputBox, Gravity.BOTTOM, 0, 0);
			}
		}, 500);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMainClickListener(View v) {
		// Tapping the password box toggles the keyboard.
		if (keyboard.isShowing()) {
			keyboard.dismiss();
		} else {
			keyboard.showAtLocation(inputBox, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the card-info form is passed on to this activity's caller, closing both
		// screens.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void finish() {
		// The keyboard shown with showAtLocation is dismissed before closing; the back button, the
		// card-info result and card removal all leave through this method.
		if (keyboard.isShowing()) {
			keyboard.dismiss();
		}
		super.finish();
	}

}
