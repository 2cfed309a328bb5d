/*
 * Signs a user in with a phone number and a one-time code. The user enters an 11-digit mobile
 * number, requests a code by SMS (or afterwards by voice call), types the code and submits. Number
 * and code are copied from the fields into getMobileNo and getVerifyCode, and the request methods
 * send those fields together with the coordinates passed in by the launching Intent. A
 * sixty-second countdown on the code button starts as soon as the SMS request is sent and is
 * cancelled if that request fails. On a 4000 reply to the login request, the raw JSON is stored in
 * preferences and the parsed bean is published in UserInfo. MainActivity is then started, and both
 * this screen and the password login screen are closed.
 */
package com.drabevo.owner.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.LoginBean;
import com.drabevo.owner.bean.SMSVerifyCodeBean;
import com.drabevo.owner.bean.VoiceVerifyCodeBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.MainActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.utils.PreferencesUtils;
import com.drabevo.owner.utils.TimeCountUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 短信登录
 */
public class LoginBySMSActivity extends BaseActivity {
    /**
     * Coordinates read from the launching Intent in onCreate; each is -1 when the extra is absent,
     * and both are sent unchanged with the login request.
     */
    private double Latitude;
    private double Longitude;
    /**
     * Last trimmed phone number read from the field; the request methods read this field, not the
     * view, so VoiceVerifyCode sends whatever number was last read here by the code button or by
     * getInfo.
     */
    private String getMobileNo;//电话号码
    private String getVerifyCode;//验证码
    /**
     * Parsed response of the most recent login request.
     */
    LoginBean bean;
    @ViewInject(R.id.bymobile_phone_number)
    private FontEditText MobileNo;
    @ViewInject(R.id.bymobile_verificationcode)
    private FontEditText VerifyCode;
    @ViewInject(R.id.bymobile_getcode)
    private FontButton getCodeBtn;
    /**
     * Countdown for the code button, created anew on every valid code request; the SMS callbacks
     * cancel it when the request fails.
     */
    TimeCountUtil tcu;
    @ViewInject(R.id.bymobile_countdown)
    private FontTextView countdown;
    @ViewInject(R.id.bymobile_VoiceVerifyCode)
    private FontTextView VoiceVerifyCode;
    @ViewInject(R.id.monitor_phone_length)
    private FontTextView monitorLength;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_loginbysms_activity);

        Latitude = getIntent().getDoubleExtra("Latitude", -1);
        Longitude = getIntent().getDoubleExtra("Longitude", -1);
    }

    @Override
    protected void initViews() {
        // Html.fromHtml renders the second half of the prompt in a coloured font so it stands out
        // as the clickable part.
        VoiceVerifyCode.setText(Html.fromHtml("没有收到验证码？" + "<font " + " color=" + "\"#07AAF7\">" + "点击语音获取验证码" + "</font>"));
        monitorLength();
    }

    private void monitorLength() {
        MobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = MobileNo.getText().toString();
                // Characters still needed to reach 11, counted on the raw text: 4 typed gives 7,
                // and more than 11 gives a negative count, such as -2 for 13.
                int remaining = 11 - content.length();
                monitorLength.setText(StringUtil.appand("手机号码共", Integer.toString(11), "位数,还需要输入", Integer.toString(remaining), "位"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Event(type = View.OnClickListener.class, value = {R.id.bymobile_getcode, R.id.bymobile_VoiceVerifyCode, R.id.bymobile_btn})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.bymobile_getcode:
                getMobileNo = MobileNo.getText().toString().trim();
                // Anything shorter than 11 characters, empty included, or rejected by
                // IsMobileNo.isMobileNum stops here, before any request is sent or any countdown
                // starts.
                if (getMobileNo.length() == 0 || getMobileNo.length() < 11 || !IsMobileNo.isMobileNum(getMobileNo)) {
                    ToastUtil.show(this, "您输入的手机号有误！", Toast.LENGTH_LONG);
                    return;
                } else {
                    // Showing the voice option here makes it available only after a valid number
                    // has been read into getMobileNo.
                    countdown.setVisibility(View.VISIBLE);
                    VoiceVerifyCode.setVisibility(View.VISIBLE);
                    SMSVerifyCode();
                    // 60000 ms in total with 1000 ms ticks gives a sixty-second countdown;
                    // onFinish relabels the button for a retry and hides the countdown text.
                    tcu = new TimeCountUtil(this, 60000, 1000, getCodeBtn, countdown) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getCodeBtn.setText("重新获取");
                            countdown.setVisibility(View.GONE);
                        }
                    };
                    tcu.start();
                }
                break;
            case R.id.bymobile_VoiceVerifyCode:
                VoiceVerifyCode();
                break;
            case R.id.bymobile_btn:
                getInfo();
                break;
        }
    }

    private void getInfo() {
        getMobileNo = MobileNo.getText().toString().trim();
        getVerifyCode = VerifyCode.getText().toString().trim();
        // Same number check as the code request, followed by a non-empty code check; the login
        // request is sent only when both pass.
        if (getMobileNo.length() == 0 || getMobileNo.length() < 11 || !IsMobileNo.isMobileNum(getMobileNo)) {
            ToastUtil.show(this, "您输入的手机号有误！", Toast.LENGTH_LONG);
            return;
        } else if (getVerifyCode.length() == 0) {
            ToastUtil.show(this, "请输入验证码！", Toast.LENGTH_LONG);
            return;
        } else {
            LoginBySMS();
        }
    }

    private void LoginBySMS() {
        Map<String, Object> map = new HashMap<>();
        map.put("MobileNo", getMobileNo);
        map.put("VerifyCode", getVerifyCode);
        map.put("DeviceCategory", 2);//设备种类
        map.put("RoleCategory", 5);//用户角色类别
        map.put("Longitude", Longitude);
        map.put("Latitude", Latitude);
        // Paired with the pb.onOff calls in onSuccess and onError; onCancelled does not call it.
        pb.onOff();
        XUtilHttp.Post(UrlConstant.LoginBySMS, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pb.onOff();
                // Parsed from the raw string so that saveInfo can store the same string unchanged.
                bean = GsonTool.fromJson(result, LoginBean.class);
                // Only 4000 is treated as success; any other code shows the server's result
                // message and leaves the user on this screen.
                if (bean.getCode() == 4000) {
                    UserInfo.loginBean = bean;
                    //保存信息
                    saveInfo(result);
                    //做页面跳转
                    startActivityBySend();
                } else {
                    //失败
                    ToastUtil.show(LoginBySMSActivity.this, bean.getResultMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Switches off the progress indicator switched on before the request.
                pb.onOff();
                ToastUtil.show(LoginBySMSActivity.this, "网络请求失败,请先检查网络！", Toast.LENGTH_LONG);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void saveInfo(String all) {
        // Stores the whole JSON response under the key "login".
        PreferencesUtils.putString(this, "login", all);
    }

    public void startActivityBySend() {
        //跳转到主页面
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        // Closes the password login screen through its static reference as well, so neither login
        // screen stays behind MainActivity.
        LoginByPasswordActivity.loginByPass.finish();
        this.finish();
    }

    private void SMSVerifyCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("MobileNo", getMobileNo);
        map.put("SceneCategory", 1);
        XUtilHttp.Post(UrlConstant.SMSVerifyCode, map, new MyCallBack<SMSVerifyCodeBean>() {
            @Override
            public void onSuccess(SMSVerifyCodeBean result) {
                super.onSuccess(result);
                // On any reply other than 4000, the countdown started in onclick is cancelled and
                // the button label is restored, so the user can request a code again at once.
                if (result.getCode() != 4000) {
                    Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                    tcu.cancel();
                    countdown.setVisibility(View.GONE);
                    getCodeBtn.setText("获取验证码");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request resets the countdown and button in the same way as a rejected
                // one.
                tcu.cancel();
                countdown.setVisibility(View.GONE);
                getCodeBtn.setText("获取验证码");
            }
        });
    }

    private void VoiceVerifyCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("MobileNo", getMobileNo);
        map.put("SceneCategory", 1);
        XUtilHttp.Post(UrlConstant.VoiceVerifyCode, map, new MyCallBack<VoiceVerifyCodeBean>() {
            @Override
            public void onSuccess(VoiceVerifyCodeBean result) {
                super.onSuccess(result);
                // Only success is reported here; any other reply code produces no message from
                // this method.
                if (result.getCode() == 4000) {
                    ToastUtil.show(LoginBySMSActivity.this, "等待接听！", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
