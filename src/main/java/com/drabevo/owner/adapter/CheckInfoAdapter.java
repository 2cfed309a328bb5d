/*
 * Binds vehicle owner records to rows showing plate number, status description, customer name,
 * owner customer name and phone. Row views are found once by xUtils injection into a ViewHolder
 * stored as the row's tag, and every bind rewrites all five fields. A null list shows no rows.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.CheckOwnerBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The vehicle owner found by a check: plate, names, phone and status.
 */
public class CheckInfoAdapter extends BaseAdapter {
	Context context;
	List<CheckOwnerBean.OwnerInfo> ownerList;

	public CheckInfoAdapter(Context context, List<CheckOwnerBean.OwnerInfo> ownerList) {
		this.context = context;
		this.ownerList = ownerList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return ownerList == null ? 0 : ownerList.size();
	}

	@Override
	public Object getItem(int position) {
		return ownerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.self_check_info_item, parent, false);
			holder = new ViewHolder();
			// Injection runs only for freshly inflated rows; recycled rows get their holder back
			// from the tag set just after.
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckOwnerBean.OwnerInfo owner = ownerList.get(position);
		holder.carNumberTV.setText(owner.getCarNumber());
		holder.statusTV.setText(owner.getStatusDesc());
		holder.nameTV.setText(owner.getCustmerName());
		holder.ownerTV.setText(owner.getOwnerCustomerName());
		holder.phoneTV.setText(owner.getPhone());
		return convertView;
	}

	/**
	 * Ties each field to its row view through the annotation ids, so binds skip findViewById.
	 */
	private class ViewHolder {
		@ViewInject(R.id.self_check_item_carnumber)
		FontTextView carNumberTV;
		@ViewInject(R.id.self_check_item_status)
		FontTextView statusTV;
		@ViewInject(R.id.self_check_item_name)
		FontTextView nameTV;
		@ViewInject(R.id.self_check_item_owner)
		FontTextView ownerTV;
		@ViewInject(R.id.self_check_item_phone)
		FontTextView phoneTV;
	}
}
