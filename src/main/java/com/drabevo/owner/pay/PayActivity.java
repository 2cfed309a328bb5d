package com.drabevo.owner.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.libone.PayResultCallBack;
import com.umeng.socialize.utils.Log;
import com.drabevo.owner.adapter.ChannelAdapter;
import com.drabevo.owner.bean.BalanceBean;
import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.ChannelBean;
import com.drabevo.owner.bean.SendChargeBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PayActivity extends BaseActivity implements PayResultCallBack {

    private final int REQUEST_CODE_PAYMENT = 1;
    @ViewInject(R.id.title_tv_title)
    FontTextView title;
    @ViewInject(R.id.owner_waybill_pay_listview)
    ScrollListView listview;
    @ViewInject(R.id.owner_waybill_pay_sure)
    FontButton sure;
    @ViewInject(R.id.owner_waybill_pay_money)
    FontTextView Money;

    FontTextView introduce;


    ChannelAdapter adapter;

    String OrderNo = null;
    String Amount;
    int OrderId;
    int PaymentId;
    int CustomerId;

    double balance;

    List<ChannelBean.Source> data = new ArrayList<>();

    String introduceStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_waybill_pay_activity);
    }

    @Override
    protected void initViews() {

        OrderNo = getIntent().getStringExtra("OrderNo");
        Amount = getIntent().getStringExtra("Amount");
        OrderId = getIntent().getIntExtra("OrderId", -1);
        introduceStr = getIntent().getStringExtra("introduce");

        introduce = (FontTextView) findViewById(R.id.waybill_pay_detail_introduce);

        if (introduceStr != null) {
            introduce.setText(introduceStr);
        }


        title.setText("支付运单");
        adapter = new ChannelAdapter(PayActivity.this, data);
        listview.setAdapter(adapter);

        pb.onOff();
        UserBalance();//获取余额

        getChannles();//获取支付渠道

    }

    Interface.isPaySuccess isPaySuccess;


    public void initIsPay(Interface.isPaySuccess isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    /**
     * 获取选中的支付方式
     */
    private void getPaymentId() {
        int count = listview.getCount();
        for (int i = 0; i < count; i++) {
            CheckBox box = (CheckBox) listview.getChildAt(i).findViewById(R.id.waybill_pay_item_isSelect);
            if (box.isChecked()) {
                PaymentId = data.get(i).getId();
            }
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back, R.id.owner_waybill_pay_sure})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.owner_waybill_pay_sure:
                getPaymentId();
                pb.onOff();
                if (OrderNo != null && Amount != null) {
                    payMethod();
                }
                break;
        }
    }

    /**
     * 选取支付方式
     */
    private void payMethod() {
        switch (PaymentId) {
            case 2:
                SendCharge();//支付宝
                break;
            case 3:
                BalancePay();//余额
                break;
            default:
                break;
        }
    }

    /**
     * 获取渠道
     */
    private void getChannles() {
        Map<String, Object> map = new HashMap<>();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        XUtilHttp.Post(UrlConstant.channel, map, new MyCallBack<ChannelBean>() {
            @Override
            public void onSuccess(ChannelBean result) {
                super.onSuccess(result);
                pb.onOff();
                if (result.getCode() == 4000) {
                    Money.setText(StringUtil.appand("￥", Amount));//更新显示金额
                    sure.setText(StringUtil.appand("确认支付", "￥", Amount));//更新显示金额
                    data = result.getSource();
                    adapter.updateData(data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }
        });
    }

    /**
     * 发起charge，跳转支付
     */
    private void SendCharge() {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderNo", OrderNo);
        map.put("Amount", Amount);
        map.put("Channel", "alipay");
        map.put("DeviceType", 1);
        map.put("PaymentId", 2);
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        XUtilHttp.Post(UrlConstant.SendCharge, map, new MyCallBack<SendChargeBean>() {
            @Override
            public void onSuccess(SendChargeBean result) {
                super.onSuccess(result);
                pb.onOff();
                SendChargeBean.Source bean = result.getSource();
                String charge = GsonTool.TToJson(bean);
                Intent intent = new Intent(PayActivity.this, PaymentActivity.class);
                intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }
        });
    }

    /**
     * 支付返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");

                Log.e("支付结果", result);

                if (result.equals("success")) {
                    SetPayment();//支付成功后，反馈支付结果
                }
            }
        }
    }

    /**
     * 交易完成后，向服务器反馈支付结果
     */
    private void SetPayment() {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        pb.onOff();
        XUtilHttp.Post(UrlConstant.SetPayment, map, new MyCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                pb.onOff();
                if (result.getCode() == 4000) {
                    if (isPaySuccess != null) {
                        isPaySuccess.isPaySuccessed(true);
                    }
                    finish();
                }
                ToastUtil.show(PayActivity.this, result.getResultMessage(), 1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }
        });
    }


    /**
     * 支付结果回调
     */
    @Override
    public void getPayResult(Intent data) {
        if (data != null) {
            int code = data.getExtras().getInt("code");
            if (code == 1) {
                SetPayment();//支付成功后，反馈支付结果
            }
        }
    }

    /**
     * 余额支付
     */
    private void BalancePay() {
        pb.onOff();
        Map<String, Object> map = new HashMap<>();
        map.put("OrderNo", OrderNo);
        map.put("Amount", Amount);
        map.put("Channel", "alipay");
        map.put("DeviceType", 1);
        map.put("PaymentId", 2);
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        XUtilHttp.Post(UrlConstant.BalancePay, map, new MyCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                pb.onOff();
                if (result.getCode() == 4000) {
                    SetPayment();
                } else {
                    ToastUtil.show(PayActivity.this, result.getResultMessage(), 1);
                }
            }
        });
    }

    /**
     * 获取用户余额
     */
    private void UserBalance() {
        Map<String, Object> map = new HashMap<>();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        String url = StringUtil.appand(UrlConstant.UserBalance, "/", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(url, map, new MyCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean result) {
                super.onSuccess(result);
                balance = result.getSource().getBalance();
                adapter.updateBalance(balance);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

}
