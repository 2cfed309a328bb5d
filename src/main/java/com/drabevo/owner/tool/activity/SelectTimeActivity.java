/*
 * Shows the owner_select_time_activity layout and nothing more: initViews is empty, so no data or
 * listeners are attached here.
 */
package com.drabevo.owner.tool.activity;

import android.os.Bundle;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;

public class SelectTimeActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_select_time_activity);

	}

	@Override
	protected void initViews() {
	}

}
