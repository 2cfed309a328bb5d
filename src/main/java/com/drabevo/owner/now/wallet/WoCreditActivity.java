package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drabevo.owner.bean.CreaditPayBean;
import com.drabevo.owner.bean.UserAssetsBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.BoldFontTextView;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.RippleViewButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the user's credit use as an animated ring chart and offers repayment and a call to
 * customer service. Every onResume calls UserAssets; a 4000 reply passes the total credit,
 * consumer balance and credit balance to ForChartsSetData, which sets a percentage target and
 * starts a thread that steps the chart up to it. The repayment button posts CreditPay: when
 * repayment is required with a nonzero amount it opens RepaymentActivity with that amount,
 * otherwise it shows a toast, and either way it then reloads the assets. The progress and
 * targetProgress fields are written by the calling thread and read by the animation thread.
 */
public class WoCreditActivity extends BaseActivity implements View.OnClickListener {
    private RoundProgressBar mRoundProgressBar;
    private RippleViewButton repayment;
    private LinearLayout back;
    private BoldFontTextView title;
    private FontTextView Call;
    /**
     * Current animation step; reset to 0 at the start of each ForChartsSetData call.
     */
    private int progress = 0;
    /**
     * Percentage the animation climbs to; it keeps its last value when a later total is 0 or less.
     */
    int targetProgress = 0;
    private int centerX;
    /**
     * Holds the most recent successful CreditPay reply.
     */
    CreaditPayBean.Source source = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_wallet_wocredit_activity);
    }

    @Override
    protected void initViews() {
        mRoundProgressBar = (RoundProgressBar) findViewById(R.id.now_wallet_wocredit_roundProgressBar);
        back = (LinearLayout) findViewById(R.id.owner_now_wallet_wocredit_back);
        title = (BoldFontTextView) findViewById(R.id.owner_now_wallet_wocredit_title);
        repayment = (RippleViewButton) findViewById(R.id.owner_now_wallet_wocredit_repayment);
        Call = (FontTextView) findViewById(R.id.owner_now_wallet_wocredit_phone);

        title.setText("沃信贷");
        // The same DataConstant.ServiceTel number is dialled when this text is tapped.
        Call.setText(StringUtil.appand("申请大额信用额度，请拨打客服电话：", DataConstant.ServiceTel));
        setCharts();
        back.setOnClickListener(this);
        repayment.setOnClickListener(this);
        Call.setOnClickListener(this);

    }

    private void setCharts() {
        // Half the display width in pixels; with a width of 1080 this is 540 and the centre passed
        // below is (510, 216), since 540 / 5 * 2 uses integer division.
        centerX = getWindowManager().getDefaultDisplay().getWidth() / 2;
        // Displays 720 pixels wide or narrower get smaller chart text; wider ones keep the bar's
        // existing sizes.
        if (getWindowManager().getDefaultDisplay().getWidth() <= 720) {
            mRoundProgressBar.setTextSize(40F);
            mRoundProgressBar.setCenterhintTextSize(33F);
            mRoundProgressBar.setSidetextSize(28F);
        }
        mRoundProgressBar.setCenter(centerX - 30, centerX / 5 * 2);

    }

    /**
     * Animates the chart from 0 up to the used share of the total credit; with
     * a total of 1000 and right 250 the target is 25.
     */
    private void ForChartsSetData(final double total, final double left, final double right) {

        if (total > 0) {
            // The cast truncates, so right 333 of total 1000 gives 33.
            targetProgress = (int) ((right / total) * 100);
        }

        // 启动线程来完成数据显示
        // progress restarts from 0, so a later call animates up to its own target.
        progress = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass adds 3 before drawing, so with a target of 25 the drawn values are 3,
                // 6, …, 24, 27, and the loop ends once progress passes 25.
                while (progress <= targetProgress) {
                    // 进度每次+3
                    if (targetProgress > 0) {
                        progress += 3;
                    }
                    // 在屏幕上刷新这个进度显示
                    mRoundProgressBar.setProgress(progress);
                    // 显示数据信息
                    mRoundProgressBar.setData(total, left, "信用资产(元)", "已使用", right,
                            "剩余");
                    // 目标为0时进度不会增长，显示一次即结束
                    if (targetProgress <= 0) {
                        break;
                    }
                    try {
                        // 休眠0.1秒
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop carries on with the next step.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void creditPay() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        XUtilHttp.Post(UrlConstant.CreditPay, map, new MyCallBack<CreaditPayBean>() {
            @Override
            public void onSuccess(CreaditPayBean bean) {
                // Replies with any other code do nothing visible.
                if (bean.getCode() == 4000) {
                    source = bean.getSource();
                    // Both conditions must hold to open the repayment screen; otherwise the toast
                    // reports the loan as repaid.
                    if (source.isIsRequired() && source.getRepaymentAmount() != 0) {
                        Intent repayment = new Intent(WoCreditActivity.this, RepaymentActivity.class);
                        repayment.putExtra("RepaymentAmount", source.getRepaymentAmount());
                        startActivity(repayment);
                    } else
                        ToastUtil.showLong(WoCreditActivity.this,"贷款已还清");
                    // Runs after either branch so the chart is redrawn from fresh asset figures.
                    UserAssets();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_now_wallet_wocredit_back:
                finish();
                break;
            case R.id.owner_now_wallet_wocredit_repayment:
                creditPay();
                break;
            case R.id.owner_now_wallet_wocredit_phone:
                new CallServiceTool(this).call(DataConstant.ServiceTel);
                break;

        }
    }

    /**
     * Called from onResume and after each CreditPay reply; getSource() is read before the code
     * check, but it is used only when the code is 4000.
     */
    private void UserAssets() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        XUtilHttp.Post(UrlConstant.UserAssets, map, new MyCallBack<UserAssetsBean>() {
            @Override
            public void onSuccess(final UserAssetsBean result) {
                super.onSuccess(result);
                final UserAssetsBean.Source source = result.getSource();
                if (result.getCode() == 4000) {
                    // The third argument, the credit balance, is the value divided by the total to
                    // set the chart percentage.
                    ForChartsSetData(source.getCreditTotal(), source.getConsumerBalance(),
                            source.getCreditBalance());
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads the assets each time the screen comes to the front, including the first time it
        // is shown.
        super.onResume();
        UserAssets();
    }

}
