/*
 * Shows address entries with an alias and an area line built from district or city plus street. It
 * tracks which rows are ticked in isSelected, keyed by row position. update resets every tick to
 * false for the new list, add extends the map for the appended rows, and getSelectedList walks the
 * positions in order to return the ticked addresses. setFlag(1) hides the check boxes, but ticks
 * already stored stay in the map.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drabevo.owner.bean.LoadAddressListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 装货网点列表: alias, area and street of each loading point, with a checkbox to tick it
 * (hidden with flag 1, the read-only list of a goods source).
 */
public class LoadAddressAdapter extends BaseAdapter {

	Context context;
	List<LoadAddressListBean.LoadAddress> addressList;
	int flag = 0;
	/**
	 * Maps each position to its ticked state. Positions line up with addressList, so a tick
	 * belongs to a place in the list, not to an address object.
	 */
	HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public LoadAddressAdapter(Context context, List<LoadAddressListBean.LoadAddress> addressList) {
		this.context = context;
		this.addressList = addressList;
		// Fills the map for the starting list, so every position begins unticked.
		initDate();
	}

	public void update(List<LoadAddressListBean.LoadAddress> addressList) {
		this.addressList = addressList;
		// Ticks from the old list are dropped, and the map is rebuilt for the new size.
		initDate();
		notifyDataSetChanged();
	}

	public void add(List<LoadAddressListBean.LoadAddress> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// getCount still returns the old size because addAll runs after this loop. With 5
				// rows and 2 new ones, keys 5 and 6 are added; swapping the two steps would key
				// them 7 and 8.
				isSelected.put(getCount() + i, false);
			}
			// addressList must not be null here. It is the list from the constructor or update and
			// is shared with the caller, so the caller's list grows too.
			addressList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setFlag(int flag) {
		this.flag = flag;
		notifyDataSetChanged();
	}

	private void initDate() {
		isSelected = new HashMap<Integer, Boolean>();
		// getCount reads addressList, so the map covers exactly its positions; a null list leaves
		// the map empty.
		for (int i = 0; i < getCount(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return addressList != null ? addressList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_load_address_item, null);
		}
		LoadAddressListBean.LoadAddress address = addressList.get(position);
		FontTextView shortTV = (FontTextView) convertView.findViewById(R.id.address_load_item_short);
		FontTextView detailTV = (FontTextView) convertView.findViewById(R.id.address_load_item_detail);
		final CheckBox selectCB = (CheckBox) convertView.findViewById(R.id.address_load_item_select);
		shortTV.setText(address.getAbbreviation());
		String area = "";
		if (address.getDistrictId() != null && !address.getDistrictId().equals("0")) {
			area = SubCityTool.subCity(address.getDistrictId());
		} else if (address.getCityId() != null && !address.getCityId().equals("0")) {
			area = SubCityTool.subCity(address.getCityId());
		}
		if (address.getStreetAddress() != null) {
			area = StringUtil.appand(area, address.getStreetAddress());
		}
		detailTV.setText(area);
		selectCB.setVisibility(flag == 1 ? View.GONE : View.VISIBLE);
		// Clearing any checked-change listener first keeps setChecked on a recycled box from
		// firing one.
		selectCB.setOnCheckedChangeListener(null);
		// Boolean.TRUE.equals treats a missing key as unticked.
		selectCB.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		selectCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is a click listener rather than a checked-change one, so only user taps
				// write the map; setChecked during binding never does.
				isSelected.put(position, selectCB.isChecked());
			}
		});
		return convertView;
	}

	public List<LoadAddressListBean.LoadAddress> getSelectedList() {
		List<LoadAddressListBean.LoadAddress> list = new ArrayList<LoadAddressListBean.LoadAddress>();
		for (int i = 0; i < getCount(); i++) {
			// With ticks at 0 and 2 of three rows, the result holds those two addresses in list
			// order.
			if (Boolean.TRUE.equals(isSelected.get(i))) {
				list.add(addressList.get(i));
			}
		}
		return list;
	}
}
