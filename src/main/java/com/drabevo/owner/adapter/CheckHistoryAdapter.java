/*
 * Shows stored search texts, one per row, followed by one extra row that always sits last and
 * clears the history. Rows are told apart only by comparing the position with historyList.size().
 * A history row shows its text in the dark colour and passes that text to the search listener on
 * tap. The last row shows the clear label in blue and calls the clear listener, and both listeners
 * are read only when tapped.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.CheckHistoryBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * Past check searches, one a row, and a last row that empties the history. Tapping a search
 * searches it again.
 */
public class CheckHistoryAdapter extends BaseAdapter {
	Context context;
	List<CheckHistoryBean.CheckHistory> historyList;
	OnClearListener onClearListener;
	OnSearchListener onSearchListener;

	public interface OnClearListener {
		void onClear();
	}

	public interface OnSearchListener {
		void onSearch(String history);
	}

	public CheckHistoryAdapter(Context context, List<CheckHistoryBean.CheckHistory> historyList) {
		this.context = context;
		this.historyList = historyList;
	}

	public void setOnClearListener(OnClearListener onClearListener) {
		this.onClearListener = onClearListener;
	}

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.onSearchListener = onSearchListener;
	}

	@Override
	public int getCount() {
		// The extra row is the clear row, so the count is never below 1. With 3 histories,
		// positions 0 to 2 are searches and 3 clears. historyList must not be null.
		return historyList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The clear row has no backing item and returns null.
		return position < historyList.size() ? historyList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.self_check_history_item, parent, false);
		}
		FontTextView textTV = (FontTextView) convertView.findViewById(R.id.self_check_history_text);
		// A recycled row may have been either kind, so text, colour and click listener are set in
		// both branches.
		if (position < historyList.size()) {
			// Captured as final, so the tap searches the text this row shows now.
			final String history = historyList.get(position).getContext();
			textTV.setText(history);
			textTV.setTextColor(context.getResources().getColor(R.color.textDark));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onSearchListener != null) {
						onSearchListener.onSearch(history);
					}
				}
			});
		} else {
			textTV.setText(R.string.self_check_clear_history);
			textTV.setTextColor(context.getResources().getColor(R.color.MainBlue));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onClearListener != null) {
						onClearListener.onClear();
					}
				}
			});
		}
		return convertView;
	}
}
