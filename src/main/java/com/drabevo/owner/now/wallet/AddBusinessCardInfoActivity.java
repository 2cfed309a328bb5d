/*
 * Lets the user enter a corporate bank account, checks the input, and after a notice dialog posts
 * it to the server with the password received from the starting intent. When the server accepts
 * it, this screen opens a confirmation screen with the same values and closes with RESULT_OK. A
 * help popup explains the binding process.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;
import com.drabevo.owner.view.MyPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddBusinessCardInfoActivity extends BaseActivity{ 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_wallet_add_card_info_business_activity);
	}

	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV ;

	@ViewInject(R.id.title_iv_shareimg)
	ImageView helpIV;
	@ViewInject(R.id.title_iv_share)
	LinearLayout helpLL;
	@ViewInject(R.id.card_business_et_cardnum)
	FontEditText cardNumET ;
	@ViewInject(R.id.card_business_et_bank)
	FontEditText bankET ;
	@ViewInject(R.id.card_busines_et_name)
	FontEditText nameET;
	@ViewInject(R.id.card_business_et_open_bank)
	FontEditText openBankET ;
	@ViewInject(R.id.card_business_et_license)
	FontEditText licenseET ;
	@ViewInject(R.id.card_business_et_place)
	FontEditText placeET ;
	@ViewInject(R.id.card_business_et_phone)
	FontEditText phoneET;
	
	String cardNum;
	String bank ;
	String name;
	String openBank;
	String password ;
	
	MyPopupWindow popupWindow ;
	MyDialog dialog ;
	
	/**
	 * Request code for the confirmation screen. onActivityResult does not compare against it.
	 */
	private final int CONFIRM = 5487 ;
	
	@Override
	protected void initViews() {
		// The result stays RESULT_CANCELED unless a path below sets RESULT_OK.
		setResult(RESULT_CANCELED);
		titleTV.setText("绑定对公账户");
		helpLL.setVisibility(View.VISIBLE);
		helpIV.setBackgroundResource(R.drawable.tjddr_icon);
		
		// Sent as LoginPassword in the request and forwarded to the confirmation screen.
		password = getIntent().getStringExtra("password");
	}
	
	
	@Event(value = { R.id.title_iv_back, R.id.title_iv_share, R.id.card_business_btn_next })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			// The back button finishes with RESULT_OK, not RESULT_CANCELED.
			setResult(RESULT_OK); 
			finish();
			break;
		case R.id.title_iv_share:
			initPopupWindow();
			break;
		case R.id.card_business_btn_next:
			checkInfo();
			break;

		}
	}
	
	
	/**
	 * Card number, bank, holder name and account are required. The phone, license and place fields
	 * are not read here. A card number passes only at 16 or 19 characters, so an 18-digit entry
	 * gets the length toast. Only input that passes opens the notice dialog.
	 */
	public void checkInfo(){
		cardNum = cardNumET.getText().toString();
		bank = bankET.getText().toString();
		name = nameET.getText().toString();
		openBank = openBankET.getText().toString();
		if(StringUtil.isEmpty(name) || StringUtil.isEmpty(cardNum) || StringUtil.isEmpty(bank) || StringUtil.isEmpty(openBank)){
			Toast.makeText(getBaseContext(), "请填写完整信息", Toast.LENGTH_SHORT).show() ;
		}else{
			//卡号位数校验 只接受16位或19位
			if(cardNum.length() == 16 || cardNum.length() == 19){
				showWarning() ;
			}else{
				Toast.makeText(getBaseContext(), "您输入的银行卡位数不正确", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	public void next(){
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("BankAccount", openBank);
		map.put("BankCardNo", cardNum);
		map.put("BankName", bank);
		map.put("Holders", name);
		map.put("LoginPassword", password);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		// The progress indicator is toggled on here and toggled back in both the success and error
		// callbacks.
		pb.onOff();
		XUtilHttp.Post(UrlConstant.CreatEnterpriseBankCard, map, new MyCallBack<BaseModel>() {
			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				pb.onOff();
				// Only code 4000 counts as accepted. Other codes show the server message and leave
				// the user on this screen.
				if (result.getCode() == 4000) {
					Intent intent = new Intent(AddBusinessCardInfoActivity.this, AddBusinessConfirmInfoActivity.class);
					intent.putExtra("name", name);
					intent.putExtra("cardNum", cardNum);
					intent.putExtra("bank", bank);
					intent.putExtra("openBank", openBank);
					intent.putExtra("password", password) ;
					// The confirmation screen gets every entered value plus the password, and this
					// screen finishes right away with RESULT_OK.
					startActivityForResult(intent, CONFIRM);
					setResult(RESULT_OK);
					finish();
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
	
	
	
	public void showWarning(){
		MyDialog dialog = new MyDialog(AddBusinessCardInfoActivity.this);
		dialog.setTitle("注意");
		dialog.setInfo("银行会给该对公账户汇入一笔1元以下的确认金额，需要你去柜台或者通过网银查询该对公账户的收支明细，并正确输入这笔金额才能绑定成功。");
		dialog.setNoCancel();
		dialog.setYes("确定");
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
			
			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				// The bind request is sent only after the user confirms the notice.
				next() ;
				dialog.dismiss();
			}
			
			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show() ;
	}

	/**
	 * Builds a new help popup each time the help icon is tapped and centres it over the title
	 * view.
	 */
	public void initPopupWindow() {
		popupWindow = new MyPopupWindow(this, R.layout.owner_help_window, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		FontTextView titleTV = (FontTextView) popupWindow.getView().findViewById(R.id.owner_help_title);
		FontTextView infoTV = (FontTextView) popupWindow.getView().findViewById(R.id.owner_help_info);
		FontButton sureBTN = (FontButton) popupWindow.getView().findViewById(R.id.owner_help_btn);

		titleTV.setText("绑定对公账户说明");
		String info = getResources().getString(R.string.Binding_instructions);
		infoTV.setText(info);
		infoTV.setLineSpacing(3, 1.5f);
		sureBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// this.titleTV refers to the field, because the local titleTV above shadows it.
		popupWindow.showInWindow(this.titleTV, Gravity.CENTER, 0, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child result of RESULT_OK closes this screen with RESULT_OK as well, whatever the
		// request code.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
