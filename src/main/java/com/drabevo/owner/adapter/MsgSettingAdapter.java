/*
 * Shows a list of MsgSet entries as rows, each with a name and a toggle, and reports toggle flips.
 * getView binds each item's name and boolean value to a recycled or newly inflated row whose
 * ViewHolder fields xUtils injects. The toggle's listener forwards the row's MsgSet to the
 * OnSetChangeListener registered through setOnSetChangeListener. The field is read when a flip
 * fires, so the listener may be set or replaced at any time.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.drabevo.owner.main.R;
import com.drabevo.owner.user.self.MessageSettingActivity;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MsgSettingAdapter extends BaseAdapter {
	
	List<MessageSettingActivity.MsgSet> msgSets;
	OnSetChangeListener onSetChangeListener;
	
	Context context;

	public MsgSettingAdapter(Context context, List<MessageSettingActivity.MsgSet> msgSets) {
		super();
		this.context = context;
		this.msgSets = msgSets;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return msgSets != null? msgSets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return msgSets != null? msgSets.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final MessageSettingActivity.MsgSet set = msgSets.get(position);
		if (set != null) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.owner_message_setting_item, null);
				holder = new ViewHolder();
				// The holder is built once per inflated row and stored as its tag, so recycled
				// views reuse the injected references without new lookups.
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			holder.nameTV.setText(set.getName());
			// The previous row's listener is dropped first: a recycled view's setChecked would
			// otherwise report a change for the old item.
			holder.setTB.setOnCheckedChangeListener(null);
			holder.setTB.setChecked(set.getValue());
			holder.setTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (onSetChangeListener != null) {
						// Only the MsgSet is passed on; the isChecked argument is not forwarded.
						onSetChangeListener.onSetChange(set);
					}
				}
			});
			
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		@ViewInject(R.id.driver_message_item_tag)
		FontTextView nameTV;
		@ViewInject(R.id.driver_message_item_set)
		ToggleButton setTB;
		
	}

	public void setOnSetChangeListener(OnSetChangeListener onSetChangeListener) {
		this.onSetChangeListener = onSetChangeListener;
	}

	public interface OnSetChangeListener{
		/**
		 * Called once per toggle flip made while the row's listener is attached.
		 */
		public void onSetChange(MessageSettingActivity.MsgSet set);
	}
}
