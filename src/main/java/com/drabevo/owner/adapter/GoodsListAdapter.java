/*
 * Shows goods entries with route, goods type and unit value, publish date, status name and a count
 * of carriers, through an xUtils-injected holder. The list starts empty and is never null. update
 * swaps in a copy of a new data set, and addList appends a further page into that copy. getItem is
 * typed, so callers get the entry without a cast.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.GoodsListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Rows of the user's published goods: route, goods, publish date, state and the number of car
 * owners who offered to carry it.
 */
public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts as an empty list, so getCount works before any update.
	 */
	private List<GoodsListBean.Goods> list = new ArrayList<GoodsListBean.Goods>();

	public GoodsListAdapter(Context context) {
		this.context = context;
	}

	public void update(List<GoodsListBean.Goods> data) {
		// Copying means later changes to the caller's list do not reach the adapter, and addList
		// grows only this copy; data must not be null.
		list = new ArrayList<GoodsListBean.Goods>(data);
		notifyDataSetChanged();
	}

	public void addList(List<GoodsListBean.Goods> data) {
		// Appends after the current rows; the list passed in is not kept.
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GoodsListBean.Goods getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_goods_list_item, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsListBean.Goods goods = list.get(position);
		// Start and end addresses are joined with " → ".
		holder.routeTV.setText(StringUtil.appand(goods.getStartAddress(), " → ", goods.getEndAddress()));
		holder.goodsTV.setText(StringUtil.appand(goods.getGoodsTypeName(), " ", goods.getUnitValue()));
		holder.dateTV.setText(goods.getPublishDate());
		holder.stateTV.setText(goods.getGoodsStatusName());
		// A count of 3 reads "3位车主承运"; String.valueOf turns the number into text first.
		holder.countTV.setText(StringUtil.appand(String.valueOf(goods.getCarrieredCount()), "位车主承运"));
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.goods_list_item_route)
		FontTextView routeTV;
		@ViewInject(R.id.goods_list_item_goods)
		FontTextView goodsTV;
		@ViewInject(R.id.goods_list_item_date)
		FontTextView dateTV;
		@ViewInject(R.id.goods_list_item_state)
		FontTextView stateTV;
		@ViewInject(R.id.goods_list_item_count)
		FontTextView countTV;
	}
}
