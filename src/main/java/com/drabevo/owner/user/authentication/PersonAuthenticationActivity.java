/*
 * Drives the personal cargo-owner identity verification screen. initViews picks one of four
 * layouts from the Audit state. Every state except the unverified one fetches the stored name and
 * ID number from the server to fill the fields. Submitting validates the ID number, posts it with
 * the login credentials from UserInfo.loginBean, and on result code 4000 hands over to
 * SubmittedActivity. In the verified state a TextWatcher keeps the real ID number in realStr while
 * the field shows a masked copy, and what the submit button does depends on Audit and resub.
 */
package com.drabevo.owner.user.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.PersonAuthenticationModelBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.tool.VerifyIDUtils;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：个人货主认证
 */
public class PersonAuthenticationActivity extends BaseActivity {
    @ViewInject(R.id.my_authentication_et_name)
    FontEditText nameET;
    @ViewInject(R.id.my_authentication_et_idcard)
    FontEditText idcardET;
    @ViewInject(R.id.my_authentication_et_identity)
    FontEditText identityET;

    @ViewInject(R.id.my_authentication_iv_name)
    ImageView nameIV;
    @ViewInject(R.id.my_authentication_iv_idcard)
    ImageView idcardIV;
    @ViewInject(R.id.my_authentication_iv_state)
    ImageView stateIV;

    @ViewInject(R.id.my_authentication_tv_identity)
    FontTextView identityTV;
    @ViewInject(R.id.my_authentication_tv_state)
    FontTextView stateTV;
    @ViewInject(R.id.my_authentication_tv_hint)
    FontTextView hintTV;
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;

    @ViewInject(R.id.my_authentication_btn_submit)
    FontButton submitBTN;
    @ViewInject(R.id.my_authentication_ll_identity)
    LinearLayout identityLL;

    /**
     * Created only when the service-phone hint is tapped, and cleared in onDestroy.
     */
    CallServiceTool call;

    // 认证状态
    int Audit = DataConstant.Certification;
    // 认证失败，重新提交认证信息
    boolean resub = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.owner_my_authentication_activity);
    }

    /**
     * 身份证脱敏
     */
    private String getDisplayStr(String oldStr) {
        // Keeps the first three characters and any from index 15 on, and replaces indices 3 to 14
        // with '*'; an 18-character value such as ABCDEFGHIJKLMNOPQR becomes ABC************PQR,
        // while strings of three or fewer characters come back unchanged.
        String newStr = new String(oldStr);
        char[] numArr = newStr.toCharArray();
        for (int i = 0; i < numArr.length; i++) {
            if (i >= 3 && i <= 14)
                numArr[i] = '*';
        }
        return new String(numArr);
    }

    @Override
    protected void initViews() {
        titleTV.setText(R.string.myauthentication);
        // Only the values 0 to 3 choose a layout; any other Audit value leaves the views as they
        // were inflated from the layout file.
        switch (Audit) {
            case 0:
                initUnautherized();
                break;
            case 1:
                initAutherizing();
                break;
            case 2:
                initAutherizeFaild();
                break;
            case 3:
                initAutherizeSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * 未认证
     */
    public void initUnautherized() {
        // Re-enables the name and ID fields; onClick also calls this after a failed review so the
        // user can enter new details.
        nameET.setEnabled(true);
        idcardET.setEnabled(true);
        // The identity row stays hidden until verification succeeds.
        identityLL.setVisibility(View.GONE);

        submitBTN.setText("提交审核");

        stateTV.setVisibility(View.INVISIBLE);
    }

    /**
     * 审核中
     */
    public void initAutherizing() {
        stateIV.setBackgroundResource(R.drawable.dentify_personal_passing);
        nameET.setEnabled(false);
        idcardET.setEnabled(false);

        // 显示认证状态
        stateTV.setVisibility(View.VISIBLE);
        stateTV.setText("正在审核，请您稍后");

        submitBTN.setText("先去看看车源");

        // Fills the now disabled fields with the details already on record.
        getAuthenticationModel();
    }

    /**
     * 审核失败
     */
    public void initAutherizeFaild() {
        stateIV.setBackgroundResource(R.drawable.dentify_personal);
        nameET.setEnabled(false);
        idcardET.setEnabled(false);

        identityTV.setText("个人货主认证");

        // 显示认证状态
        stateTV.setVisibility(View.VISIBLE);
        stateTV.setText("审核失败，请填写真实姓名和身份证号");

        submitBTN.setText("重新填写认证信息");

        getAuthenticationModel();
    }

    /**
     * 审核成功
     */
    public void initAutherizeSuccess() {
        // The masking watcher is attached before getAuthenticationModel runs, so the ID number
        // that the request later writes into the field appears masked; attaching it afterwards
        // would leave the full number visible.
        nameET.setEnabled(false);
        idcardET.setEnabled(false);
        // 设置输入转化为*
        idcardET.addTextChangedListener(new MyTextWatcher());

        identityLL.setVisibility(View.VISIBLE);
        // 两个confirm
        nameIV.setBackgroundResource(R.drawable.ico_dentify_name_passed);
        idcardIV.setBackgroundResource(R.drawable.ico_dentify_id_passed);

        stateIV.setBackgroundResource(R.drawable.dentify_personal_passed);
        identityTV.setTextColor(getResources().getColor(R.color.MainBlue));
        identityTV.setText("个人货主已认证");
        identityET.setText("个人货主");

        // This state offers no resubmission; the hint line shows the service number instead, and
        // onClick dials it when tapped.
        submitBTN.setVisibility(View.GONE);
        // 显示更改用户类型
        hintTV.setVisibility(View.VISIBLE);
        hintTV.setText(StringUtil.appand("更改用户类型？拨打客户电话", DataConstant.ServiceTel));

        getAuthenticationModel();
    }

    /**
     * 函数说明：个人货主认证
     */
    public void personAuthentication() {
        String name = nameET.getText().toString();
        String idCard = idcardET.getText().toString();
        // Only the ID number format is checked, and an invalid one stops before any request; the
        // name is sent as typed.
        if (VerifyIDUtils.IDCardVerify(idCard) == false) {
            Toast.makeText(getBaseContext(), "您输入的身份证号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // 参数准备
        Map<String, Object> map = new HashMap<String, Object>();
        // CustomerId and AuthenticationCustomerId both carry the logged-in user's id.
        String customerId = UserInfo.loginBean.getSource().getUserId();
        map.put("CustomerId", customerId);
        map.put("DriverName", name);
        map.put("IdentityCard", idCard);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        // Each request calls pb.onOff() once here and once more in whichever callback runs.
        pb.onOff();
        XUtilHttp.Post(UrlConstant.SaveDriverAuthentication, map, new MyCallBack<PersonAuthenticationModelBean>() {
            @Override
            public void onSuccess(PersonAuthenticationModelBean result) {
                super.onSuccess(result);
                pb.onOff();
                // Code 4000 is the only result treated as success; any other code shows the
                // server's message and keeps the form open.
                if (result.getCode() == 4000
                        ) {
                    // 显示认证状态
                    Intent intent = new Intent(PersonAuthenticationActivity.this, SubmittedActivity.class);
                    startActivity(intent);
                    // Finishing removes this form from the back stack, so going back from
                    // SubmittedActivity does not return to it.
                    finish();
                } else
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
     * 函数说明：获取认证信息
     */
    public void getAuthenticationModel() {
        // 参数准备
        Map<String, Object> map = new HashMap<String, Object>();
        String customerId = UserInfo.loginBean.getSource().getUserId();
        map.put("CustomerId", customerId);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());

        pb.onOff();
        XUtilHttp.Post(UrlConstant.AuthenticationModel, map, new MyCallBack<PersonAuthenticationModelBean>() {
            @Override
            public void onSuccess(PersonAuthenticationModelBean result) {
                super.onSuccess(result);
                pb.onOff();

                // If initAutherizeSuccess attached the watcher, setting idcardET here runs it and
                // the number appears masked.
                if (result.getCode() == 4000) {
                    nameET.setText(result.getSource().getAuthenticationInfoList().getDriverName());
                    idcardET.setText(result.getSource().getAuthenticationInfoList().getIdentity());
                } else
                    Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }
        });
    }

    // 存储真实的身份证号
    private String realStr = "";

    /**
     * Holds the unmasked text in the activity's realStr while the field shows displayStr, the
     * masked form, by replaying each edited range onto realStr.
     */
    class MyTextWatcher implements TextWatcher {
        // 显示为*
        private String displayStr = "";

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Returns when the text equals what this watcher last wrote; without this, the setText
            // call below would feed the masked text back into realStr and recurse.
            if (s.toString().trim().equals(displayStr.trim())
                    ) {
                return;
            }
            System.out.println("start=" + start + " before=" + before + "  count=" + count);
            System.out.println("s=" + s);

            // 删除realStr中的字符
            if (before > 0) {
                // Removes the replaced characters, counted by before, at start so that realStr
                // stays aligned with positions in the field.
                CharSequence deletedChars = realStr.substring(start, start + before);
                realStr = new StringBuilder(realStr.substring(0, start)).append(realStr.substring(start + before)).toString();
            }

            // 在realStr中插入字符
            if (count > 0) {
                // Inserts the new characters from s; for example, setting an 18-character number
                // into an empty field gives start 0, before 0 and count 18, so realStr becomes the
                // full number and the field is rewritten in masked form.
                CharSequence charSequence = s.subSequence(start, start + count);
                StringBuilder stringBuilder = new StringBuilder(realStr);
                stringBuilder.insert(start, charSequence);
                realStr = stringBuilder.toString();
            }

            // realStr 去做*处理
            displayStr = getDisplayStr(realStr);

            int beforeLength = idcardET.getText().toString().trim().length();

            idcardET.setText(displayStr);
            // Puts the cursor at the end after the rewrite.
            idcardET.setSelection(displayStr.length());

        }

        public void afterTextChanged(Editable s) {
        }
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.title_iv_back, R.id.my_authentication_btn_submit, R.id.my_authentication_tv_hint})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.my_authentication_btn_submit:
                // Audit is never changed here, so case 2 stays selected after a reset; case 3
                // needs no branch because the button is hidden in that state.
                switch (Audit) {
                    case 0:// 未认证
                        personAuthentication();
                        break;
                    case 1:// 认证中
                        // 跳转找车页面
                        Intent idCard = new Intent(this, MyDrawerLayout.class);

                        startActivity(idCard);
                        finish();
                        break;
                    case 2:// 认证失败
                        // The first tap after a failed review only reopens the form through
                        // initUnautherized and sets resub; the next tap submits.
                        if (resub) {
                            personAuthentication();
                        } else {
                            resub = true;
                            initUnautherized();
                        }

                        break;
                }
                break;
            case R.id.my_authentication_tv_hint:
                // 拨打客户电话
                call = new CallServiceTool(this);
                call.call(DataConstant.ServiceTel);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the CallServiceTool created by the hint tap.
        if (call != null) {
            call = null;
        }
    }
}
