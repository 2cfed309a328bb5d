/*
 * Lists load addresses with a short name, composed location text, contact and phone, plus an
 * optional checkbox for multi-selection. Selection lives in isSelected, keyed by row position.
 * initDate rebuilds it all false whenever the list is set, add extends it for appended positions,
 * and each checkbox click flips its entry. getSelectedList walks the map and collects the
 * addresses marked true. A tap on the row body reports the address id to OnSelectAddressListener,
 * and setFlag switches checkbox visibility.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drabevo.owner.bean.LoadAddressListBean;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewAddressAdapter extends BaseAdapter {

	Context context;
	List<LoadAddressListBean.LoadAddress> addressList;
	OnSelectAddressListener onSelectAddressListener;
	/**
	 * When 1, the checkboxes are hidden; any other value shows them.
	 */
	int flag = 0;

	/**
	 * Maps position to checked state. It is public and replaced on every update, so outside
	 * references to an earlier map go stale.
	 */
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public NewAddressAdapter(Context context,
			List<LoadAddressListBean.LoadAddress> addressList) {
		super();
		this.context = context;
		this.addressList = addressList;
		// Must follow the list assignment, because initDate sizes the map through getCount.
		initDate();
	}

	public void update(List<LoadAddressListBean.LoadAddress> addressList) {
		this.addressList = addressList;
		// Resets every selection, since positions in the new list need not match the old ones.
		initDate();
		notifyDataSetChanged();
	}

	public void add(List<LoadAddressListBean.LoadAddress> list) {
		if (list != null) {
			// New keys start at the current size. For example, with 5 addresses and 3 added, keys
			// 5, 6 and 7 are set false before addAll grows the list; computing them after addAll
			// would shift them.
			HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			for (int i = 0; i < list.size(); i++) {
				map.put(addressList.size() + i, false);
			}
			addressList.addAll(list);
			isSelected.putAll(map);
		}
		notifyDataSetChanged();
	}

	public void setFlag(int flag) {
		this.flag = flag;
		notifyDataSetChanged();
	}

	/**
	 * Starts a fresh map instead of clearing the old one, so a map handed out earlier by
	 * getIsSelected keeps its old entries.
	 */
	private void initDate() {
		isSelected = new HashMap<Integer, Boolean>();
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
		return addressList != null ? addressList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final LoadAddressListBean.LoadAddress address = addressList
				.get(position);
		if (address != null) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.owner_goods_address_item_new, null);
				holder = new ViewHolder();
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.shortTV.setText(address.getAbbreviation());

			// A district id wins over a city id, and null or "0" counts as absent. The chosen id
			// goes through SubCityTool.subCity and the street address is appended to it. With
			// neither id and no street, Address stays null and the row's text is left as it was.
			String Address = null;
			if (address.getDistrictId() != null
					&& !address.getDistrictId().equals("0")) {
				Address = SubCityTool.subCity(address.getDistrictId());
			} else if (address.getCityId() != null
					&& !address.getCityId().equals("0")) {
				Address = SubCityTool.subCity(address.getCityId());
			}

			if (address.getStreetAddress() != null) {
				Address = StringUtil.appand(Address, address.getStreetAddress());
			}

			if (Address != null) {
				holder.detailTV.setText(Address);
			}

			holder.phoneTV.setText(address.getPhone());
			holder.nameTV.setText(address.getContacts());

			holder.mainLL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onSelectAddressListener != null) {
						onSelectAddressListener.onSelectAddress(address.getId());
					}
				}
			});

			if (flag == 1) {
				holder.selectCB.setVisibility(View.GONE);
			} else {
				holder.selectCB.setVisibility(View.VISIBLE);
			}
			// The click flips only the map entry; the checkbox shows its own change, and the map
			// is read back into it on the next bind.
			holder.selectCB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isSelected.get(position)) {
						isSelected.put(position, false);
					} else {
						isSelected.put(position, true);
					}
				}
			});
			
			// Restores the checked state from the map on each bind, so a recycled checkbox shows
			// this position's state rather than the previous row's.
			if (isSelected.size() != 0) {
				holder.selectCB.setChecked(isSelected.get(position));
			}
		}
		return convertView;
	}
	
	
	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Results follow the HashMap's iteration order, not list order. Each true entry adds
	 * addressList.get(key), so every key must still be a valid position. Each pair is also printed
	 * to standard output.
	 */
	public List<LoadAddressListBean.LoadAddress> getSelectedList() {
		List<LoadAddressListBean.LoadAddress> tempList = new ArrayList<LoadAddressListBean.LoadAddress>();

		Iterator<Map.Entry<Integer, Boolean>> iter = isSelected.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter
					.next();
			int key = entry.getKey();
			boolean val = entry.getValue();
			if (val) {
				tempList.add(addressList.get(key));
			}
			System.out.println("key and value = " + key + " and " + val);
		}
		return tempList;
	}

	private class ViewHolder {

		@ViewInject(R.id.address_item_tv_short)
		FontTextView shortTV;

		@ViewInject(R.id.address_item_tv_detail)
		FontTextView detailTV;

		@ViewInject(R.id.address_item_tv_name)
		FontTextView nameTV;

		@ViewInject(R.id.address_item_tv_phone)
		FontTextView phoneTV;

		@ViewInject(R.id.address_item_tv_default)
		FontTextView defaultTV;

		@ViewInject(R.id.address_item_ll_main)
		LinearLayout mainLL;

		@ViewInject(R.id.address_item_cb_select)
		CheckBox selectCB;
	}

	/**
	 * Receives the address id, not the list position.
	 */
	public static interface OnSelectAddressListener {

		/**
		 * 选择地址
		 * 
		 * @param addressId
		 *            地址序号
		 */
		public void onSelectAddress(int addressId);

	}

	public void setOnSelectAddressListener(
			OnSelectAddressListener onSelectAddressListener) {
		this.onSelectAddressListener = onSelectAddressListener;
	}

}
