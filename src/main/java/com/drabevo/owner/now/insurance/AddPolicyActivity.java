/*
 * Collects the fields of an insurance policy template, checks them, and posts them to the server.
 * initViews routes taps on the back button, the submit button, the car number field and the
 * start/end fields to onClick. The plate number comes back from a separate keyboard screen through
 * onActivityResult, and origin and destination come from a bottom popup picker. Both write into
 * the Policy held by policyInfoLayout, which createTemplate reads at submit. On a success code the
 * screen returns RESULT_OK to its caller and closes.
 */
package com.drabevo.owner.now.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.Policy;
import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.tool.VerifyIDUtils;
import com.drabevo.owner.tool.activity.CarNumberInputKeyboard;
import com.drabevo.owner.tool.activity.SelectAreaActivity;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

public class AddPolicyActivity extends BaseActivity implements View.OnClickListener {

    FontButton sureBTN;
    PolicyInfoLayout policyInfoLayout;
    FontTextView titleTV;
    CarNumberInputKeyboard keyboard;
    /**
     * Request code for the plate keyboard screen, matched again in onActivityResult to pick out
     * its result.
     */
    final private int INPUT_CAR_NUMBER = 0x126b;
    /**
     * Replaced with a new picker each time the start or end field is tapped.
     */
    SelectAreaActivity selectArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_insurance_policy_add_activity);
    }

    @Override
    protected void initViews() {
        titleTV = (FontTextView) findViewById(R.id.title_tv_title);
        titleTV.setText("添加保单");
        policyInfoLayout = (PolicyInfoLayout) findViewById(R.id.add_policy_info);
        sureBTN = (FontButton) findViewById(R.id.add_policy_btn_sure);
        findViewById(R.id.title_iv_back).setOnClickListener(this);
        // The car number field is wired to onClick like the buttons, so tapping it launches the
        // plate keyboard screen.
        policyInfoLayout.startTV.setOnClickListener(this);
        policyInfoLayout.endTV.setOnClickListener(this);
        policyInfoLayout.carNumET.setOnClickListener(this);
        sureBTN.setOnClickListener(this);
    }

    /**
     * place 1 fills the origin and place 2 the destination; any other value shows the picker but
     * stores nothing.
     */
    private void initSelectCity(final int place) {
        selectArea = new SelectAreaActivity(this, new Interface.InterCity() {
            @Override
            public <T> void city(T t, int size) {
                // The value stored in the policy (getGetCity) and the text shown on screen
                // (getSite) come from different fields of the picked bean.
                if (place == 1) {
                    policyInfoLayout.policy.setOrigin(((SelectCityBackBean) t).getGetCity());
                    policyInfoLayout.startTV.setText(((SelectCityBackBean) t).getSite());
                } else if (place == 2) {
                    policyInfoLayout.policy.setDestination(((SelectCityBackBean) t).getGetCity());
                    policyInfoLayout.endTV.setText(((SelectCityBackBean) t).getSite());
                }
            }
        });
        // Anchored to the policy layout with bottom gravity and no x/y offset.
        selectArea.showInWindow(policyInfoLayout, Gravity.BOTTOM, 0, 0);
    }

    private void createTemplate() {
        // getInfo runs before policy is read, so the checks below see whatever it gathers from the
        // layout.
        policyInfoLayout.getInfo();
        Policy policy = policyInfoLayout.policy;
        // Checks run in order: completeness, then mobile format, then ID card format. The first
        // failure shows its toast and nothing is sent.
        if (!policyInfoLayout.policy.allFilled()) {
            Toast.makeText(getApplicationContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
        } else if (!IsMobileNo.isMobileNum(policy.getMobile())) {
            Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!VerifyIDUtils.IDCardVerify(policy.getCardNumber())) {
            Toast.makeText(getApplicationContext(), "身份证号码格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Guarantor", policy.getGuarantor());
            map.put("Mobile", policy.getMobile());
            map.put("CardNumber", policy.getCardNumber());
            map.put("GoodsName", policy.getGoodsName());
            map.put("GoodsPType", policy.getGoodsPType());
            map.put("GoodsCType", policy.getGoodsCType());
            map.put("Quantity", policy.getQuantity());
            map.put("TransportMode", policy.getTransportMode());
            map.put("CarNo", policy.getCarNo());
            map.put("Origin", policy.getOrigin());
            map.put("Destination", policy.getDestination());
            map.put("Origin", policy.getOrigin());
            // Every request carries the logged-in user's id and access token, so
            // UserInfo.loginBean must already be set.
            map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
            map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
            // Disabling the button blocks a second submit while the request is in flight. pb.onOff
            // is called here and once more in each callback, so the calls pair up.
            sureBTN.setEnabled(false);
            pb.onOff();
            XUtilHttp.Post(UrlConstant.CreateTemplate, map, new MyCallBack<BaseModel>() {
                @Override
                public void onSuccess(BaseModel result) {
                    super.onSuccess(result);
                    pb.onOff();
                    sureBTN.setEnabled(true);
                    // 4000 is the success code this screen checks. RESULT_OK lets
                    // InsuranceTemplateActivity reload its list. Any other code keeps the screen
                    // open and shows the server's message.
                    if (result.getCode() == 4000) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // On a network or parse error the button and progress are restored, but no message
                // is shown.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    pb.onOff();
                    sureBTN.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.add_policy_btn_sure:
                createTemplate();
                break;
            case R.id.policy_add_et_car_number:
                Intent carNumIntent = new Intent(this, CarNumberInputKeyboard.class);
                startActivityForResult(carNumIntent, INPUT_CAR_NUMBER);
                break;
            case R.id.policy_add_tv_start:
                initSelectCity(1);
                break;
            case R.id.policy_add_tv_end:
                initSelectCity(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The field and the policy are updated only when the
        // "carNumber" extra is present, so a null extra leaves both as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INPUT_CAR_NUMBER:
                    String carNumber = data.getStringExtra("carNumber");
                    if (carNumber != null) {
                        policyInfoLayout.carNumET.setText(carNumber);
                        policyInfoLayout.policy.setCarNo(carNumber);
                    }
                    break;
            }
        }
    }
}
