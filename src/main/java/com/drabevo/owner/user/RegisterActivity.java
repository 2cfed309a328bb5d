/*
 * Registers a new account by phone number. The user enters a number, a password, an SMS or voice
 * code and an optional inviter number; the inviter number can also be filled by scanning a QR
 * code. RoleId comes from the launching Intent and is sent with every code and registration
 * request. The code button runs a sixty-second countdown, which is cancelled when the code request
 * fails, and the voice link is shown only after a 4000 reply. Registration is sent only while
 * isAgree is true and all fields pass validation. On a 4000 reply the activity returns RESULT_OK
 * and closes, which is also what the "already registered" link returns.
 */
package com.drabevo.owner.user;

import android.content.Intent;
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

import com.drabevo.owner.bean.RegisterCustomerBean;
import com.drabevo.owner.bean.SMSVerifyCodeBean;
import com.drabevo.owner.bean.VoiceVerifyCodeBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.utils.TimeCountUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.zxing.code.MipcaActivityCapture;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.register_phone_number)
    FontEditText phone;
    @ViewInject(R.id.register_password)
    FontEditText password;
    @ViewInject(R.id.register_verificationcode)
    FontEditText Captcha;
    @ViewInject(R.id.register_inviterphone)
    FontEditText inviterPhone;
    @ViewInject(R.id.register_getcode)
    FontButton getCode;
    @ViewInject(R.id.register_countdown)
    FontTextView countdown;
    @ViewInject(R.id.register_VoiceVerifyCode)
    FontTextView VoiceVerifyCode;
    @ViewInject(R.id.register_agreement)
    FontTextView agreement;
    @ViewInject(R.id.register_password_isvisble)
    CheckBox isvisble;
    @ViewInject(R.id.register_monitor_phone_length)
    FontTextView monitorLength;
    @ViewInject(R.id.resgister_isagree)
    CheckBox isagree;
    /**
     * Trimmed field values captured by getInfo (getPhone also by the code button) and read by the
     * request methods instead of the views.
     */
    private String getPhone;
    private String getPassword;
    private String getCaptcha;
    private String getInvitationCode;
    /**
     * Countdown for the code button, replaced on every valid code request and cancelled by the SMS
     * callbacks on failure.
     */
    TimeCountUtil tcu;
    /**
     * Starts true whatever the checkbox shows at start and changes only when the box is toggled;
     * while false, the register button does nothing and shows no message.
     */
    boolean isAgree = true;
    /**
     * Role taken from the launching Intent, -1 if absent.
     */
    int RoleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_register_activity);
        RoleId = getIntent().getIntExtra("RoleId", -1);
        isagree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });
    }

    private void setPasswordVisibleListener() {
        isvisble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticked shows the password as plain text and unticked masks it again; only the
                // display changes, not the text.
                if (isChecked) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Html.fromHtml colours the clickable half of each prompt.
        agreement.setText(Html.fromHtml("阅读并同意" + "<font " + " color=" + "\"#07AAF7\">" + "《使用条款及隐私声明》" + "</font>"));
        VoiceVerifyCode.setText(Html.fromHtml("没有收到验证码？" + "<font " + " color=" + "\"#07AAF7\">" + "点击语音获取验证码" + "</font>"));
        monitorLength();
        setPasswordVisibleListener();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.register_getcode, R.id.register_VoiceVerifyCode, R.id.register_qr_code, R.id.register_agreement, R.id.register_btn, R.id.register_existingtologin})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getcode:
                getPhone = phone.getText().toString().trim();
                // Anything shorter than 11 characters, empty included, or rejected by
                // IsMobileNo.isMobileNum stops here, with no request and no countdown.
                if (getPhone.length() == 0 || getPhone.length() < 11 || !IsMobileNo.isMobileNum(getPhone)) {
                    ToastUtil.show(this, "您输入的手机号有误！", Toast.LENGTH_LONG);
                    return;
                } else {
                    // Unlike the SMS login screen, the voice link is not shown yet; the SMS
                    // callback reveals it only on success.
                    countdown.setVisibility(View.VISIBLE);
                    SMSVerifyCode();
                    // 60000 ms in total with 1000 ms ticks gives a sixty-second countdown;
                    // onFinish offers a retry and hides the countdown text.
                    tcu = new TimeCountUtil(this, 60000, 1000, getCode, countdown) {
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

            case R.id.register_VoiceVerifyCode:
                VoiceVerifyCode();
                break;
            case R.id.register_qr_code:
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1 is the value onActivityResult matches to fill the inviter field
                // from the scan.
                startActivityForResult(intent, 1);
                break;
            case R.id.register_agreement:
                Intent agreement = new Intent(this, LoadWebViewActivity.class);
                // Passes 8 as the "web" extra for LoadWebViewActivity to read.
                agreement.putExtra("web", 8);
                startActivity(agreement);
                break;
            case R.id.register_btn:
                if (isAgree) {
                    getInfo();
                }
                break;
            case R.id.register_existingtologin:
                //立即登录
                Intent login = new Intent();
                // Returns RESULT_OK with an empty Intent, the same result code a successful
                // registration returns.
                setResult(RESULT_OK,login);
                finish();
                break;
        }
    }

    //监听手机长度
    private void monitorLength() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = phone.getText().toString();
                // Characters still needed to reach 11: 4 typed gives 7, and 13 typed gives -2.
                int remaining = 11 - content.length();
                monitorLength.setText(StringUtil.appand("手机号码共", Integer.toString(11), "位数,还需要输入", Integer.toString(remaining), "位"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //短信验证码
    private void SMSVerifyCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("MobileNo", getPhone);
        map.put("RoleId", RoleId);
        map.put("SceneCategory", 2);
        XUtilHttp.Post(UrlConstant.SMSVerifyCode, map, new MyCallBack<SMSVerifyCodeBean>() {
            @Override
            public void onSuccess(SMSVerifyCodeBean result) {
                super.onSuccess(result);
                // Only a 4000 reply reveals the voice option; any other code shows the server
                // message and resets the countdown and button, as a failure does.
                if (result.getCode() == 4000) {
                    VoiceVerifyCode.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                    tcu.cancel();
                    countdown.setVisibility(View.GONE);
                    getCode.setText("获取验证码");
                    // Makes the code button clickable again so a new code can be requested without
                    // waiting for the countdown.
                    getCode.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Every error is reported as a timeout, and the countdown and button are reset so
                // the user can retry.
                Toast.makeText(getBaseContext(), "连接超时！", Toast.LENGTH_SHORT).show();
                tcu.cancel();
                countdown.setVisibility(View.GONE);
                getCode.setText("获取验证码");
                getCode.setClickable(true);
            }
        });
    }

    //语音
    private void VoiceVerifyCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("MobileNo", getPhone);
        map.put("RoleId", RoleId);
        map.put("SceneCategory", 2);
        XUtilHttp.Post(UrlConstant.VoiceVerifyCode, map, new MyCallBack<VoiceVerifyCodeBean>() {
            @Override
            public void onSuccess(VoiceVerifyCodeBean result) {
                super.onSuccess(result);
                // Only success is reported; any other reply code produces no message from this
                // method.
                if (result.getCode() == 4000) {
                    ToastUtil.show(RegisterActivity.this, "等待接听！", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    //获取注册用户信息
    private void getInfo() {
        getPhone = phone.getText().toString().trim();
        // The password is trimmed as well, so leading or trailing spaces are not sent.
        getPassword = password.getText().toString().trim();
        getCaptcha = Captcha.getText().toString().trim();
        getInvitationCode = inviterPhone.getText().toString().trim();
        // The checks run in order and stop at the first failure, each with its own toast: phone,
        // then password, then code, then inviter.
        if (getPhone.length() == 0 || getPhone.length() < 11 || !IsMobileNo.isMobileNum(getPhone)) {
            ToastUtil.show(this, "请重新输入手机号！", Toast.LENGTH_LONG);

        } else if (getPassword.length() == 0) {
            ToastUtil.show(this, "请输入密码！", Toast.LENGTH_LONG);

        } else if (getCaptcha.length() == 0) {
            ToastUtil.show(this, "请输入验证码！", Toast.LENGTH_LONG);

        } else if (getInvitationCode.length() != 0 && (getInvitationCode.length() < 11 || !IsMobileNo.isMobileNum(getInvitationCode))) {
            ToastUtil.show(this, "请重新填写邀请码！", Toast.LENGTH_LONG);
        } else {
            register();
        }
    }

    //注册
    private void register() {
        // This toggle is paired with the toggle in the callbacks: onError or onSuccess toggles it
        // back once per request.
        pb.onOff();
        Map<String, Object> map = new HashMap<>();
        map.put("Phone", getPhone);
        map.put("Password", getPassword);
        map.put("Captcha", getCaptcha);
        map.put("InvitationCode", getInvitationCode);
        map.put("RoleId", RoleId);
        XUtilHttp.Post(UrlConstant.RegisterCustomer, map, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pb.onOff();
                System.out.println("error");
            }

            @Override
            public void onFinished() {
                System.out.println("finished");
            }

            @Override
            public void onSuccess(String response) {
                System.out.println("success");
                // The server's message is shown for every reply code, but only 4000 closes the
                // screen.
                RegisterCustomerBean bean = GsonTool.fromJson(response, RegisterCustomerBean.class);
                pb.onOff();
                ToastUtil.show(RegisterActivity.this, bean.getResultMessage(), Toast.LENGTH_LONG);
                if (bean.getCode() == 4000) {
                    // RESULT_OK with no data tells the caller that registration succeeded.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://二维码
                if (resultCode == RESULT_OK) {
                    // The scanner's text arrives under the "result" extra and goes straight into
                    // the inviter field, where getInfo validates it later.
                    Bundle b = data.getExtras();
                    inviterPhone.setText(b.getString("result"));
                }
                break;

            default:
                break;
        }
    }
}
