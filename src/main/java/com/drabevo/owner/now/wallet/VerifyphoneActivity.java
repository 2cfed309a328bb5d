/*
 * Lets the user confirm their phone by SMS before resetting the payment password. Tapping the
 * request link posts to SMSVerifyCode and starts a 60-second countdown held in tcu; the request
 * callbacks cancel that countdown and restore the link text when the send fails. Submitting posts
 * the typed code to VerifyCaptcha, and on code 4000 opens ResetPaymentPassActivity with the code,
 * waiting for its result so this screen closes once the reset reports RESULT_OK.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.SMSVerifyCodeBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.utils.TimeCountUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: VerifyphoneActivity   
 * @Description: 短信验证页面
 */
public class VerifyphoneActivity extends BaseActivity implements View.OnClickListener{

	LinearLayout back;
	FontTextView title;
	FontTextView phone;//手机号
	FontEditText Captcha;//短信验证码输入框
	FontTextView getCaptcha;//获取短信验证码
	FontButton next;//下一步
	TimeCountUtil tcu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_now_wallet_reset_verifyphone_layout);
	}

	@Override
	protected void initViews() {
		back = (LinearLayout) findViewById(R.id.title_iv_back);
		title = (FontTextView) findViewById(R.id.title_tv_title);
		phone = (FontTextView) findViewById(R.id.now_wallet_reset_verify_phone);
		Captcha = (FontEditText) findViewById(R.id.now_wallet_reset_verify_captcha);
		getCaptcha = (FontTextView) findViewById(R.id.now_wallet_reset_verify_getcaptcha);
		next = (FontButton) findViewById(R.id.now_wallet_reset_verify_next);
		title.setText("重置支付密码");
		
		//获取手机号
		String phoneStr=StringUtil.appand("+86", " ",IsMobileNo.asteriskMobile(UserInfo.loginBean
				.getSource().getMobile()));
		phone.setText(phoneStr.toString().trim());
		
		back.setOnClickListener(this);
		getCaptcha.setOnClickListener(this);
		next.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.now_wallet_reset_verify_getcaptcha:
			SMSVerifyCode();
//			开始倒计时
			 tcu = new TimeCountUtil(this, 60*1000, 1000, getCaptcha) {
				
				@Override
				public void onFinish() {
					super.onFinish();
					getCaptcha.setText("重新获取");
				}
			};
			tcu.start();
			break;
		case R.id.now_wallet_reset_verify_next:
			verifyCode();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取短信验证码
	 * <p>Title: SMSVerifyCode</p>   
	 */
	private void SMSVerifyCode() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("MobileNo",  UserInfo.loginBean.getSource().getMobile());//用户手机号
		map.put("RoleId", UserInfo.loginBean.getSource().getRoleId());//角色Id
		map.put("SceneCategory", 9);// 修改支付密码9；
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.SMSVerifyCode, map, new MyCallBack<SMSVerifyCodeBean>(){
			@Override
			public void onSuccess(SMSVerifyCodeBean result) {
				super.onSuccess(result);
				// Any code other than 4000 counts as a failed send: the countdown is cancelled and
				// the link reset so the user can ask again at once.
				if (result.getCode()!=4000) {
					tcu.cancel();
					getCaptcha.setText("获取验证码");
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// A network error resets the link the same way.
				tcu.cancel();
				getCaptcha.setText("获取验证码");
			}
		});
	}
	
	/**
	 * 验证验证码
	 * <p>Title: verifyCode</p>   
	 */
	private void verifyCode() {
		// The code is trimmed before the empty check, so surrounding spaces are never sent.
		final String code=Captcha.getText().toString().trim();//登录手机号的验证码
		if (StringUtil.isEmpty(code)) {
			ToastUtil.show(this, "请先获取短信验证码！", Toast.LENGTH_LONG);
		} else {
			// 将验证码和手机号放入请求参数
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Captcha", code);// 验证码
			map.put("MobileNo", UserInfo.loginBean.getSource().getMobile());
			map.put("AuthenticationCustomerId",
					UserInfo.loginBean.getSource().getUserId());
			map.put("AccessToken", UserInfo.loginBean.getSource()
					.getAccessToken());
			// This pb.onOff() call is matched by one call in each callback.
			pb.onOff();
			XUtilHttp.Post(UrlConstant.VerifyCaptcha, map,
					new MyCallBack<BaseModel>() {

						@Override
						public void onSuccess(BaseModel result) {
							super.onSuccess(result);
							pb.onOff();
							if (result.getCode() == 4000) {
								Intent intent=new Intent(VerifyphoneActivity.this,ResetPaymentPassActivity.class);
								// The verified code is forwarded as VerifyCode for the reset
								// request.
								intent.putExtra("VerifyCode", code);
								// Request code 3002 ties the reset screen's result to
								// onActivityResult below.
								startActivityForResult(intent, 3002);
							}else{
								Toast.makeText(
										getApplicationContext(),
										result.getResultMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onError(Throwable ex,boolean isOnCallback) {
							super.onError(ex, isOnCallback);
							pb.onOff();
						}
						
					});

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
//		接受重置密码返回
		if (resultCode==RESULT_OK&&requestCode==3002) {
			finish();
		}
	}
	
}
