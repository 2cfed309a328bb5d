package com.drabevo.owner.goods.list;

import android.content.Intent;
import android.os.Bundle;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.GoodsListFragment;
import com.drabevo.owner.main.MainActivity;
import com.drabevo.owner.main.R;

/**
 * 我的货源 from the personal centre: hosts the goods list (argument "where" = 1) and reloads it when
 * publishing or a goods detail comes back with RESULT_OK.
 */
public class GoodsListActivity extends BaseActivity {
	GoodsListFragment goodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_goods_list_activity);
	}

	@Override
	protected void initViews() {
		// This reference is kept, because onActivityResult reloads through it.
		goodsList = new GoodsListFragment(application, instance, "");
		Bundle b = new Bundle();
		// The fragment reads "where" from its arguments, so they are set before the commit.
		b.putInt("where", 1);
		goodsList.setArguments(b);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.goods_list_activity_content, goodsList).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super passes results of requests the fragment started on to the fragment.
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled returns leave the list as it is.
		if (requestCode == MainActivity.GOODS_LIST && resultCode == RESULT_OK) {
			goodsList.getGoodsList(0);
		}
	}
}
