/*
 * Shows the outcome of a payment from three intent extras. isSuccess picks the success or failure
 * icon and text and defaults to failure when absent; PaymentHint and Amount form the amount line.
 * Only the complete button reports RESULT_OK. The back control finishes without setting a result,
 * which the caller receives as RESULT_CANCELED.
 */
package com.drabevo.owner.now.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout back;
    FontTextView title;
    ImageView resultIV;
    FontTextView resultTV;
    FontTextView moneyTV;
    FontButton complete;

    boolean isSuccess;
    String PaymentHint;
    String Amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_wallet_pay_result_activity);
    }

    @Override
    protected void initViews() {
        back = (LinearLayout) findViewById(R.id.title_iv_back);
        title = (FontTextView) findViewById(R.id.title_tv_title);
        resultIV = (ImageView) findViewById(R.id.pay_result_iv);
        resultTV = (FontTextView) findViewById(R.id.pay_result_tv_result);
        moneyTV = (FontTextView) findViewById(R.id.pay_result_tv_money);
        complete = (FontButton) findViewById(R.id.pay_result_btn_complete);

        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        PaymentHint = getIntent().getStringExtra("PaymentHint");
        Amount = getIntent().getStringExtra("Amount");

        title.setText("结果");

        if (isSuccess) {
            resultIV.setBackgroundResource(R.drawable.zfcg);
            resultTV.setText("支付成功");
        } else {
            resultIV.setBackgroundResource(R.drawable.zfsb);
            resultTV.setText("支付失败");
        }

        // StringUtil.appand joins the hint, a space, the amount and 元, so Amount "100" ends the
        // line with "100元".
        moneyTV.setText(StringUtil.appand(PaymentHint, " ", Amount, "元"));

        back.setOnClickListener(this);
        complete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.pay_result_btn_complete:
                // Reporting RESULT_OK lets the launching screen tell a confirmed result apart from
                // backing out.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
