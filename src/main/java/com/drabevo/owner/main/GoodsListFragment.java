package com.drabevo.owner.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.GoodsListAdapter;
import com.drabevo.owner.bean.GoodsListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.list.AddGoodsActivity;
import com.drabevo.owner.goods.list.GoodsDetailActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 货源: the user's published goods, ten a page (pull down reloads, pull up loads the next page).
 * Publishing and the goods detail are started for MainActivity.GOODS_LIST, so the host reloads the
 * list when they come back with RESULT_OK. Argument "where": 0 in the main screen's tab, 1 in
 * GoodsListActivity (which shows the back button).
 */
public class GoodsListFragment extends BaseFragment {
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;
	@ViewInject(R.id.title_iv_back)
	LinearLayout backLayout;
	@ViewInject(R.id.lv_common)
	PullToRefreshListView goodsLV;
	@ViewInject(R.id.goods_list_tv_empty)
	FontTextView emptyTV;
	GoodsListAdapter adapter;
	/**
	 * Page is the index of the last page that was loaded with rows. Indices start at 0, ten rows
	 * each.
	 */
	int NumByPage = 10, Page = 0;

	public GoodsListFragment(BaseApplication application, BaseActivity activity, String pageName) {
		super(application, activity, pageName);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutResId = R.layout.main_goods_list_fragment;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Without arguments the page acts as the main screen's tab.
		int where = getArguments() != null ? getArguments().getInt("where", 0) : 0;
		titleTV.setText("我的货源");
		// INVISIBLE keeps the back button's space in the title bar, so the title does not shift
		// between the two hosts.
		backLayout.setVisibility(where == 1 ? View.VISIBLE : View.INVISIBLE);
		adapter = new GoodsListAdapter(getActivity());
		goodsLV.setAdapter(adapter);
		// BOTH enables pulling in both directions, which OnRefreshListener2's two callbacks need.
		goodsLV.setMode(PullToRefreshBase.Mode.BOTH);
		goodsLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getGoodsList(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// An empty page does not advance Page, so pulling up again asks for the same page.
				getGoodsList(Page + 1);
			}
		});
		goodsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's header row counts as position 0.
				GoodsListBean.Goods goods = adapter.getItem(position - 1);
				Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
				intent.putExtra("Id", goods.getId());
				intent.putExtra("count", goods.getCarrieredCount());
				intent.putExtra("status", goods.getGoodsStatus());
				intent.putExtra("goodsstatusname", goods.getGoodsStatusName());
				// Started from the activity, not the fragment, so the result reaches the host's
				// onActivityResult.
				getActivity().startActivityForResult(intent, MainActivity.GOODS_LIST);
			}
		});
		getGoodsList(0);
	}

	@Event(value = {R.id.title_iv_back, R.id.goods_list_btn_publish})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_iv_back:
				getActivity().finish();
				break;
			case R.id.goods_list_btn_publish:
				Intent intent = new Intent(getActivity(), AddGoodsActivity.class);
				getActivity().startActivityForResult(intent, MainActivity.GOODS_LIST);
				break;
		}
	}

	/**
	 * Page 0 replaces the rows, a later page is added to them (and kept only when it has rows).
	 */
	public void getGoodsList(final int page) {
		Map<String, Object> map = new HashMap<>();
		// Requires a logged-in user; UserInfo.loginBean supplies both the id and the token.
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("PageIndex", page);
		map.put("PageSize", NumByPage);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		XUtilHttp.Post(UrlConstant.GoodsPageList, map, new MyCallBack<GoodsListBean>() {
			@Override
			public void onSuccess(GoodsListBean result) {
				super.onSuccess(result);
				// The pull indicator is stopped on every reply, failed codes included.
				goodsLV.onRefreshComplete();
				// 4000 is the success code. On any other code the server's message is shown and
				// the rows stay as they were.
				if (result.getCode() != 4000) {
					ToastUtil.show(getActivity(), result.getResultMessage(), Toast.LENGTH_SHORT);
					return;
				}
				if (page == 0) {
					// Page 0 restarts paging. For example, after pages 0 to 2 a pull down sets
					// Page to 0, so the next pull up asks for page 1.
					Page = 0;
					adapter.update(result.getSource());
				} else if (result.getSource().size() > 0) {
					Page = page;
					adapter.addList(result.getSource());
				}
				// The empty hint depends on the adapter's total rows, not on this reply's size.
				emptyTV.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// On an error only the indicator stops; the rows and Page are unchanged.
				goodsLV.onRefreshComplete();
			}
		});
	}
}
