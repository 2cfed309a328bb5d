package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

/**
 * The settings menu: one row a label of R.array.user_setting_option; the last row ("about") also
 * shows the app's version.
 */
public class SettingOptionsAdapter extends BaseAdapter {
	private Context context;
	private String[] options;
	private String version = "";

	public SettingOptionsAdapter(Context context, String[] options) {
		this.context = context;
		this.options = options;
	}

	public void update(String version) {
		this.version = version;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.main_option_item, null);
		}
		((FontTextView) convertView.findViewById(R.id.option_item_name)).setText(options[position]);
		((FontTextView) convertView.findViewById(R.id.option_item_value))
				.setText(position == options.length - 1 ? version : "");
		return convertView;
	}
}
