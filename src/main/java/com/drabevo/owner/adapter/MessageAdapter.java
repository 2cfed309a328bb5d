/*
 * Shows notification messages with title, content and creation time, through an xUtils-injected
 * holder. Adddata swaps in the list it is given and redraws, and a null list shows no rows.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.NotifyListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The user's messages: title, content and time of each.
 */
public class MessageAdapter extends BaseAdapter {
	Context context;
	List<NotifyListBean.Source> data;

	public MessageAdapter(Context context, List<NotifyListBean.Source> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Shows the given list (page 0 hands a new list, later pages the same list grown).
	 */
	public void Adddata(List<NotifyListBean.Source> data) {
		// Replaces the reference. Passing the same list after it has grown also works, because the
		// redraw reads its size again.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.self_message_item, parent, false);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are rewritten on each bind, so a recycled row keeps nothing of its
		// earlier message.
		NotifyListBean.Source message = data.get(position);
		holder.titleTV.setText(message.getTitle());
		holder.contentTV.setText(message.getContent());
		holder.timeTV.setText(message.getCreatedOn());
		return convertView;
	}

	/**
	 * The annotation ids tie each field to its view in the message row layout.
	 */
	private class ViewHolder {
		@ViewInject(R.id.self_message_item_title)
		FontTextView titleTV;
		@ViewInject(R.id.self_message_item_content)
		FontTextView contentTV;
		@ViewInject(R.id.self_message_item_time)
		FontTextView timeTV;
	}
}
