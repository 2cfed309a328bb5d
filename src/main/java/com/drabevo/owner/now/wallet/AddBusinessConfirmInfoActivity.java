/*
 * Shows an existing corporate bank account read-only, lets the user enter the verification amount
 * to confirm it, and lets the user remove the card. initViews fills the fields from the launching
 * intent and then calls getCardInfo, whose reply replaces them and stores the card's server id in
 * `id`. sure and deleteBank both send that `id`, so they depend on getCardInfo having succeeded
 * first. Each request calls pb.onOff() once before posting and once in whichever callback runs. A
 * successful verification or removal sets RESULT_OK and closes the screen.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BankCardListBean;
import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;
import com.drabevo.owner.view.MyPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 对公账户认证页
 *
 */
public class AddBusinessConfirmInfoActivity extends BaseActivity {
	@ViewInject(R.id.card_busines_et_name)
	FontEditText nameET;//持卡人

	@ViewInject(R.id.card_business_et_cardnum)
	FontEditText cardNumET;//卡号
	
	@ViewInject(R.id.card_business_et_bank)
	FontEditText bankET;//开户行
	
	@ViewInject(R.id.card_business_et_open_bank)
	FontEditText openBankET;//开户支行
	
	@ViewInject(R.id.card_business_et_confirm_money)
	FontEditText confirmET;//验证金额
	
	@ViewInject(R.id.card_business_ll_confirm)
	LinearLayout confirmLL;//提示认证
	
	@ViewInject(R.id.card_business_ll_btn)
	LinearLayout btnLL;//保存
	
	@ViewInject(R.id.card_business_btn_next)
	FontButton nextBTN;
	/**
	 * Values from the launching intent; they only fill the fields until the getCardInfo reply
	 * overwrites them.
	 */
	String name,cardNum,bank,password,openBank;
	/**
	 * Server id of the card, set only by a getCardInfo reply with code 4000; until then it stays
	 * 0, and sure and deleteBank send whatever value it holds.
	 */
	int id;
	MyPopupWindow popupWindow;
	//帮助
	@ViewInject(R.id.title_iv_shareimg)
	ImageView helpIV;
	@ViewInject(R.id.title_iv_share)
	LinearLayout helpLL;
	
	/**
	 * 标题
	 */
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_wallet_add_card_info_business_activity);
	}
	@Override
	protected void initViews() {
		titleTV.setText("绑定对公账户");
		// Shows the verification-amount row and the verify/remove button row and hides the next
		// button, so this screen offers only verify or remove.
		confirmLL.setVisibility(View.VISIBLE);
		btnLL.setVisibility(View.VISIBLE);
		nextBTN.setVisibility(View.GONE);
		helpLL.setVisibility(View.VISIBLE);
		helpIV.setBackgroundResource(R.drawable.tjddr_icon);
		Intent in=getIntent();
		name=in.getStringExtra("name");
		cardNum=in.getStringExtra("cardNum");
		bank=in.getStringExtra("bank");
		password=in.getStringExtra("password");
		openBank=in.getStringExtra("openBank");
		nameET.setText(name);
		// The account fields are disabled so only the verification amount in confirmET can be
		// edited.
		nameET.setEnabled(false);
		cardNumET.setText(cardNum);
		cardNumET.setEnabled(false);
		bankET.setText(bank);
		bankET.setEnabled(false);
		openBankET.setText(openBank);
		openBankET.setEnabled(false);
		// Needed to learn the card's server id; without it sure and deleteBank send id 0.
		getCardInfo();
	}
	/**
	 * 验证
	 */
	private void sure(){
		String money=confirmET.getText().toString();
		// Only emptiness is checked; any non-empty text, numeric or not, is sent as PalyMoney.
		if(StringUtil.isEmpty(money)){
			Toast.makeText(getApplicationContext(), "请输入正确金额进行验证", Toast.LENGTH_SHORT).show();
		}else{
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("Id", id);
			map.put("PalyMoney", money);
			map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
			map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
			// Paired with the pb.onOff() in whichever callback runs.
			pb.onOff();
			XUtilHttp.Post(UrlConstant.VerificationBankCard, map, new MyCallBack<BaseModel>() {
				@Override
				public void onSuccess(BaseModel result) {
					super.onSuccess(result);
					pb.onOff();
					// Code 4000 passes flag 0, so the dialog's button finishes with RESULT_OK; any
					// other code passes 1, so the dialog only closes and the user can enter
					// another amount.
					if(result.getCode()==4000){
						showAddSuccess("验证成功",0);
					}else{
						showAddSuccess("验证失败",1);
					}
					
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					// A network error only undoes the progress toggle; no message is shown.
					pb.onOff();
				}
			});
		}
	}
	/**
	 * 查询银行卡
	 */
	public void getCardInfo(){
		/**
		 * 请求参数
		 * CustomerId	String	必填，用户ID。
		 * AuthenticationCustomerId	String	必填，验证用户ID。
         * AccessToken	String	必填，验证用户Token。
		 */
        Map<String, Object> map=new HashMap<String, Object>();
        // The logged-in user's id is sent both as CustomerId and as AuthenticationCustomerId.
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        pb.onOff();
        XUtilHttp.Post(UrlConstant.GetBankCardInfo, map, new MyCallBack<BankCardListBean>() {
			@Override
			public void onSuccess(BankCardListBean result) {
				super.onSuccess(result);
				pb.onOff();
				if(result.getCode()==4000){
					id=result.getSource().getId();
					// Server values replace the intent values; the reply's BankAccount is shown in
					// the branch field openBankET.
					nameET.setText(result.getSource().getHolders());
					cardNumET.setText(result.getSource().getBankCardNo());
					bankET.setText(result.getSource().getBankName());
					openBankET.setText(result.getSource().getBankAccount());
				}else
					Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				pb.onOff();
			}
		});
	}
	/**
	 * 删除银行卡
	 */
	private void deleteBank(){
		pb.onOff();
		Map<String, Object> map=new HashMap<>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("Id", id);
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.RemoveBankCard, map, new MyCallBack<BaseModel>() {
			@Override
			public void onSuccess(BaseModel result) {
				super.onSuccess(result);
				pb.onOff();
				// The server message is shown for every reply code, but the screen closes only on
				// 4000.
				ToastUtil.show(AddBusinessConfirmInfoActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
				if(result.getCode()==4000){
					// RESULT_OK tells the calling screen the card list changed.
					setResult(RESULT_OK);
					finish();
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
	 * Non-cancellable one-button dialog; flag 0 makes the button set RESULT_OK and finish, while
	 * any other flag just dismisses it.
	 */
	public void showAddSuccess(String info,final int flag){
		MyDialog dialog=new MyDialog(this);
		dialog.setNoCancel();
		dialog.setNoTitle();
		dialog.setYes("确定");
		dialog.setInfo(info);
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				if(flag==0){
					setResult(RESULT_OK);
					finish();
				}
				dialog.dismiss();
			}
			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				
			}
		});
		dialog.show();
	}
	public void initPopupWindow() {
		// A new popup is built and shown on each help tap.
		popupWindow = new MyPopupWindow(this, R.layout.owner_help_window, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		FontTextView titleTV = (FontTextView) popupWindow.getView().findViewById(R.id.owner_help_title);
		FontTextView infoTV = (FontTextView) popupWindow.getView().findViewById(R.id.owner_help_info);
		FontButton sureBTN = (FontButton) popupWindow.getView().findViewById(R.id.owner_help_btn);
		titleTV.setText("绑定对公账户说明");
		String info=getResources().getString(R.string.Binding_instructions);
		infoTV.setText(info);
		
		sureBTN.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showInWindow(this.titleTV, Gravity.CENTER, 0, 0);
	}
	/**
	 * xUtils binds these four view ids to this handler.
	 */
	@Event(value={R.id.title_iv_back,R.id.title_iv_share,R.id.card_business_btn_sure,R.id.card_business_btn_cancel},type=OnClickListener.class)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.title_iv_share:
			initPopupWindow();
			break;
		case R.id.card_business_btn_sure:
			sure();  //验证
			break;
		case R.id.card_business_btn_cancel:
			deleteBank();
			break;
		default:
			break;
		}
	}
}
