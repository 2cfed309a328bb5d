/*
 * Shows a paged, pull-to-refresh list of loading addresses in one of two modes, chosen by the
 * intent's flag extra. Mode 0 lists the customer's addresses for a city and lets the user delete
 * selected entries, add one through AddLoadAddressActivity, or confirm a selection, which is
 * returned as comma-joined ids. Mode 1 lists the addresses configured for one goods id and hides
 * the add and confirm buttons. Every load goes through getAddressList, which replaces the adapter
 * contents for page 0 and appends for later pages. The adapter, selection, city id and addressflag
 * are static, so they outlive one screen and decide whether a mode 0 launch reloads.
 */
package com.drabevo.owner.goods.loadaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.LoadAddressAdapter;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 装货网点
 */
public class LoadAddressActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /** 添加装货网点  */
    private final int ADD_LOAD_ADDRESS = 2456;

    /**
     * Page size and zero-based page index sent with each list request. Pulling down resets
     * PageIndex to 0, and pulling up increments it before loading.
     */
    int PageSize = 10;
    int PageIndex;
    int GoodsId;
    /**判断是装货网点列表(0)还是查看有没有配置装货网点(1)*/
    int flag = 0;
    /**
     * Set only from a successful page 0 response: 1 when that page had entries, 0 when it was
     * empty. In mode 0 it drives the delete and confirm visibility, including on a relaunch that
     * skips the request.
     */
    public static int addressflag = 0; // 判断地址是否为空,用于更改按钮的显示和隐藏

    @ViewInject(R.id.title_tv_title) // 标题title
    FontTextView titleTV;
    @ViewInject(R.id.title_tv_ctrl)     // 删除
    FontTextView ctrlTV;
    @ViewInject(R.id.load_address_ptrflv) // 装货网点列表
    PullToRefreshListView addressLV;
    @ViewInject(R.id.goods_load_address_btn_add)
    FontButton addBTN;// 添加新地址
    @ViewInject(R.id.goods_load_address_btn_sure)
    FontButton sureBTN; // 确定

    int AreaSize;
    /**
     * Static, so a mode 0 launch for the same city can show the earlier list without a new
     * request.
     */
    public static LoadAddressAdapter adapter;
    public static List<LoadAddressListBean.LoadAddress> selectedAddresses;
    /**
     * City whose list the static adapter holds. initViews compares it with the intent's cityId to
     * decide whether to reload.
     */
    public static String cityId;
    String ProvinceId; //省份Id
    /**
     * Endpoint chosen in initViews by flag. getAddressList posts to it, so initViews must run
     * first.
     */
    String URL =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_goods_load_address_activity);
    }

    @Override
    protected void initViews() {
        // Only flags 0 and 1 choose an endpoint and set up the adapter mode below.
        flag = getIntent().getIntExtra("flag", 0);
        titleTV.setText("装货网点");
        if (flag == 0) { // 装货网点
            URL =UrlConstant.CustomerAddressLists;
            ctrlTV.setText("删除");
            ctrlTV.setTextColor(getResources().getColor(R.color.colorWhite));
            ctrlTV.setVisibility(View.VISIBLE);
            ProvinceId = getIntent().getStringExtra("ProvinceId");
            // In flag 0 the adapter is kept across launches for the same city. Flag 1 replaces it
            // and clears cityId, so a later flag 0 launch makes a new one and loads again.
            if (adapter == null || StringUtil.isEmpty(cityId)) {
                adapter = new LoadAddressAdapter(this, selectedAddresses);
                adapter.setFlag(flag);
            }
            // Example: the last launch loaded city A. Launching again with A only restores button
            // visibility from addressflag, while launching with B stores B and fetches page 0.
            // Without a cityId extra, nothing is fetched.
            if (getIntent().getStringExtra("cityId") != null) {
                if (!StringUtil.isEmpty(cityId) && getIntent().getStringExtra("cityId").equals(cityId)) {
                    if (addressflag == 1) {
                        ctrlTV.setVisibility(View.VISIBLE);
                        sureBTN.setVisibility(View.VISIBLE);
                    } else {
                        ctrlTV.setVisibility(View.GONE);
                        sureBTN.setVisibility(View.GONE);
                    }
                } else {
                    cityId = getIntent().getStringExtra("cityId");
                    getAddressList();
                }
            }
        } else if (flag == 1) { // 查看货源配置的装货网点
            URL =UrlConstant.GoodsAddressCustomerAddressList;
            adapter = new LoadAddressAdapter(this, selectedAddresses);
            adapter.setFlag(flag);
            cityId = null;
            addBTN.setVisibility(View.GONE);
            sureBTN.setVisibility(View.GONE);
            // Defaults to 0 when the extra is missing. In mode 1 it is sent in place of RegionId.
            GoodsId = getIntent().getIntExtra("GoodsId", 0);
            getAddressList();
        }
        addressLV.setAdapter(adapter);
        addressLV.setOnRefreshListener(this);
        // BOTH enables pull down (reload page 0) and pull up (next page) through the listener
        // methods below.
        addressLV.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 获取地址列表
     */
    public void getAddressList() {
        // The literal string "null" is sent when nobody is logged in, unlike the add screen, which
        // sends Java null.
        String CustomerId = "null";
        String AccessToken = "null";
        if (UserInfo.loginBean != null) {
            CustomerId = UserInfo.loginBean.getSource().getUserId();
            AccessToken = UserInfo.loginBean.getSource().getAccessToken();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CustomerId", CustomerId);
        map.put("AccessToken", AccessToken);
         // Mode 0 filters by city and mode 1 by goods id. The other key is left out of the
         // request.
         if (flag == 0){
             map.put("RegionId", cityId);
         }else if (flag ==1){
             map.put("GoodsId",GoodsId);
         }
        map.put("PageSize", PageSize);
        map.put("PageIndex", PageIndex);
        map.put("AddressType",1);
        map.put("AuthenticationCustomerId",CustomerId);

        pb.onOff();
        XUtilHttp.Post(URL, map, new MyCallBack<LoadAddressListBean>() {

            @Override
            public void onSuccess(LoadAddressListBean result) {
                super.onSuccess(result);
                pb.onOff();
                // Also called from onError, so the pull indicator stops whatever the outcome.
                addressLV.onRefreshComplete();
                if (result.getCode() == 4000) {
                    // Only page 0 decides whether the list is empty. An empty later page leaves
                    // addressflag unchanged.
                    if (PageIndex == 0) {
                        if (result.getSource().size() > 0) {
                            addressflag = 1;
                        } else {
                            addressflag = 0;
                        }
                    }
                    // In mode 1 the buttons keep the visibility set in initViews.
                    if (flag == 0) { // 装货网点
                        if (addressflag == 1) {
                            ctrlTV.setVisibility(View.VISIBLE);
                            sureBTN.setVisibility(View.VISIBLE);
                        } else {
                            ctrlTV.setVisibility(View.GONE);
                            sureBTN.setVisibility(View.GONE);
                        }
                    }

                    // Page 0 replaces the adapter contents and later pages append, so any reload
                    // from index 0 starts from the top.
                    if (PageIndex == 0) {
                        adapter.update(result.getSource());
                    } else {
                        adapter.add(result.getSource());
                    }
                } else {
                    Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
                addressLV.onRefreshComplete();
            }
        });
    }

    /**
     * 删除地址
     */
    public void deleteAddress() {
        // Ids arrive comma-joined, or as null when nothing is selected.
        String Id = getSelectAddressIds();
        if (StringUtil.isEmpty(Id)) {
            Toast.makeText(getApplicationContext(), "没有选择任何装货网点", Toast.LENGTH_SHORT).show();
        } else {
            String CustomerId = "null";
            String AccessToken = "null";
            if (UserInfo.loginBean != null) {
                CustomerId = UserInfo.loginBean.getSource().getUserId();
                AccessToken = UserInfo.loginBean.getSource().getAccessToken();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("CustomerId", CustomerId);
            map.put("AccessToken", AccessToken);
            map.put("AuthenticationCustomerId",CustomerId);
            map.put("Id", Id);
            pb.onOff();
            XUtilHttp.Post(UrlConstant.CustomerAddressRemove, map, new MyCallBack<RequestSuccess>() {

                @Override
                public void onSuccess(RequestSuccess result) {
                    super.onSuccess(result);
                    pb.onOff();
                    if (result.getCode() == 4000) {
                        // After a delete, only the first page is fetched again, and it replaces
                        // whatever pages were shown.
                        PageIndex = 0;
                        getAddressList();
                    } else {
                        Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * 获取选中地址id
     *
     * @return id
     */
    public String getSelectAddressIds() {
        // Also stores the selection in the static selectedAddresses, which later adapters are
        // built with.
        selectedAddresses = adapter.getSelectedList();
        String ids = "";
        if (selectedAddresses != null && selectedAddresses.size() != 0) {
            for (int i = 0; i < selectedAddresses.size(); i++) {
                String id = new Integer(selectedAddresses.get(i).getId()).toString();
                // Each pass adds a comma and then an id. For ids 5, 7 and 9 this builds ",5,7,9",
                // and the substring below drops the leading comma to give "5,7,9".
                ids = StringUtil.appand(ids, ",", id);
            }
            ids = ids.substring(1, ids.length());
            System.out.println(ids);
            return ids;
        } else {
            return null;
        }
    }

    /**
     * 监听点击事件
     */
    @Event(value = {R.id.title_iv_back, R.id.goods_load_address_btn_add, R.id.goods_load_address_btn_sure,
            R.id.title_tv_ctrl}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back: // 返回
                finish();
                break;
            case R.id.title_tv_ctrl: // 点击 删除
                deleteAddress();
                break;

            case R.id.goods_load_address_btn_add: // 跳转到新增装货网点
            // Forwarded from this screen's own intent, so the add screen knows whether to offer a
            // district picker.
            AreaSize = getIntent().getIntExtra("AreaSize",0);
                Intent addIntent = new Intent(this, AddLoadAddressActivity.class);
                addIntent.putExtra("cityId", cityId);
                addIntent.putExtra("ProvinceId",ProvinceId);
                addIntent.putExtra("AreaSize", AreaSize);
                // Comes back through onActivityResult, which reloads page 0 when the add screen
                // reports RESULT_OK.
                startActivityForResult(addIntent, ADD_LOAD_ADDRESS);
                break;
            case R.id.goods_load_address_btn_sure: // 确定, 返回选中地址的id
                selectedAddresses= adapter.getSelectedList();
                if (selectedAddresses == null || selectedAddresses.size() == 0) {
                    Toast.makeText(getApplicationContext(), "至少选择一个装货网点", Toast.LENGTH_SHORT).show();
                }else{
                    // The caller receives the comma-joined ids in the "ids" extra, together with
                    // RESULT_OK.
                    String ids = getSelectAddressIds();
                    Intent data = new Intent();
                    data.putExtra("ids", ids);
                    setResult(RESULT_OK, data);
				    System.out.println("现在装货网点的个数 = " + selectedAddresses.size());

                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads the list from page 0.
        if (resultCode == RESULT_OK) {
            PageIndex = 0;
            getAddressList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PageIndex = 0;
        getAddressList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The index advances before the request, so the appended page follows the last one loaded.
        PageIndex++;
        getAddressList();
    }
}
