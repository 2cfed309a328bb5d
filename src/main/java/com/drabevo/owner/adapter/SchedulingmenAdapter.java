package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.drabevo.owner.bean.SchedulerListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * 货源联系人列表: name and mobile of each contact. When the list is opened to pick one (isSkip 1
 * or 2) a tap on a row selects it, the only one selected, shown by its radio button.
 */
public class SchedulingmenAdapter extends BaseAdapter {

	Context context;
	List<SchedulerListBean.Source> list;
	/**
	 * Only 1 and 2 make rows selectable. Any other value shows the list with no radio buttons and
	 * no tap handling.
	 */
	int isSkip;
	/**
	 * Row index of the chosen contact, or -1 until a row is tapped.
	 */
	int selected = -1;

	public SchedulingmenAdapter(Context context, List<SchedulerListBean.Source> list, int isSkip) {
		this.context = context;
		this.list = list;
		this.isSkip = isSkip;
	}

	/** The selected position, or -1 when none is. */
	public int getIsSlected() {
		return selected;
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_schedulingmen_item, null);
		}
		SchedulerListBean.Source item = list.get(position);
		((FontTextView) convertView.findViewById(R.id.address_schedulingmen_item_name)).setText(item.getUserName());
		((FontTextView) convertView.findViewById(R.id.address_schedulingmen_item_phone)).setText(item.getMobile());
		RadioButton selectRB = (RadioButton) convertView.findViewById(R.id.address_schedulingmen_item_select);
		if (isSkip == 1 || isSkip == 2) {
			selectRB.setVisibility(View.VISIBLE);
			selectRB.setChecked(position == selected);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap only selects, and tapping the selected row again keeps it selected.
					// Redrawing unchecks the radio button of the row chosen before.
					selected = position;
					notifyDataSetChanged();
				}
			});
		} else {
			selectRB.setVisibility(View.GONE);
		}
		return convertView;
	}
}
