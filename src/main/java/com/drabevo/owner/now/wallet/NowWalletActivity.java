/*
 * Wallet home screen. On every resume it loads the user's assets, writes the total balance,
 * animates the round chart toward the credit share of the total, and passes the credit total to
 * the grid adapter. While the shared DataConstant.isSavePay flag is false, it also asks the server
 * for the pay-password status and stores the answer in that flag, which the withdraw tile and
 * MyBankCardActivity read. Grid positions 0 to 5 open screens and position 6 shows a toast.
 * Withdraw checks the flag, then loads the bank card and either opens WithdrawActivity or offers
 * to add a card.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.adapter.NowWalletAdapter;
import com.drabevo.owner.bean.BankCardListBean;
import com.drabevo.owner.bean.BaseModel;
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
import com.drabevo.owner.view.MyDialog;
import com.drabevo.owner.view.ScrollGridView;

import java.util.HashMap;
import java.util.Map;

public class NowWalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 标题
     */
    private FontTextView title;
    /**
     * 功能列表
     */
    private ScrollGridView list;
    /**
     * 图表
     */
    private RoundProgressBar mRoundProgressBar;
    /**
     * banner
     */
    private ImageView banner;
    /**
     * 返回按钮
     */
    private LinearLayout back;
    /**
     * 打电话按钮
     */
    private LinearLayout call;
    /**
     * 拨打电话提示
     */
    private FontTextView callHint;
    /**
     * setClickListeners maps grid positions 0 to 6 to screens, so the adapter's item order decides
     * which tile opens what.
     */
    private NowWalletAdapter adapter;
    /**
     * 总余额
     */
    private BoldFontTextView money;
    /**
     * Request codes for startActivityForResult. This class has no onActivityResult; data is
     * refreshed instead by onResume when the user comes back.
     */
    private final int ADD_CARD_VERIFY = 1456;
    private final int SET_PASSWORD = 4875;

    WalletNet net;

    /**
     * This instance serves only the pay-password status query; getBankCardList creates its own
     * WalletNet.
     */
    public NowWalletActivity() {
        net = new WalletNet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_new_wallet_layout);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected void initViews() {
        title = (FontTextView) findViewById(R.id.owner_now_wallet_title);
        list = (ScrollGridView) findViewById(R.id.owner_new_wallet_list);
        mRoundProgressBar = (RoundProgressBar) findViewById(R.id.now_wallet_roundProgressBar);
        back = (LinearLayout) findViewById(R.id.owner_now_wallet_back);
        call = (LinearLayout) findViewById(R.id.owner_now_wallet_phone);
        callHint = (FontTextView) findViewById(R.id.owner_new_wallet_call_hint);
        money = (BoldFontTextView) findViewById(R.id.owner_new_wallet_money);
        banner = (ImageView) findViewById(R.id.owner_new_wallet_banner);
        // Has to run after mRoundProgressBar is found, because it sets text sizes and the center
        // image on it.
        setCharts();

        title.setText("我的钱包");
        callHint.setText(StringUtil.appand("遇到问题？请拨打客服电话", DataConstant.ServiceTel));

        adapter = new NowWalletAdapter(this);
        list.setAdapter(adapter);

        back.setOnClickListener(this);
        call.setOnClickListener(this);
        // Replaces the back listener set just above with an equivalent finish() listener and wires
        // the grid items.
        setClickListeners();
        banner.requestFocus();
        banner.setFocusable(true);
        banner.setFocusableInTouchMode(true);
    }

    /**
     * Posts the user id and access token. Nothing is drawn for codes other than 4000, and no error
     * callback is overridden, so the chart keeps its last values on failure.
     */
    private void UserAssets() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());

        XUtilHttp.Post(UrlConstant.UserAssets, map, new MyCallBack<UserAssetsBean>() {

            @Override
            public void onSuccess(UserAssetsBean bean) {
                super.onSuccess(bean);
                // Stored before the code check, so source holds the latest response's payload even
                // when the code is not 4000.
                source = bean.getSource();
                if (bean.getCode() == 4000) {
                    ForChartsSetData(source.getTotalBalance(), source.getAccountBalance(), source.getCreditBalance());

                    // 设置余额
                    adapter.updateBalance(source.getCreditTotal());

                }
            }
        });

    }

    /**
     * 设置图表数据以及图表UI
     */
    private void setCharts() {

        /** 图表底部图片 */
        circle = BitmapFactory.decodeResource(getResources(), R.drawable.wdqb_bj);
        // Only the bitmap's height is used. A 300-pixel-tall image gives radius 150, and the
        // center image is placed at (150 / 3 + 55, 150 / 5 * 2 + 10) = (105, 70) with integer
        // division.
        radius = circle.getHeight() / 2;
        // 获取分辨率 去适配UI字体
        if (getWindowManager().getDefaultDisplay().getWidth() <= 720) {
            // Screens up to 720 pixels wide, including exactly 720, take these smaller sizes;
            // wider screens use 48, 38 and 35.
            mRoundProgressBar.setTextSize(30);
            mRoundProgressBar.setCenterhintTextSize(30);
            mRoundProgressBar.setSidetextSize(26);

        } else {
            mRoundProgressBar.setTextSize(48);
            mRoundProgressBar.setCenterhintTextSize(38);
            mRoundProgressBar.setSidetextSize(35);
        }
        // 设置中心图片
        mRoundProgressBar.setCenter(radius / 3 + 55, radius / 5 * 2 + 10);
        mRoundProgressBar.setCenterBitmap(R.drawable.wdqb_jq_icon);

    }

    /**
     * Reset on the UI thread and advanced by the animation thread.
     */
    private int progress = 0;
    Bitmap circle;
    double total;
    double left;
    double right;
    /**
     * Whole-number credit share of the total, truncated: credit 1 of total 3 gives 33.
     */
    int percent;
    UserAssetsBean.Source source = null;
    private int radius;

    /**
     * @param total      总额
     * @param left       余额
     * @param right      信用
     */
    private void ForChartsSetData(double total, double left, double right) {
        // Kept in fields so the animation thread can read left and right on every step.
        this.total = total;
        this.left = left;
        this.right = right;
        // When total is 0 or less, percent is not recomputed and keeps its previous value,
        // initially 0.
        if (this.total > 0) {
            percent = (int) ((right / this.total) * 100);
        }
        // 设置大圆总余额,
        money.setText(Double.toString(this.total));

        // Animates on a background thread, updating the progress bar directly from that thread.
        // progress restarts from 0, so every onResume refresh animates up to the new share, and
        // a new thread starts on every refresh.
        progress = 0;
        new Thread(new Runnable() {

            @Override
            public void run() {

                // With percent 25, progress takes 3, 6, up to 27, nine steps of 100 ms each, and
                // the loop ends once it exceeds 25. With percent 0, the body runs once, sets
                // progress 0 and breaks.
                while (progress <= percent) {
                    // 进度每次增加3
                    if (percent > 0) {
                        progress += 3;
                    }
                    // 设置进度
                    mRoundProgressBar.setProgress(progress);
                    mRoundProgressBar.setData(NowWalletActivity.this.left, "账户余额", NowWalletActivity.this.right, "沃信用余额");
                    // 百分比为0时进度不再变化
                    if (percent <= 0) {
                        break;
                    }
                    // 延迟100ms
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * 获取银行卡列表
     */
    public void getBankCardList() {
        // Reached only from the withdraw tile after the pay-password flag is true. A card in the
        // response opens WithdrawActivity, no card opens the add-card dialog, and other codes
        // toast the server message.
        WalletNet net = new WalletNet();
        pb.onOff();
        net.getBankCards(UserInfo.loginBean.getSource().getUserId(), UserInfo.loginBean.getSource().getUserId(),
                UserInfo.loginBean.getSource().getAccessToken(), new MyCallBack<BankCardListBean>() {

                    @Override
                    public void onSuccess(BankCardListBean result) {
                        super.onSuccess(result);
                        pb.onOff();
                        if (result.getCode() == 4000) {
                            if (result.getSource() != null) {
                                // 进入提现
                                Intent withdrawIntent = new Intent(NowWalletActivity.this, WithdrawActivity.class);
                                startActivity(withdrawIntent);
                            } else {
                                // 添加银行卡提示
                                showAddCardDialog();
                            }

                        } else {
                            Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        pb.onOff();
                    }
                });
    }

    MyDialog dialog;

    /**
     * A new dialog is built on each call and kept in the dialog field.
     */
    private void showAddCardDialog() {
        dialog = new MyDialog(this);
        dialog.setNoTitle();
        dialog.setInfo("提现需要一张支持提现的银行卡");
        dialog.setNo("取消");
        dialog.setYes("添加银行卡");
        dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {

            @Override
            public void onYesFontButtoClick(MyDialog dialog) {
                // 添加银行卡
                Intent verifyIntent = new Intent(NowWalletActivity.this, VerifyPasswordActivity.class);
                // The extra carries MyBankCardActivity.ADD_CARD, while the request code is this
                // class's own ADD_CARD_VERIFY.
                verifyIntent.putExtra("requestCode", MyBankCardActivity.ADD_CARD);
                startActivityForResult(verifyIntent, ADD_CARD_VERIFY);
                dialog.dismiss();
            }

            @Override
            public void onNoFontButtoClick(MyDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_now_wallet_back:
                finish();
                break;
            case R.id.owner_now_wallet_phone:
                // Dials the number in DataConstant.ServiceTel, the same number shown in the hint
                // text.
                CallServiceTool call = new CallServiceTool(NowWalletActivity.this);
                call.call(DataConstant.ServiceTel);
                break;

            default:
                break;
        }

    }

    /**
     * 点击监听
     */
    private void setClickListeners() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Position 2 (withdraw) is the only tile that checks the pay-password flag; users without
        // a saved password are sent to the security center first.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// 可用明细表
                        Intent detailsIntent = new Intent(NowWalletActivity.this, AppropriationActivity.class);
                        startActivity(detailsIntent);
                        break;
                    case 1:// 充值
                        Intent rechargeIntent = new Intent(NowWalletActivity.this, RechargeActivity.class);
                        startActivity(rechargeIntent);
                        break;
                    case 2:// 提现
                        if (!DataConstant.isSavePay) {
                            Intent intent = new Intent(NowWalletActivity.this, SecurityCenterActivity.class);
                            startActivityForResult(intent, SET_PASSWORD);
                        } else {
                            getBankCardList();
                        }
                        break;
                    case 3:// 我的银行卡
                        Intent myBankCardIntent = new Intent(NowWalletActivity.this, MyBankCardActivity.class);
                        startActivity(myBankCardIntent);
                        break;
                    case 4:// 我的沃信用
                        Intent wo = new Intent(NowWalletActivity.this, WoCreditActivity.class);
                        startActivity(wo);
                        break;
                    case 5:// 安全中心
                        Intent safety = new Intent(NowWalletActivity.this, SecurityCenterActivity.class);
                        startActivity(safety);
                        break;
                    case 6:
                        ToastUtil.show(NowWalletActivity.this, "暂未开放", Toast.LENGTH_LONG);
                        break;
                }
            }
        });

    }

    /**
     * Any code other than 4000 sets the static flag to false. The result arrives through the
     * callback, so the flag is not updated when this method returns.
     */
    private void getPayPasswordStatus() {
        net.getPayPasswordStatus(new MyCallBack<BaseModel>() {

            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                if (result.getCode() == 4000) {
                    DataConstant.isSavePay = true;
                } else {
                    DataConstant.isSavePay = false;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the WalletNet reference and recycles the chart background bitmap, which was needed
        // only for its height in setCharts.
        if (net != null) {
            net = null;
        }
        if (null != circle) {
            if (!circle.isRecycled()) {
                circle.recycle();
                circle = null;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the flag is true, this screen stops querying the status on resume.
        if (!DataConstant.isSavePay) {
            getPayPasswordStatus();
        }
        // Assets reload on every resume, so coming back from recharge, withdraw or other tiles
        // refreshes the balance and chart.
        UserAssets();
    }
}
