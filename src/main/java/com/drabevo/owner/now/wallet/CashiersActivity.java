/*
 * Runs a cashier screen that collects a payment for a waybill, repayment, recharge or insurance
 * amount passed in through the launching intent. On start it requests the user's balance and the
 * payment channels, and hands both to ChannelAdapter. Confirming reads the ticked channel. Channel
 * 2 asks the server for a charge and opens the Ping++ PaymentActivity, and channel 3 opens
 * PaymentPassActivity. A successful Ping++ payment goes through Paid, which reports it to the
 * server by PayType, and then PayResult shows PayResultActivity; the password screen's outcome
 * goes straight to PayResult. The cashier finishes with RESULT_OK only when that result page
 * returns OK after a successful payment.
 */
package com.drabevo.owner.now.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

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
import com.drabevo.owner.tool.activity.PaymentPassActivity;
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

public class CashiersActivity extends BaseActivity implements PayResultCallBack {

    /**
     * These request codes tell onActivityResult which of the three child screens is returning: the
     * third-party payment, the password entry, or the result page.
     */
    private final int REQUEST_CODE_PAYMENT = 1;
    private final int REQUEST_CODE_PASSWORD = 2;
    private final int REQUEST_CODE_RESULT = 3;
    @ViewInject(R.id.title_tv_title)
    FontTextView title;
    @ViewInject(R.id.owner_waybill_pay_listview)
    ScrollListView listview;
    @ViewInject(R.id.owner_waybill_pay_sure)
    FontButton sure;
    @ViewInject(R.id.owner_waybill_pay_money)
    FontTextView Money;

    /**
     * This view is looked up by hand in initViews instead of injected, so it is null until
     * initViews runs.
     */
    FontTextView introduce;


    ChannelAdapter adapter;

    /**
     * The caller's order number may be absent for repayment and recharge, which the guard in
     * onClick allows.
     */
    String OrderNo = null;
    String Amount;
    int OrderId;
    int PaymentId;
    int CustomerId;
    int PayType;//1 还款 2 运单 3 充值 4 保险
    /**
     * This is set from the charge response's order_no, and PaidNotify reports this number instead
     * of OrderNo.
     */
    String ChargeOrderNo;//charge 的订单号
    /**
     * PayResult sets this flag, and onActivityResult closes the cashier only when the result page
     * returns after a successful payment.
     */
    boolean isPaid;

    /**
     * The balance stays 0.0 until UserBalance gets a 4000 response.
     */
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

        // Missing extras fall back: OrderId becomes -1 and PayType becomes 2, the waybill case,
        // which also selects the waybill title below.
        OrderNo = getIntent().getStringExtra("OrderNo");
        Amount = getIntent().getStringExtra("Amount");
        OrderId = getIntent().getIntExtra("OrderId", -1);
        introduceStr = getIntent().getStringExtra("introduce");
        PayType = getIntent().getIntExtra("PayType", 2);

        introduce = (FontTextView) findViewById(R.id.waybill_pay_detail_introduce);

        if (introduceStr != null) {
            introduce.setText(introduceStr);
        }


        title.setText(PayType == 2 ? "支付运单" : "收银台");
        adapter = new ChannelAdapter(CashiersActivity.this, data);
        listview.setAdapter(adapter);

        pb.onOff();
        // Both requests feed the same adapter: the balance through updateBalance and the channel
        // list through updateData.
        UserBalance();//获取余额

        getChannles();//获取支付渠道

    }

    // static: the callers register on an instance made with new, the started cashier reads it
    static Interface.isPaySuccess isPaySuccess;


    /**
     * The listener goes into the static field, so a later registration replaces it for every
     * cashier.
     */
    public void initIsPay(Interface.isPaySuccess isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    /**
     * 获取选中的支付方式
     */
    private void getPaymentId() {
        // Each row's checkbox is scanned and the id of the last checked one is kept. With nothing
        // checked, PaymentId keeps its previous value, 0 on first use, which payMethod ignores.
        // Row i is matched to data.get(i), so the list order must follow data.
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
                // Only types 1 and 3 may go ahead without an order number, and a null Amount
                // blocks every type; when the guard fails nothing is sent.
                if ((OrderNo != null || PayType == 1 || PayType == 3) && Amount != null) {
                    payMethod();
                }
                break;
        }
    }

    /**
     * 选取支付方式
     */
    private void payMethod() {
        // Any id other than 2 or 3 falls through without starting a payment.
        switch (PaymentId) {
            case 2:
                SendCharge();//支付宝
                break;
            case 3:
                PaymentPass();//余额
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
                // Only result code 4000 is handled; on any other code the list and the amount
                // labels stay unchanged.
                if (result.getCode() == 4000) {
                    Money.setText(StringUtil.appand("￥", Amount));//更新显示金额
                    sure.setText(StringUtil.appand("确认支付", "￥", Amount));//更新显示金额
                    data = result.getSource();
                    // The loop walks backward so that removing an entry does not shift the indices
                    // still to be visited. The PayType check in the condition skips the loop for
                    // other types. Example: ids [1, 2, 3] with PayType 3 become [1, 2].
                    for (int i = data.size() - 1; i >= 0 && (PayType == 1 || PayType == 3); i--) {
                        if (data.get(i).getId() == 3) {
                            data.remove(i);//还款、充值不用余额支付
                        }
                    }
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
        // The request always names the Alipay channel and PaymentId 2, because payMethod reaches
        // here only for id 2.
        Map<String, Object> map = new HashMap<>();
        map.put("OrderNo", OrderNo);
        map.put("Amount", Amount);
        map.put("Channel", "alipay");
        map.put("DeviceType", 1);
        map.put("PaymentId", 2);
        map.put("PayType", PayType);
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        XUtilHttp.Post(UrlConstant.SendCharge, map, new MyCallBack<SendChargeBean>() {
            @Override
            public void onSuccess(SendChargeBean result) {
                super.onSuccess(result);
                pb.onOff();
                SendChargeBean.Source bean = result.getSource();
                // With no source, the server's message is shown and no payment screen opens.
                if (bean == null) {
                    ToastUtil.show(CashiersActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
                    return;
                }
                // The charge's order number is kept for PaidNotify before the whole source is
                // serialized to JSON as the charge extra for PaymentActivity.
                ChargeOrderNo = (String) bean.get("order_no");
                String charge = GsonTool.TToJson(bean);
                Intent intent = new Intent(CashiersActivity.this, PaymentActivity.class);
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

                // Any pay_result other than "success" ends the flow without a message and leaves
                // the cashier open.
                if (result.equals("success")) {
                    Paid();//支付成功后，反馈支付结果
                }
            }
        } else if (requestCode == REQUEST_CODE_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                // A failed password payment still goes to the result page, but only a successful
                // waybill payment (PayType 2) tells the registered listener here.
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                if (isSuccess && PayType == 2 && isPaySuccess != null) {
                    isPaySuccess.isPaySuccessed(true);
                }
                PayResult(isSuccess);
            }
        } else if (requestCode == REQUEST_CODE_RESULT) {
            // Both conditions are needed: after a failed payment, the result page returns without
            // closing the cashier, which leaves it open for another attempt.
            if (resultCode == Activity.RESULT_OK && isPaid) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 第三方支付成功后，按支付类型反馈支付结果
     */
    private void Paid() {
        // Types 1, 3 and 4 each report to their own endpoint; every other value, including the
        // default 2, reports the waybill through SetPayment.
        switch (PayType) {
            case 1:
                PaidNotify(UrlConstant.CreditRepayment);//还款
                break;
            case 3:
                PaidNotify(UrlConstant.Recharge);//充值
                break;
            case 4:
                PaidNotify(UrlConstant.InsurancePay);//保险
                break;
            default:
                SetPayment();//运单
                break;
        }
    }

    /**
     * 还款、充值、保险：向服务器反馈第三方支付结果
     */
    private void PaidNotify(String url) {
        Map<String, Object> map = new HashMap<>();
        // This sends the charge order number saved in SendCharge, not the caller's OrderNo,
        // together with the ticked PaymentId.
        map.put("OrderNo", ChargeOrderNo);
        map.put("Amount", Amount);
        map.put("PaymentId", PaymentId);
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        pb.onOff();
        XUtilHttp.Post(url, map, new MyCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                pb.onOff();
                // Only code 4000 opens the result page; otherwise the server message is shown and
                // isPaid stays unchanged.
                if (result.getCode() == 4000) {
                    PayResult(true);
                } else {
                    ToastUtil.show(CashiersActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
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
     * 余额支付：输入支付密码
     */
    private void PaymentPass() {
        pb.onOff();
        // The outcome comes back as the boolean isSuccess extra under REQUEST_CODE_PASSWORD.
        Intent intent = new Intent(CashiersActivity.this, PaymentPassActivity.class);
        intent.putExtra("Amount", Amount);
        intent.putExtra("OrderNo", OrderNo);
        intent.putExtra("PaymentId", PaymentId);
        intent.putExtra("OrderId", OrderId);
        startActivityForResult(intent, REQUEST_CODE_PASSWORD);
    }

    /**
     * 支付结果页
     */
    private void PayResult(boolean isSuccess) {
        // isPaid must be set before the result page opens, because onActivityResult judges the
        // page's return against it.
        isPaid = isSuccess;
        Intent intent = new Intent(CashiersActivity.this, PayResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        // The label names a recharge amount only for PayType 3.
        intent.putExtra("PaymentHint", PayType == 3 ? "充值金额" : "支付金额");
        intent.putExtra("Amount", Amount);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    /**
     * 交易完成后，向服务器反馈支付结果
     */
    private void SetPayment() {
        Map<String, Object> map = new HashMap<>();
        // The waybill is reported by OrderId, so a missing OrderId extra sends -1.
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
                // On 4000 the listener is told before the result page opens. The server message is
                // shown on every successful response, whether or not the code was 4000.
                if (result.getCode() == 4000) {
                    if (isPaySuccess != null) {
                        isPaySuccess.isPaySuccessed(true);
                    }
                    PayResult(true);
                }
                ToastUtil.show(CashiersActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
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
            // Only code 1 starts the server report, and a null intent or any other code does
            // nothing.
            int code = data.getExtras().getInt("code");
            if (code == 1) {
                Paid();//支付成功后，反馈支付结果
            }
        }
    }

    /**
     * 余额支付
     */
    private void BalancePay() {
        // This sends the same Alipay channel and PaymentId 2 fields as SendCharge to the balance
        // endpoint. On code 4000 it reports the waybill through SetPayment, which then opens the
        // result page.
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
                    ToastUtil.show(CashiersActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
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
     * 获取用户余额
     */
    private void UserBalance() {
        Map<String, Object> map = new HashMap<>();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        // The user id is appended to the endpoint path and also sent in the body.
        String url = StringUtil.appand(UrlConstant.UserBalance, UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(url, map, new MyCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean result) {
                super.onSuccess(result);
                // A failure or any other code leaves balance at its previous value and the adapter
                // unchanged.
                if (result.getCode() == 4000) {
                    balance = result.getSource().getBalance();
                    adapter.updateBalance(balance);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

}
