/*
 * Lists all of the user's waybills in a pull-to-refresh list loaded in pages of 10, and routes
 * taps on rows to actions chosen by order status. Page 0 is reloaded on resume, on pull-down, on
 * an IsSuccess callback and on a successful payment; pull-up fetches the next page. A page-0 reply
 * replaces the Source list, and later pages are appended to it. After each successful reply the
 * adapter is refreshed and the parent listener is told, so the hosting activity can recount its
 * badges. Dialogs and status actions are delegated to the WayBill_CommentMethed instance.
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
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MyWayBill_AllActivity extends BaseFragment implements
		Interface.OnItemClickViewListener, Interface.OnItemTouchedListener, Interface.C,
		Interface.isSuccess, Interface.isPaySuccess {
	@ViewInject(R.id.lv_common)
	PullToRefreshListView listview;
	@ViewInject(R.id.owner_isempty_img)
	ImageView isemptyImg;
	WayBillAdapter adapter;
	Interface.OnItemClickedListener onItemClickedListener;
	/**
	 * PageIndex is zero-based, and 0 means a fresh load; PageSize is the number of rows requested
	 * per page.
	 */
	int PageIndex, PageSize = 10;
	/**
	 * Sent as the value with key 5 to the parent listener; FirstGetData resets it to 0.
	 */
	int DataSize;
	/**
	 * Backs the adapter. Row positions from click, touch and in callbacks index straight into this
	 * list.
	 */
	List<GoodsCustomerAllOrderListBean.Source> Source = new ArrayList<GoodsCustomerAllOrderListBean.Source>();
	CashiersActivity Cashiers;
	String introduce, userId;// 支付简介
	WayBill_CommentMethed wayBill;

	public MyWayBill_AllActivity(BaseApplication application,
			BaseActivity activity, String name) {
		super(application, activity, name);

	}

	public void init(Interface.OnItemClickedListener onItemClickedListener) {
		this.onItemClickedListener = onItemClickedListener;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutResId = R.layout.owner_isempty_layout;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		Cashiers = new CashiersActivity();
		Cashiers.initIsPay(this);
		wayBill = new WayBill_CommentMethed(getActivity(), this);
		// Mode.BOTH enables both gestures: pull-down reloads page 0 and pull-up loads the next
		// page.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new WayBillAdapter(getActivity(), Source, this, this, this);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				FirstGetData();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The index is bumped before the request and rolled back if the call fails, so the
				// next pull asks for the same page again.
				PageIndex++;
				getAllWayBill(PageIndex);

			}

		});
	}

	// 获取我的运单
	private void getAllWayBill(final int PageIndex) {
		// Caches the user id in a field because onItemTouched passes it to the cancel dialog; it
		// stays null until the first request.
		userId = UserInfo.loginBean.getSource().getUserId();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerId", userId);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.GoodsCustomerAllOrderList, map,
				new MyCallBack<GoodsCustomerAllOrderListBean>() {
					@Override
					public void onSuccess(GoodsCustomerAllOrderListBean result) {
						super.onSuccess(result);
						listview.onRefreshComplete();
						if (result.getCode() == 4000) {
							setData(PageIndex, result.getSource());
						} else {
							ToastUtil.show(getActivity(), result.getResultMessage(), Toast.LENGTH_LONG);
							// Stops at 0 so that a failed first page cannot push the index
							// negative. For example, a failed pull-up from 2 to 3 returns the
							// index to 2.
							if (PageIndex > 0) {
								MyWayBill_AllActivity.this.PageIndex--;
							}
						}
						// Runs only after a reply arrives; onError skips it, so a failed load
						// leaves the list and empty image as they were.
						JudgeEmpty(PageIndex);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						listview.onRefreshComplete();
						if (PageIndex > 0) {
							MyWayBill_AllActivity.this.PageIndex--;
						}
					}
				});
	}

	private void setData(int PageIndex,
			List<GoodsCustomerAllOrderListBean.Source> data) {
		// Page 0 swaps in the reply's list object itself, and later pages append into that same
		// list.
		if (PageIndex == 0) {
			Source = data;
		} else if (data.size() != 0) {
			for (int i = 0; i < data.size(); i++) {
				Source.add(data.get(i));
			}
		}
		adapter.setData(Source);
		// Uses key 5 so the activity recounts its badges after every successful load.
		if (onItemClickedListener != null) {
			onItemClickedListener.OnItemClickListener(5, DataSize);
		}
	}

	private void JudgeEmpty(int PageIndex) {
		// Shows the empty image only for an empty first page; an empty later page keeps the
		// existing rows visible.
		if (Source.size() == 0 && PageIndex == 0) {
			listview.setVisibility(View.GONE);
			isemptyImg.setVisibility(View.VISIBLE);
		} else {
			listview.setVisibility(View.VISIBLE);
			isemptyImg.setVisibility(View.GONE);
		}
	}

	// 触摸事件
	@Override
	public void onItemTouched(View view, int position) {
		// Status 5 offers cancellation; statuses 20 and 25 open the tracking screen with driver
		// and order details; any other status does nothing.
		if (Source.get(position).getOrderStatus() == 5) {
			// 取消订单
			wayBill.CallCarDialog(Source.get(position).getOrderId(), userId);
		} else if (Source.get(position).getOrderStatus() == 25
				|| Source.get(position).getOrderStatus() == 20) {
			Intent look = new Intent(getActivity(),
					CarPositionActivity.class);
			look.putExtra("DriverId", Source.get(position).getDriverId());
			look.putExtra("OrderNo", Source.get(position).getOrderNo());
			look.putExtra("CarNo", Source.get(position).getCarNo());
			look.putExtra("OrderId", Source.get(position).getOrderId());
			look.putExtra("Destination", Source.get(position).getDestination());
			startActivity(look);
		}
	}

	// 列表点击事件
	@Override
	public void OnItemClickedListener(View convertView, int position) {
		GoodsCustomerAllOrderListBean.Source order = Source.get(position);
		// This check comes first: an order with InsuranceStatus above 0 always opens the detail
		// screen, even if its status is 5 and it would otherwise go to payment.
		if (order.getInsuranceStatus() > 0 || order.getOrderStatus() == 20) {
			Intent detail = new Intent(getActivity(),
					MyWayBilldetailActivity.class);
			detail.putExtra("OrderId", order.getOrderId());
			detail.putExtra("IsVerify", order.isIsVerify());
			startActivity(detail);
		} else if (order.getOrderStatus() == 15) {
			// 设为已发货
			wayBill.SetSendGoods(order.getOrderId(), UserInfo.loginBean
					.getSource().getUserId());
		} else if (order.getOrderStatus() == 5) {
			// 待付款
			if (order.getIsScheduler() == 1) {
				Intent pay = new Intent(getActivity(), CashiersActivity.class);
				pay.putExtra("OrderNo", order.getOrderNo());
				pay.putExtra("Amount", order.getTotalCost());
				pay.putExtra("introduce", introduce);
				pay.putExtra("OrderId", order.getOrderId());
				pay.putExtra("PayType", 2);
				startActivity(pay);
			} else {
				wayBill.HintDialog(order.getGoodsId(), order.getOrderNo(),
						order.getTotalCost(), introduce, order.getOrderId());
			}
		} else if (order.getOrderStatus() == 25) {
			// Finishing a status-25 order requires a verified order; otherwise the verify dialog
			// is shown.
			if (order.isIsVerify()) {
				wayBill.GoodsFinishDialog(order.getOrderId(), UserInfo.loginBean
						.getSource().getUserId());
			} else {
				wayBill.IsVerifyDialog();
			}
		}
	}

	// 接口回调
	@Override
	public <T> void in(T t) {
			// Treats t as the row position; a non-Integer argument throws ClassCastException. For
			// a status-5 row, the detail screen also gets pay = 5.
			Intent detail = new Intent(getActivity(),
					MyWayBilldetailActivity.class);
			detail.putExtra("OrderId", Source.get((Integer)t).getOrderId());
			detail.putExtra("IsVerify", Source.get((Integer)t).isIsVerify());
			if (Source.get((Integer)t).getOrderStatus()==5) {

				detail.putExtra("pay", 5);

			}
			startActivity(detail);
	}

	@Override
	public void IsSuccess(boolean isSuccess) {
		// Reloads from page 0 whatever value the flag has.
		FirstGetData();
	}

	// 初次获取数据
	private void FirstGetData() {
		PageIndex = 0;
		DataSize = 0;
		getAllWayBill(0);
	}

	// 支付回调
	@Override
	public void isPaySuccessed(boolean isSuccess) {
		// Only a successful payment triggers a reload.
		if (isSuccess)
			FirstGetData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 0 on every resume, including each return from the detail, tracking and
		// payment screens started here.
		FirstGetData();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Cashiers != null) {
			Cashiers = null;
		}
		if (wayBill != null) {
			wayBill = null;
		}
	}
}
