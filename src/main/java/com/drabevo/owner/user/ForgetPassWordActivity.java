/*
 * Resets a forgotten password by phone in three server steps: a code is requested by SMS or voice
 * for the entered number, the code is checked, and the new password is sent only if that check
 * passes. A click on the get-code button starts a 60-second countdown alongside the SMS request,
 * and that request's callbacks cancel the countdown when it fails. The submit button checks phone,
 * code and password on the device, then chains CaptchaVerify into ChangePassword. The loading
 * indicator is opened before the first request and closed by whichever callback ends the chain.
 * The fields getPhone, getCaptcha and getPassword carry the checked input between these steps.
 */
package com.drabevo.owner.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.drabevo.owner.bean.CaptchaVerifyBean;
import com.drabevo.owner.bean.SMSVerifyCodeBean;
import com.drabevo.owner.bean.VoiceVerifyCodeBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.utils.TimeCountUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity {
    @ViewInject(R.id.forget_phone_number)
    FontEditText phone;
    @ViewInject(R.id.forget_verificationcode)
    FontEditText captcha;
    @ViewInject(R.id.forget_password)
    FontEditText password;
    @ViewInject(R.id.forget_password_isvisble)
    CheckBox isVisble;
    @ViewInject(R.id.forget_getcode)
    FontButton getCode;
    @ViewInject(R.id.forget_countdown)
    FontTextView countdown;
    @ViewInject(R.id.forget_VoiceVerifyCode)
    FontTextView VoiceVerifyCode;
    @ViewInject(R.id.forget_monitor_phone_length)
    FontTextView monitorLength;
    /**
     * Trimmed input copied by the click handler and JudgeDATAToUP; the request methods read these
     * copies, not the live fields, so they hold whatever was last read there.
     */
    private String getPhone;
    private String getCaptcha;
    private String getPassword;
    /**
     * Countdown for the get-code button; a new instance is made on each valid get-code click, and
     * the SMS callbacks cancel it when the request does not succeed.
     */
    TimeCountUtil tcu;
    /**
     * Holds the last verdict from the captcha check; it is read only right after it is set in
     * CaptchaVerify's success callback.
     */
    private boolean CaptchaVerify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_forgetpassword_activity);
    }

    @Override
    protected void initViews() {
        // The second sentence is wrapped in an HTML font tag, which Html.fromHtml turns into blue
        // styled text.
        VoiceVerifyCode.setText(Html.fromHtml("没有收到验证码？" + "<font  color=\"#07AAF7\">" + "点击语音获取验证码" + "</font>"));
        setPasswordVisibleListener();
        monitorLength();
    }

    /**
     * Handles clicks on the get-code, submit and voice-code views, bound through the xUtils Event
     * annotation.
     */
    @Event(value = {R.id.forget_getcode, R.id.forget_btn, R.id.forget_VoiceVerifyCode}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_btn:
                JudgeDATAToUP();
                break;
            case R.id.forget_getcode:
                getPhone = phone.getText().toString().trim();
                // Java stops at the first true test, so '1381234' fails on length before
                // IsMobileNo is asked; a number must have at least 11 characters and pass
                // IsMobileNo.
                if (getPhone.length() == 0 || getPhone.length() < 11 || !IsMobileNo.isMobileNum(getPhone)) {
                    ToastUtil.show(this, "您输入的手机号有误！", Toast.LENGTH_LONG);
                } else {
                    countdown.setVisibility(View.VISIBLE);
                    VoiceVerifyCode.setVisibility(View.VISIBLE);
                    SMSVerifyCode();
                    // The countdown runs 60000 ms in 1000 ms steps; its onFinish relabels the
                    // button for a retry and hides the countdown text.
                    tcu = new TimeCountUtil(ForgetPassWordActivity.this, 60000, 1000, getCode, countdown) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getCode.setText("重新获取");
                            countdown.setVisibility(View.GONE);
                        }
                    };
                    tcu.start();
                }
                break;
            case R.id.forget_VoiceVerifyCode:
                // Reuses getPhone from the last get-code click or submit rather than rereading the
                // field, so the call goes to the number stored there.
                VoiceVerifyCode();
                break;
        }
    }

    /**
     * 页面跳转之前数据的判断
     */
    private void JudgeDATAToUP() {
        //判断手机号
        getPhone = phone.getText().toString().trim();
        // Checks run in the order phone, code, password, and each failure shows one toast and
        // stops, so only the first problem is reported.
        if (getPhone.length() == 0 || getPhone.length() < 11 || !IsMobileNo.isMobileNum(getPhone)) {
            ToastUtil.show(ForgetPassWordActivity.this, "您输入的手机号有误！", Toast.LENGTH_LONG);
        } else {
            //判断验证码
            getCaptcha = captcha.getText().toString().trim();
            // A code is accepted with 1 to 6 characters; for example, an empty field or '1234567'
            // shows the prompt.
            if (getCaptcha.length() == 0 || getCaptcha.length() > 6) {
                ToastUtil.show(ForgetPassWordActivity.this, "请输入验证码！", Toast.LENGTH_LONG);
            } else {
                //判断密码
                getPassword = password.getText().toString().trim();
                // The trimmed password must have at least 6 characters, so 'abc12' with 5 is
                // rejected.
                if (getPassword.length() == 0 || getPassword.length() < 6) {
                    ToastUtil.show(ForgetPassWordActivity.this, "请输入密码！", Toast.LENGTH_LONG);
                } else {
                    // All checks on the device passed, and the server's code check now decides
                    // whether the password change is sent.
                    CaptchaVerify();
                }
            }
        }
    }

    /**
     * 是否看到密码的监听器
     */
    private void setPasswordVisibleListener() {
        isVisble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the text as typed, while
                // PasswordTransformationMethod masks each character.
                if (isChecked) {//如果选中，显示密码
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//否则隐藏密码
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * 监听输入的手机号
     */
    private void monitorLength() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 实时监听内容变化
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = phone.getText().toString();
                // The remaining count is 11 minus the current length: 4 typed characters give 7,
                // and 13 give -2, which is shown as is.
                int length = 11 - content.length();
                monitorLength.setText(StringUtil.appand("手机号码共", Integer.toString(11), "位数,还需要输入", Integer.toString(length), "位"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 短信验证码
     */
    private void SMSVerifyCode() {
        // 创建对象，并将参数放入集合中
        Map<String, Object> map = new HashMap<>();
        // 手机号
        map.put("MobileNo", getPhone);
        // 短信场景
        map.put("SceneCategory", 4);
        // Posts the number with scene 4 to the SMS code endpoint; a result code of 4000 is treated
        // as success.
        XUtilHttp.Post(UrlConstant.SMSVerifyCode, map, new MyCallBack<SMSVerifyCodeBean>() {

            @Override
            public void onSuccess(SMSVerifyCodeBean result) {
                super.onSuccess(result);
                // Any code other than 4000 stops the countdown and restores the button label so
                // the user can ask again at once; on 4000 the server message is shown and the
                // countdown keeps running.
                if (result.getCode() != 4000) {
                    tcu.cancel();
                    countdown.setVisibility(View.GONE);
                    getCode.setText("获取验证码");
                } else {
                    Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network or parse error resets the button the same way as a rejected request.
                tcu.cancel();
                countdown.setVisibility(View.GONE);
                getCode.setText("获取验证码");
            }

        });
    }

    /**
     * 语音验证码
     */
    private void VoiceVerifyCode() {
        // 创建对象，并将参数放入集合中
        Map<String, Object> map = new HashMap<>();
        // 手机号
        map.put("MobileNo", getPhone);
        // 短信场景
        map.put("SceneCategory", 4);
        // Sends the same number and scene to the voice endpoint; only code 4000 gives feedback,
        // and other codes and errors show nothing.
        XUtilHttp.Post(UrlConstant.VoiceVerifyCode, map, new MyCallBack<VoiceVerifyCodeBean>() {

            @Override
            public void onSuccess(VoiceVerifyCodeBean result) {
                super.onSuccess(result);
                if (result.getCode() == 4000) {
                    ToastUtil.show(ForgetPassWordActivity.this, "等待接听！", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

        });

    }

    /**
     * 验证验证码是否错误
     */
    private void CaptchaVerify() {
        //           显示加载动画
        pb.onOff();
        // 创建对象，并将参数放入集合中
        Map<String, Object> map = new HashMap<>();
        //忘记密码
        map.put("operate", 1);
        // 手机号
        map.put("Phone", getPhone);
        // 验证码
        map.put("Captcha", getCaptcha);

        // Sends operate 1 with the phone and code; when the check passes, the indicator stays
        // open, because ChangePassword closes it in its own callbacks.
        XUtilHttp.Post(UrlConstant.ForgetPasswordCaptchaVerify, map, new MyCallBack<CaptchaVerifyBean>() {

            @Override
            public void onSuccess(CaptchaVerifyBean result) {
                super.onSuccess(result);
                // getSource carries the server's boolean verdict on the code.
                CaptchaVerify = result.getSource();
                if (CaptchaVerify) {
                    ChangePassword();
                } else {
                    // 验证失败：关闭加载动画
                    pb.onOff();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Closing the indicator here pairs it with the onOff call made before the request,
                // as the false-verdict branch does.
                pb.onOff();
            }

        });
    }

    /**
     * 修改密码
     */
    private void ChangePassword() {
        // 创建对象，并将参数放入集合中
        Map<String, Object> map = new HashMap<>();
        // 手机号
        map.put("Phone", getPhone);
        //新密码
        map.put("NewPassword", getPassword);
        //旧密码
        map.put("OldPassword", "");
        //是否验证请求
        map.put("VaildateRequest", false);

        // Called only after CaptchaVerify got a true verdict; the old password is sent as an empty
        // string with VaildateRequest false.
        XUtilHttp.Post(UrlConstant.ChangePassword, map, new MyCallBack<CaptchaVerifyBean>() {
            @Override
            public void onSuccess(CaptchaVerifyBean result) {
                super.onSuccess(result);
                // 关闭加载动画并提示后台消息，成功则关闭本页面
                pb.onOff();
                // The server message is shown whatever the code; only 4000 closes the screen, so
                // on any other code the user stays with the entered data to retry.
                ToastUtil.show(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT);
                if (result.getCode() == 4000) {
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
}
