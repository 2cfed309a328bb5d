/*
 * Backs a list of waiting cars. Each WaitingCar row shows the owner name, creation time, a car
 * photo bound through xUtils, the publish date under a loading-time label, and the first two car
 * attributes. Each row has three buttons. Cancel and select go to an OnSelectCarListener set after
 * construction. The phone button places a voice call directly through CallServiceTool. The
 * listener field is read at tap time, so a listener set after rows are drawn still gets their
 * taps, and taps made before one is set do nothing.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.drabevo.owner.bean.WaitingCarBean.WaitingCar;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.XCRoundRectImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WaitingCarListAdapter extends BaseAdapter {

	Context context;
	List<WaitingCar> carlist;
	OnSelectCarListener onSelectCarListener;

	public WaitingCarListAdapter(Context context, List<WaitingCar> carlist) {
		super();
		this.context = context;
		this.carlist = carlist;

	}

	/**
	 * Keeps the given list by reference instead of copying it, so later changes the caller makes
	 * to newCarlist show up on the next redraw.
	 */
	public void update(List<WaitingCar> newCarlist) {
		this.carlist = newCarlist;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends and refreshes the list. A null argument is ignored, but the current list must be
	 * non-null.
	 */
	public void addList(List<WaitingCar> carlist) {
		if (carlist != null) {
			for (int i = 0; i < carlist.size(); i++) {
				this.carlist.add(carlist.get(i));
			}
		}
		notifyDataSetChanged();
		
	}

	@Override
	public int getCount() {
		return carlist != null ? carlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return carlist != null ? carlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null entry binds nothing and returns the passed view as it is.
		final WaitingCar waitingCar = carlist.get(position);
		if (waitingCar != null) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.owner_carry_accept_car_item, null);
				holder = new ViewHolder();
				x.view().inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.ownerTV.setText(StringUtil.appand("车主:", waitingCar.getRealName()));
			holder.timeTV.setText(waitingCar.getCreatedOn());
			// With no photo, no bind happens and the row shows the default truck image.
			if (waitingCar.getCarPhoto() != null) {
				// Uses the launcher drawable from the com.drabevo.calendar package as both the
				// loading image and the failure image. Memory caching is on and GIFs are not
				// ignored.
				ImageOptions imageOptions = new ImageOptions.Builder()
						.setLoadingDrawableId(com.drabevo.calendar.R.drawable.ic_launcher)
						.setFailureDrawableId(com.drabevo.calendar.R.drawable.ic_launcher)
						.setUseMemCache(true).setIgnoreGif(false).build();
				x.image().bind(holder.carIV, waitingCar.getCarPhoto(),
						imageOptions);
			} else {
				holder.carIV.setImageResource(R.drawable.truck);
			}
			holder.loadTimeTV.setText(StringUtil.appand("可装货时间：", waitingCar.getPublishDate()));
			// Only the first two car attributes are shown, space-joined. With none, the text is
			// left empty.
			if (waitingCar.getCarAttribute() != null
					&& waitingCar.getCarAttribute().size() > 0) {
				String carInfo = waitingCar.getCarAttribute().get(0)
						.getAttributeValue();
				if (waitingCar.getCarAttribute().size() > 1) {
					carInfo = StringUtil.appand(carInfo, " ", waitingCar
							.getCarAttribute().get(1).getAttributeValue());
				}
				holder.carTV
						.setText(carInfo);
			} else {
				holder.carTV.setText("");
			}

			holder.cureBTN.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onSelectCarListener != null) {
						// Passes the carriers order id and then the car customer id, matching the
						// interface's parameter order.
						onSelectCarListener.CancelCarriersOrder(
								waitingCar.getCarriersOrderId(),
								waitingCar.getCarCustomerId());
					}
				}
			});
			holder.telBTN.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Calls from the logged-in user's mobile, so UserInfo.loginBean and its source
					// must be set before this button is tapped.
					CallServiceTool tool = new CallServiceTool(context);
					tool.VoiceCall(UserInfo.loginBean.getSource().getMobile(),
							waitingCar.getMobile(), waitingCar.getRealName());
				}
			});
			holder.selectBTN.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onSelectCarListener != null) {
						onSelectCarListener.onSelectCar(waitingCar
								.getCarSourceId());
					}
				}
			});
			// An empty listener still makes the layout clickable, so taps on the row's main area
			// are consumed here and go no further.
			holder.mainLL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.carry_car_item_tv_owner)
		FontTextView ownerTV;
		@ViewInject(R.id.carry_car_item_tv_time)
		FontTextView timeTV;
		@ViewInject(R.id.carry_car_item_iv_photo)
		XCRoundRectImageView carIV;
		@ViewInject(R.id.carry_car_item_tv_loading)
		FontTextView loadTimeTV;
		@ViewInject(R.id.carry_car_item_tv_car)
		FontTextView carTV;
		@ViewInject(R.id.waiting_goods_btn_cure)
		FontButton cureBTN;
		@ViewInject(R.id.carry_car_item_btn_tel)
		FontButton telBTN;
		@ViewInject(R.id.carry_car_item_btn_select)
		FontButton selectBTN;
		@ViewInject(R.id.carry_car_item_ll_main)
		LinearLayout mainLL;
	}

	/**
	 * Callback for row actions. onSelectCar receives the car source id. CancelCarriersOrder
	 * receives the carriers order id and the car customer id.
	 */
	public interface OnSelectCarListener {
		public void onSelectCar(int carSourceId);
		
		public void CancelCarriersOrder(int carrierId, int carConsumerId);
	}

	public void setOnSelectCarListener(OnSelectCarListener onSelectCarListener) {
		this.onSelectCarListener = onSelectCarListener;
	}
}
