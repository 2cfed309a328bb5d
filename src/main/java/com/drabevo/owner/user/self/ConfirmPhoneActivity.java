/*
 * Finishes a phone number change after CheckPhoneActivity has approved the new number. initViews
 * takes the new number from the currentPhone extra and the old one from OldPhone, and shows the
 * new one. Tapping the captcha text asks the server to text a code to the shown number and starts
 * a 60 second countdown on that text. The OK button sends the code with both numbers in a
 * ChangePhone request, and code 4000 opens UpdatePhoneSuccessActivity.
 */
package com.drabevo.owner.user.self;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.SMSVerifyCodeBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.TimeCountUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ConfirmPhoneActivity extends BaseActivity {

    @ViewInject(R.id.title_tv_title) FontTextView titleTv;
    @ViewInject(R.id.update_phone_et_phone) FontTextView currentPhoneTV;
    @ViewInject(R.id.update_phone_et_captcha) FontEditText captshaET;
    @ViewInject(R.id.update_phone_btn_ok) FontButton okBTN;
    @ViewInject(R.id.update_phone_tv_captcha) FontTextView getCaptchaTV;

    /**
     * Both values come only from the starting intent; if either extra is missing, that field stays
     * null.
     */
    String currentPhone,oldPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_update_phone_acivity);
    }
    @Override
    protected void initViews() {
        titleTv.setText("修改手机号");
        // These extra keys match the ones CheckPhoneActivity puts in its intent.
        currentPhone = getIntent().getStringExtra("currentPhone");
        oldPhone = getIntent().getStringExtra("OldPhone");
        currentPhoneTV.setText(currentPhone);
    }

    public void updatePhone(){
        // The text is not trimmed, so a code made only of spaces passes the empty check below and
        // is sent.
        String captcha =  captshaET.getText().toString();
        String CustomerId = UserInfo.loginBean.getSource().getUserId();
        int roleId = UserInfo.loginBean.getSource().getRoleId();
        if(captcha!=null&&!captcha.equals("")){
            Map<String, Object> map = new HashMap<>();
            map.put("Phone",currentPhone);
            map.put("OldPhone",oldPhone);
            map.put("Captcha",captcha);
            map.put("RoleId",roleId);
            map.put("CustomerId",CustomerId);
            map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
            map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
            // Turned off in onSuccess or onError.
            pb.onOff();
            XUtilHttp.Post(UrlConstant.ChangePhone, map, new MyCallBack<BaseModel>() {
                @Override
                public void onSuccess(BaseModel result) {
                        super.onSuccess(result);
                    pb.onOff();
                    // The server message is shown for every code, whether the change succeeded or
                    // not.
                    ToastUtil.show(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT);
                        if (result.getCode() == 4000) {
                            Intent intent = new Intent(ConfirmPhoneActivity.this, UpdatePhoneSuccessActivity.class);
                            // This screen is not finished, so it stays under the success screen.
                            startActivity(intent);
                            }
                        }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        pb.onOff();
                    }
                });
        }else{
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_LONG).show();
        }
    }

    private void SMSVerifyCode(){
        Map<String, Object> map = new HashMap<>();
        // The number sent is the text initViews put in currentPhoneTV, which is the currentPhone
        // extra.
        map.put("MobileNo",currentPhoneTV.getText().toString());
        map.put("SceneCategory",7);
        map.put("RoleId",UserInfo.loginBean.getSource().getRoleId());
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        // No progress bar is shown for this request, unlike in updatePhone.
        XUtilHttp.Post(UrlConstant.SMSVerifyCode,map, new MyCallBack<SMSVerifyCodeBean>() {
            @Override
            public void onSuccess(SMSVerifyCodeBean result) {
                super.onSuccess(result);
                // Only the code is logged; the user sees nothing whether the text was sent or not.
                Log.e("get code",Integer.valueOf(result.getCode()).toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.title_iv_back,R.id.update_phone_tv_captcha,R.id.update_phone_btn_ok})
    private void onClick(View v){

        switch(v.getId()){
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.update_phone_tv_captcha:
                // The countdown starts right after the request is posted, without waiting for its
                // reply.
                SMSVerifyCode();
                // 60000 ms in 1000 ms steps gives sixty ticks on getCaptchaTV before onFinish
                // runs.
                TimeCountUtil tcu = new TimeCountUtil(this,60000L,1000L,getCaptchaTV){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // After the full minute, the label becomes the resend text.
                        getCaptchaTV.setText("重新获取");
                    }
                };
                tcu.start();
                break;
            case R.id.update_phone_btn_ok:
                updatePhone();
                break;
        }

    }

}
