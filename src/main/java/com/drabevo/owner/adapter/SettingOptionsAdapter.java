package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

/**
 * The settings menu: one row a label of R.array.user_setting_option, as the personal centre's menu;
 * the last row ("about") also shows the app's version.
 */
public class SettingOptionsAdapter extends SelfOptionsAdapter {
	private String version = "";

	public SettingOptionsAdapter(Context context, String[] options) {
		super(context, options);
	}

	/**
	 * Until this is called, the last row's value stays empty.
	 */
	public void update(String version) {
		this.version = version;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The value is set on every row, empty except on the last, so a recycled row that once
		// showed the version does not keep it.
		convertView = super.getView(position, convertView, parent);
		((FontTextView) convertView.findViewById(R.id.option_item_value))
				.setText(position == getCount() - 1 ? version : "");
		return convertView;
	}
}
