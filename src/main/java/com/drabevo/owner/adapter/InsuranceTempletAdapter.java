/*
 * Shows saved insurance templates with the insured party, goods name with plate, a route and the
 * creation time. Origin and destination each pass through SubCityTool.subCity before being joined
 * with an arrow. The list must not be null, since getCount reads its size directly.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabevo.owner.bean.InsuranceTemplateBean;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

/**
 * Saved policy templates: insured party, goods, plate and route, and when it was saved.
 */
public class InsuranceTempletAdapter extends BaseAdapter {
	private Context context;
	private List<InsuranceTemplateBean.InsuranceTemplate> data;

	public InsuranceTempletAdapter(Context context, List<InsuranceTemplateBean.InsuranceTemplate> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			// Views are found on every bind and all four texts are set each time, so a recycled
			// row shows only the current template.
			convertView = LayoutInflater.from(context).inflate(R.layout.insurance_templet_item, parent, false);
		}
		// The goods line below joins name and plate with two spaces.
		InsuranceTemplateBean.InsuranceTemplate template = data.get(position);
		((FontTextView) convertView.findViewById(R.id.insurance_templet_item_name)).setText(template.getGuarantor());
		((FontTextView) convertView.findViewById(R.id.insurance_templet_item_goods)).setText(
				StringUtil.appand(template.getGoodsName(), "  ", template.getCarNo()));
		((FontTextView) convertView.findViewById(R.id.insurance_templet_item_route)).setText(
				StringUtil.appand(SubCityTool.subCity(template.getOrigin()), " → ", SubCityTool.subCity(template.getDestination())));
		((FontTextView) convertView.findViewById(R.id.insurance_templet_item_time)).setText(template.getCreateTime());
		return convertView;
	}
}
