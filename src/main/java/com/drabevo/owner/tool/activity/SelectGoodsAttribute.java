/*
 * A bottom-anchored chooser for one vehicle attribute. initViews reads the "RequestCode" extra.
 * For AddGoodsFragment.SELECT_CAR_TYPE it shows DataConstant.TypeList in two columns. For
 * SELECT_CAR_LENGTH it shows DataConstant.LengthList in three columns and appends "米" to each
 * shown name. Tapping an item returns its attribute id, value id and name as the result and
 * finishes. The close icon finishes without a result. The requestCode field is shared by
 * initViews, the inner adapter and the click handler. For any other code no adapter is set, so the
 * grid has no rows.
 */
package com.drabevo.owner.tool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.drabevo.owner.bean.CarExtendPropBean.Source.AttributeValue;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.goods.list.AddGoodsFragment;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectGoodsAttribute extends BaseActivity implements OnItemClickListener, OnClickListener {
	@ViewInject(R.id.select_iv_close)
	ImageView closeIV;
	@ViewInject(R.id.select_gv_options)
	GridView optionsGV;
	@ViewInject(R.id.select_tv_title)
	FontTextView titleTV;
	/**
	 * Only assigned in the two recognised request-code branches of initViews.
	 */
	OptionsAdapter adapter;
	List<AttributeValue> AttributeValueList;
	/**
	 * Read from the launching intent; a missing extra yields 0.
	 */
	int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_type_or_length);
	}

	@Override
	protected void initViews() {
		requestCode = getIntent().getIntExtra("RequestCode", 0);
		if (requestCode == AddGoodsFragment.SELECT_CAR_TYPE) {
			titleTV.setText("选择车型");
			// Holds the shared DataConstant list by reference, so the grid shows that list's
			// current contents.
			this.AttributeValueList = DataConstant.TypeList;
			optionsGV.setNumColumns(2);
			adapter = new OptionsAdapter(SelectGoodsAttribute.this, AttributeValueList);
			optionsGV.setAdapter(adapter);
			// Full width, content height and bottom gravity make the window sit as a sheet along
			// the bottom of the screen.
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			getWindow().setGravity(Gravity.BOTTOM);
		} else if (requestCode == AddGoodsFragment.SELECT_CAR_LENGTH) {
			titleTV.setText("选择车长");
			this.AttributeValueList = DataConstant.LengthList;
			optionsGV.setNumColumns(3);
			adapter = new OptionsAdapter(SelectGoodsAttribute.this, AttributeValueList);
			optionsGV.setAdapter(adapter);
			getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			getWindow().setGravity(Gravity.BOTTOM);
		}
		// Listeners are attached whichever branch ran.
		closeIV.setOnClickListener(this);
		optionsGV.setOnItemClickListener(this);
	}

	/**
	 * An inner, non-static class, so getView can read the activity's requestCode to decide the
	 * label format.
	 */
	public class OptionsAdapter extends BaseAdapter {
		Context context;

		public OptionsAdapter(Context context, List<AttributeValue> AttributeValueList) {
			this.context = context;
			this.AttributeValueList = AttributeValueList;
		}

		List<AttributeValue> AttributeValueList;

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the grid renders empty instead of failing.
			return this.AttributeValueList != null ? this.AttributeValueList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.AttributeValueList != null ? this.AttributeValueList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The grid only asks for positions below getCount, so the list is non-null whenever
			// this runs.
			AttributeValue re = AttributeValueList.get(position);
			if (re != null) {
				ViewHolder viewHolder;
				// A new row is inflated and its holder injected once; recycled rows reuse the
				// holder stored in the tag.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.select_item_text, null);
					viewHolder = new ViewHolder();
					x.view().inject(viewHolder, convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// The "米" unit is added only on screen; the "text" returned on a tap is the bare
				// name.
				if (requestCode == AddGoodsFragment.SELECT_CAR_LENGTH) {
					viewHolder.optionTV.setText(StringUtil.appand(re.getName(), "米"));
				} else {
					viewHolder.optionTV.setText(re.getName());
				}
			}
			return convertView;
		}

		private class ViewHolder {
			@ViewInject(R.id.select_item_tv_option)
			FontTextView optionTV;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both branches put the same three extras, so the caller tells type from length by the
		// request code it launched with.
		if (requestCode == AddGoodsFragment.SELECT_CAR_TYPE) {
			String AttributeTypeId = ((AttributeValue) adapter.getItem(position)).getAttributeId();
			int AttributeValueId =  ((AttributeValue) adapter.getItem(position)).getId();
			String text = ((AttributeValue) adapter.getItem(position)).getName();
			Intent intent = new Intent();
			intent.putExtra("AttributeTypeId", AttributeTypeId);
			intent.putExtra("AttributeValueId", AttributeValueId);
			intent.putExtra("text", text);
			SelectGoodsAttribute.this.setResult(RESULT_OK, intent);
			SelectGoodsAttribute.this.finish();
		} else if (requestCode == AddGoodsFragment.SELECT_CAR_LENGTH) {
			String AttributeTypeId = ((AttributeValue) adapter.getItem(position)).getAttributeId();
			int AttributeValueId =  ((AttributeValue) adapter.getItem(position)).getId();
			String text = ((AttributeValue) adapter.getItem(position)).getName();
			Intent intent = new Intent();
			intent.putExtra("AttributeTypeId", AttributeTypeId);
			intent.putExtra("AttributeValueId", AttributeValueId);
			intent.putExtra("text", text);
			SelectGoodsAttribute.this.setResult(RESULT_OK, intent);
			SelectGoodsAttribute.this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
		case R.id.select_iv_close:
			SelectGoodsAttribute.this.finish();
			break;

		default:
			break;
		}
	}
}
