/*
 * Shows address entries read-only: the alias first, then an area line, then a contact line shown
 * only when the address has a contact name. The area uses the district id, falls back to the city
 * id, and treats null or "0" as absent. The chosen id goes through SubCityTool.subCity and the
 * street is appended after it. No state besides the list is kept.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.LoadAddressListBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * The loading or unloading points chosen in the publish form, read-only: alias, area and street,
 * and the contact with his phone when the address has one (unloading addresses).
 */
public class GoodsDetailsAddressAdapter extends BaseAdapter {

	Context context;
	List<LoadAddressListBean.LoadAddress> addressList;

	public GoodsDetailsAddressAdapter(Context context, List<LoadAddressListBean.LoadAddress> addressList) {
		this.context = context;
		this.addressList = addressList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_goods_details_item, null);
		}
		LoadAddressListBean.LoadAddress address = addressList.get(position);
		FontTextView shortTV = (FontTextView) convertView.findViewById(R.id.address_details_item_short);
		FontTextView detailTV = (FontTextView) convertView.findViewById(R.id.address_details_item_detail);
		FontTextView contactTV = (FontTextView) convertView.findViewById(R.id.address_details_item_contact);
		shortTV.setText(address.getAbbreviation());
		// Starts empty, so an address with neither district nor city still shows its street alone.
		String area = "";
		// A district "0" with a city set gives the city, a set district wins over any city, and
		// when both are absent the area stays empty.
		if (address.getDistrictId() != null && !address.getDistrictId().equals("0")) {
			area = SubCityTool.subCity(address.getDistrictId());
		} else if (address.getCityId() != null && !address.getCityId().equals("0")) {
			area = SubCityTool.subCity(address.getCityId());
		}
		// A null street adds nothing, leaving the line as just the area or empty.
		if (address.getStreetAddress() != null) {
			area = StringUtil.appand(area, address.getStreetAddress());
		}
		detailTV.setText(area);
		// The line is hidden rather than left blank, and it is set in both branches because rows
		// are recycled.
		if (!StringUtil.isEmpty(address.getContacts())) {
			// Contact and phone are joined by one space; the phone is used as it comes.
			contactTV.setText(StringUtil.appand(address.getContacts(), " ", address.getPhone()));
			contactTV.setVisibility(View.VISIBLE);
		} else {
			contactTV.setVisibility(View.GONE);
		}
		return convertView;
	}
}
