/*
 * Collects a new six-position payment password twice on a custom keypad and submits it with the
 * verification code received from the previous screen. The activity is the keyboard's listener, so
 * each key press arrives in OnItemClickListener, which feeds the PasswordInputBox. The step field
 * (0 for the first entry, 1 for the confirmation) decides where a finished entry is stored and
 * which label is highlighted. When both entries match, submitPayPassword posts an MD5 hash with
 * the logged-in user's id and token. A 4000 result opens a dialog that returns RESULT_OK and
 * finishes. Back, from the title arrow or the hardware key, first steps from confirmation to the
 * first entry before leaving.
 */
package com.drabevo.owner.now.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.activity.Keyboard;
import com.drabevo.owner.utils.Md5;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;
import com.drabevo.owner.view.PasswordInputBox;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 重置支付密码
 * @Title:  ResetPaymentPassActivity.java   
 */
public class ResetPaymentPassActivity extends BaseActivity implements Interface.OnKeyboardListener{
	LinearLayout back ;
	FontTextView title ;
	LinearLayout inputLayout ;
	View view ;
	/**
	 * Index 0 belongs to the first entry and index 1 to the confirmation; OnItemClickListener and
	 * onBack swap which pair is highlighted.
	 */
	FontTextView[] label = new FontTextView[2] ;
	FontTextView[] hint = new FontTextView[2] ;
	PasswordInputBox pass ;
	/**
	 * Paypassword holds the first entry and Conpassword the confirmation; both start empty, so the
	 * equals check in submitPayPassword never sees null.
	 */
	String Paypassword = "", Conpassword = "" ;
	 /**
	  * 0 while the first password is typed, 1 while it is being confirmed.
	  */
	 int step ;
	MyDialog dialog ;
	String VerifyCode ;
	Keyboard keyboard ;
	/**
	 * The value actually submitted, copied from Paypassword only after both entries match.
	 */
	String PayPassword ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_now_wallet_reset_paymentpass);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {
		// Passed to the request unchanged; it is null if the starting screen did not supply it.
		VerifyCode = getIntent().getStringExtra("VerifyCode");
		inputLayout = (LinearLayout) findViewById(R.id.owner_now_wallet_pass_inputbox_main) ;
		back = (LinearLayout) findViewById(R.id.title_iv_back) ;
		title=(FontTextView) findViewById(R.id.title_tv_title) ;
		view=findViewById(R.id.reset_paymentpass_view) ;
		label[0]=(FontTextView) findViewById(R.id.reset_paymentpass_label) ;  
		label[1]=(FontTextView) findViewById(R.id.reset_paymentpass_label_repeat) ; 
		hint[0]=(FontTextView) findViewById(R.id.reset_paymentpass_hint) ;
		hint[1]=(FontTextView)findViewById(R.id.reset_paymentpass_hint_repeat) ;
		pass = (PasswordInputBox) findViewById(R.id.reset_paymentpass) ;
		step = 0 ;
		keyboard = new Keyboard(ResetPaymentPassActivity.this,this);
		title.setText("重置支付密码");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		
		//延时弹出软键盘
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!isFinishing())
					keyboard.showAtLocation(inputLayout, Gravity.BOTTOM, 0, 0);
			}
		}, 500);
		
		// Tapping the input box toggles the keypad, so a dismissed keypad can be brought back.
		pass.setOnMainClickListener(new PasswordInputBox.OnMainClickListener() {
			
			@Override
			public void OnMainClickListener(View v) {
				if (keyboard.isShowing()) {
					keyboard.dismiss();
				}else{
					keyboard.showAtLocation(inputLayout, Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}
	

	/**
	 * 提交支付密码
	 */
	private void submitPayPassword(){
		if (!Paypassword.equals(Conpassword)) {
			ToastUtil.show(ResetPaymentPassActivity.this, "两次输入的支付密码不一致！", Toast.LENGTH_LONG);
		}else{
			pb.onOff();
			PayPassword = Paypassword ;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("VerifyCode", VerifyCode);
			// The password leaves the device only as its MD5 hash.
			map.put("PayPassword", Md5.getMD5(PayPassword));
			map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
			map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
			XUtilHttp.Post(UrlConstant.SetPaymentPassword, map, new MyCallBack<BaseModel>(){
				@Override
				public void onSuccess(BaseModel result) {
					super.onSuccess(result);
					pb.onOff();
					// 4000 counts as success; any other code shows the server's message and leaves
					// the screen on the confirmation step.
					if ( result.getCode() == 4000) {
						SuccessHint();
					}else{
						ToastUtil.show(ResetPaymentPassActivity.this,result.getResultMessage(), Toast.LENGTH_LONG);
					}
				}
			});
		}
	}
	
	/**
	 * 重置成功提示框
	 */
	private void SuccessHint(){
		dialog = new MyDialog(ResetPaymentPassActivity.this);
		dialog.setTitle("恭喜您");
		dialog.setInfo("重置成功，请使用新密码支付");
		dialog.setYes("确定");
		dialog.setNoCancel();
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
			
			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				// RESULT_OK tells the starting activity that the reset went through.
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

	@Override
	public void OnItemClickListener(int position, String key) {
		switch (step) {
		case 0:
			// Positions 9 and 11 are not typed as characters: 11 removes the last one and 9 does
			// nothing. Every other position passes its key text to the box.
			if (position!=9&&position!=11) {
				pass.input(key);
			}else{
				if (position==11) {
					pass.backspace();
				}
			}
			// When the sixth position fills, the first entry is saved, the box is cleared and the
			// highlight moves to the confirmation label, so the next presses are collected under
			// step 1.
			if (pass.getLocation()==6) {  //第一次输入完
				Paypassword=pass.getPassword();
				step=1;
				pass.clear();
				label[0].setBackgroundResource(R.drawable.shape_gray_circle);
				label[1].setBackgroundResource(R.drawable.shape_blue_circle);
				hint[0].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
				hint[1].setTextColor(getResources().getColor(R.color.MainBlue));
				view.setBackgroundColor(getResources().getColor(R.color.FourAssistGray));
			}
			break;
			
		case 1: 
			if (position!=9&&position!=11) {
				pass.input(key);
			}else{
				if (position==11) {
					pass.backspace();
				}
			}
			// The sixth confirmation character submits at once; there is no separate confirm
			// button.
			if (pass.getLocation()==6) {
				Conpassword = pass.getPassword();
				submitPayPassword();
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key closes the open keypad, or otherwise steps back through onBack.
		 // super.onKeyDown is not called for back, and every other key goes to super.
		 boolean flag=true;  
        if(KeyEvent.KEYCODE_BACK==keyCode){
        	if (null!=keyboard &&keyboard.isShowing()) {
        		keyboard.closePopupWindow();
        		flag =false ;
			}else{
				onBack();
				flag= false ;
			}
        }else {  
        	flag=super.onKeyDown(keyCode, event);  
        }  
        return flag;
	}
	private void onBack(){
		// From confirmation, clears the partial input and restores the first-entry highlight; from
		// the first step, closes the screen. Paypassword is kept but is overwritten when the first
		// entry is completed again.
		if (step==1) {
			pass.clear();
			label[1].setBackgroundResource(R.drawable.shape_gray_circle);
			label[0].setBackgroundResource(R.drawable.shape_blue_circle);
			hint[1].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
			hint[0].setTextColor(getResources().getColor(R.color.MainBlue));
			view.setBackgroundColor(getResources().getColor(R.color.MainBlue));
			step=0;
		}else{
			if (step==0) {
				finish();
			}
		}
	}
}
