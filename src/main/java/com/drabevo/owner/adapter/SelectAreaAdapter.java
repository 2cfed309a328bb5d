/*
 * Shows area names as selectable cells whose highlight comes from a caller-owned isSelected map
 * keyed by position. The adapter never changes the map itself. A tap only reports the view and
 * position to Interface.OnItemTouchedListener. To change a highlight, the caller updates the map
 * and refreshes the adapter.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectAreaAdapter extends BaseAdapter {

	List<String> data = new ArrayList<String>();
	Context mContext;
	/**
	 * Supplied by the caller and read on every bind. Each position in data needs an entry, because
	 * a missing one is null and throws when unboxed.
	 */
	HashMap<Integer, Boolean> isSelected;
	Interface.OnItemTouchedListener onItemTouchedListener;
	
	public SelectAreaAdapter(List<String> data, Context mContext, HashMap<Integer, Boolean> isSelected) {
		super();
		this.data = data;
		this.mContext = mContext;
		this.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	public Interface.OnItemTouchedListener getOnItemTouchedListener() {
		return onItemTouchedListener;
	}

	public void setOnItemTouchedListener(
			Interface.OnItemTouchedListener onItemTouchedListener) {
		this.onItemTouchedListener = onItemTouchedListener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_area_item_txt, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.area.setText(data.get(position));
		
		// Selected cells get the blue shape with white text, and others the select_area drawable
		// with dark grey text. Both branches set background and colour, so recycled cells always
		// show the right style.
		if(isSelected.get(position)){
			holder.layout.setBackgroundResource(R.drawable.blue_btn_unclick_shape);
			holder.area.setTextColor(Color.parseColor("#FFFFFF"));
		}else{
			holder.layout.setBackgroundResource(R.drawable.select_area);
			holder.area.setTextColor(Color.parseColor("#333333"));
		}
		// The listener field is read when the tap happens, so a listener set after binding still
		// receives it.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if(onItemTouchedListener!=null){
					onItemTouchedListener.onItemTouched(v, position);
				}
			}
		});
		
		return convertView;
	}

	private class ViewHolder{
		@ViewInject(R.id.select_area_item_layout)
		LinearLayout layout;
		@ViewInject(R.id.select_area_item_tv_option)
		FontTextView area;
	}
}
