/*
 * Shows a paged, pull-to-refresh list of unloading addresses loaded by POST, in one of two modes
 * chosen by the "flag" extra. Mode 0 loads the customer's addresses for a region (CityId) and lets
 * the user select, delete, add and confirm them. Mode 1 loads the addresses tied to a GoodsId and
 * hides the add and confirm buttons. The adapter, selection, CityId and unloadaddressflag are
 * static, so they are shared across instances and outlive this screen. Add and edit screens that
 * return RESULT_OK cause a reload from page 0.
 */
package com.drabevo.owner.goods.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.NewAddressAdapter;
import com.drabevo.owner.bean.LoadAddressListBean;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 卸货网点
 */

public class GoodsAddressActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, NewAddressAdapter.OnSelectAddressListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Request codes for the add and edit screens; onActivityResult does not tell them apart.
	 */
	public final int ADD_ADDRESS = 1999;
	public final int EDIT_ADDRESS = 2000;
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;

	@ViewInject(R.id.title_tv_ctrl)
	FontTextView ctrlTV;

	@ViewInject(R.id.goods_address_btn_add)
	FontButton addBTN;

	@ViewInject(R.id.goods_address_btn_sure)
	FontButton sureBTN;

	@ViewInject(R.id.goods_address_lv)
	PullToRefreshListView addressLV;

	/**
	 * Static so that a reopened mode-0 screen for the same city keeps the earlier list and its
	 * selections.
	 */
	public static NewAddressAdapter adapter;

	/**
	 * The confirm button returns RESULT_OK with no data, so this static list is where the chosen
	 * addresses remain.
	 */
	public static List<LoadAddressListBean.LoadAddress> selectedAddressList;

	List<LoadAddressListBean.LoadAddress> addressList;

	/**
	 * 0 means region addresses that can be edited, and 1 means addresses of one goods item; any
	 * other value sets neither URL nor adapter.
	 */
	int flag = 0;

	/**
	 * Starts at 0; pull-down resets it and pull-up increments it before each request.
	 */
	int PageIndex;
	int PageSize =  10;
	String ProvinceId;
	/**
	 * 1 when the first page of the last load was non-empty; it decides whether delete and confirm
	 * are shown, including when a cached list is reused.
	 */
	public static int unloadaddressflag = 0;
	public static String CityId;

	String URL = null;
	int GoodsId;
    int AreaSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_goods_address_activity);
	}

	@Override
	protected void initViews() {

		flag = getIntent().getIntExtra("flag", 0);

		titleTV.setText("卸货网点");

		if (flag == 0) {
			URL = UrlConstant.CustomerAddressLists;
			ctrlTV.setVisibility(View.VISIBLE);
			ctrlTV.setText("删除");
			ctrlTV.setTextColor(getResources().getColor(
					R.color.colorWhite));
			ProvinceId = getIntent().getStringExtra("ProvinceId");
			addressList = new ArrayList<LoadAddressListBean.LoadAddress>();

			// Reuse the static adapter so earlier selections survive reopening for the same city;
			// flag 1 clears CityId, so its adapter is not reused.
			if (adapter == null || StringUtil.isEmpty(CityId)) {
				adapter = new NewAddressAdapter(this, addressList);
				adapter.setFlag(flag);
			}
			// A request is made only when a cityId extra is given and it differs from the cached
			// CityId; for the same city the cached list is kept and button visibility comes from
			// the previous load.
			if (getIntent().getStringExtra("cityId") != null){
				if (StringUtil.isEmpty(CityId) || !getIntent().getStringExtra("cityId").equals(CityId)){
					CityId = getIntent().getStringExtra("cityId");
					getAddressList();
				}else {
					if (unloadaddressflag == 1){
						ctrlTV.setVisibility(View.VISIBLE);
						sureBTN.setVisibility(View.VISIBLE);
					}else {
						ctrlTV.setVisibility(View.GONE);
						sureBTN.setVisibility(View.GONE);
					}
				}
			}
			
		} else if (flag == 1) {
			URL = UrlConstant.GoodsAddressCustomerAddressList;
			// Always builds a fresh adapter and clears CityId, so the next mode-0 opening creates
			// its own adapter and reloads.
			adapter = new NewAddressAdapter(this, addressList);
			adapter.setFlag(flag);
			CityId = null;
			addBTN.setVisibility(View.GONE);
			sureBTN.setVisibility(View.GONE);
			GoodsId = getIntent().getIntExtra("GoodsId", 0);
			getAddressList();
		}

		addressLV.setOnItemClickListener(this);
		// BOTH enables pull-down to reload page 0 and pull-up to fetch the next page.
		addressLV.setMode(PullToRefreshBase.Mode.BOTH);
		addressLV.setOnRefreshListener(this);
		addressLV.setAdapter(adapter);
		adapter.setOnSelectAddressListener(this);

	}

	public void getAddressList() {
		// Sent as the literal text "null" when no user is logged in.
		String CustomerId = "null";
		String AccessToken = "null";
		if (UserInfo.loginBean != null) {
			CustomerId = UserInfo.loginBean.getSource().getUserId();
			AccessToken = UserInfo.loginBean.getSource().getAccessToken();
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerId", CustomerId);
		map.put("AccessToken", AccessToken);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// Mode 0 filters by region and mode 1 by goods item.
		if (flag == 0)
			map.put("RegionId", CityId);
		else
			map.put("GoodsId", GoodsId);
		map.put("AddressType", 2);
		map.put("AuthenticationCustomerId", CustomerId);

		XUtilHttp.Post(URL, map, new MyCallBack<LoadAddressListBean>() {

			@Override
			public void onSuccess(LoadAddressListBean result) {
				super.onSuccess(result);
				// The refresh indicator is stopped on both success and error, so it cannot spin
				// forever.
				addressLV.onRefreshComplete();
				// Only code 4000 is treated as success; any other code only shows the server
				// message.
				if (result.getCode() == 4000) {
					// Only the first page sets unloadaddressflag, so an empty later page does not
					// hide the buttons.
					if (PageIndex == 0){
						if (result.getSource().size() > 0)
							unloadaddressflag = 1;
						else
							unloadaddressflag = 0;
					}

					if ( flag == 0)
						if (unloadaddressflag == 1){
							ctrlTV.setVisibility(View.VISIBLE);
							sureBTN.setVisibility(View.VISIBLE);
						}else {
							ctrlTV.setVisibility(View.GONE);
							sureBTN.setVisibility(View.GONE);
						}
					// Page 0 replaces the adapter's contents and later pages are appended to them.
					if (PageIndex == 0) {
						addressList = result.getSource();
						adapter.update(addressList);
					} else {
						addressList = result.getSource();
						adapter.add(addressList);
					}
				} else {
					Toast.makeText(getBaseContext(), result.getResultMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				addressLV.onRefreshComplete();

			}

		});

	}

	/**
	 * Sends all selected ids as one comma-joined string and, on success, reloads from page 0 so
	 * the removed rows disappear.
	 */
	public void removeAddress() {
		String Id = getSelectAddressIds();
		if (StringUtil.isEmpty(Id)) {
			Toast.makeText(getApplicationContext(), "没有选择任何卸货网点",
					Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Id", Id);
			map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
			map.put("AccessToken", UserInfo.loginBean.getSource()
					.getAccessToken());
			map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
					.getUserId());
			XUtilHttp.Post(UrlConstant.RemoveAddress, map,
					new MyCallBack<RequestSuccess>() {
						@Override
						public void onSuccess(RequestSuccess result) {
							super.onSuccess(result);
							Toast.makeText(getBaseContext(),
									result.getResultMessage(),
									Toast.LENGTH_SHORT).show();
							if (result.getCode() == 4000) {
								PageIndex = 0;
								getAddressList();
							}
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							super.onError(ex, isOnCallback);
						}
					});
		}

	}

	/**
	 * Returns null when nothing is selected, which removeAddress reports as no selection.
	 */
	public String getSelectAddressIds() {

		selectedAddressList = adapter.getSelectedList();
		String ids = "";
		if (selectedAddressList.size() != 0 && selectedAddressList != null) {
			for (int i = 0; i < selectedAddressList.size(); i++) {
				String id = Integer.valueOf(selectedAddressList.get(i).getId())
						.toString();
				ids = StringUtil.appand(ids, ",", id);

			}
			// Drops the first character of the joined string, which relies on the text built by
			// appand starting with a separator.
			ids = ids.substring(1, ids.length());
			System.out.println(ids);
			return ids;
		} else
			return null;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onSelectAddress(int id) {
		// Opens the detail screen for the tapped address in the current mode; a RESULT_OK return
		// reloads the list.
		Intent intent = new Intent(this, DetailGoodsAddress.class);
		intent.putExtra("Id", id);
		intent.putExtra("flag", flag);
		startActivityForResult(intent, EDIT_ADDRESS);
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PageIndex = 0;
		getAddressList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PageIndex++;
		getAddressList();
	}

	@Event(type = View.OnClickListener.class, value = { R.id.title_iv_back,
			R.id.goods_address_btn_add, R.id.goods_address_btn_sure,
			R.id.title_tv_ctrl })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.goods_address_btn_add:
			// AreaSize is read from this screen's own intent when the button is clicked and passed
			// on unchanged.
			AreaSize = getIntent().getIntExtra("AreaSize", 0);
			Intent addIntent = new Intent(this, AddGoodsAddressActivity.class);
			addIntent.putExtra("cityId", GoodsAddressActivity.CityId);
			addIntent.putExtra("ProvinceId", ProvinceId);
			addIntent.putExtra("AreaSize", AreaSize);
			startActivityForResult(addIntent, ADD_ADDRESS);
			break;
		case R.id.goods_address_btn_sure:
			selectedAddressList = adapter.getSelectedList();
			// With no selection the click does nothing, so the screen stays open.
			if (selectedAddressList != null && selectedAddressList.size() > 0) {
				System.out.println("选择条数 = " + selectedAddressList.size());
	            setResult(RESULT_OK);
				finish();
			}
			
			break;
		case R.id.title_tv_ctrl:
			removeAddress();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful add or edit result reloads from page 0, whatever the request code.
		if (resultCode == RESULT_OK) {
			PageIndex = 0;
			getAddressList();
		}

	}
}
