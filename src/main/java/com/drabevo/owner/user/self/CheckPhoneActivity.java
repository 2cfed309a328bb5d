/*
 * Lets the logged-in user start a phone number change. initViews reads the current mobile from the
 * login into myPhone and shows it. The check button trims the entry into phone and, when it
 * differs from myPhone, ConfirmPhone checks its format and posts a ChangePhoneVerify request. Only
 * a reply with code 4000 opens ConfirmPhoneActivity with the old and new numbers; any other code
 * shows the server message. A separate button dials the service number.
 */
package com.drabevo.owner.user.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.PhoneVerifyBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CheckPhoneActivity extends BaseActivity {

    @ViewInject(R.id.title_tv_title) FontTextView titleTv;
    @ViewInject(R.id.update_phone_check_et_phone) FontEditText phoneET;
    @ViewInject(R.id.update_phone_check_current) FontTextView current;

    /**
     * phone is set by the check button just before ConfirmPhone reads it; myPhone is set once in
     * initViews.
     */
    String phone,myPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_update_phone_check_activity);
    }

    @Override
    protected void initViews() {
        titleTv.setText("修改手机号");
        myPhone = UserInfo.loginBean.getSource().getMobile();
        current.setText(StringUtil.appand("当前手机号：",myPhone));
    }

    public void ConfirmPhone(){
        int roleId = UserInfo.loginBean.getSource().getRoleId();
        // A number that fails IsMobileNo gets a toast and no request, and the progress bar is not
        // touched.
        if (!IsMobileNo.isMobileNum(phone)) {
            ToastUtil.show(this, "请输入正确的手机号！", Toast.LENGTH_LONG);
        } else {
        // The progress bar toggles on here and off in onSuccess or onError.
        pb.onOff();
        Map<String, Object> map = new HashMap<>();
        map.put("Phone",phone);
        map.put("RoleId",roleId);
        map.put("CustomId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.ChangePhoneVerify, map, new MyCallBack<PhoneVerifyBean>() {
            @Override
            public void onSuccess(PhoneVerifyBean result) {
                super.onSuccess(result);
                pb.onOff();
                if (result.getCode() == 4000) {
                    Intent intent = new Intent(CheckPhoneActivity.this, ConfirmPhoneActivity.class);
                    // These extra keys are the ones ConfirmPhoneActivity reads in its initViews.
                    intent.putExtra("OldPhone", myPhone);
                    intent.putExtra("currentPhone", phone);
                    startActivity(intent);
                } else {
                    // The entered number stays in place, so the user can edit it and tap again.
                    ToastUtil.show(getBaseContext(), result.getResultMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                super.onError(ex, isOnCallback);
                // The failure is left to the base callback; this line only turns the progress bar
                // back off.
                pb.onOff();
            }
        });
    }
}

    CallServiceTool call;

    @Event(type = View.OnClickListener.class,
            value = {R.id.title_iv_back,R.id.update_phone_check_btn,R.id.update_phone_check_call})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;

            case R.id.update_phone_check_btn:
                phone = phoneET.getText().toString().trim();
                // Entering the current number again does nothing: there is no toast and no
                // request.
                if (!myPhone.equals(phone)) {
                    ConfirmPhone();
                }
                break;
            case R.id.update_phone_check_call:
                // A fresh tool is built on every tap; onDestroy only clears the last one.
                call = new CallServiceTool(this);
                call.call(DataConstant.ServiceTel);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(call!=null){
            call=null;
        }
    }
}
