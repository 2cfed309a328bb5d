/*
 * Shows one row per attribute value of the car filter. Rows come from TypeList in DataConstant
 * when configListType is 1, and from LengthList for any other value. Each row shows the value's
 * name and a check box that is checked and visible only while the value reports itself selected.
 * Selection lives on the shared value objects rather than in the adapter, so code that changes it
 * needs notifyDataSetChanged on this adapter to redraw.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drabevo.owner.bean.CarExtendPropBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Rows of the car filter's second drawer: configListType 1 lists the car types, 2 the car lengths; a row's
 * check box shows whether that value is selected.
 */
public class CarConfigAdapter extends BaseAdapter {
	private Context context;
	private List<CarExtendPropBean.Source.AttributeValue> list;

	public CarConfigAdapter(Context context, int configListType) {
		this.context = context;
		// This is the same list object held in DataConstant, so changes made to it elsewhere
		// appear here on the next redraw.
		this.list = configListType == 1 ? DataConstant.TypeList : DataConstant.LengthList;
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_car_config_item, null);
			holder = new ViewHolder();
			// xUtils fills the holder's annotated fields once per inflated row; later binds get
			// the holder back from the tag.
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarExtendPropBean.Source.AttributeValue value = list.get(position);
		holder.nameTV.setText(value.getName());
		// An unselected value gets an unchecked, hidden box and a selected one a checked, visible
		// box, so recycled rows never keep an old state.
		holder.cb.setChecked(value.isSelected());
		holder.cb.setVisibility(value.isSelected() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		@ViewInject(R.id.car_config_item_name)
		FontTextView nameTV;
		@ViewInject(R.id.car_config_item_cb)
		public CheckBox cb;
	}
}
