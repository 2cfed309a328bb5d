/*
 * Shows the account's transaction history as a paged list that refreshes on pull-down and loads
 * the next page on pull-up. getDealDetailsList(0) reloads page 0 and replaces the adapter
 * contents, while getDealDetailsList(1) advances PageIndex and appends. Tapping the title opens a
 * popup of payment types loaded through CacheManager. Choosing one sets PaymentType, reloads from
 * page 0 and puts the type's text in the title. Tapping a row opens DailDetailsActivity with that
 * row's payId.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.CommenAdapter;
import com.drabevo.owner.adapter.DealDetailsAdapter;
import com.drabevo.owner.bean.CommenBean;
import com.drabevo.owner.bean.DealListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CacheManager;
import com.drabevo.owner.tool.CacheManager.OnGetData;
import com.drabevo.owner.tool.DensityUtil;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyPopupWindow;
import com.drabevo.owner.view.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收支明细
 *
 */
public class AppropriationActivity extends BaseActivity implements OnItemClickListener,
		OnRefreshListener2<ListView> {
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;

	@ViewInject(R.id.deal_details_ptrflv_list)
	PullToRefreshListView listLV;

	DealDetailsAdapter adapter;

	/**
	 * PageIndex is the page last requested, starting at 0; each request asks for 15 rows, so after
	 * two successful pull-ups PageIndex is 2.
	 */
	int PageIndex = 0, PageSize = 15;

	/**
	 * Holds only the last page received; the adapter keeps the rows on screen.
	 */
	List<DealListBean.DealDetails> dealList;

	ScrollListView optionLV;
	MyPopupWindow popWindow;

	/**
	 * 0 (the field default) means no filter and is sent as null; any other value comes from a
	 * chosen popup item.
	 */
	int PaymentType;

	CommenAdapter typeAdpater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_wallet_appropriation_analysis_activity);
	}

	@Override
	protected void initViews() {
		titleTV.setText("收支明细");
		Drawable drawable = getResources().getDrawable(R.drawable.szmx_icon);
		// Bounds must be set before setCompoundDrawables, or the icon right of the title has no
		// size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		titleTV.setCompoundDrawables(null, null, drawable, null);
		titleTV.setCompoundDrawablePadding(DensityUtil.dip2px(getApplicationContext(), 5));
		dealList = new ArrayList<DealListBean.DealDetails>();
		adapter = new DealDetailsAdapter(this, dealList);
		listLV.setAdapter(adapter);
		// BOTH enables pull-down (onPullDownToRefresh, page 0) and pull-up (onPullUpToRefresh,
		// next page).
		listLV.setMode(Mode.BOTH);
		listLV.setOnRefreshListener(this);
		listLV.setOnItemClickListener(this);
		getDealDetailsList(0);
		// Built here, so popWindow is normally non-null by the time the title is tapped.
		initPopupWindow();
	}

	/**
	 * 获取账户流水明细，flag为0时刷新第一页，为1时加载下一页
	 */
	public void getDealDetailsList(final int flag) {
		if (flag == 0) {
			PageIndex = 0;
		} else {
			// The page counter is increased before the request, so a failed load-more
			// decreases it again, in the code-not-4000 branch and in onError.
			PageIndex++;
		}
		String CustomerId = UserInfo.loginBean.getSource().getUserId();
		Map<String, Object> map=new HashMap<String, Object>();
		if(PaymentType==0){
			map.put("PaymentType", null);
		}else{
			map.put("PaymentType", PaymentType);
		}
		map.put("BeginDate", null);
        map.put("EndDate", null);
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        pb.onOff();
        // The customer id is appended to the URL path, e.g. CustomerAmountLogs + "/" + userId.
        XUtilHttp.Post(StringUtil.appand(UrlConstant.CustomerAmountLogs, "/", CustomerId),
				map, new MyCallBack<DealListBean>() {
					@Override
					public void onSuccess(DealListBean result) {
						super.onSuccess(result);
						pb.onOff();
						if (result.getCode() == 4000) {
							dealList = result.getSource();
							// Load-more appends the page with addUpdate; a refresh replaces the
							// list with update.
							if (flag == 1) {
								adapter.addUpdate(dealList);
							} else {
								adapter.update(dealList);
							}
						} else {
							if (flag == 1)
								PageIndex--;
						}
						// Called in both callbacks so the pull indicator always stops, whether or
						// not data arrived.
						listLV.onRefreshComplete();
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pb.onOff();
						if (flag == 1)
							PageIndex--;
						listLV.onRefreshComplete();
					}
				});
	}
	private void getPaymentType() {
		// If the types fail to load, onFailed does nothing and the popup list stays empty.
		CacheManager cacheManager = new CacheManager();
		cacheManager.getPaymentType(getApplicationContext(),
				new OnGetData() {
					@Override
					public void onSuccess(Object data) {
						CommenBean typeBean = (CommenBean) data;
						typeAdpater = new CommenAdapter(
								AppropriationActivity.this,
								typeBean.getSource());
						optionLV.setAdapter(typeAdpater);
					}
					@Override
					public void onFailed() {
					}
				});
	}
	private void initPopupWindow() {
		// The popup is half the screen wide and as tall as its list.
		popWindow = new MyPopupWindow(this,
				R.layout.owner_now_wallet_details_pop, screenWidth / 2,
				LayoutParams.WRAP_CONTENT);
		optionLV = (ScrollListView) popWindow.getView().findViewById(
				R.id.wallet_details_lv_option);
		getPaymentType();
		optionLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen item's value becomes the filter, and the list restarts from page 0 so
				// pages of different types are not mixed.
				PaymentType = ((CommenBean.Source) typeAdpater.getItem(position)).getValue();
				getDealDetailsList(0);
				titleTV.setText(((CommenBean.Source) typeAdpater.getItem(position)).getText());
				popWindow.dismiss();
			}
		});
	}
	@Event(value = { R.id.title_iv_back, R.id.title_tv_title }, type = OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.title_tv_title:
			if (popWindow == null) {
				initPopupWindow();
				// Shown under the title, shifted 40dp to the left and 10 pixels down.
				popWindow.show(titleTV, DensityUtil.dip2px(getApplicationContext(), -40), 10);
			} else
				popWindow.show(titleTV, DensityUtil.dip2px(getApplicationContext(), -40), 10);
			break;
		default:
			break;
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getDealDetailsList(0);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getDealDetailsList(1);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表首行为下拉刷新头部，位置需减一
		DealListBean.DealDetails item=(DealListBean.DealDetails) adapter.getItem(position-1);
		// The row's payId is the only data passed on to the detail screen.
		int payId=item.getPayId();
		Intent in=new Intent(this,DailDetailsActivity.class);
		in.putExtra("payId", payId);
		startActivity(in);
	}
}
