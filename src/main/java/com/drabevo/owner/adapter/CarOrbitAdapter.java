/*
 * Lists track points in the order of the list it is given, one row each showing the point's place.
 * A null list shows no rows, and the adapter has no method to replace the list it was built with.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.CarOrbitListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * The places a truck passed, newest first, one row each.
 */
public class CarOrbitAdapter extends BaseAdapter {
	private Context mContext;
	private List<CarOrbitListBean.Source.Track> data;

	public CarOrbitAdapter(Context context, List<CarOrbitListBean.Source.Track> data) {
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.waybill_car_orbit_item, viewGroup, false);
		}
		// The place view is looked up on each bind, since no holder is kept on the row.
		FontTextView place = (FontTextView) view.findViewById(R.id.waybill_car_orbit_item_place);
		place.setText(data.get(position).getPlace());
		return view;
	}
}
