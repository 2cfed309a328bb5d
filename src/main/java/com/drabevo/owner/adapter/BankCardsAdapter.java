/*
 * Binds a list of bank cards to rows that show bank name, card number and holder. Each row also
 * has a state label, which is hidden only for cards whose audit value is 3. A tap on a row hands
 * that card's audit value and id to the listener set through setOnBankClickListener; with no
 * listener, taps do nothing.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.BankCardListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * 银行卡列表；点击卡片回调其审核状态和Id
 */
public class BankCardsAdapter extends BaseAdapter {

    /**
     * Receives the tapped card's audit value and id, so the receiver can act on the card's audit
     * state without looking the card up again.
     */
    public interface OnBankClickListener {
        void onBankClick(int audit, int id);
    }

    List<BankCardListBean.BankCard> list;
    Context context;
    OnBankClickListener listener;

    public BankCardsAdapter(Context context, List<BankCardListBean.BankCard> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnBankClickListener(OnBankClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the cards arrive.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is offered; every field below is rewritten, so nothing
        // from the row's previous card survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_bank_card_item, parent, false);
        }
        final BankCardListBean.BankCard card = list.get(position);
        ((FontTextView) convertView.findViewById(R.id.wallet_bank_card_item_name)).setText(card.getBankName());
        ((FontTextView) convertView.findViewById(R.id.wallet_bank_card_item_num)).setText(card.getBankCardNo());
        ((FontTextView) convertView.findViewById(R.id.wallet_bank_card_item_holder)).setText(card.getHolders());
        FontTextView state = (FontTextView) convertView.findViewById(R.id.wallet_bank_card_item_state);
        // Audit 3 hides the label and any other value, for example 1 or 2, shows it; both states
        // are set because the row may be recycled.
        state.setVisibility(card.getAudit() == 3 ? View.GONE : View.VISIBLE);
        // A fresh listener is attached on every bind, so the captured card is always the one this
        // row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after the rows were
                // drawn still receives taps.
                if (listener != null) {
                    listener.onBankClick(card.getAudit(), card.getId());
                }
            }
        });
        return convertView;
    }
}
