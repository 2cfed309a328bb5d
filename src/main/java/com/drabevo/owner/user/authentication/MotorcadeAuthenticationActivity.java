/*
 * Second screen of the enterprise owner verification. It takes a company name and a licence
 * picture, then submits them together with the name and ID number passed in as extras from the
 * first screen. A picture chosen in SelectPicActivity comes back through onActivityResult and is
 * stored as an encoded string in licensePic, with its file extension in imgType. Both are sent in
 * one post to SaveFleetAuthentication. On code 4000 it opens SubmittedActivity and returns
 * RESULT_OK so the caller can close. The two other state methods lock the form and refill it from
 * AuthenticationModel.
 */
package com.drabevo.owner.user.authentication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.AuthenticationBean;
import com.drabevo.owner.bean.LoginBean;
import com.drabevo.owner.bean.MotorcadeAuthenticationModelBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.activity.SelectPicActivity;
import com.drabevo.owner.utils.PhotoUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  用户更改为企业货主第二步，企业名称  企业执照
 *
 */
public class MotorcadeAuthenticationActivity extends BaseActivity implements Interface.C {

    @ViewInject(R.id.motorcade_authentication_et_name)
    FontEditText nameET;
    @ViewInject(R.id.motorcade_authentication_et_license)
    FontEditText licenseET;
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    @ViewInject(R.id.owner_motorcade_authentication_layout)
    LinearLayout layout;
    @ViewInject(R.id.motorcade_authentication_rl_select)
    RelativeLayout selectRL;
    @ViewInject(R.id.motorcade_authentication_tv_state) FontTextView stateTV;
    @ViewInject(R.id.my_authentication_btn_submit)
    FontButton submitBTN;
    @ViewInject(R.id.motorcade_authentication_iv_license) ImageView licenseIV;

    /**
     * Set only in onActivityResult. They stay null until a picture has been chosen, and the submit
     * refuses to post while licensePic is null or empty.
     */
    String licensePic;
    String imgType;

    /**
     * Request code for the picture picker; onActivityResult matches it in its switch.
     */
    public final int SELECTPIC =1065;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_motorcade_authentication_activity);

        LoginBean loginBean = UserInfo.loginBean;
    }

    /**
     * Always opens in the editable state; this method calls neither of the read-only states.
     */
    @Override
    protected void initViews() {
        titleTV.setText("我的认证");
        initUnautherized();
    }

    public void initUnautherized(){//未认证
        nameET.setEnabled(true);
        licenseIV.setVisibility(View.VISIBLE);
        licenseET.setEnabled(true);
        stateTV.setVisibility(View.GONE);
        submitBTN.setText("提交审核");
    }


    /**
     * Read-only state. The inputs are disabled, the licence picture view is hidden and the saved
     * values are fetched to fill the form.
     */
    public void initAutherizing(){//审核中
        nameET.setEnabled(false);
        licenseIV.setVisibility(View.GONE);
        licenseET.setEnabled(false);
        stateTV.setVisibility(View.VISIBLE);
        stateTV.setText("正在审核请您稍后");
        submitBTN.setText("去看看车源");

        getAuthenticationModel();
    }

    /**
     * Same locking as the reviewing state, with the failure text. The old company name is reloaded
     * so the user can see what was rejected.
     */
    public void initAutherizeFaild(){//审核不通过
        nameET.setEnabled(false);

        licenseIV.setVisibility(View.GONE);
        licenseET.setEnabled(false);

        stateTV.setVisibility(View.VISIBLE);
        stateTV.setText("审核失败，请重新填写公司信息");
        submitBTN.setText("重新填写认证信息");
        getAuthenticationModel();
    }


    /**
     * Validates only the licence picture; the company name may be empty. Each value in the map
     * comes from the inputs, from the intent extras or from UserInfo.loginBean.
     */
    public void MotorcadeAuthentication(){//提交车队认证信息，姓名和身份证号来自上一步
        // The nameET input on this screen holds the company name; it is sent as CompanyName.
        String name = nameET.getText().toString();
        // Both extras come from the first screen. getStringExtra returns null when a key is
        // absent, and that null is put into the map unchanged.
        String driverName=getIntent().getStringExtra("name");
        String idCard=getIntent().getStringExtra("idCard");



        if(licensePic==null||"".equals(licensePic)){
            ToastUtil.show(getBaseContext(),"请上传企业营业执照相片！",Toast.LENGTH_SHORT);
        }else {
            // Always 1 for this request.
            int isSaveImage = 1;
            Map<String, Object> map = new HashMap<>();
            String customerId = UserInfo.loginBean.getSource().getUserId();
            map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
            map.put("CustomerId", customerId);
            map.put("DriverName", driverName);
            map.put("IdentityCard", idCard);
            map.put("CompanyName", name);
            map.put("ImageFile", licensePic);
            map.put("ImageFileExtend", imgType);
            map.put("IsSaveImage", isSaveImage);
            map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());

            // Called once before the request and once in each callback, so every outcome makes
            // exactly one matching call.
            pb.onOff();//提示加载条

            XUtilHttp.Post(UrlConstant.SaveFleetAuthentication, map, new MyCallBack<AuthenticationBean>() {

                @Override
                public void onSuccess(AuthenticationBean result) {
                    super.onSuccess(result);
                    pb.onOff();//提示加载条
                    // Only code 4000 counts as done; any other code keeps the form and shows the
                    // server message.
                    if (result.getCode() == 4000) {
                        Intent intent = new Intent(MotorcadeAuthenticationActivity.this, SubmittedActivity.class);

                        startActivity(intent);
                        // Set before finish so the calling screen receives RESULT_OK in its
                        // onActivityResult.
                        setResult(RESULT_OK);//通知上一步页面关闭
                        finish();

                    } else {
                        Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    pb.onOff();//提示加载条
                }
            });
        }
    }

    /**
     * Fills only the company name and a fixed label from the saved data. licensePic is not
     * restored, so a new submit still needs a newly chosen picture.
     */
    public void getAuthenticationModel(){//获取上次认证填写的信息
        Map<String,Object> map=new HashMap<>();
        map.put("CustomerId",UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.AuthenticationModel,map,new MyCallBack<MotorcadeAuthenticationModelBean>(){
            @Override
            public void onSuccess(MotorcadeAuthenticationModelBean result) {
                super.onSuccess(result);
                if(result.getCode()==4000){

                    nameET.setText( result.getSource().getAuthenticationInfoList().getCompanyName());
                    licenseET.setText( "营业执照照片");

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

    /**
     * Bound through xUtils to the back arrow, the submit button and the picture selection row.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back,
            R.id.my_authentication_btn_submit,R.id.motorcade_authentication_rl_select})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.motorcade_authentication_rl_select:
                Intent intent = new Intent(this, SelectPicActivity.class);
                // The chosen path comes back in onActivityResult under the request code SELECTPIC.
                startActivityForResult(intent, SELECTPIC);
                break;

            case R.id.my_authentication_btn_submit:
                MotorcadeAuthentication();//提交认证信息
                break;
        }
    }



    /**
     * Ignores anything that is not RESULT_OK, so a cancelled picker leaves licensePic and imgType
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case SELECTPIC:
                    if (data != null) {
                        // The picker returns a file path under the "photo_path" key.
                        String path = data.getStringExtra("photo_path");
                        // The bitmap is read through PhotoUtil.getSmallBitmap with the limits 600
                        // and 600, then turned into the string that is posted as ImageFile.
                        Bitmap bitmap = PhotoUtil.getSmallBitmap(path, 600, 600);
                        licensePic = PhotoUtil.bitmapToBase64(bitmap);
                        // The extension taken from the path is sent as ImageFileExtend alongside
                        // the image.
                        imgType = StringUtil.getExtend(path);
                        if(licensePic==null&&!"".equals(licensePic)){}
                        else{
                            // The text input only shows a label here; the picture data itself
                            // lives in licensePic.
                            licenseET.setText("已选择营业执照");
                        }

                    }
                    break;
            }
        }
    }



    /**
     * The method required by Interface.C has an empty body here.
     */
    @Override
    public <T> void in(T t) {
    }


}
