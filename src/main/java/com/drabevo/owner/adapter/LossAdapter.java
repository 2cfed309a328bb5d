/*
 * Shows a fixed array of loss-reason strings, each as the text of a row's check box. The adapter
 * stores no ticked state, and the array must not be null.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drabevo.owner.main.R;

/**
 * The loss reasons, each a row with a check box; the screen reads the boxes back by row.
 */
public class LossAdapter extends BaseAdapter {
	private Context mContext;
	private String[] data;

	public LossAdapter(Context context, String[] data) {
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int i) {
		return data[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.waybill_loss_item, viewGroup, false);
		}
		// The check box label carries the reason text; the row has no separate text view.
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.CarConfig_list_item_checkbox);
		// Only the text is set on bind; the checked state is left as the view already holds it.
		checkbox.setText(data[position]);
		return view;
	}
}
