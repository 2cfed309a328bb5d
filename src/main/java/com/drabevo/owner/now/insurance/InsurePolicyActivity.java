/*
 * Runs the online insurance purchase form. Policy details come from PolicyInfoLayout, the goods
 * worth from a text field, and the rate from either the rate selector or a saved template. The
 * fields worth, rate and InsuranceFee are shared state: each change to worth or rate calls
 * calculation() so that the fee shown and the fee sent stay in step. On confirmation the input is
 * checked, posted to create the insurance, and the returned order is handed to the cashier screen.
 * Car number input, template choice and payment each come back through onActivityResult, keyed on
 * a request code.
 */
package com.drabevo.owner.now.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.CreateInsuranceBean;
import com.drabevo.owner.bean.InsuranceTemplateDetailsBean;
import com.drabevo.owner.bean.Policy;
import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.insurance.PolicyInfoLayout.OnSelectRateListener;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.tool.VerifyIDUtils;
import com.drabevo.owner.tool.activity.CarNumberInputKeyboard;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.tool.activity.SelectAreaActivity;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyPopupWindow;
import com.drabevo.owner.view.RippleViewButton;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线投保
 *
 */
public class InsurePolicyActivity extends BaseActivity implements
        OnClickListener, OnSelectRateListener {
    FontTextView titleTV;

    /* 保险信息 */
    PolicyInfoLayout policyInfoLayout;
    /* 勾选同意保险告知与声明和保险条款 */
    CheckBox agreeCB;
    /* 输入保险金额 */
    FontEditText worthET;
    /* 确认投保 */
    RippleViewButton sureBTN;
    /* 保险费率 */
    FontEditText rateET;
    /* 保险告知与声明 */
    FontTextView statementTV;
    /* 保险条款 */
    FontTextView clauseTV;
    /* 共计费用 */
    FontTextView totalTV;
    /* 更多选项 */
    ImageView ctrlIV;
    /* 更多选项 */
    LinearLayout ctrlLL;
    /**
     * Rebuilt on every call to initSelectCity, so each popup has its own origin or destination
     * callback.
     */
    SelectAreaActivity selectArea;
    /* 保险金额 */
    double worth;
    /* 保险费率 */
    double rate;
    /* 车牌输入键盘 */
    CarNumberInputKeyboard keyboard;
    /* 保险费用 */
    double InsuranceFee;
    /* 弹窗 */
    MyPopupWindow popupWindow;
    /**
     * The three request codes must stay distinct, because onActivityResult uses them alone to tell
     * the car number, template and payment results apart.
     */
    private final int INPUT_CAR_NUMBER = 5167; // 车牌号码输入键盘
    private final int ONE_KEY_INPUT = 5168; // 一键填写
    private final int PAY = 5169; // 支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls in initViews depend on this layout having been set.
        setContentView(R.layout.owner_insurance_policy_insure_activity);
    }

    @Override
    protected void initViews() {
        titleTV = (FontTextView) findViewById(R.id.title_tv_title);
        titleTV.setText("在线投保");

        policyInfoLayout = (PolicyInfoLayout) findViewById(R.id.insure_policy_info);
        agreeCB = (CheckBox) findViewById(R.id.insure_policy_cb_agree);
        worthET = (FontEditText) findViewById(R.id.insure_policy_et_worth);
        sureBTN = (RippleViewButton) findViewById(R.id.insure_policy_btn_sure);
        rateET = (FontEditText) findViewById(R.id.insure_policy_et_rate);
        statementTV = (FontTextView) findViewById(R.id.insure_policy_tv_statement);
        totalTV = (FontTextView) findViewById(R.id.insure_policy_tv_total);
        ctrlLL = (LinearLayout) findViewById(R.id.title_ll_crl);
        ctrlLL.setVisibility(View.VISIBLE);
        ctrlIV = (ImageView) findViewById(R.id.title_iv_message);
        /* 更多选项的按钮背景 */
        ctrlIV.setBackgroundResource(R.drawable.wdyhk_gd);

        // watcher is an instance field initializer, so Java has already assigned it before any
        // lifecycle method runs.
        worthET.addTextChangedListener(watcher);

        // Disabled so that the rate can only come from onSelectRate or from a template, and never
        // from typed text.
        rateET.setEnabled(false);

        findViewById(R.id.title_iv_back).setOnClickListener(this);
        findViewById(R.id.insure_policy_tv_clause).setOnClickListener(this);
        statementTV.setOnClickListener(this);
        ctrlLL.setOnClickListener(this);
        // Clicks on views inside PolicyInfoLayout are sent to this activity's onClick, which tells
        // them apart by view ID.
        policyInfoLayout.startTV.setOnClickListener(this);
        policyInfoLayout.endTV.setOnClickListener(this);
        policyInfoLayout.carNumET.setOnClickListener(this);
        policyInfoLayout.setOnSelectRateListener(this);
        sureBTN.setOnClickListener(this);

        // Built up front; the title_ll_crl click rebuilds it if it is ever null.
        initPopwindow();
    }

    /**
     * 选择省市区的地址
     *
     * @param place 1-起始地 2-目的地
     */
    private void initSelectCity(final int place) {
        selectArea = new SelectAreaActivity(this, new Interface.InterCity() {
            @Override
            public <T> void city(T t, int state) {
                // place 1 fills the origin and place 2 fills the destination. The policy stores
                // getGetCity() while the text view shows getSite().
                if (place == 1) {
                    // 起始详情
                    policyInfoLayout.policy.setOrigin(((SelectCityBackBean) t)
                            .getGetCity());
                    policyInfoLayout.startTV
                            .setText(((SelectCityBackBean) t).getSite());
                } else if (place == 2) {
                    // 目的地
                    policyInfoLayout.policy
                            .setDestination(((SelectCityBackBean) t)
                                    .getGetCity());
                    policyInfoLayout.endTV
                            .setText(((SelectCityBackBean) t).getSite());
                }
            }
        });
        // Opens the area picker anchored to the bottom of the policy layout.
        selectArea.showInWindow(policyInfoLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 生成保单
     */
    private void createInsurance() {
        // The checks run in order: agreement, complete policy, mobile number, ID number,
        // worth/rate/fee, then the worth cap. The first check that fails shows a toast and returns
        // before any request is sent.
        if (!agreeCB.isChecked()) {
            Toast.makeText(getApplicationContext(), "请先阅读并同意示例平台保险告知与声明和保险条款",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // getInfo() runs before policyInfoLayout.policy is read by the checks below.
        policyInfoLayout.getInfo();
        Policy policy = policyInfoLayout.policy;

        if (!policy.allFilled()) {
            Toast.makeText(getApplicationContext(), "请填写完整信息",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!IsMobileNo.isMobileNum(policy.getMobile())) {
            Toast.makeText(getApplicationContext(), "手机号码格式不正确",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!VerifyIDUtils.IDCardVerify(policy.getCardNumber())) {
            Toast.makeText(getApplicationContext(), "身份证号码格式不正确",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // InsuranceFee stays 0 only until calculation() first runs; after that it is always at
        // least 5.
        if (worth <= 0 || rate == 0 || InsuranceFee == 0) {
            Toast.makeText(getApplicationContext(), "请填写完整保险信息",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The cap is inclusive: a worth of exactly 10000000 passes.
        if (worth > 10000000) {
            Toast.makeText(getApplicationContext(), "货值不能大于1000万",
                    Toast.LENGTH_SHORT).show();
            return;
        }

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
        map.put("Worth", worth);
        // new BigDecimal(double) keeps the binary expansion, so the rate is rounded to 6 places
        // before it is sent as a string. For example, 0.0003 is sent as "0.000300".
        map.put("Rate", new BigDecimal(rate).setScale(6, BigDecimal.ROUND_HALF_UP)
                .toString());
        map.put("InsuranceFee", InsuranceFee);
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
                .getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource()
                .getAccessToken());

        // pb.onOff() is called here and once more in whichever callback runs, so it is toggled
        // back. The button stays disabled until then, which blocks a second submission.
        pb.onOff();
        sureBTN.setEnabled(false);
        XUtilHttp.Post(UrlConstant.CreateInsurance, map, new MyCallBack<CreateInsuranceBean>() {
            @Override
            public void onSuccess(CreateInsuranceBean result) {
                super.onSuccess(result);
                sureBTN.setEnabled(true);
                pb.onOff();
                // Only code 4000 goes on to payment; any other code shows the server's result
                // message.
                if (result.getCode() == 4000) {
                    Intent payIntent = new Intent(InsurePolicyActivity.this, CashiersActivity.class);
                    payIntent.putExtra("PayType", 4);
                    // The amount is passed as a Double string, so a minimum fee of 5 is sent as
                    // "5.0".
                    payIntent.putExtra("Amount", Double.valueOf(InsuranceFee).toString());
                    payIntent.putExtra("OrderNo", result.getSource());
                    payIntent.putExtra("OrderId", -2);
                    // The result is handled under PAY in onActivityResult.
                    startActivityForResult(payIntent, PAY);
                } else {
                    Toast.makeText(getApplicationContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                sureBTN.setEnabled(true);
                pb.onOff();
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.insure_policy_tv_statement:
                intent = new Intent(this, LoadWebViewActivity.class);
                // The web extra selects the page: 7 for the statement link and 5 for the clause
                // link.
                intent.putExtra("web", 7);
                startActivity(intent);
                break;
            case R.id.insure_policy_tv_clause:
                intent = new Intent(this, LoadWebViewActivity.class);
                intent.putExtra("web", 5);
                startActivity(intent);
                break;
            case R.id.insure_policy_btn_sure:
                // 确认投保
                createInsurance();
                break;
            case R.id.policy_add_et_car_number:
                intent = new Intent(this, CarNumberInputKeyboard.class);
                startActivityForResult(intent, INPUT_CAR_NUMBER);
                break;
            case R.id.policy_add_tv_start:
                // 起始地
                initSelectCity(1);
                break;
            case R.id.policy_add_tv_end:
                // 目的地
                initSelectCity(2);
                break;
            case R.id.title_ll_crl:
                // 弹窗
                if (popupWindow != null) {
                    popupWindow.show(ctrlLL, 0, 0);
                } else {
                    initPopwindow();
                    popupWindow.show(ctrlLL, 0, 0);
                }
                break;
        }
    }

    /**
     * 选择费率回调
     */
    @Override
    public void onSelectRate(double rate) {
        // rate is kept as a fraction and shown as a percent with 3 decimals. For example, 0.0003
        // becomes "0.030%".
        this.rate = rate;
        String rateStr = new BigDecimal(rate).multiply(new BigDecimal(100))
                .setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        rateET.setText(StringUtil.appand(rateStr, "%"));
        calculation();
    }

    /**
     * Keeps worth in step with the worth field and keeps the field to at most two decimals.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Runs on every edit of the worth field. Empty text sets worth back to zero, so the form
        // cannot be confirmed with a worth it no longer shows.
        @Override
        public void afterTextChanged(Editable s) {
            String worthStr = s.toString();
            if (!StringUtil.isEmpty(worthStr)) {
                // Prepends "0", so ".5" becomes "0.5".
                if (worthStr.startsWith(".")) {
                    worthStr = StringUtil.appand("0", worthStr);
                }
                // Rounds half up to cents. For example, "12.345" briefly gives 12.35; the trim
                // below then deletes the 5, the watcher runs again on "12.34", and worth becomes
                // 12.34.
                BigDecimal worth = new BigDecimal(worthStr).setScale(2,
                        BigDecimal.ROUND_HALF_UP);
                InsurePolicyActivity.this.worth = worth.doubleValue();
                calculation();
            } else {
                InsurePolicyActivity.this.worth = 0;
                calculation();
            }
            String text = s.toString();
            // indexOf returns -1 when there is no dot, so plain integers skip the trimming.
            int posDot = text.indexOf(".");
            // 如果没有小数点则不做操作
            if (posDot <= 0)
                return;
            // 如果存在小数，判断小数位数，删除超过2位后的数字
            if (text.length() - posDot - 1 > 2) {
                // Only one character is deleted per pass. Deleting fires afterTextChanged again,
                // so "1.2345" becomes "1.235" and then "1.23".
                s.delete(posDot + 3, posDot + 4);
            }
        }
    };

    /**
     * 显示保险费用
     */
    private void calculation() {
        // Multiplies worth by rate and rounds half up to cents. For example, a worth of 100000 and
        // a rate of 0.0003 give ¥30.00.
        BigDecimal w = new BigDecimal(worth);
        BigDecimal r = new BigDecimal(rate);
        BigDecimal t = w.multiply(r).setScale(2, BigDecimal.ROUND_HALF_UP);
        InsuranceFee = t.doubleValue();

        // A minimum fee of 5 applies. InsuranceFee itself is raised, not only the label, so both
        // the submitted fee and the cashier amount use 5. For example, a worth of 10000 at 0.0003
        // gives 3.00, which becomes 5.
        if (InsuranceFee < 5) {
            InsuranceFee = 5;
            totalTV.setText("\u00a55.00");
        } else
            totalTV.setText(StringUtil.appand("\u00a5", t.toString()));
    }

    /* 初始化调整弹窗 */
    private void initPopwindow() {
        // Reuses the wallet card popup layout and relabels its two text views for this screen.
        popupWindow = new MyPopupWindow(this,
                R.layout.owner_now_wallet_card_pop, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        FontTextView unbundingTV = (FontTextView) popupWindow.getView()
                .findViewById(R.id.wallet_card_pop_tv_unbunding);
        FontTextView changeTV = (FontTextView) popupWindow.getView()
                .findViewById(R.id.wallet_card_pop_tv_change);
        unbundingTV.setText("保险详情");
        changeTV.setText("一键填写");

        unbundingTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first option dismisses the popup and closes this activity.
                popupWindow.dismiss();
                finish();
            }
        });
        changeTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 一键填写
                Intent intent = new Intent(InsurePolicyActivity.this,
                        InsuranceTemplateActivity.class);
                // The template list returns an id under ONE_KEY_INPUT, and that id is then loaded
                // by getInsuranceTemplateDetail.
                startActivityForResult(intent, ONE_KEY_INPUT);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取保险模板详情
     *
     * @param TemplateId 模版ID
     */
    private void getInsuranceTemplateDetail(int TemplateId) {
        // Sends the template id along with the logged-in user's token and id.
        Map<String, Object> map = new HashMap<>();
        map.put("TemplateId", TemplateId);
        map.put("AccessToken",
                UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId",
                UserInfo.loginBean.getSource().getUserId());
        // The progress toggle is undone in both callbacks. A non-4000 code changes nothing else.
        pb.onOff();
        XUtilHttp.Post(UrlConstant.InsuranceTemplateDetail, map, new MyCallBack<InsuranceTemplateDetailsBean>() {
            @Override
            public void onSuccess(InsuranceTemplateDetailsBean bean) {
                super.onSuccess(bean);
                pb.onOff();
                if (bean.getCode() == 4000) {
                    // Fills the policy from the template and refreshes the layout. The template's
                    // rate is then shown exactly as in onSelectRate, and the fee is recalculated.
                    policyInfoLayout.policy.setInfo(bean.getSource());
                    policyInfoLayout.setInfo();
                    rate = policyInfoLayout.policy.getRate();
                    String rateStr = new BigDecimal(rate).multiply(new BigDecimal(100)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
                    rateET.setText(StringUtil.appand(rateStr, "%"));
                    calculation();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled keyboard, template list or payment leaves the
        // form as it was.
        if (resultCode == RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                case INPUT_CAR_NUMBER: // 车牌号码
                    // A missing carNumber extra leaves both the field and the policy unchanged.
                    String carNumber = data.getStringExtra("carNumber");
                    if (carNumber != null) {
                        policyInfoLayout.carNumET.setText(carNumber);
                        policyInfoLayout.policy.setCarNo(carNumber);
                    }
                    break;
                case ONE_KEY_INPUT:
                    // A missing id extra falls back to 0, and that value is still requested.
                    int id = data.getIntExtra("id", 0);
                    getInsuranceTemplateDetail(id);
                    break;
                case PAY:
                    // 跳转到我的保险
                    intent = new Intent(this, MyInsuranceActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
