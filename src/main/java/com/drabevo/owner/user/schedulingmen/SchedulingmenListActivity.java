/*
 * Shows the logged-in user's goods-source contacts in a swipe list with swipe-to-delete, and lets
 * the caller pick one. The list is fetched in onResume, so it is rebuilt whenever the screen comes
 * back, including after AddSchedulingmenActivity closes. The isSkip extra decides what the confirm
 * button does: 1 returns the chosen contact's id and name as the activity result, 2 assigns the
 * contact to a goods record and opens CashiersActivity, and any other value hides the button. The
 * data field holds the last loaded list and is shared by the adapter, the delete menu and the
 * confirm step, which all index it by position.
 */
package com.drabevo.owner.user.schedulingmen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.adapter.SchedulingmenAdapter;
import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.SchedulerListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.swipemenulistview.SwipeMenu;
import com.drabevo.owner.swipemenulistview.SwipeMenuCreator;
import com.drabevo.owner.swipemenulistview.SwipeMenuItem;
import com.drabevo.owner.swipemenulistview.SwipeMenuListView;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchedulingmenListActivity extends BaseActivity implements
		View.OnClickListener {

	LinearLayout back;
	FontTextView title;
	FontTextView add;
	FontTextView label;
	SwipeMenuListView listview;
	SchedulingmenAdapter adapter;
	FontButton sure;
	/**
	 * Replaced wholesale on each successful load; positions from the list view and the adapter's
	 * selection index into this same list.
	 */
	List<SchedulerListBean.Source> data = new ArrayList<>();

	private int isSkip;// 1：传回上一页，2：修改货源联系人后支付
	private int GoodsId;// 货源Id
	private String OrderNo;// 订单号
	private String Amount;// 金额
	private String introduce;// 支付方式的描述
	private int OrderId;// 订单Id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_schedulingmen_list_layout);
	}

	@Override
	protected void initViews() {

		// Missing int extras default to -1, so with no isSkip the confirm button stays hidden and
		// getCheckId does nothing; missing string extras stay null and are passed on as null to
		// CashiersActivity.
		isSkip = getIntent().getIntExtra("isSkip", -1);
		GoodsId = getIntent().getIntExtra("GoodsId", -1);
		OrderNo = getIntent().getStringExtra("OrderNo");
		Amount = getIntent().getStringExtra("Amount");
		introduce = getIntent().getStringExtra("introduce");
		OrderId = getIntent().getIntExtra("OrderId", -1);

		back = (LinearLayout) findViewById(R.id.title_iv_back);
		title = (FontTextView) findViewById(R.id.title_tv_title);
		add = (FontTextView) findViewById(R.id.title_tv_edit);
		label = (FontTextView) findViewById(R.id.owner_schedulingmen_list_label);
		listview = (SwipeMenuListView) findViewById(R.id.owner_schedulingmen_listview);
		sure = (FontButton) findViewById(R.id.owner_schedulingmen_listview_sure);
		title.setText("货源联系人");
		add.setVisibility(View.VISIBLE);
		add.setText("添加");
		add.setTextColor(getResources().getColor(R.color.colorWhite));

		// Html.fromHtml turns the br tag into a line break and colors the word 添加; this label is
		// the empty-state view and tapping it also opens the add screen.
		label.setText(Html.fromHtml("您目前还没有添加货源联系人<br/>快点击右上角<font  color=\"#07AAF7\">添加</font>吧"));

		back.setOnClickListener(this);
		add.setOnClickListener(this);
		sure.setOnClickListener(this);
		label.setOnClickListener(this);
	}

	// 初始化列表数据
	private void setList() {
		// 划动侧边栏
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Each row gets a single red delete item 90 dp wide; setList runs after every
			// successful load, so the creator and the click listener are set again each time.
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitle("删除");
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listview.setMenuCreator(creator);
		// listener item click event
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only item the creator adds, the delete item.
				switch (index) {
				case 0:// 删除
					// position indexes data, the same list handed to the adapter, so it picks the
					// swiped row's contact; the list itself reloads only after the server confirms
					// the delete.
					RemoveSchedulingmen(data.get(position).getId());
					break;
				}
			}
		});
	}

	@Override
	public void onResume() {
		// Reloading here rather than in initViews is what makes a contact added on the next screen
		// show up on return.
		super.onResume();
		getSchedulingmenList();
	}

	// 调度人列表
	private void getSchedulingmenList() {
		pb.onOff();
		Map<String, Object> map = new HashMap<>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		// First page of up to 20 contacts.
		map.put("PageSize", 20);
		map.put("PageIndex", 0);
		map.put("AccessToken", UserInfo.loginBean.getSource()
				.getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		// All visibility is decided in this callback: label, list and confirm button keep their
		// layout state until a response with code 4000 arrives.
		XUtilHttp.Post(UrlConstant.SchedulerList, map,
				new MyCallBack<SchedulerListBean>() {

					@Override
					public void onSuccess(SchedulerListBean response) {
						pb.onOff();
						if (response.getCode() == 4000) {
							data = response.getSource();
							// A non-empty list hides the label and shows the list, with the
							// confirm button only for isSkip 1 or 2; an empty list shows the label
							// and hides both the list and the button.
							if (data.size() > 0) {
								if (isSkip == 1 || isSkip == 2) {
									sure.setVisibility(View.VISIBLE);
								} else {
									sure.setVisibility(View.GONE);
								}
								label.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
								adapter = new SchedulingmenAdapter(
										SchedulingmenListActivity.this, data,
										isSkip);
								listview.setAdapter(adapter);
								setList();
							} else {
								sure.setVisibility(View.GONE);
								label.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pb.onOff();
					}

				});
	}

	@Override
	public void onClick(View v) {
		// The empty-state label and the 添加 title text both lead to FaBuClick and the add screen.
		switch (v.getId()) {
		// 返回
		case R.id.title_iv_back:
			finish();
			break;
		// 空白
		case R.id.owner_schedulingmen_list_label:
			FaBuClick();
			break;
		// 确定
		case R.id.owner_schedulingmen_listview_sure:
			getCheckId();
			break;
		// 添加
		case R.id.title_tv_edit:
			FaBuClick();
			break;
		}
	}

	// 打开添加调度人页面
	private void FaBuClick() {
		Intent addSchedulingmen = new Intent(
				SchedulingmenListActivity.this,
				AddSchedulingmenActivity.class);
		startActivity(addSchedulingmen);
	}

	private int dp2px(int dp) {
		// Scales by the screen density and truncates toward zero; at density 2.0, 90 dp gives 180
		// px, and at 1.5 it gives 135 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	// 删除调度人
	private void RemoveSchedulingmen(int id) {
		// Sends only the contact's Id with the auth fields; this request does not call pb.onOff().
		Map<String, Object> map = new HashMap<>();
		map.put("Id", id);
		map.put("AccessToken", UserInfo.loginBean.getSource()
				.getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.RemoveScheduler, map,
				new MyCallBack<BaseModel>() {

					@Override
					public void onSuccess(BaseModel response) {
						super.onSuccess(response);
						if (response.getCode() == 4000) {
							ToastUtil.show(SchedulingmenListActivity.this,
									"调度人删除成功！", Toast.LENGTH_LONG);
							// Reloading rebuilds data and the adapter, so row positions stay in
							// step with the server's list after the removal.
							getSchedulingmenList();
						}
					}

				});
	}

	private void getCheckId() {
		// A value of -1 is treated as no selection and the tap is ignored; any other value indexes
		// data.
		int i = adapter.getIsSlected();
		if (i != -1) {
			if (isSkip == 2) {
				EditScheduler(data.get(i).getId());
			} else if (isSkip == 1) {
				// For isSkip 1 the chosen contact's id and name go back to the caller as a
				// RESULT_OK result, and this screen closes.
				Intent goods = new Intent();
				goods.putExtra("id", data.get(i).getId());
				goods.putExtra("name", data.get(i).getUserName());
				setResult(RESULT_OK, goods);
				finish();
			}
		}
	}

	// 修改调度人
	private void EditScheduler(int SchedulerId) {
		// Assigns the contact to the goods record named by the GoodsId extra; on code 4000 it
		// opens CashiersActivity with the order extras passed in and PayType 2, then finishes so
		// that going back from payment skips this list.
		pb.onOff();
		Map<String, Object> map = new HashMap<>();
		map.put("GoodsId", GoodsId);
		map.put("SchedulerId", SchedulerId);
		map.put("AccessToken", UserInfo.loginBean.getSource()
				.getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		XUtilHttp.Post(UrlConstant.EditScheduler, map,
				new MyCallBack<BaseModel>() {

					@Override
					public void onSuccess(BaseModel response) {
						super.onSuccess(response);
						// This second onOff() matches the one at the start of the method; onError
						// makes it when the request fails.
						pb.onOff();
						if (response.getCode() == 4000) {
							ToastUtil.show(SchedulingmenListActivity.this,
									"保存成功！", Toast.LENGTH_LONG);

							Intent pay = new Intent(
									SchedulingmenListActivity.this,
									CashiersActivity.class);
							pay.putExtra("OrderNo", OrderNo);
							pay.putExtra("Amount", Amount);
							pay.putExtra("introduce", introduce);
							pay.putExtra("OrderId", OrderId);
							pay.putExtra("PayType", 2);
							startActivity(pay);
							SchedulingmenListActivity.this.finish();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pb.onOff();
					}

				});
	}
}
