/*
 * Provides the keys of a numeric keypad from a fixed array of twelve labels, one cell each. A
 * key's click passes its position and label to the listener. Position 9 has an empty label and
 * position 11 the delete label, so the receiver tells keys apart by position or label. No state
 * besides the listener is kept.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

/**
 * The twelve keys of the payment keypad, 3 columns: 1-9, a blank key (position 9), 0, and
 * backspace (position 11). A tap hands the position and the key's text to the listener.
 */
public class KeyboardAdapter extends BaseAdapter {
	/**
	 * Order matters: in a 3-column grid this lays out 1-2-3, 4-5-6, 7-8-9, then blank, 0 and
	 * delete.
	 */
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除" };
	private Context context;
	private Interface.OnKeyboardListener listener;

	public KeyboardAdapter(Context context) {
		this.context = context;
	}

	public void setOnKeyboardListener(Interface.OnKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return KEYS.length;
	}

	@Override
	public Object getItem(int position) {
		return KEYS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tools_keyboard_item, parent, false);
		}
		FontTextView key = (FontTextView) convertView.findViewById(R.id.tools_keyboard_key);
		key.setText(KEYS[position]);
		// The listener sits on the key text view, not the row, and is replaced on each bind so the
		// captured position matches this cell.
		key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the blank key still reaches the listener, with an empty string.
				if (listener != null) {
					listener.OnItemClickListener(position, KEYS[position]);
				}
			}
		});
		return convertView;
	}
}
