/*
 * Shows the signed-in user's own goods as a pull-to-refresh list and sends one chosen item to the
 * vehicle source named by the launching Intent. initViews builds a one-element car-source list
 * from the "CarSourceId" and "CustomerId" extras, then loads the first page. getGoodsList fetches
 * pages of NumByPage items and keeps only goods whose status is 0. Tapping a row stores its id in
 * goodsId, and the send button posts that id with the car-source list. A success code of 4000
 * returns RESULT_OK to the caller. getGoodsList can also be driven without the list UI, reporting
 * the raw page count through a GoodsSize callback set by init.
 */
package com.drabevo.owner.find.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.Send2CarAdapter;
import com.drabevo.owner.bean.GoodsListBean;
import com.drabevo.owner.bean.PushCarSourceInfo;
import com.drabevo.owner.bean.SendToCarBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.list.AddGoodsActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class Send2CarActivity extends BaseActivity implements
		Interface.OnItemClickViewListener {
	@ViewInject(R.id.owner_isempty_img)
	ImageView isemptyImg; // 空数据提示图片
	@ViewInject(R.id.title_tv_title)
	FontTextView title;// 标题
	@ViewInject(R.id.lv_common)
	PullToRefreshListView list; // ListView
	@ViewInject(R.id.send2Car_Owner)
	FontButton send; // 发送给车主

	MyDialog dialog;

	/**
	 * Holds exactly one entry, filled from the launch Intent in initViews, and pushToCar
	 * serializes it to JSON as the "CarSourceList" form value.
	 */
	List<PushCarSourceInfo> carSourceList;

	Send2CarAdapter adapter;
	List<GoodsListBean.Goods> goodsList;

	/**
	 * Page is the zero-based PageIndex of the last request. A pull-down resets it to 0, and a
	 * pull-up advances it only while the previous page came back full.
	 */
	int NumByPage = 10;
	int Page = 0;
	/**
	 * Raw item count of the most recent page, before the status filter, so it decides whether
	 * another page may exist.
	 */
	int size;

	GoodsSize goodsSize;
	/**
	 * Receives the raw page count from getGoodsList, letting another screen learn how many goods
	 * the user has without showing this list.
	 */
	public interface GoodsSize{ //获取当前有多少货源
		void size(int count);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_goods_sendtocar_layout);
		goodsList = new ArrayList<>();
	}
	
	public void init(GoodsSize goodsSize){
		this.goodsSize = goodsSize;
	}

	@Override
	protected void initViews() {
		title.setText("我的货源");
		carSourceList = new ArrayList<>();
		PushCarSourceInfo carSourceInfo = new PushCarSourceInfo();
		carSourceInfo.setCarSourceId(getIntent().getIntExtra("CarSourceId", 0)); //车源ID
		carSourceInfo.setCustomerId(getIntent().getStringExtra("CustomerId")); //车主ID
		carSourceList.add(carSourceInfo);
		adapter = new Send2CarAdapter(Send2CarActivity.this, goodsList,
				Send2CarActivity.this);
		list.setAdapter(adapter);
		// BOTH enables the pull-down (reload from page 0) and pull-up (next page) gestures handled
		// by the listener that getGoosList registers.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		if (UserInfo.loginBean != null)
			getGoosList();
	}

	/**
	 * Loads page 0 first and then installs the refresh listener, so gestures are only wired when a
	 * login exists.
	 */
	private void getGoosList() {
		getGoodsList(0, 0);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				Page = 0;
				getGoodsList(Page, 0);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//上拉加载
				if (size >= NumByPage) {
					++Page;
					getGoodsList(Page, 0);
				}else {
					list.onRefreshComplete();
				}
			}

		});
	}

	/**
	 * -1 means no row is selected yet, and pushToCar refuses to send until a row click replaces it
	 * with the adapter's selected id.
	 */
	int goodsId = -1;

	public void pushToCar() {
		if (goodsId == -1) {
			Toast.makeText(getBaseContext(), "请选择一个货源", Toast.LENGTH_SHORT)
					.show();
		} else {
			String CustomerId = null;
			String AccessToken = null;
			String CarSourceList = null;
			if (carSourceList != null) {
				// The one car source becomes a JSON array string, since the form values are flat
				// key/value pairs.
				CarSourceList = GsonTool.ListToJson(carSourceList);
			}
			if (UserInfo.loginBean != null) {
				CustomerId = UserInfo.loginBean.getSource().getUserId();
				AccessToken = UserInfo.loginBean.getSource().getAccessToken();
			}
			Map<String, Object> map = new HashMap<>();
			map.put("CustomerId", CustomerId);
			map.put("GoodsId", goodsId);
			map.put("CarSourceList", CarSourceList);
			map.put("AccessToken", AccessToken);
			map.put("AuthenticationCustomerId", CustomerId);
			pb.onOff();
			XUtilHttp.Post(UrlConstant.ChoiceCarOwners, map,
					new MyCallBack<SendToCarBean>() {
						@Override
						public void onSuccess(SendToCarBean result) {
							super.onSuccess(result);
							pb.onOff();
							Toast.makeText(getBaseContext(),
									result.getResultMessage(), Toast.LENGTH_SHORT).show();
							// Only code 4000 closes the screen with RESULT_OK. Any other code just
							// shows the server message and leaves the selection in place.
							if (result.getCode() == 4000) {
								setResult(RESULT_OK);
								finish();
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

	@Event(value = { R.id.title_iv_back, R.id.send2Car_Owner,
			R.id.send2Car_addGoods })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.send2Car_Owner:
			pushToCar();
			break;
		case R.id.send2Car_addGoods:
			Intent add = new Intent(Send2CarActivity.this,
					AddGoodsActivity.class);
			add.putExtra("call", 1011);
			startActivity(add);
			break;
		}
	}

	private void CallCarDialog() {
		dialog = new MyDialog(Send2CarActivity.this);
		dialog.setTitle("已推送给车主");
		dialog.setNOIsInfo(View.GONE);
		dialog.setYes("确定");
		dialog.setNOIsGone(View.GONE);
		dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {

			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * isSend2 is 0 when driven by this screen's list, so the pull-to-refresh spinner is ended. A
	 * nonzero value skips that for callers that only want the count.
	 */
	public void getGoodsList(int page, final int isSend2) {
		Map<String, Object> map = new HashMap<>();
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("PageIndex", page);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("PageSize", NumByPage);

		XUtilHttp.Post(UrlConstant.GoodsPageList, map, new MyCallBack<GoodsListBean>() {
			@Override
			public void onSuccess(GoodsListBean result) {
				super.onSuccess(result);
				if (isSend2 == 0) {
					list.onRefreshComplete();
				}
				// Counted before filtering. For example, 10 items with 3 at status 0 gives size
				// 10, so paging continues although only 3 rows are added.
				size = result.getSource().size();
				if (goodsSize != null) {
					// The count is reported before the list is rebuilt and the adapter updated.
					goodsSize.size(size);
				}
				
				// Page 0 starts a fresh list, while later pages append to the existing one.
				if (page == 0){
					goodsList = new ArrayList<>();
				}
				for (int i = 0; i < size; i++) {
					// Only goods with status 0 are offered for sending, and all others are dropped
					// from the list.
					if (result.getSource().get(i).getGoodsStatus() == 0) {
						goodsList.add(result.getSource().get(i));
					}
				}
				adapter.update(goodsList);
				JudgeEmpty();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				if (isSend2 == 0) {
					list.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * With no offerable goods, the list and the send button are hidden and the empty-state image
	 * is shown instead.
	 */
	private void JudgeEmpty() {
		if (goodsList.size() == 0) {
			list.setVisibility(View.GONE);
			isemptyImg.setVisibility(View.VISIBLE);
			send.setVisibility(View.GONE);
		} else {
			list.setVisibility(View.VISIBLE);
			isemptyImg.setVisibility(View.GONE);
			send.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void OnItemClickedListener(View view, int position) {
		// The adapter tracks the selection, and its id is read back immediately so that pushToCar
		// sees the latest choice.
		adapter.selectItem(position);
		goodsId = adapter.getSelectedGoodsId();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
