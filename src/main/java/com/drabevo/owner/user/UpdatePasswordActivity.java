/*
 * Changes the logged-in user's password in two chained server calls. Pressing OK runs
 * captchaVerif, which checks the fields locally and posts the phone and SMS code; only a 4000
 * reply goes on to updatePassword, which posts the old and new passwords and, on 4000, ends the
 * session and opens the login screen. The get-code button starts a countdown timer and requests an
 * SMS code, and a failed SMS request cancels the timer and restores the button. The phone, captcha
 * and password fields carry values from captchaVerif into updatePassword, and UserInfo.loginBean
 * must be set for every request.
 */
package com.drabevo.owner.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.CaptchaVerifyBean;
import com.drabevo.owner.bean.SMSVerifyCodeBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.jpush.JPushManager;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.main.R;
import com.drabevo.owner.user.self.SettingActivity;
import com.drabevo.owner.utils.PreferencesUtils;
import com.drabevo.owner.utils.TimeCountUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePasswordActivity extends BaseActivity {

    @ViewInject(R.id.title_tv_title)
    FontTextView titleTv;
    @ViewInject(R.id.update_password_et_phone)
    FontEditText phoneET;
    @ViewInject(R.id.update_password_btn_ok)
    FontButton okBtn;
    @ViewInject(R.id.update_password_tv_getcode)
    FontButton getCodeTV;
    @ViewInject(R.id.update_password_et_verificationcode)
    FontEditText captchaET;
    @ViewInject(R.id.update_password_tv_countdown)
    FontTextView countdownTV;
    @ViewInject(R.id.update_password_et_password)
    FontEditText passwordET;
    @ViewInject(R.id.update_password_et_password_again)
    FontEditText passwordAgainET;
    @ViewInject(R.id.update_password_et_oldpassword)
    FontEditText oldPasswordET;

    /**
     * Filled from the login data in initViews, not typed by the user.
     */
    String phone;
    String captcha;
    String password;//新密码
    String oldPassword;//旧密码

    /**
     * Rebuilt on each get-code press; the SMS callbacks cancel it, so it must be assigned before
     * SMSVerifyCode runs, as onClick does.
     */
    TimeCountUtil tcu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_update_password_activity);
    }

    @Override
    protected void initViews() {
        titleTv.setText("修改密码");

        // Needs UserInfo.loginBean to be set; a null value here fails before the screen is usable.
        phone = UserInfo.loginBean.getSource().getMobile();
        phoneET.setText(phone);
        // The field is locked so the number sent always matches the logged-in account.
        phoneET.setEnabled(false);

    }


    /**
     * 修改密码
     */
    public void updatePassword() {
        // Relies on password and oldPassword set by captchaVerif and is only reached from its 4000
        // branch.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Phone", phone);
        map.put("NewPassword", password);
        map.put("OldPassword", oldPassword);
        map.put("VaildateRequest", true);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());

        XUtilHttp.Post(UrlConstant.ChangePassword, map, new MyCallBack<CaptchaVerifyBean>() {
            @Override
            public void onSuccess(CaptchaVerifyBean result) {

                super.onSuccess(result);
                // The progress toggle switched on in captchaVerif is switched back here, after the
                // second request, or in the captcha check's callbacks when that check fails.
                pb.onOff();
                ToastUtil.show(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT);
                // On any other code the server message has already been shown and the user stays
                // on the screen to retry.
                if (result.getCode() == 4000) {
                    LogoutToLogin();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                super.onError(ex, isOnCallback);
                // Error also switches the progress toggle back, keeping the on/off calls paired.
                pb.onOff();
            }
        });
    }


    /**
     * 验证码验证
     */
    public void captchaVerif() {
        // Values are stored in fields because updatePassword reads them later from the callback.
        captcha = captchaET.getText().toString();
        oldPassword = oldPasswordET.getText().toString();
        password = passwordET.getText().toString();

        if (phone == null || phone.equals("")) {
            ToastUtil.show(getBaseContext(), "手机号码不能为空！", Toast.LENGTH_LONG);
            return;
        }
        // Only the length is checked: a 10-digit number is rejected here, while 11 characters of
        // any kind pass.
        if (phone.length() != 11) {
            ToastUtil.show(getBaseContext(), "手机号码格式不正确！", Toast.LENGTH_LONG);
            return;
        }
        if (password == null || password.equals("")) {
            ToastUtil.show(getBaseContext(), "密码不能为空！", Toast.LENGTH_LONG);
            return;
        }

        if (oldPassword == null || oldPassword.equals("")) {
            ToastUtil.show(getBaseContext(), "旧密码不能为空！", Toast.LENGTH_LONG);
            return;
        }


        if (captcha == null || captcha.equals("")) {
            ToastUtil.show(getBaseContext(), "验证码不能为空", Toast.LENGTH_LONG);
            return;
        }


        // The retyped password must match exactly; this runs last, after the empty checks.
        if (!password.equals(passwordAgainET.getText().toString())) {
            ToastUtil.show(getBaseContext(), "两次密码输入不一样，请重新输入", Toast.LENGTH_LONG);
            return;
        }

        //进行网络请求
        pb.onOff();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Phone", phone);
        map.put("Captcha", captcha);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());

        XUtilHttp.Post(UrlConstant.ForgetPasswordCaptchaVerify, map, new MyCallBack<CaptchaVerifyBean>() {
            @Override
            public void onSuccess(CaptchaVerifyBean result) {
                super.onSuccess(result);

                ToastUtil.show(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT);
                // Success passes the still-on progress toggle to updatePassword, which turns it
                // off; any other code turns it off here.
                if (result.getCode() == 4000) {
                    updatePassword();
                } else {
                    pb.onOff();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }
        });

    }





    //获取验证码
    private void SMSVerifyCode() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Read from the locked field, which holds the login phone number.
        map.put("MobileNo", phoneET.getText().toString());
        map.put("RoleId", UserInfo.loginBean.getSource().getRoleId());
        map.put("SceneCategory", 3);
        XUtilHttp.Post(UrlConstant.SMSVerifyCode, map, new MyCallBack<SMSVerifyCodeBean>() {
            @Override
            public void onSuccess(SMSVerifyCodeBean result) {
                super.onSuccess(result);
                // On a non-4000 reply the countdown is stopped and the button is reset so the user
                // can request again.
                if (result.getCode() != 4000) {
                    Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                    tcu.cancel();
                    countdownTV.setVisibility(View.GONE);
                    getCodeTV.setText("获取验证码");
                    getCodeTV.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("get code", "没有响应");
                Toast.makeText(getBaseContext(), "连接超时！", Toast.LENGTH_SHORT).show();
                tcu.cancel();
                countdownTV.setVisibility(View.GONE);
                getCodeTV.setText("获取验证码");
                getCodeTV.setClickable(true);
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back, R.id.update_password_btn_ok, R.id.update_password_tv_getcode})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.update_password_btn_ok:
                captchaVerif();
                break;
            case R.id.update_password_tv_getcode:
                // The countdown is not started for a malformed number, so the button stays usable.
                if (phoneET.getText().toString().length() != 11) {
                    Toast.makeText(getBaseContext(), "手机号码格式不正确！", Toast.LENGTH_LONG).show();
                    return;
                }
                countdownTV.setVisibility(View.VISIBLE);
                getCodeTV.setText("已发送");
                // The timer is created before the request so both SMS callbacks can cancel it; its
                // onFinish relabels the button and hides the countdown text.
                tcu = new TimeCountUtil(this, 60000, 1000, getCodeTV, countdownTV) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getCodeTV.setText("重新获取");
                        countdownTV.setVisibility(View.GONE);
                    }
                };
                tcu.start();
                SMSVerifyCode();

                break;
        }
    }

    /**
     * 安全退出登录
     */
    public void LogoutToLogin() {
        SettingActivity settingActivity = new SettingActivity();
        Toast.makeText(BaseApplication.getInstance(),"请重新登录",Toast.LENGTH_SHORT).show();

        // Login data and the saved log-in are removed before starting the login screen, so the
        // next start cannot reuse the old session.
        UserInfo.loginBean = null;//清空登录信息
        PreferencesUtils.remove(BaseApplication.getInstance(), "login");//清除本地存储的登录信息
        settingActivity.logout = true;//打开退出登录开关

        Intent intent = new Intent(BaseApplication.getInstance(), LoginByPasswordActivity.class);
        // Clearing the task drops this screen and the rest of the back stack, so Back cannot
        // return to the logged-out pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//新任务启动并清空原有任务栈
        // Push messages are stopped before the login screen is launched.
        JPushManager.stopJPush(BaseApplication.getInstance());//停止接收消息
        BaseApplication.getInstance().startActivity(intent);
    }
}
