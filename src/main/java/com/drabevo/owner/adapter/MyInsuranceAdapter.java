/*
 * Lists insurance records, each row showing the creation time, a status label and colour chosen
 * from the numeric status, and for some statuses a policy number. The data list can be extended
 * with add or swapped with update, and both refresh the view. A row tap passes the record's
 * insurance id to the Interface.C callback set through setC. The state and stateColor fields are
 * shared scratch values: the status switch writes them and the lines right after read them for the
 * current row.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabevo.owner.bean.InsuranceBean;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyInsuranceAdapter extends BaseAdapter {
	private Context mContext;
	List<InsuranceBean.Insurance> data;
	/**
	 * Receives the insurance id of a tapped row; while it is null, taps are ignored.
	 */
	Interface.C callback;
	String state;
	int stateColor;
	
	public MyInsuranceAdapter(Context mContext,
			List<InsuranceBean.Insurance> data) {
		super();
		this.mContext = mContext;
		this.data = data;
	}
	
	/**
	 * Appends in place to the current list, so that list must be modifiable. An empty argument
	 * still triggers a refresh, and a null argument throws at size().
	 */
	public void add(List<InsuranceBean.Insurance> data){
		int addSize = data.size();
		if (addSize != 0) {
			for (int i = 0; i < addSize; i++) {
				this.data.add(data.get(i));
			}
		}
		notifyDataSetChanged();
	}
	
	public void update(List<InsuranceBean.Insurance> data){
		// Keeps the caller's list reference instead of copying it, so later changes to that list
		// show up on the next refresh.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null here, because there is no null guard and a null list throws.
		return data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
			
			final InsuranceBean.Insurance source = data.get(position);
			
			if (source != null) {
				ViewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.owner_now_myinsurance_list_item, null);
					holder = new ViewHolder();
					x.view().inject(holder,convertView);
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				//时间
				holder.time.setText(source.getCreateTime());
				
				//状态
				switch (source.getStatus()) {
				// Statuses 1 and 3 hide the number row, while 2, 4 and 5 show it and fill it with
				// the prefix plus the policy number when one is present. Statuses 3 and 4 use
				// MainRed, and 1, 2 and 5 use MainBlue.
				case 1:
					state = "审核中";
					stateColor = mContext.getResources().getColor(R.color.MainBlue);
					holder.number.setVisibility(View.GONE);
					break;
				case 2:
					state = "生效中";
					stateColor = mContext.getResources().getColor(R.color.MainBlue);
					holder.number.setVisibility(View.VISIBLE);
					
					if (!TextUtils.isEmpty(source.getPolicyNo())) {
						holder.number.setText(StringUtil.
								appand("保单号：" ,source.getPolicyNo()));
					}
					
					break;
				case 3:
					state = "已失效";
					stateColor = mContext.getResources().getColor(R.color.MainRed);
					holder.number.setVisibility(View.GONE);
					break;
				case 4:
					state = "理赔中";
					stateColor = mContext.getResources().getColor(R.color.MainRed);
					holder.number.setVisibility(View.VISIBLE);
					
					if (!TextUtils.isEmpty(source.getPolicyNo())) {
						holder.number.setText(StringUtil.
								appand("保单号：" ,source.getPolicyNo()));
					}
					break;
				case 5:
					state = "理赔完成";
					stateColor = mContext.getResources().getColor(R.color.MainBlue);
					holder.number.setVisibility(View.VISIBLE);
					
					if (!TextUtils.isEmpty(source.getPolicyNo())) {
						holder.number.setText(StringUtil.
								appand("保单号：" ,source.getPolicyNo()));
					}
					break;

				// Any other status leaves state and stateColor as the previous bound row set them.
				default:
					break;
				}
				
				holder.state.setText(state);
				holder.state.setTextColor(stateColor);
				
				// The click hands the insurance id to the callback when one is set; with no callback
				// set, a tap does nothing.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						if (callback != null) {
							callback.in(source.getInsuranceId());
						}
					}
				});
				
			}
		return convertView;
	}
	
	public Interface.C getC() {
		return callback;
	}

	/**
	 * Replaces the tap callback; rows read the field when tapped, so rows already on screen use
	 * the new one.
	 */
	public void setC(Interface.C c) {
		callback = c;
	}

	/**
	 * Holds row views that xUtils injects by id from the item layout.
	 */
	class ViewHolder{
		@ViewInject(R.id.owner_now_myinsurance_list_banner)
		ImageView banner;
		
		@ViewInject(R.id.owner_now_myinsurance_list_name)
		FontTextView name;
		
		@ViewInject(R.id.owner_now_myinsurance_list_state)
		FontTextView state;
		
		@ViewInject(R.id.owner_now_myinsurance_list_number)
		FontTextView number;
		
		@ViewInject(R.id.owner_now_myinsurance_list_time)
		FontTextView time;
	}

}
