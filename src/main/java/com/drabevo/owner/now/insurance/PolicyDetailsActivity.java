/*
 * Loads one policy's details by id and shows them, with a badge and controls that depend on its
 * status, plus a delete action. initViews reads the InsuranceId extra, binds the views and fires
 * InsuranceDetail. When the response has a body, setDetail copies its fields into cached members
 * and views, calling setState first so the status decides which rows and buttons show. packageData
 * rebuilds the shared request map from InsuranceId and the logged-in user, and the detail and
 * delete requests both post that map. A delete answered with code 4000 returns RESULT_OK with a
 * "delete" flag and closes the screen.
 */
package com.drabevo.owner.now.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.InsuranceDetailBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子保单列表 - 电子保单详情 - activity
 *
 * @ClassName: PolicyDetailsActivity
 *
 */
public class PolicyDetailsActivity extends BaseActivity implements View.OnClickListener {

    //布局
    FontTextView titleTV;//标题头布局 - 标题
    FontTextView deleteTV;//标题头布局 - 删除按钮
    ImageView stateIV;//保单状态红印图片
    FontTextView typeTV;//保险类型
    FontTextView NOTV;//保单号码
    FontTextView insuredNameTV;//被保人名称
    FontTextView goodsNameTV;//货物名称
    FontTextView numberTV;//数量
    FontTextView carNumTV;//车牌号
    FontTextView startTV;//起始地
    FontTextView endTV;//目的地
    FontTextView moneyTV;//保险金额
    FontTextView timesTV;//保险次数
    FontTextView paymentTV;//保费
    FontTextView hotlineTV;//服务热线
    FontTextView clauseTV;//保险条款说明
    FontTextView serviceTelTV;//客服电话
    LinearLayout serviceTelLL;//客服电话容器

    //类变量
    InsuranceDetailBean.InsuranceDetail bean;//电子保单详情实体类
    /**
     * Rebuilt by packageData right before each Post, so it carries the current InsuranceId and
     * login credentials.
     */
    Map<String, Object> map;//请求参数
    private String PolicyNo;//保单号码
    private String Reason;//保单无效原因
    private String Guarantor;//被保人
    private String GoodsName;//货物名称
    private int Quantity;//数量
    private String CarNo;//车牌号码
    private String Origin;//起始地
    private String Destination;//目的地
    private String Worth;//保险金额(货物价值)
    private String Premium;//保费
    /**
     * Raw status code from the detail response; setState maps the values 1 to 5 to a badge and a
     * set of visibilities.
     */
    private int Status;//保单状态

    /**
     * Holds -1 when the intent had no InsuranceId extra; onClick then skips the delete request.
     */
    int InsuranceId;//保单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_insurance_policy_details_activity);
    }

    @Override
    protected void initViews() {
        // The -1 default marks a missing extra; the detail request is still sent with that value.
        InsuranceId = getIntent().getIntExtra("InsuranceId", -1);

        titleTV = (FontTextView) findViewById(R.id.title_tv_title);
        deleteTV = (FontTextView) findViewById(R.id.title_tv_ctrl);
        stateIV = (ImageView) findViewById(R.id.insurance_details_iv_state_badge);
        typeTV = (FontTextView) findViewById(R.id.insurance_details_tv_type);
        NOTV = (FontTextView) findViewById(R.id.insurance_details_tv_no);
        insuredNameTV = (FontTextView) findViewById(R.id.insurance_details_tv_insured_name);
        goodsNameTV = (FontTextView) findViewById(R.id.insurance_details_tv_goods_name);
        numberTV = (FontTextView) findViewById(R.id.insurance_details_tv_number);
        carNumTV = (FontTextView) findViewById(R.id.insurance_details_tv_car_num);
        startTV = (FontTextView) findViewById(R.id.insurance_details_tv_start);
        endTV = (FontTextView) findViewById(R.id.insurance_details_tv_end);
        moneyTV = (FontTextView) findViewById(R.id.insurance_details_tv_money);
        timesTV = (FontTextView) findViewById(R.id.insurance_details_tv_times);
        paymentTV = (FontTextView) findViewById(R.id.insurance_details_tv_payment);
        hotlineTV = (FontTextView) findViewById(R.id.insurance_details_tv_hotline);
        clauseTV = (FontTextView) findViewById(R.id.insurance_details_tv_clause);
        serviceTelTV = (FontTextView) findViewById(R.id.insurance_details_tv_service_tel);
        serviceTelLL = (LinearLayout) findViewById(R.id.insurance_details_ll_service_tel);

        // Fired after all views are bound, because the success callback writes into them.
        InsuranceDetail();

        findViewById(R.id.title_iv_back).setOnClickListener(this);
        clauseTV.setOnClickListener(this);
        serviceTelTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);

        titleTV.setText("电子保单详情");
        deleteTV.setText("删除");

    }

    /**
     * 请求参数
     */
    private void packageData() {
        map = new HashMap<>();
        map.put("InsuranceId", InsuranceId);
        // Reads UserInfo.loginBean directly, so a logged-in user with a populated loginBean is
        // required before any request is built here.
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
    }

    /**
     * 电子保单详情
     */
    private void InsuranceDetail() {
        // pb.onOff is called once here and once in the success callback, so the two calls pair up
        // around the request.
        pb.onOff();
        packageData();
        XUtilHttp.Post(UrlConstant.InsuranceDetail, map, new MyCallBack<InsuranceDetailBean>() {
            @Override
            public void onSuccess(InsuranceDetailBean result) {
                super.onSuccess(result);
                pb.onOff();
                bean = result.getSource();
                // A response without a body leaves every view at its layout default.
                if(bean!=null){
                    setDetail();
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setDetail() {
        // The count and the insurance type are fixed texts, not values taken from the response.
        timesTV.setText("1次");

        Status = bean.getStatus();
        // Runs before the other fields are filled; it also caches PolicyNo and Reason from bean.
        setState(Status);//状态

        typeTV.setText("国内货运险");

        Guarantor = bean.getGuarantor();//被保人
        // Null or empty strings skip setText, so the view keeps the text that the layout gave it.
        if (!TextUtils.isEmpty(Guarantor)) {
            insuredNameTV.setText(Guarantor);
        }

        GoodsName = bean.getGoodsName();//货物名称
        if (!TextUtils.isEmpty(GoodsName)) {
            goodsNameTV.setText(GoodsName);
        }

        Quantity = bean.getQuantity();//数量
        numberTV.setText(Integer.toString(Quantity));

        CarNo = bean.getCarNo();//车牌号码
        if (!TextUtils.isEmpty(CarNo)) {
            carNumTV.setText(CarNo);
        }

        Origin = bean.getOrigin();//起始地
        // An origin of "0" is treated as empty; only other values go through SubCityTool.subCity.
        if (!TextUtils.isEmpty(Origin)&&!Origin.equals("0")) {
            startTV.setText(SubCityTool.subCity(Origin));
        }

        Destination = bean.getDestination();//目的地
        if (!TextUtils.isEmpty(Destination)&&!Destination.equals("0")) {
            endTV.setText(SubCityTool.subCity(Destination));
        }

        Worth = bean.getWorth();
        // The unit 元 is added to Worth by StringUtil.appand, and Premium below gets the same
        // suffix.
        moneyTV.setText(StringUtil.appand(Worth,"元"));//保险金额(货物价值)

        Premium = bean.getPremium();
        paymentTV.setText(StringUtil.appand(Premium,"元"));//保费

        hotlineTV.setText(DataConstant.ServiceTel);//服务热线

    }

    /**
     * 设置状态
     */
    private void setState(int status) {
        PolicyNo = bean.getPolicyNo();//保单号码
        Reason = bean.getReason();//保单无效原因

        // Status 1 hides the policy number, phone row and delete. Statuses 2 and 4 show the phone
        // row and the number. Status 3 shows the reason in place of a number and allows delete.
        // Status 5 shows the number and allows delete. Any other value changes nothing, so the
        // views keep their layout state.
        switch (status) {
            case 1:
                stateIV.setBackgroundResource(R.drawable.dzbd_xq_sy);
                serviceTelLL.setVisibility(View.GONE);
                NOTV.setVisibility(View.GONE);
                deleteTV.setVisibility(View.GONE);
                break;

            case 2:
                stateIV.setBackgroundResource(R.drawable.dzbd_ysx);
                serviceTelLL.setVisibility(View.VISIBLE);

                NOTV.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(PolicyNo)) {
                    NOTV.setText(PolicyNo);
                }
                deleteTV.setVisibility(View.GONE);
                break;

            case 3:
                stateIV.setBackgroundResource(R.drawable.bx_ysx);
                serviceTelLL.setVisibility(View.GONE);

                // With an empty Reason, NOTV's visibility is left as the layout set it.
                if (!TextUtils.isEmpty(Reason)) {
                    NOTV.setVisibility(View.VISIBLE);
                    NOTV.setText(Reason);
                }
                deleteTV.setVisibility(View.VISIBLE);
                break;

            case 4:
                stateIV.setBackgroundResource(R.drawable.dzbd_lpz);
                serviceTelLL.setVisibility(View.VISIBLE);

                NOTV.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(PolicyNo)) {
                    NOTV.setText(PolicyNo);
                }
                deleteTV.setVisibility(View.GONE);
                break;

            case 5:
                stateIV.setBackgroundResource(R.drawable.dzbd_lpwc);
                serviceTelLL.setVisibility(View.GONE);

                NOTV.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(PolicyNo)) {
                    NOTV.setText(PolicyNo);
                }
                deleteTV.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * 删除
     */
    private void DeleteInsurance() {
        packageData();
        XUtilHttp.Post(UrlConstant.DeleteInsurance, map, new MyCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                ToastUtil.showLong(PolicyDetailsActivity.this, result.getResultMessage());
                // The toast shows the server message for every response, but only code 4000 counts
                // as a deletion and closes the screen.
                if (result.getCode() == 4000) {
                    Intent delete = new Intent();
                    delete.putExtra("delete", true);
                    // Gives the caller a "delete" flag, so a screen started for a result can tell
                    // that the policy is gone.
                    setResult(RESULT_OK, delete);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back://返回
                finish();
                break;

            case R.id.insurance_details_tv_clause://保险条款说明
                Intent loadWeb = new Intent(PolicyDetailsActivity.this,LoadWebViewActivity.class);
                loadWeb.putExtra("web",5);
                startActivity(loadWeb);
                break;

            case R.id.insurance_details_tv_service_tel://客服电话
                // Dials the same DataConstant.ServiceTel number that setDetail shows as the
                // hotline.
                new CallServiceTool(this).call(DataConstant.ServiceTel);
                break;

            case R.id.title_tv_ctrl://删除
                // Skips the request when the id is the -1 default from a missing extra.
                if (InsuranceId != -1) {
                    DeleteInsurance();
                }
                break;


        }
    }
}
