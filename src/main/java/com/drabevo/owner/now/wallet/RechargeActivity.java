/*
 * Collects a recharge amount and rejects empty input, a lone decimal point or anything under 100.
 * A valid amount goes, exactly as typed, to CashiersActivity with PayType 3 for a result. When
 * that screen returns RESULT_OK this one finishes too, returning to the screen that started it,
 * such as NowWalletActivity, whose onResume reloads the balance.
 */
package com.drabevo.owner.now.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 余额充值
 */
public class RechargeActivity extends BaseActivity {

    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    @ViewInject(R.id.wallet_recharge_et_amount)
    FontEditText amountET;
    private final int RECHARGE = 1248;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_wallet_recharge_activity);
    }

    @Override
    protected void initViews() {
        titleTV.setText("余额充值");
    }

    /**
     * 去充值页面
     */
    private void recharge() {
        String amount = amountET.getText().toString();
        // A lone "." passes the emptiness check but cannot be parsed by Double.valueOf, so it gets
        // the same enter-an-amount prompt.
        if (StringUtil.isEmpty(amount) || amount.equals(".")) {
            Toast.makeText(getApplicationContext(), "请输入充值金额", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(amount) < 100) {
            Toast.makeText(getApplicationContext(), "充值金额不能少于100元", Toast.LENGTH_SHORT).show();
        } else {
            Intent rechargeIntent = new Intent(this, CashiersActivity.class);
            rechargeIntent.putExtra("Amount", amount);
            rechargeIntent.putExtra("PayType", 3);
            startActivityForResult(rechargeIntent, RECHARGE);
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back, R.id.wallet_recharge_btn_sure})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.wallet_recharge_btn_sure:
                recharge();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes recharge whatever the request code; other results keep the form
        // open for another try.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
