/*
 * Collects a real name and ID card number as the first of two screens in the enterprise owner
 * verification flow. On creation the form is set to its editable, not yet verified look. Tapping
 * submit checks the two values locally and passes them as extras to
 * MotorcadeAuthenticationActivity, which sends them to the server together with the company data.
 * The two request methods talk to the server directly through XUtilHttp and read the login data
 * held in UserInfo.loginBean.
 */
package com.drabevo.owner.user.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.MotorcadeAuthenticationModelBean;
import com.drabevo.owner.bean.PersonAuthenticationBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.VerifyIDUtils;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  用户更改为企业货主第一步，真实姓名  身份证号
 *
 */
public class EnterprisePersonAuthenticationActivity extends BaseActivity {

    @ViewInject(R.id.my_authentication_et_name)
    FontEditText nameET;
    @ViewInject(R.id.my_authentication_et_idcard)
    FontEditText idcardET;
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    @ViewInject(R.id.my_authentication_iv_state)
    ImageView stateIV;
    @ViewInject(R.id.my_authentication_tv_identity)
    FontTextView identityTV;
    @ViewInject(R.id.my_authentication_tv_state)
    FontTextView stateTV;
    @ViewInject(R.id.my_authentication_btn_submit)
    FontButton submitBTN;
    @ViewInject(R.id.my_authentication_ll_identity)
    LinearLayout identityLL;
    @ViewInject(R.id.my_authentication_iv_name)
    ImageView nameIV;
    @ViewInject(R.id.my_authentication_iv_idcard)
    ImageView idcardIV;
    /**
     * Request code for the second step. onActivityResult below tests only the result code, not
     * this value.
     */
    private final int NEXT=2089; //跳转下一步的请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_my_authentication_activity);


    }

    /**
     * Dereferences the injected views, so those fields must already be filled when this runs.
     */
    @Override
    protected void initViews() {
        titleTV.setText("我的认证");
        initUnautherized();
    }

    /**
     * Puts the form into its editable state. Both inputs are enabled, the identity row is hidden
     * and the button reads as a step forward rather than a final submit.
     */
    public void initUnautherized(){//未认证

        identityTV.setText("企业货主认证");
        stateTV.setVisibility(View.VISIBLE);
        stateTV.setText("请填写个人真实信息\n通过后我们将为您进行企业认证");
        nameET.setEnabled(true);
        idcardET.setEnabled(true);
        identityLL.setVisibility(View.GONE);
        stateIV.setBackgroundResource(R.drawable.dentifygoodsgrouppassing);
        submitBTN.setText("下一步");

    }

    /**
     * Posts only the person fields to SaveDriverAuthentication, apart from the two-step path that
     * the submit button takes. The values are read from the inputs with no validation.
     */
    public void enterprisePersonAuthentication(){//未认证状态下提交的认证的数据，提交货主信息认证。
        final String name=nameET.getText().toString();
        String idCard=idcardET.getText().toString();
        Map<String,Object> map=new HashMap<>();
        String customerId= UserInfo.loginBean.getSource().getUserId();
        map.put("CustomerId",customerId);
        map.put("DriverName",name);
        map.put("IdentityCard",idCard);
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        // CustomerId and AuthenticationCustomerId both carry the logged-in user's id.
        map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());

        XUtilHttp.Post(UrlConstant.SaveDriverAuthentication,map,new MyCallBack<PersonAuthenticationBean>(){
            @Override
            public void onSuccess(PersonAuthenticationBean result) {
                super.onSuccess(result);
                // Only code 4000 leads on to SubmittedActivity and closes this screen. Any other
                // code shows the server's message as a toast and leaves the form as it was.
                if(result.getCode()==4000){
                    Intent intent=new Intent(EnterprisePersonAuthenticationActivity.this,SubmittedActivity.class);

                    startActivity(intent);
                    finish();

                }else{
                    Toast.makeText(getBaseContext(),result.getResultMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            // Adds nothing to MyCallBack's own error handling, so a failed request leaves the
            // inputs unchanged.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }

    /**
     * Asks AuthenticationModel for the data saved earlier for this user. On code 4000 it fills the
     * name and ID inputs from the returned authentication info.
     */
    public void getAuthenticationModel(){//获取认证数据


        Map<String,Object> map=new HashMap<>();
        String customerId=UserInfo.loginBean.getSource().getUserId();

        map.put("CustomerId",customerId);
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());

        XUtilHttp.Post(UrlConstant.AuthenticationModel,map,new MyCallBack<MotorcadeAuthenticationModelBean> (){
            @Override
            public void onSuccess(MotorcadeAuthenticationModelBean result) {
                super.onSuccess(result);
                if(result.getCode()==4000){

                    nameET.setText( result.getSource().getAuthenticationInfoList().getDriverName());
                    idcardET.setText( result.getSource().getAuthenticationInfoList().getIdentity());

                }else{
                    Toast.makeText(getBaseContext(),result.getResultMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back,
            R.id.my_authentication_btn_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;

            case R.id.my_authentication_btn_submit:
                String name = nameET.getText().toString();
                String idCard = idcardET.getText().toString();

                    // Only an exactly empty string is rejected here, so a name made of spaces
                    // passes. The null test cannot trigger, because toString on the input text
                    // always returns a string.
                    if(name == null || "".equals(name)){
                        Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(idCard == null || "".equals(idCard)){
                        Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The final gate before leaving this screen. The ID must pass
                    // VerifyIDUtils.IDCardVerify, otherwise nothing is sent.
                    if(!VerifyIDUtils.IDCardVerify(idCard)){
                        Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The extra keys "name" and "idCard" must match what
                    // MotorcadeAuthenticationActivity reads with getStringExtra.
                    Intent nextIntent=new Intent(this,MotorcadeAuthenticationActivity.class);
                    nextIntent.putExtra("name",name);
                    nextIntent.putExtra("idCard",idCard);
                    startActivityForResult(nextIntent,NEXT);
                    finish();



                break;
        }
    }

    /**
     * Closes this screen whenever any child returns RESULT_OK, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
          if(resultCode==RESULT_OK){
              finish();//下一步提交成功后关闭本页
          }
    }
}
