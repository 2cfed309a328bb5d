/*
 * Backs a list of goods waiting for a carrier. Each WaitingGoods row shows the goods number, the
 * count of cars waiting to be chosen, the route, type and unit, the publish date, the freight
 * after tax and a photo bound through xUtils. Row actions go to two optional listeners that are
 * set after construction. The look button and the count text both ask OnLookCarsListener to show
 * the cars for that goods id. A tap on the main area asks OnGoodsDetailsListener for details,
 * passing the id and the waiting-car count.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.drabevo.owner.bean.WaitingGoodsBean.WaitingGoods;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CalculateUtils;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.XCRoundRectImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WaitingGoodsListAdapter extends BaseAdapter {

	Context context;
	List<WaitingGoods> goodslist;
	OnLookCarsListener onLookCarsListener;
	OnGoodsDetailsListener onGoodsDetailsListener;

	public WaitingGoodsListAdapter(Context context, List<WaitingGoods> goodslist) {
		super();
		this.context = context;
		this.goodslist = goodslist;
	}

	/**
	 * Holds the given list by reference in place of the old one, then redraws.
	 */
	public void update(List<WaitingGoods> newgoodslist) {
		this.goodslist = newgoodslist;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends and refreshes the list. A null argument is ignored, but the backing list must
	 * already exist.
	 */
	public void addList(List<WaitingGoods> newgoodslist) {
		if (newgoodslist != null) {
			for (int i = 0; i < newgoodslist.size(); i++) {
				goodslist.add(newgoodslist.get(i));
			}
		}
		notifyDataSetChanged();
		
	}

	@Override
	public int getCount() {
		return goodslist != null ? goodslist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goodslist != null ? goodslist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null entry binds nothing and returns the passed view unchanged.
		final WaitingGoods waitingGoods = goodslist.get(position);
		if (waitingGoods != null) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.owner_carry_accept_goods_item, null);
				holder = new ViewHolder();
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.goodsNOTV.setText(waitingGoods.getGoodsNo());
			// Turns the int count into text after the prefix. For a count of 3, the text is the
			// prefix followed by 3.
			holder.countTV.setText(StringUtil.appand("待选车:", Integer.valueOf(waitingGoods.getCarrieredCount()).toString()));
			holder.startTV.setText(waitingGoods.getStartAddress());
			holder.endTV.setText(waitingGoods.getEndAddress());
			holder.goodsTV.setText(StringUtil.appand(waitingGoods
					.getGoodsTypeName(), " ", waitingGoods.getUnitValue()));
			holder.loadingTimeTV.setText(waitingGoods.getPublishDate());
			// Passes freight and invoice type to CalculateUtils and shows the returned string with
			// the yuan suffix. A new CalculateUtils instance is created on every bind.
			CalculateUtils calculateUtils = new CalculateUtils();
			String total = calculateUtils.calculateAfterTax(
					waitingGoods.getFreight(), waitingGoods.getInvoiceType());
			holder.freightTV.setText(StringUtil.appand(total, "元"));
			// When there is no photo, nothing is bound and the row shows the default goods image.
			if (waitingGoods.getGoodsPhoto() != null) {
				ImageOptions imageOptions = new ImageOptions.Builder()
						.setLoadingDrawableId(com.drabevo.calendar.R.drawable.ic_launcher)
						.setFailureDrawableId(com.drabevo.calendar.R.drawable.ic_launcher)
						.setUseMemCache(true).setIgnoreGif(false).build();
				x.image().bind(holder.photoIV, waitingGoods.getGoodsPhoto(),
						imageOptions);
			} else {
				holder.photoIV.setImageResource(R.drawable.goods);
			}
			// Listeners are rebound on each call so a recycled row acts on the goods it shows now.
			// Each reads the listener field at tap time, so a listener set later still takes
			// effect.
			holder.lookBTN.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onLookCarsListener != null) {
						onLookCarsListener.onSelectCar(waitingGoods.getId());
					}
				}
			});
			holder.mainLL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onGoodsDetailsListener != null) {
						onGoodsDetailsListener.onGoodsDetails(waitingGoods.getId(), waitingGoods.getCarrieredCount());
					}
				}
			});
			// Does the same as the look button, so tapping the waiting count also opens the car
			// choice for this goods id.
			holder.countTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onLookCarsListener != null) {
						onLookCarsListener.onSelectCar(waitingGoods.getId());
					}
				}
			});
		}
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.waiting_goods_tv_no)
		FontTextView goodsNOTV;
		@ViewInject(R.id.waiting_goods_tv_count)
		FontTextView countTV;
		@ViewInject(R.id.waiting_goods_xcriv_photo)
		XCRoundRectImageView photoIV;
		@ViewInject(R.id.waiting_goods_tv_start)
		FontTextView startTV;
		@ViewInject(R.id.waiting_goods_tv_end)
		FontTextView endTV;
		@ViewInject(R.id.waiting_goods_tv_goods)
		FontTextView goodsTV;
		@ViewInject(R.id.waiting_goods_tv_time)
		FontTextView loadingTimeTV;
		@ViewInject(R.id.waiting_goods_tv_freight)
		FontTextView freightTV;
		@ViewInject(R.id.waiting_goods_tv_tax)
		FontTextView taxTV;
		@ViewInject(R.id.waiting_goods_btn_look)
		FontButton lookBTN;
		@ViewInject(R.id.waiting_goods_ll_main)
		LinearLayout mainLL;
	}
	
	/**
	 * Receives the goods id when the user asks to see the cars for that goods entry.
	 */
	public interface OnLookCarsListener{
		public void onSelectCar(int goodsId);
	}

	public void setOnLookCarsListener(OnLookCarsListener onLookCarsListener){
		this.onLookCarsListener = onLookCarsListener;
	}
	
	/**
	 * Receives the goods id and its waiting-car count when the main area of the row is tapped.
	 */
	public interface OnGoodsDetailsListener{
		public void onGoodsDetails(int goodsId, int carrieredCount);
	}
	public void setOnGoodsDetailsListener(OnGoodsDetailsListener onGoodsDetailsListener){
		this.onGoodsDetailsListener = onGoodsDetailsListener;
	}
	
	
}
