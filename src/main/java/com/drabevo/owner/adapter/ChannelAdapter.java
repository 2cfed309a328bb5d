/*
 * Binds payment channels to rows with a check box and keeps at most one row ticked through the
 * position held in selected, where -1 means none. Tapping a box sets or clears that position and
 * then redraws every row, so a box ticked earlier is unticked on redraw. The row whose channel id
 * is 3 also shows the balance last given to updateBalance, prefixed with ￥, and updateData swaps
 * the list.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drabevo.owner.bean.ChannelBean;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * The cashier's payment channels, one row each (row i is data.get(i)); one row's box is checked at a
 * time. The balance row (Id 3) also shows the balance.
 */
public class ChannelAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelBean.Source> data;
	private double balance;
	/**
	 * Holds the row position of the ticked box, or -1 for none. It is a position, not a channel
	 * id, and neither updateData nor updateBalance resets it.
	 */
	private int selected = -1;

	public ChannelAdapter(Context context, List<ChannelBean.Source> data) {
		this.context = context;
		this.data = data;
	}

	public void updateData(List<ChannelBean.Source> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void updateBalance(double balance) {
		this.balance = balance;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_channel_item, parent, false);
		}
		ChannelBean.Source channel = data.get(position);
		FontTextView name = (FontTextView) convertView.findViewById(R.id.pay_channel_item_name);
		FontTextView balanceTV = (FontTextView) convertView.findViewById(R.id.pay_channel_item_balance);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.waybill_pay_item_isSelect);
		name.setText(channel.getName());
		if (channel.getId() == 3) {
			// String.valueOf gives the double's plain form, so a balance of 12.5 reads ￥12.5 and
			// zero reads ￥0.0.
			balanceTV.setText(StringUtil.appand("￥", String.valueOf(balance)));
			balanceTV.setVisibility(View.VISIBLE);
		} else {
			balanceTV.setVisibility(View.GONE);
		}
		// Restored from selected on every bind, so a recycled box never keeps its old tick.
		box.setChecked(position == selected);
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled when onClick runs. With selected at 0, ticking row 2
				// makes selected 2 and the redraw unticks row 0; unticking row 2 then sets -1.
				selected = ((CheckBox) v).isChecked() ? position : -1;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
