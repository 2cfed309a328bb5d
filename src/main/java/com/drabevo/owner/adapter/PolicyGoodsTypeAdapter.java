/*
 * Shows insurance goods types as left-aligned text rows with 10 dp of padding, each labelled with
 * the type's name.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.InsuranceGoodsTypeListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.DensityUtil;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

public class PolicyGoodsTypeAdapter extends BaseAdapter {
	
	Context context;
	List<InsuranceGoodsTypeListBean.Types.Type> list;

	public PolicyGoodsTypeAdapter(Context context, List<InsuranceGoodsTypeListBean.Types.Type> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return list != null? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InsuranceGoodsTypeListBean.Types.Type type = list.get(position);
		ViewHolder holder;
		
		if (type != null) {
			// A non-null item inflates a fresh row every time instead of reusing convertView, and
			// the holder still goes into the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.select_item_text, null);
			holder = new ViewHolder();
			holder.textTV = (FontTextView) convertView.findViewById(R.id.select_item_tv_option);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.textTV.setGravity(Gravity.LEFT);
		holder.textTV.setText(type.getName());
		
		// Converts 10 dp to pixels for the screen density and applies it on all four sides.
		int padding = DensityUtil.dip2px(context, 10.0F);
		holder.textTV.setPadding(padding, padding, padding, padding);
		
		
		return convertView;
	}
	
	private class ViewHolder
	{
		FontTextView textTV;
	}

}
