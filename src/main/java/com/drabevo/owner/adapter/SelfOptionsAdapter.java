/*
 * Feeds a list with one row for each string of the array it was given. It reuses a recycled row
 * view when the list hands one in and only sets that row's label text. A row's id equals its
 * position.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

/**
 * The menu of the personal centre: one row a label of R.array.user_self_options.
 */
public class SelfOptionsAdapter extends BaseAdapter {
	private Context context;
	private String[] options;

	public SelfOptionsAdapter(Context context, String[] options) {
		this.context = context;
		this.options = options;
	}

	@Override
	public int getCount() {
		// The array must be non-null, and its length is the row count.
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when nothing was recycled, and it must contain
			// option_item_name, which is cast to FontTextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.main_option_item, null);
		}
		((FontTextView) convertView.findViewById(R.id.option_item_name)).setText(options[position]);
		return convertView;
	}
}
