package com.drabevo.owner.now.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.DealDetailsBean;
import com.drabevo.owner.bean.DealListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 交易详情：收支明细的一条记录，由AppropriationActivity以"payId"打开
 */
public class DailDetailsActivity extends BaseActivity {

    /**
     * 单条流水
     */
    private static final String CustomerAmountLog = StringUtil.appand(UrlConstant.URL, "/CustomerAmountLog/GetCustomerAmountLog");

    @ViewInject(R.id.withdraw_details_tv_type)
    FontTextView typeTV;
    @ViewInject(R.id.withdraw_details_tv_expenditure_tag)
    FontTextView expendTagTV;
    @ViewInject(R.id.withdraw_details_tv_expenditure)
    FontTextView expendTV;
    @ViewInject(R.id.withdraw_details_tv_num)
    FontTextView numTV;
    @ViewInject(R.id.withdraw_details_tv_patterns_tag)
    FontTextView patternsTagTV;
    @ViewInject(R.id.withdraw_details_tv_patterns)
    FontTextView patternsTV;
    @ViewInject(R.id.withdraw_details_tv_time)
    FontTextView timeTV;
    @ViewInject(R.id.withdraw_details_tv_remind_tag)
    FontTextView remindTagTV;
    @ViewInject(R.id.withdraw_details_tv_remind)
    FontTextView remindTV;
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_wallet_withdraw_details_activity);
    }

    @Override
    protected void initViews() {
        // The layout is the withdraw-details one, so its tags are relabelled here for a deal.
        titleTV.setText("交易详情");
        expendTagTV.setText("金额");
        patternsTagTV.setText("交易说明");
        remindTagTV.setText("交易流水号");
        getDealDetails();
    }

    public void getDealDetails() {
        Map<String, Object> map = new HashMap<>();
        // A missing payId is sent as 0.
        map.put("PayId", getIntent().getIntExtra("payId", 0));
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        // The spinner goes on here and off in both callbacks.
        pb.onOff();
        XUtilHttp.Post(CustomerAmountLog, map, new MyCallBack<DealDetailsBean>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }

            @Override
            public void onSuccess(DealDetailsBean result) {
                super.onSuccess(result);
                pb.onOff();
                // Only 4000 fills the fields. Otherwise they keep the layout's text and a fixed
                // failure message is shown.
                if (result.getCode() == 4000) {
                    setData(result.getSource());
                } else {
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The reply's source has the same shape as a row of the deal list.
     */
    private void setData(DealListBean.DealDetails details) {
        typeTV.setText(details.getPaymentTypeDesc());
        expendTV.setText(details.getAmount());
        // numTV shows the order number, while remindTV, under 交易流水号, shows the trade number.
        numTV.setText(details.getOrderNo());
        patternsTV.setText(details.getDescribe());
        timeTV.setText(details.getCreateDate());
        remindTV.setText(details.getTradeNo());
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.title_iv_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
