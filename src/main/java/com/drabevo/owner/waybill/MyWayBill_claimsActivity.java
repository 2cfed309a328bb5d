/*
 * Shows the customer's orders from the GoodsCustomerAccidentOrderList endpoint in a
 * pull-to-refresh list, ten per page, with an empty-state image when page 0 is empty. initViews
 * first loads the insurance status list from the server or a local cache into the shared
 * DataConstant.InsuranceMap, then requests page 0 once. After that only pull-down (page 0) and
 * pull-up (next page) reload, since onResume adds nothing. getClaims feeds setData and JudgeEmpty,
 * and both row handlers open MyWayBilldetailActivity for the row at the given position.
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
import com.drabevo.owner.bean.CommenBean;
import com.drabevo.owner.bean.GoodsCustomerAllOrderListBean;
import com.drabevo.owner.connection.NetCheckTool;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class MyWayBill_claimsActivity extends BaseFragment implements
		Interface.OnItemClickViewListener,Interface.ResultCallback {
	@ViewInject(R.id.lv_common)
	PullToRefreshListView listview;
	@ViewInject(R.id.owner_isempty_img)
	ImageView isemptyImg;
	Interface.OnItemClickedListener onItemClickedListener;
	int PageIndex, DataSize;
	int PageSize = 10;
	WayBillAdapter adapter;
	List<GoodsCustomerAllOrderListBean.Source> Source = new ArrayList<>();

	public MyWayBill_claimsActivity(BaseApplication application,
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
		// The status list is loaded before the first list request is posted.
		getInsuranceStatusConfig();
		DataSize = 0;
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new WayBillAdapter(getActivity(), Source, this, this);
		listview.setAdapter(adapter);
		// The first page is fetched here, with the PageIndex field still at its default 0, before
		// the refresh listener is attached.
		getClaims(0);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets both counters and reloads page 0.
				PageIndex = 0;
				DataSize = 0;
				getClaims(PageIndex);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Page moves forward before the request and moves back if it fails.
				PageIndex += 1;
				getClaims(PageIndex);
			}
		});
	}

	/**
	 * The final parameter shadows the field, so the callbacks see the requested page while the
	 * rollback reaches the field through the outer-class this.
	 */
	private void getClaims(final int PageIndex) {
		Map<String, Object> map = new HashMap<>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		XUtilHttp.Post(UrlConstant.GoodsCustomerAccidentOrderList, map,
				new MyCallBack<GoodsCustomerAllOrderListBean>() {
					@Override
					public void onSuccess(
							GoodsCustomerAllOrderListBean result) {
						super.onSuccess(result);
						listview.onRefreshComplete();
						// 4000 means success. Any other code shows the server message as a toast
						// and steps back any page above 0; for example, a failed page 1 leaves
						// PageIndex at 0.
						if (result.getCode() == 4000) {
							setData(PageIndex, result.getSource());
						} else {
							ToastUtil.show(getActivity(),
									result.getResultMessage(),
									Toast.LENGTH_LONG);
							if (PageIndex > 0) {
								MyWayBill_claimsActivity.this.PageIndex--;
							}
						}
						// Checked against the requested page, not the rolled-back field.
						JudgeEmpty(PageIndex);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						listview.onRefreshComplete();
						// Transport errors roll the page back too, but skip the empty-state check.
						if (PageIndex > 0) {
							MyWayBill_claimsActivity.this.PageIndex--;
						}
					}
				});
	}

	private void JudgeEmpty(int PageIndex) {
		// The list hides only when Source is empty after a page-0 result. An empty later page
		// keeps the existing rows on screen.
		if (Source.size() == 0 && PageIndex == 0) {
			listview.setVisibility(View.GONE);
			isemptyImg.setVisibility(View.VISIBLE);
		} else {
			listview.setVisibility(View.VISIBLE);
			isemptyImg.setVisibility(View.GONE);
		}
	}

	/**
	 * Page 0 makes Source the returned list itself, and later pages append, so 10 rows followed by
	 * 4 more gives 14. The adapter then gets Source, and the listener, if init set one, gets 5 and
	 * DataSize.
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

	@Override
	public void OnItemClickedListener(View convertView, int position) {
		// Row clicks and onResult both open the detail screen with the row's order id.
		Intent detail = new Intent(getActivity(), MyWayBilldetailActivity.class);
		detail.putExtra("OrderId", Source.get(position).getOrderId());
		startActivity(detail);
	}

	@Override
	public <T> void onResult(T t) {
		// t must be an Integer row index, or the cast fails.
		Intent detail = new Intent(getActivity(), MyWayBilldetailActivity.class);
		detail.putExtra("OrderId", Source.get((Integer) t).getOrderId());
		startActivity(detail);
	}

	@Override
	public void onResume() {
		// Nothing is reloaded on resume, so the list changes only by pulling or when the views are
		// set up again.
		super.onResume();
	}

	/**
	 * The parsed status list, shared by both load paths and by InsuranceList2Map, which reads its
	 * source entries.
	 */
	CommenBean InsuranceStatusListBean;
	private String InsuranceStatusListResult;
	/**
	 * One key serves as the cache name for the staleness check, the read and the save.
	 */
	private String InsuranceCash = "cash_InsuranceStatusList";

	// Loads insurance statuses from the server when online and the cache is stale, else from the cache
	private void getInsuranceStatusConfig() {
		// The server is asked only when both conditions hold. When offline, or when the cache is
		// still fresh, the saved JSON is parsed instead, and the map is built only if parsing
		// returns a bean.
		if (NetCheckTool.isNetworkConnected(getActivity())
				&& Utils.isCacheDataFailure(getActivity(), InsuranceCash)) {
			InsuranceStatusList();
		} else {
			InsuranceStatusListResult = (String) Utils.readObject(getActivity(),
					InsuranceCash);
			InsuranceStatusListBean = GsonTool.fromJson(
					InsuranceStatusListResult, CommenBean.class);
			if (InsuranceStatusListBean != null) {
				InsuranceList2Map();
			}
		}
	}

	private void InsuranceStatusList() {
		// The cancel, error and finish callbacks do nothing, so a failed request leaves
		// InsuranceMap as it was.
		XUtilHttp.Post(UrlConstant.InsuranceStatusList, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				InsuranceStatusListBean = GsonTool.fromJson(result, CommenBean.class);
				// Only a 4000 reply is cached, as the raw JSON string, and turned into the map.
				// Any other code just shows the message.
				if ((InsuranceStatusListBean.getCode()) == 4000) {
					Utils.saveObject(getActivity(),result,InsuranceCash);
					InsuranceList2Map();
				} else {
					ToastUtil.show(getActivity(), InsuranceStatusListBean.getResultMessage(), Toast.LENGTH_LONG);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

		});
	}

	private void InsuranceList2Map() {
		// Replaces the shared map with a new one on each call instead of clearing it, so any code
		// still holding the old map keeps the old entries.
		DataConstant.InsuranceMap = new HashMap<>();
		for (int i = 0; i < InsuranceStatusListBean.getSource().size(); i++) {
			// Keys are the decimal string of each entry's int value, so a value of 3 maps key "3"
			// to that entry's text. If a value repeats, the later entry's text wins.
			String key = Integer.toString(InsuranceStatusListBean.getSource()
					.get(i).getValue());
			DataConstant.InsuranceMap.put(key, InsuranceStatusListBean.getSource()
					.get(i).getText());
		}
	}

}
