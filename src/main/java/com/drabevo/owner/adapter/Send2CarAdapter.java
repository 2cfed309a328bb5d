/*
 * Backs a list of goods rows that allows a single selection. Each row shows an entry's status
 * name, start and end addresses, type and unit, first two attributes and publish date, plus a
 * checkbox that mirrors the entry's select flag. Row taps go to the listener given at
 * construction, with the row view and position. selectItem flips the flag and getSelectedGoodsId
 * reads it back. The select flags live on the Goods objects in the held list, so update and
 * addList keep whatever flags those objects already carry.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drabevo.owner.bean.GoodsListBean.Goods;
import com.drabevo.owner.inter.Interface.OnItemClickViewListener;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Send2CarAdapter extends BaseAdapter {
	private Context mContext;
	private List<Goods> data;
	OnItemClickViewListener onItemClickedListener;

	public Send2CarAdapter(Context context, List<Goods> data, OnItemClickViewListener onItemClickedListener) {
		super();
		this.mContext = context;
		this.data = data;
		this.onItemClickedListener = onItemClickedListener;
	}

	/**
	 * Keeps at most one entry selected: it clears every other flag, toggles the one at position,
	 * then redraws. Example: with entry 0 selected, selectItem(1) leaves only entry 1 selected,
	 * and a second selectItem(1) leaves none selected. A position outside the list clears all
	 * flags.
	 */
	public void selectItem(int position) {
		for (int i = 0; i < data.size(); i++) {
			if (i != position) {
				data.get(i).setSelect(false);
			} else {
				data.get(i).setSelect(!data.get(i).isSelect());
			}

		}
		notifyDataSetChanged();
	}

	/**
	 * Scans in list order and returns the id of the first selected entry. It returns -1 when
	 * nothing is selected or the list is empty.
	 */
	public int getSelectedGoodsId() {
		int id;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelect()) {
				id = data.get(i).getId();
				return id;
			}
		}
		id = -1;
		return id;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public void update(List<Goods> newgoodslist) {
		this.data = newgoodslist;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends in place to the current list object, so that list must be non-null and mutable when
	 * this is called.
	 */
	public void addList(List<Goods> newgoodslist) {
		for (int i = 0; i < newgoodslist.size(); i++) {
			data.add(newgoodslist.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Goods good = data.get(position);
		if (good != null) {
			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(R.layout.owner_send_list_item, null);
				holder = new ViewHolder();
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final View view = convertView;
			holder.carType.setText(good.getGoodsStatusName());
			holder.start.setText(good.getStartAddress());
			holder.end.setText(good.getEndAddress());
			holder.goods.setText(StringUtil.appand(good.getGoodsTypeName(), "  ", good.getUnitValue()));
			// Shows at most the first two attributes, joined by a space; with none the info text
			// is cleared.
			if (good.getGoodsCommonAttribute().size() != 0) {
				String info = StringUtil.appand(good.getGoodsCommonAttribute().get(0).getAttributeValue(), " ");
				if (good.getGoodsCommonAttribute().size() > 1) {
					info = StringUtil.appand(info, good.getGoodsCommonAttribute().get(1).getAttributeValue());
				}
				holder.info.setText(info);
			} else {
				holder.info.setText("");
			}
			holder.time.setText(StringUtil.appand("装货时间：", good.getPublishDate()));
			// The listener is set again on every bind, so a recycled row reports the position it
			// shows now, not the one it was inflated for.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickedListener != null) {
						onItemClickedListener.OnItemClickedListener(view, position);
					}
				}
			});
			// The checkbox takes no taps of its own and only follows the entry's flag. Its state
			// changes only after selectItem and a redraw.
			holder.cb.setClickable(false);
			holder.cb.setChecked(good.isSelect());

		}
		return convertView;

	}

	public class ViewHolder {
		@ViewInject(R.id.send2Car_list_item_end)
		FontTextView end;
		@ViewInject(R.id.send2Car_list_item_start)
		FontTextView start;
		@ViewInject(R.id.send2Car_list_item_goods)
		FontTextView goods;
		@ViewInject(R.id.send2Car_list_item_info)
		FontTextView info;
		@ViewInject(R.id.send2Car_list_item_time)
		FontTextView time;
		@ViewInject(R.id.send2Car_list_item_carType)
		FontTextView carType;
		@ViewInject(R.id.send2Car_list_item_num)
		FontTextView num;
		@ViewInject(R.id.send2Car_list_item_isSelect)
		public CheckBox cb;
	}

}
