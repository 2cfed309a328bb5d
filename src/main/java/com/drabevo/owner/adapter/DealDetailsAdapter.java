/*
 * Shows income and expense entries, each row with amount, payment type, date and description,
 * through an xUtils-injected ViewHolder. update replaces the list for a fresh load, and addUpdate
 * appends a further page into the list already held. With a null list nothing shows and addUpdate
 * ignores the page, so a non-null list must be set before appending.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.DealListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收支明细列表
 */
public class DealDetailsAdapter extends BaseAdapter {

    List<DealListBean.DealDetails> list;
    Context context;

    public DealDetailsAdapter(Context context, List<DealListBean.DealDetails> list) {
        super();
        this.list = list;
        this.context = context;
    }

    public void update(List<DealListBean.DealDetails> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list object last handed to the constructor or update, so the caller's own list
     * grows too; the page passed in must not be null.
     */
    public void addUpdate(List<DealListBean.DealDetails> list) {
        if (this.list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null instead of throwing.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position is always below getCount, which is 0 for a null list, so the list is set
        // whenever this runs.
        DealListBean.DealDetails deal = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.owner_wallet_appropriation_analysis_item, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.amountTV.setText(deal.getAmount());
        holder.typeTV.setText(deal.getPaymentTypeDesc());
        holder.dataTV.setText(deal.getCreateDate());
        // All four fields are rewritten on each bind, so no text from a recycled row's earlier
        // entry remains.
        holder.remainedTV.setText(deal.getDescribe());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.deal_details_tv_amount)
        FontTextView amountTV;
        @ViewInject(R.id.deal_details_tv_data)
        FontTextView dataTV;
        @ViewInject(R.id.deal_details_tv_type)
        FontTextView typeTV;
        @ViewInject(R.id.deal_details_tv_remained)
        FontTextView remainedTV;
    }

}
