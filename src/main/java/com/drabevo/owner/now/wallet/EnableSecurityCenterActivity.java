/*
 * Lets the logged-in user set a six-digit payment password, confirmed by an SMS code sent to their
 * stored mobile number. Two PasswordInputBox views share one popup Keyboard. activeBox records
 * which box the next key press goes to, and OnItemClickListener copies a box's digits into
 * Paypassword or Conpassword once that box holds six. Tapping the code link posts an SMS request
 * and starts a countdown on that link, and the request callbacks cancel the countdown when the
 * request fails. Submitting checks the code, both lengths and that the entries match, then posts
 * the hashed password with the session's user id and access token.
 */
package com.drabevo.owner.now.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.SMSVerifyCodeBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.tool.activity.Keyboard;
import com.drabevo.owner.utils.Md5;
import com.drabevo.owner.utils.TimeCountUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.PasswordInputBox;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：启动安全中心
 */
public  class EnableSecurityCenterActivity extends BaseActivity implements View.OnClickListener, Interface.OnKeyboardListener{
    LinearLayout back,layout;
    Keyboard keyboard;
    FontTextView title,phone,getCaptcha;
    FontEditText captcha;
    PasswordInputBox paymentPassword,confirmPassword;
    FontButton sure;
    /**
     * Index of the box that receives keyboard input: 0 for paymentPassword and 1 for
     * confirmPassword, set by each box's click listener before the keyboard is shown.
     */
    int activeBox ;
    /**
     * Paypassword and Conpassword start empty and are filled only when their box reaches six
     * digits, so the equality check in submitPayPassword compares the last complete entries.
     */
    String Paypassword = "",Conpassword = "",VerifyCode,PayPassword;
    TimeCountUtil tcu;//验证码倒计时
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.owner_new_wallet_enablesecuritycenter_layout);
    }
    @Override
    protected void initViews() {
        Init();
    }
    private void Init(){
        back=(LinearLayout)findViewById(R.id.title_iv_back);
        layout=(LinearLayout)findViewById(R.id.new_wallet_enablesecuritycenter_layout);
        title=(FontTextView)findViewById(R.id.title_tv_title);
        phone=(FontTextView)findViewById(R.id.new_wallet_securitycenter_phone);
        captcha=(FontEditText)findViewById(R.id.new_wallet_securitycenter_captcha);
        getCaptcha=(FontTextView)findViewById(R.id.new_wallet_securitycenter_getcaptcha);
        paymentPassword=(PasswordInputBox)findViewById(R.id.new_wallet_securitycenter_payment);
        confirmPassword=(PasswordInputBox)findViewById(R.id.new_wallet_securitycenter_confirm);
        sure=(FontButton)findViewById(R.id.new_wallet_securitycenter_sure);
        title.setText("启用安全中心");
        // The number shown is passed through IsMobileNo.asteriskMobile, while SMSVerifyCode sends
        // the number from the same login bean without that call.
        phone.setText(IsMobileNo.asteriskMobile(UserInfo.loginBean.getSource().getMobile()));
        paymentPassword.setOnMainClickListener(new PasswordInputBox.OnMainClickListener() {
            @Override
            public void OnMainClickListener(View v) {
                // activeBox must be set before the keyboard appears so that OnItemClickListener
                // routes digits to this box.
                activeBox=0;
                // The Keyboard is built with this activity as its OnKeyboardListener, so its key
                // presses arrive in OnItemClickListener.
                keyboard=new Keyboard(EnableSecurityCenterActivity.this,EnableSecurityCenterActivity.this);
                if(keyboard.isShowing()){
                    keyboard.dismiss();
                }else{
                    keyboard.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        confirmPassword.setOnMainClickListener(new PasswordInputBox.OnMainClickListener() {
            @Override
            public void OnMainClickListener(View v) {
                activeBox=1;
                keyboard=new Keyboard(EnableSecurityCenterActivity.this,EnableSecurityCenterActivity.this);
                if(keyboard.isShowing()){
                    keyboard.dismiss();
                }else{
                    keyboard.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        getCaptcha.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.new_wallet_securitycenter_getcaptcha:
                // The SMS request is posted before tcu is created. Its callbacks run later and
                // call tcu.cancel(), so they use the countdown assigned just below.
                SMSVerifyCode();
                // The countdown is given 60000 and 1000 together with the getCaptcha view. When it
                // finishes, the label is switched to the retry text.
                tcu=new TimeCountUtil(this, 60000, 1000,getCaptcha){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getCaptcha.setText("重新获取");
                    }
                };
                tcu.start();
                break;
            case R.id.new_wallet_securitycenter_sure:
                submitPayPassword();
                break;
        }
    }

    private void submitPayPassword(){
        // The checks run in order and stop at the first failure: an empty code, then either box
        // short of six digits, then a mismatch between the two entries.
        VerifyCode=captcha.getText().toString().trim();
        if(VerifyCode.isEmpty()){
            ToastUtil.show(this,"请输入验证码！",Toast.LENGTH_LONG);
        }else if(paymentPassword.getLocation()!=6||confirmPassword.getLocation()!=6){
            ToastUtil.show(this,"请输入6位数字支付密码！",Toast.LENGTH_LONG);
        }else if(!Paypassword.equals(Conpassword)){
            ToastUtil.show(this,"两次输入的支付密码不一致！",Toast.LENGTH_LONG);
        }else{
            PayPassword=Paypassword;
            Map<String,Object> map=new HashMap<String, Object>();
            map.put("VerifyCode",VerifyCode);
            // Only the Md5.getMD5 form of the password is sent, and the user id and access token
            // from UserInfo.loginBean identify the session.
            map.put("PayPassword",Md5.getMD5(PayPassword));
            map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
            map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
            // pb.onOff() is called once here and once in each callback, so the calls pair up
            // whether the request succeeds or fails.
            pb.onOff();
            XUtilHttp.Post(UrlConstant.SetPaymentPassword, map, new MyCallBack<BaseModel>() {
                @Override
                public void onSuccess(BaseModel result) {
                    super.onSuccess(result);
                    pb.onOff();
                    // Result code 4000 is treated as success. DataConstant.isSavePay records the
                    // outcome in a static flag that outlives this screen. On any other code the
                    // server's message is shown and the screen stays open.
                    if(result.getCode()==4000){
                        DataConstant.isSavePay=true;
                        finish();
                    }else{
                        DataConstant.isSavePay=false;
                        ToastUtil.show(EnableSecurityCenterActivity.this,result.getResultMessage(),Toast.LENGTH_LONG);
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

    /**
     * 获取短信验证码
     */
    private void SMSVerifyCode() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("MobileNo", UserInfo.loginBean.getSource().getMobile());
        map.put("RoleId", UserInfo.loginBean.getSource().getRoleId());
        map.put("SceneCategory", 9);
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        XUtilHttp.Post(UrlConstant.SMSVerifyCode, map, new MyCallBack<SMSVerifyCodeBean>() {
            @Override
            public void onSuccess(SMSVerifyCodeBean result) {
                super.onSuccess(result);
                // Any code other than 4000, or a network error, stops the countdown and restores
                // the original label, so the user can request a new code at once.
                if(result.getCode()!=4000){
                    tcu.cancel();
                    getCaptcha.setText("获取验证码");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                tcu.cancel();
                getCaptcha.setText("获取验证码");
            }
        });
    }

    @Override
    public void OnItemClickListener(int position, String value) {
        // Digits go to the box chosen by activeBox: position 11 deletes the last digit, position 9
        // does nothing, and every other position appends value.
        switch (activeBox){
            case 0:
                if(position!=9&&position!=11) paymentPassword.input(value);
                else if(position==11) paymentPassword.backspace();
                // The stored copy is refreshed each time the box holds six digits, for example
                // after the sixth key press, or after a backspace followed by a new sixth digit.
                if(paymentPassword.getLocation()==6){
                    Paypassword=paymentPassword.getPassword();
                }
                break;
            case 1:
                if(position!=9&&position!=11) confirmPassword.input(value);
                else if(position==11) confirmPassword.backspace();
                if(confirmPassword.getLocation()==6){
                    Conpassword=confirmPassword.getPassword();
                }
                break;
        }
    }
}
