/*
 * Shows withdrawal records from WithdrawListBean as rows of
 * owner_wallet_appropriation_analysis_item, each reusing a ViewHolder kept in the view tag. update
 * replaces the list, and addUpdate appends a further page to it; both then refresh the view.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.WithdrawListBean;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawAdapter extends BaseAdapter {

    List<WithdrawListBean.Withdraw> list;
    Context context;

    public WithdrawAdapter(Context context, List<WithdrawListBean.Withdraw> list) {
        super();
        this.list = list;
        this.context = context;
    }

    public void update(List<WithdrawListBean.Withdraw> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list already held, which is the caller's own list from the constructor or
     * from update; when no list is held, the new entries are dropped.
     */
    public void addUpdate(List<WithdrawListBean.Withdraw> list) {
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
        // Returns null instead of throwing when no list is held.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawListBean.Withdraw deal = list.get(position);
        if (deal != null) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.owner_wallet_appropriation_analysis_item, null);
                holder = new ViewHolder();
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every row is styled as an outgoing withdrawal: a fixed green colour, the amount
            // prefixed with a minus sign, and a fixed 提现 (withdraw) type label.
            holder.amountTV.setTextColor(Color.parseColor("#34b934"));
            holder.amountTV.setText(StringUtil.appand("-", deal.getAmount()));
            holder.typeTV.setText("提现");
            // An audit value of 1 shows the creation time; any other value shows the audit date.
            if (deal.getAudit() == 1) {
                holder.dataTV.setText(deal.getCreatedOn());
            } else {
                holder.dataTV.setText(deal.getAuditDate());
            }
            // The balance follows the label 可提现余额 (withdrawable balance).
            holder.remainedTV.setText(StringUtil.appand("可提现余额：", deal.getBalance()));
        }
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
