/*
 * Shows the state of an enterprise owner verification that has already been submitted, as
 * read-only text. The state comes from DataConstant.Certification, read once into Audit when the
 * activity object is built. Audit picks both the look of the screen in initViews and the target of
 * the main button in onClick. Every state fetches the saved name, ID, company and licence address
 * from AuthenticationModel. The licence row opens the stored image, and the hint row, shown only
 * after approval, dials the service number.
 */
package com.drabevo.owner.user.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drabevo.owner.bean.MotorcadeAuthenticationModelBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.show.bigpic.DragImageView;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 车队认证成功界面
 *
 */
public class MotorcadeSuccessActivity extends BaseActivity {

    @ViewInject(R.id.motorcade_success_tv_idcard)
    FontTextView idcardTV;
    @ViewInject(R.id.motorcade_success_et_name)
    FontTextView nameTV;
    @ViewInject(R.id.title_tv_title) FontTextView titleTV;
    @ViewInject(R.id.motorcade_success_tv_hint) FontTextView hintTV;
    @ViewInject(R.id.motorcade_success_tv_company)
    FontTextView companyTV;
    @ViewInject(R.id.motorcade_success_tv_license)
    FontTextView licenseTV;
    @ViewInject(R.id.motorcade_success_btn_submit)
    FontButton submitBTN;
    @ViewInject(R.id.motorcade_success_tv_state)
    FontTextView stateTV;
    @ViewInject(R.id.motorcade_success_iv_state)
    ImageView stateIV;
    @ViewInject(R.id.motorcade_success_iv_name)
    ImageView nameIV;
    @ViewInject(R.id.motorcade_success_iv_idcard)
    ImageView idcardIV;
    @ViewInject(R.id.motorcade_success_iv_company)
    ImageView companyIV;
    @ViewInject(R.id.motorcade_success_iv_license)
    ImageView licenseIV;




    /**
     * Created on each tap of the hint and released in onDestroy.
     */
    CallServiceTool call;
    MyPopupWindow popupWindow;
    DragImageView showImageIV;
    /**
     * Copied from DataConstant.Certification when the object is built. A change to that value
     * later does not reach a screen that is already open.
     */
    int Audit =DataConstant.Certification;
    /**
     * Filled only by a 4000 response from getAuthenticationModel. A tap on the licence row before
     * that arrives sends a null "url" extra.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_motorcade_authentication_success_activity);
    }

    /**
     * Values 1, 2 and 3 select the three states. Any other value leaves only the title set and
     * fetches nothing.
     */
    @Override
    protected void initViews() {
        titleTV.setText("我的认证");
        switch (Audit){
            case 1://审核中
                initAutherizing();
                break;
            case 2://审核失败
                initAutherizeFaild();

                break;
            case 3://审核通过
                initAutherizeSuccess();
                break;
        }

    }

    /**
     * All four field icons use the passing drawables; the state icon uses the same passing
     * drawable as the first step's form.
     */
    public void initAutherizing(){//审核中
        stateIV.setBackgroundResource(R.drawable.dentifygoodsgrouppassing);
        nameIV.setBackgroundResource(R.drawable.ico_dentify_name_passing);//姓名
        idcardIV.setBackgroundResource(R.drawable.ico_dentify_id_passing);//身份证
        companyIV.setBackgroundResource(R.drawable.ico_dentify_company_passing);//公司名
        licenseIV.setBackgroundResource(R.drawable.ico_dentif_picture_passing);//执照
        stateTV.setText("企业货主认证\n正在审核，请您稍后");
        submitBTN.setText("去看看车源");
        //在审核中，显示所填写的姓名，身份证，企业名称，营业执照
        getAuthenticationModel();
    }

    /**
     * Differs from the reviewing state only in the state icon, the status text and the button
     * label.
     */
    public void initAutherizeFaild(){//审核失败
        stateIV.setBackgroundResource(R.drawable.dentifygoodsgroup);
        nameIV.setBackgroundResource(R.drawable.ico_dentify_name_passing);//姓名
        idcardIV.setBackgroundResource(R.drawable.ico_dentify_id_passing);//身份证
        companyIV.setBackgroundResource(R.drawable.ico_dentify_company_passing);//公司名
        licenseIV.setBackgroundResource(R.drawable.ico_dentif_picture_passing);//执照
        stateTV.setText("企业货主认证\n审核失败，请重新填写认证信息");
        submitBTN.setText("重新填写认证信息");
        //若为审核失败，则可以进行重新填写信息，按钮文字显示重新填写
        getAuthenticationModel();
    }

    /**
     * Leaves the icons and status text at their layout values. It only loads the data and reveals
     * the hint built by StringUtil.appand from the prompt and DataConstant.ServiceTel.
     */
    public void initAutherizeSuccess(){//审核通过
        getAuthenticationModel();
        hintTV.setVisibility(View.VISIBLE);
        hintTV.setText(StringUtil.appand("更改用户类型？拨打客户电话",DataConstant.ServiceTel));//若已通过审核，可以进行电话拨打，更改为其他用户类型。
    }


    /**
     * Same request as on the other two screens. Here it fills four text views and keeps the
     * licence address for the image viewer.
     */
    public void getAuthenticationModel(){
        Map<String,Object> map=new HashMap<>();
        String customerId= UserInfo.loginBean.getSource().getUserId();
        map.put("CustomerId",customerId);
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.AuthenticationModel,map,new MyCallBack<MotorcadeAuthenticationModelBean>(){
            @Override
            public void onSuccess(MotorcadeAuthenticationModelBean result) {
                super.onSuccess(result);
                if(result.getCode()==4000){
                    nameTV.setText(result.getSource().getAuthenticationInfoList().getDriverName());
                    idcardTV.setText(result.getSource().getAuthenticationInfoList().getIdentity());
                    companyTV.setText(result.getSource().getAuthenticationInfoList().getCompanyName());
                    licenseTV.setText("营业执照照片");
                    imageUrl = result.getSource().getAuthenticationInfoList().getBusinessLicense();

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
     * Bound through xUtils to the back arrow, the licence row, the main button and the hint.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back,R.id.motorcade_success_ll_license,
            R.id.motorcade_success_btn_submit,R.id.motorcade_success_tv_hint})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;

            // Passes imageUrl under the "url" key to ShowImageActivity.
            case R.id.motorcade_success_ll_license:

                Intent license = new Intent(this, ShowImageActivity.class);
                license.putExtra("url",imageUrl);
                startActivity(license);

                break;
            case R.id.motorcade_success_btn_submit:
                // Uses the same Audit value as initViews, so the button label and its target
                // always agree. Any other value makes the button do nothing.
                switch (Audit){//按认证状态决定跳转
                    case 1://审核中，点击进入车源
                        Intent carSource = new Intent(this, MyDrawerLayout.class);
                        startActivity(carSource);
                        finish();
                        break;
                    case 2://审核不通过，进入填写页面
                        Intent ReAuthIntent = new Intent(this, EnterprisePersonAuthenticationActivity.class);
                        startActivity(ReAuthIntent);
                        finish();
                        break;
                    // An approved user is sent back to the first step as well, the same as a
                    // rejected one.
                    case 3://审核通过，进入填写页面
                        Intent resubIntent = new Intent(this, EnterprisePersonAuthenticationActivity.class);
                        startActivity(resubIntent);
                        finish();
                        break;
                }

                break;

            case R.id.motorcade_success_tv_hint://拨打客服电话
                call =new CallServiceTool(this);
                call.call(DataConstant.ServiceTel);
                break;

        }
    }


    /**
     * Drops the CallServiceTool reference when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(call != null){
            call = null;
        }

    }
}
