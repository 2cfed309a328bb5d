/*
 * Shows one withdrawal record. initViews sets the fixed labels and hides the count row, then
 * getWithdrawDetails posts the record id from the launching intent together with the stored
 * login's user id and access token. A reply with code 4000 goes to setData, which fills the
 * status, amount, card, time and balance rows; any other code shows a toast. pb.onOff() is called
 * once before the request and once in whichever callback runs, so the two calls always pair up.
 */
package com.drabevo.owner.now.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.WithdrawDetailsBean;
import com.drabevo.owner.bean.WithdrawListBean;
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
 * 提现详情
 */
public class WithdrawDetailsActivity extends BaseActivity {

    @ViewInject(R.id.withdraw_details_tv_type)
    FontTextView typeTV;
    @ViewInject(R.id.withdraw_details_tv_expenditure_tag)
    FontTextView expendTagTV;
    @ViewInject(R.id.withdraw_details_tv_expenditure)
    FontTextView expendTV;
    @ViewInject(R.id.withdraw_details_ll_num)
    LinearLayout numLL;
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
        titleTV.setText("提现详情");
        numLL.setVisibility(View.GONE);
        // The remindTV row under this label is filled from getBalance in setData.
        remindTagTV.setText("可提现余额");
        getWithdrawDetails();
    }


    public void getWithdrawDetails() {
        // The id defaults to 0 when the intent carries no "Id" extra; WithdrawListActivity puts
        // the tapped record's id under this key.
        int id = getIntent().getIntExtra("Id", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("Id", id);
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        // Matched by the pb.onOff() call at the start of each callback below.
        pb.onOff();
        XUtilHttp.Post(UrlConstant.GetTakeMoneyRecord, map, new MyCallBack<WithdrawDetailsBean>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }

            @Override
            public void onSuccess(WithdrawDetailsBean result) {
                super.onSuccess(result);
                pb.onOff();
                // 4000 is the only reply code treated as success; the record is then in
                // getSource().
                if (result.getCode() == 4000) {
                    setData(result.getSource());
                } else {
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setData(WithdrawListBean.Withdraw details) {
        // Audit 1, 2 and 3 map to in progress, failed and complete; any other value leaves typeTV
        // unchanged.
        switch (details.getAudit()) {
            case 1:
                typeTV.setText("提现中");
                break;
            case 2:
                typeTV.setText("提现失败");
                break;
            case 3:
                typeTV.setText("提现完成");
                break;
        }

        expendTagTV.setText("提现");
        expendTV.setText(details.getAmount());
        patternsTagTV.setText("提现方式");

        // An empty card number leaves the method row unchanged.
        String num = details.getBankCardNo();
        if (!StringUtil.isEmpty(num)) {
            // Keeps the last four characters, so "6222001234" gives "1234", passed with the bank
            // name between "(尾号" and ")".
            String tail = num.substring(num.length() - 4, num.length());
            patternsTV.setText(StringUtil.appand(details.getBankName(), "(尾号", tail, ")"));
        }

        // A completed record (audit 3) shows its audit time; every other state the creation time.
        if (details.getAudit() == 3) {
            timeTV.setText(details.getAuditDate());
        } else {
            timeTV.setText(details.getCreatedOn());
        }
        // The balance from the record fills the row labelled as withdrawable balance in initViews.
        remindTV.setText(details.getBalance());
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
