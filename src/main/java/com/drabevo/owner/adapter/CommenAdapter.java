/*
 * Shows a list of option entries as one text row each, using only each entry's text. getItem
 * returns the whole entry, so a caller handling a selection can read its other fields. A null list
 * shows no rows.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.CommenBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * 选项列表（Value/Text），每行显示Text
 */
public class CommenAdapter extends BaseAdapter {

	List<CommenBean.Source> list;
	Context context;

	public CommenAdapter(Context context, List<CommenBean.Source> list) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_item_text, parent, false);
		}
		((FontTextView) convertView.findViewById(R.id.select_item_tv_option)).setText(list.get(position).getText());
		return convertView;
	}
}
