/*
 * Hosts AddGoodsFragment in its container and passes it a "where" argument of 1 in a Bundle.
 */
package com.drabevo.owner.goods.list;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;

public class AddGoodsActivity extends BaseActivity {
	int call;
	public AddGoodsFragment addGoodsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_goods_add_activity);
	}

	@Override
	protected void initViews() {
		// The fragment is created and committed each time initViews runs.
		addGoodsFragment = new AddGoodsFragment(application, instance,"");
		Bundle b = new Bundle();
		b.putInt("where", 1);
		addGoodsFragment.setArguments(b);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.goods_add_fl_main, addGoodsFragment);
		ft.commit();
	}
}
