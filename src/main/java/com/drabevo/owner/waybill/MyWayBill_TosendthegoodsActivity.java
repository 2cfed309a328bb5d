/*
 * Lists the logged-in customer's orders from the GoodsCustomerPublishOrderList endpoint, ten per
 * page, in a pull-to-refresh list that gives way to an empty-state image when page 0 comes back
 * empty. RefreshData restarts at page 0 and is called on pull-down, on resume and from IsSuccess,
 * while pull-up fetches the next page. getTosendthegoods posts the request, and its callback runs
 * setData and JudgeEmpty. Source backs the adapter, and the row handlers index into it, either
 * passing a row to the WayBill_CommentMethed helper's SetSendGoods or opening
 * MyWayBilldetailActivity.
 */
package com.drabevo.owner.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.WayBillAdapter;
import com.drabevo.owner.bean.GoodsCustomerAllOrderListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MyWayBill_TosendthegoodsActivity extends BaseFragment implements
		Interface.OnItemClickViewListener,Interface.ResultCallback, Interface.isSuccess {
	@ViewInject(R.id.lv_common)
	PullToRefreshListView listview;
	@ViewInject(R.id.owner_isempty_img)
	ImageView isemptyImg;
	Interface.OnItemClickedListener onItemClickedListener;
	/**
	 * PageIndex tracks the last requested page. DataSize is only set to 0 here and is forwarded by
	 * setData.
	 */
	int PageIndex, DataSize;
	int PageSize = 10;
	WayBillAdapter adapter;
	List<GoodsCustomerAllOrderListBean.Source> Source = new ArrayList<>();
	WayBill_CommentMethed wayBill;

	public MyWayBill_TosendthegoodsActivity(BaseApplication application,
			BaseActivity activity, String name) {
		super(application, activity, name);
	}

	public void init(Interface.OnItemClickedListener onItemClickedListener) {
		this.onItemClickedListener = onItemClickedListener;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutResId = R.layout.owner_isempty_layout;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// This fragment is handed to the helper as its isSuccess implementation, and IsSuccess
		// reloads the list.
		wayBill = new WayBill_CommentMethed(getActivity(), this);
		// BOTH allows pull-down to restart at page 0 and pull-up to load the next page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new WayBillAdapter(getActivity(), Source, this, this);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				RefreshData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Advanced before the request and rolled back if the call fails.
				PageIndex += 1;
				getTosendthegoods(PageIndex);
			}
		});
	}

	/**
	 * The final parameter shadows the field. The callbacks use it as the requested page and touch
	 * the field only through the outer-class this to roll back.
	 */
	private void getTosendthegoods(final int PageIndex) {
		Map<String, Object> map = new HashMap<>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		XUtilHttp.Post(UrlConstant.GoodsCustomerPublishOrderList, map,
				new MyCallBack<GoodsCustomerAllOrderListBean>() {
					@Override
					public void onSuccess(
							GoodsCustomerAllOrderListBean result) {
						super.onSuccess(result);
						listview.onRefreshComplete();
						// Success is code 4000. Otherwise the server message is shown and any page
						// above 0 is stepped back, so after a failed page 3 the next pull-up asks
						// for page 3 again.
						if (result.getCode() == 4000) {
							setData(PageIndex, result.getSource());
						} else {
							ToastUtil.show(getActivity(),
									result.getResultMessage(),
									Toast.LENGTH_LONG);
							if (PageIndex > 0) {
								MyWayBill_TosendthegoodsActivity.this.PageIndex--;
							}
						}
						// Uses the requested page, so an empty list counts as empty only on a
						// page-0 load.
						JudgeEmpty(PageIndex);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						listview.onRefreshComplete();
						// Transport errors roll the page back but leave view visibility unchanged.
						if (PageIndex > 0) {
							MyWayBill_TosendthegoodsActivity.this.PageIndex--;
						}
					}
				});
	}

	/**
	 * Page 0 replaces Source with the returned list, and other pages append to it, so two full
	 * pages give 20 rows. The adapter then gets Source, and the optional listener gets the fixed
	 * value 5 and DataSize.
	 */
	private void setData(int PageIndex,
			List<GoodsCustomerAllOrderListBean.Source> data) {
		if (PageIndex == 0) {
			Source = data;
		} else {
			if (data.size() != 0) {
				for (int i = 0; i < data.size(); i++) {
					Source.add(data.get(i));
				}
			}

		}
		adapter.setData(Source);
		if (onItemClickedListener != null) {
			onItemClickedListener.OnItemClickListener(5, DataSize);
		}

	}

	private void JudgeEmpty(int PageIndex) {
		// The list is hidden for the image only when nothing is loaded after page 0. An empty
		// later page keeps the earlier rows visible.
		if (Source.size() == 0 && PageIndex == 0) {
			listview.setVisibility(View.GONE);
			isemptyImg.setVisibility(View.VISIBLE);
		} else {
			listview.setVisibility(View.VISIBLE);
			isemptyImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnItemClickedListener(View convertView, int position) {
		// Passes the row's order id and the logged-in user id to the helper's SetSendGoods.
		wayBill.SetSendGoods(Source.get(position).getOrderId(), UserInfo.loginBean.getSource().getUserId());
	}

	@Override
	public <T> void onResult(T t) {
		// t is cast to the Integer row position, and only that row's order id is passed on.
		Intent detail = new Intent(getActivity(), MyWayBilldetailActivity.class);
		detail.putExtra("OrderId", Source.get((Integer) t).getOrderId());
		startActivity(detail);
	}

	@Override
	public void IsSuccess(boolean isSuccess) {
		// Any notification, whatever its flag, restarts at page 0.
		RefreshData();
	}

	private void RefreshData() {
		PageIndex = 0;
		DataSize = 0;
		getTosendthegoods(PageIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from page 0.
		RefreshData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wayBill != null) {
			wayBill = null;
		}
	}

}
