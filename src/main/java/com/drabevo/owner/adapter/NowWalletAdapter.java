/*
 * Builds the fixed wallet menu. Row titles come from the wallet_list string array and icons from
 * the parallel img array at the same index. The row count is the string array's length.
 * updateBalance stores a balance that one row shows as a hint.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NowWalletAdapter extends BaseAdapter{
	Context context;
	String[] name;
	/**
	 * Icons indexed by row position, parallel to the wallet_list titles; it holds nine entries.
	 */
	int[] img = new int[]{R.drawable.wdqb_szmx,R.drawable.wdqb_cz,R.drawable.wdqb_tx,
			R.drawable.wdqb_wdyhk,R.drawable.wdqb_wxy,R.drawable.wdqb_aqzx,R.drawable.wdqb_wdyhq,
			R.drawable.wdqb_wdyhq,R.drawable.wdqb_wdyhq};
	/**
	 * Balance shown on row 4, where 0.0 means no hint.
	 */
	double money;
	
	public NowWalletAdapter(Context context) {
		super();
		this.context = context;
		this.name = context.getResources().getStringArray(R.array.wallet_list);
	}
	
	/**
	 * Rebinds all rows so the hint reflects the new amount.
	 */
	public void updateBalance(double money){
		this.money = money;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		return name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
	
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.owner_new_wallet_list_item, null);
			holder = new ViewHolder();
			x.view().inject(holder,convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.iv.setBackgroundResource(img[position]);
		
		// Rows 7 and 8 get a plain white background and an icon that is invisible but still takes
		// space; other rows get the white_to_gray drawable. Each branch sets both properties, so
		// recycled rows do not keep the other style.
		if (position == 7 || position == 8) {
			
			holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.iv.setVisibility(View.INVISIBLE);
		}else {
			holder.layout.setBackgroundResource(R.drawable.white_to_gray);
			holder.iv.setVisibility(View.VISIBLE);
		}
		
		// Only row 4 shows a balance hint, for example 200.0 becomes "额度200.0元". A zero balance
		// and every other row show none.
		if (position == 4 && money != 0.0) {
			holder.hint.setText(StringUtil.appand("额度",Double.toString(money)
					,"元"));
		}else {
			holder.hint.setText("");
		}
		
		holder.name.setText(name[position]);
		
		return convertView;
	}
	
	private class ViewHolder{
		
		@ViewInject(R.id.owner_new_wallet_list_item_iv)
		ImageView iv;
		@ViewInject(R.id.owner_new_wallet_list_item_name)
		FontTextView name;
		@ViewInject(R.id.owner_new_wallet_list_item_hint)
		FontTextView hint;
		@ViewInject(R.id.owner_new_wallet_list_item_layout)
		RelativeLayout layout;
	}

	
}
