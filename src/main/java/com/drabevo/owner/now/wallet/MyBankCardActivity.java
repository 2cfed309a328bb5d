/*
 * Shows the signed-in user's bound bank card in a list, loaded through WalletNet, with a
 * placeholder row when the server returns no card. The title-bar control appears only while a real
 * card is loaded. It opens a popup, built once, with unbind and change actions. Those actions,
 * like a tap on the placeholder, go to VerifyPasswordActivity when the shared
 * DataConstant.isSavePay flag is set and to SecurityCenterActivity otherwise. Any launched screen
 * that returns RESULT_OK makes onActivityResult call getBankCardList, which rebuilds the list,
 * haveCard and the control's visibility together.
 */
package com.drabevo.owner.now.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevo.owner.adapter.BankCardsAdapter;
import com.drabevo.owner.bean.BankCardListBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * <p/>
 * 绑定银行卡
 */
public class MyBankCardActivity extends BaseActivity implements BankCardsAdapter.OnBankClickListener {

    @ViewInject(R.id.wallet_bank_lv_list)
    ListView cardLV;

    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    @ViewInject(R.id.title_iv_message)
    ImageView crlIV;
    @ViewInject(R.id.title_ll_crl)
    LinearLayout crlLL;
    /**
     * Holds at most one card, either the server's card or the placeholder. The unbind listener
     * reads entry 0 at click time, so it uses whatever the latest reload stored.
     */
    List<BankCardListBean.BankCard> cardList;
    BankCardsAdapter adapter;
    /**
     * True only after a successful load that returned a card. onBankClick uses this flag, not the
     * row data, to tell the placeholder from a real card.
     */
    boolean haveCard = false;
    /**
     * Request codes for startActivityForResult. onActivityResult does not tell them apart, so any
     * of them ending with RESULT_OK triggers a reload.
     */
    private final int CONFIRM = 4575;
    private static final int SET_PASSWORD = 4813;
    MyPopupWindow popupWindow;
    /**
     * Also sent to VerifyPasswordActivity as the "requestCode" extra; NowWalletActivity reuses
     * ADD_CARD the same way.
     */
    public static final int REMOVE_CARD = 1249;
    public static final int ADD_CARD = 1250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_wallet_bank_card_activity);
    }

    @Override
    protected void initViews() {
        titleTV.setText("我的银行卡");
        // Hidden until getBankCardList finds a card, so the popup, whose unbind action reads
        // cardList entry 0, cannot be opened over the placeholder.
        crlLL.setVisibility(View.GONE);
        crlIV.setBackgroundResource(R.drawable.wdyhk_gd);

        getBankCardList();
    }

    /**
     * 获取银行卡列表
     */
    public void getBankCardList() {

        WalletNet net = new WalletNet();
        pb.onOff();
        net.getBankCards(UserInfo.loginBean.getSource().getUserId(), UserInfo.loginBean.getSource().getUserId(),
                UserInfo.loginBean.getSource().getAccessToken(), new MyCallBack<BankCardListBean>() {

                    @Override
                    public void onSuccess(BankCardListBean result) {
                        super.onSuccess(result);
                        pb.onOff();
                        // Code 4000 rebuilds the list from scratch. Any other code only toasts the
                        // server message and leaves the previous list, adapter and haveCard as
                        // they were.
                        if (result.getCode() == 4000) {
                            cardList = new ArrayList<BankCardListBean.BankCard>();
                            if (result.getSource() != null) {
                                haveCard = true;
                                cardList.add(result.getSource());
                                crlLL.setVisibility(View.VISIBLE);
                            } else {
                                // The placeholder gets audit 3, the value onBankClick excludes for
                                // real cards, and the control stays hidden so the popup cannot act
                                // on it.
                                haveCard = false;
                                BankCardListBean bank = new BankCardListBean();
                                BankCardListBean.BankCard nocard = bank.new BankCard();
                                nocard.setBankName("银行卡  请绑定银行卡");
                                nocard.setBankCardNo("0000 0000 0000 0000");
                                nocard.setHolders("示例控股集团");
                                nocard.setAudit(3);
                                cardList.add(nocard);
                                crlLL.setVisibility(View.GONE);
                            }

                            // A new adapter is created on each successful load, and this activity
                            // is registered again as its row click listener.
                            adapter = new BankCardsAdapter(MyBankCardActivity.this, cardList);
                            adapter.setOnBankClickListener(MyBankCardActivity.this);
                            cardLV.setAdapter(adapter);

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

    /**
     * The click listeners read cardList and the static pay-password flag when tapped, not when
     * attached, so the reused popup reflects later reloads.
     */
    private void initPopwindow() {
        popupWindow = new MyPopupWindow(this, R.layout.owner_now_wallet_card_pop, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        FontTextView unbundingTV = (FontTextView) popupWindow.getView().findViewById(R.id.wallet_card_pop_tv_unbunding);

        FontTextView changeTV = (FontTextView) popupWindow.getView().findViewById(R.id.wallet_card_pop_tv_change);

        unbundingTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unbinding sends the current card id. Without a saved pay password the user goes
                // to the security center instead, and the popup stays open.
                if (DataConstant.isSavePay) {
                    Intent verifyPasswordIntent = new Intent(MyBankCardActivity.this, VerifyPasswordActivity.class);
                    verifyPasswordIntent.putExtra("bankCardId", cardList.get(0).getId());
                    verifyPasswordIntent.putExtra("requestCode", REMOVE_CARD);
                    startActivityForResult(verifyPasswordIntent, REMOVE_CARD);
                    popupWindow.dismiss();
                } else {
                    set();
                }
            }
        });

        changeTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataConstant.isSavePay) {
                    Intent changeCardIntent = new Intent(MyBankCardActivity.this, VerifyPasswordActivity.class);
                    changeCardIntent.putExtra("requestCode", ADD_CARD);
                    startActivityForResult(changeCardIntent, ADD_CARD);
                    popupWindow.dismiss();
                } else {
                    set();
                }

            }
        });
    }

    /**
     * Plain startActivity, so returning from here never reaches onActivityResult and does not
     * reload the card.
     */
    private void set() {
        Intent toSecurity = new Intent(this, SecurityCenterActivity.class);
        startActivity(toSecurity);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.title_iv_back, R.id.title_ll_crl})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.title_ll_crl:
                if (popupWindow == null) {
                    initPopwindow();
                    popupWindow.show(crlLL, 0, 0);
                } else {
                    popupWindow.show(crlLL, 0, 0);
                }
                break;
        }
    }

    /**
     * 银行卡条目被点击
     */
    @Override
    public void onBankClick(int audit, int id) {
        // With a real card, only a card whose audit is not 3, tapped by a user with role id 10,
        // opens the confirm screen; other taps do nothing. Without a card, the tap starts binding:
        // the security center when no pay password is saved, otherwise password verification with
        // ADD_CARD.
        if (haveCard) {
            if (audit !=3 && UserInfo.loginBean.getSource().getRoleId()==10) {
                Intent intent = new Intent(this, AddBusinessConfirmInfoActivity.class);
                intent.putExtra("id", id);
                startActivityForResult(intent, CONFIRM);
            }
        } else {
            if (!DataConstant.isSavePay) {
                Intent intent = new Intent(this, SecurityCenterActivity.class);
                startActivityForResult(intent, SET_PASSWORD);
            } else {
                Intent addCardIntent = new Intent(this, VerifyPasswordActivity.class);
                addCardIntent.putExtra("requestCode", ADD_CARD);
                startActivityForResult(addCardIntent, ADD_CARD);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored. RESULT_OK from the CONFIRM, SET_PASSWORD, ADD_CARD or
        // REMOVE_CARD screen each reload the server's current card.
        if (resultCode == Activity.RESULT_OK) {
            getBankCardList();
        }
    }

}
