/*
 * Collects a personal bank card's details, checks them, and posts them with the login password
 * from the intent to create the card. next checks the ID number format, then the phone format,
 * then that all six fields are filled, then that the card number has 16 or 19 characters. The
 * first failed check shows a toast and nothing is sent. A reply with code 4000 opens a dialog
 * whose button closes the screen. finish is overridden to set RESULT_OK, so the caller gets
 * RESULT_OK on every close that goes through finish().
 */
package com.drabevo.owner.now.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.tool.VerifyIDUtils;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加银行卡信息页面
 *
 */
public class AddPersonCardInfoActivity extends BaseActivity {
	@ViewInject(R.id.card_person_et_name)
	FontEditText nameET;//持卡人
	
	@ViewInject(R.id.card_person_et_id_number)
	FontEditText idNumET;//身份证号码
	
	@ViewInject(R.id.card_person_et_cardnum)
	FontEditText cardNumET;//卡号
	
	@ViewInject(R.id.card_person_et_phone)
	FontEditText phoneET;//预留电话
	
	@ViewInject(R.id.card_person_et_bank)
	FontEditText bankET;//开户行
	
	@ViewInject(R.id.card_person_et_opening)
	FontEditText openingET;//开户支行
	
	/**
	 * 标题
	 */
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;
	/**
	 * Login password passed in by the launching intent; it is sent unchanged as LoginPassword.
	 */
	String password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_wallet_add_card_info_person_activity);
	}
	@Override
	protected void initViews() {
		// This RESULT_CANCELED is replaced by RESULT_OK whenever the overridden finish() runs,
		// including the back button.
		setResult(RESULT_CANCELED);
		titleTV.setText("添加银行卡信息");
		password=getIntent().getStringExtra("password");
	}
	public void next(){
		String idNum=idNumET.getText().toString();
		if(!VerifyIDUtils.IDCardVerify(idNum))
		{
			Toast.makeText(getBaseContext(), "身份证号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		String phone=phoneET.getText().toString();
		if(!IsMobileNo.isMobileNum(phone))
		{
			Toast.makeText(getBaseContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		String opening=openingET.getText().toString();
		String name=nameET.getText().toString();
		String cardNum=cardNumET.getText().toString();
		String bank=bankET.getText().toString();
		// Runs after the ID and phone format checks, so the "fill in all" message appears only
		// when those two checks pass.
		if(StringUtil.isEmpty(opening)||StringUtil.isEmpty(idNum)
				||StringUtil.isEmpty(name)||StringUtil.isEmpty(cardNum)
				||StringUtil.isEmpty(bank)||StringUtil.isEmpty(phone)){
			Toast.makeText(getBaseContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
		}else{
			// Length counts characters, not digits: a 19-digit number passes, but an 18-character
			// entry or one with spaces of another total is rejected.
			if(cardNum.length()!=16&&cardNum.length()!=19){
				Toast.makeText(getBaseContext(), "您输入的银行卡位数不正确", Toast.LENGTH_SHORT).show();
			}else{
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
			map.put("Holders", name);
			map.put("BankAccount", opening);
			map.put("BankCardNo", cardNum);
			map.put("BankName", bank);
			map.put("Mobile", phone);
			map.put("Identifiers", idNum);
			map.put("LoginPassword", password);
			map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
			map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
			pb.onOff();
			XUtilHttp.Post(UrlConstant.CreatPersonalBankCard, map, new MyCallBack<BaseModel>() {
				@Override
				public void onSuccess(BaseModel result) {
					super.onSuccess(result);
					pb.onOff();
					// The server message is shown for every code; the success dialog follows only
					// for 4000.
					Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
					if(result.getCode()==4000){
						showAddSuccess();
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					pb.onOff();
				}
			});
			}
		}
	}
	/**
	 * Kept as a field; showAddSuccess replaces it with a new dialog on each call.
	 */
	MyDialog dialog;
	public void showAddSuccess(){
		dialog=new MyDialog(this);
		dialog.setNoCancel();
		dialog.setNoTitle();
		dialog.setYes("确定");
		dialog.setInfo("添加银行卡成功");
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				// The explicit RESULT_OK matches what the overridden finish() sets anyway.
				setResult(RESULT_OK);
				finish();
				dialog.dismiss();
			}
			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				
			}
		});
		dialog.show();
	}
	@Event(value={R.id.title_iv_back,R.id.card_person_btn_next},type=OnClickListener.class)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.card_person_btn_next:
			next();
			break;
		default:
			break;
		}
	}
	@Override
	public void finish() {
		// Every finish() reports RESULT_OK, whichever path led here.
		setResult(RESULT_OK);
		super.finish();
	}
	
}
