/*
 * An hour picker. A five-row wheel lists "00" through "23", and the hour field follows the
 * selected row. The confirm button returns that hour as the "hour" extra and finishes. When the
 * caller passes isToday true, an hour earlier than TimeUtils.getHour() is refused with a toast and
 * the screen stays open. key and Text come from the second entry of DataConstant.TimeBean's
 * source.
 */
package com.drabevo.owner.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.CommenBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.TimeUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发车时间
 */
public class SelectTimeIntervalActivity extends BaseActivity {

	@ViewInject(R.id.select_TimeInterval)
	private WheelView mTime;
	private ArrayWheelAdapter<String> adapter;
	CommenBean reBean;
	int key;
	String Text;
	Intent lastIntent;
	/**
	 * Filled by setTimeAdapter; the wheel listener maps row n to hours[n].
	 */
	String[] hours;

	/**
	 * The hour of the wheel's first row, where it starts, until the wheel is turned.
	 */
	String hour = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_select_timeinnterval_activity);
		lastIntent = new Intent();

	}

	@Override
	protected void initViews() {
		if (DataConstant.TimeBean != null) {
			this.reBean = DataConstant.TimeBean;
			setTimeAdapter();

			// The size check guarantees that index 1 exists before it is read.
			if (!reBean.getSource().isEmpty() && reBean.getSource().size() > 1) {
				key = reBean.getSource().get(1).getValue();
				Text = reBean.getSource().get(1).getText();
			}
		}

		mTime.setVisibleItems(5);
		// Fires on every row change, so hour always matches the row under the selector.
		mTime.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hour = hours[newValue];
			}
		});
	}

	private void setTimeAdapter() {
		hours = new String[] { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
				"15", "16", "17", "18", "19", "20", "21", "22", "23" };

		int size = Math.max(reBean.getSource().size() - 1, 0);
		String[] getAll = new String[size];
		for (int i = 0; i < size; i++) {
			getAll[i] = reBean.getSource().get(i + 1).getText();
		}
		adapter = new ArrayWheelAdapter<String>(this, hours);
		mTime.setViewAdapter(adapter);
		// Starting on row 0 keeps the wheel in step with hour's initial "00".
		mTime.setCurrentItem(0);
	}

	@Event(value = R.id.select_TimeInterval_Btn, type = View.OnClickListener.class)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_TimeInterval_Btn:
			// A missing extra defaults to false, so no past-hour check is made.
			boolean isToday = getIntent().getBooleanExtra("isToday", false);
			int tHour, h;
			if (isToday) {
				tHour = TimeUtils.getHour();
				// Integer.valueOf("09") gives 9. With the current hour at 14 it is refused; "14"
				// itself passes, because only strictly earlier hours are refused.
				h = Integer.valueOf(hour);
				if (h < tHour) {
					Toast.makeText(getApplicationContext(), "发车时间不能早于当前时间", Toast.LENGTH_SHORT).show();
					// Leaves the switch without setting a result, so the user can pick again.
					break;
				}
			}
			lastIntent.putExtra("hour", hour);
			this.setResult(RESULT_OK, lastIntent);
			finish();
			break;
		default:
			break;
		}
	}
}
