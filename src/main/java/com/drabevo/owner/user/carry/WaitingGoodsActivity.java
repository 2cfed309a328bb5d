/*
 * Lists the current user's goods awaiting a carrier, requested with IsCarriered set to 1, in pages
 * of 15, with pull-down to reload and pull-up to append. initViews does not load the list; instead
 * onResume resets PageIndex to 0 and reloads. This runs after creation and again whenever the user
 * returns, for example from WaitingCarsActivity after choosing a carrier. Row actions from the
 * adapter open WaitingCarsActivity for a goods id, or GoodsDetailActivity for its details.
 */
package com.drabevo.owner.user.carry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.WaitingGoodsListAdapter;
import com.drabevo.owner.bean.WaitingGoodsBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.list.GoodsDetailActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/** 待选车 */
public class WaitingGoodsActivity extends BaseActivity implements
        WaitingGoodsListAdapter.OnLookCarsListener, WaitingGoodsListAdapter
                .OnGoodsDetailsListener {
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    @ViewInject(R.id.lv_common)
    PullToRefreshListView listLV;
    List<WaitingGoodsBean.WaitingGoods> goodsList;
    WaitingGoodsListAdapter adapter;
    public final int LOOK_CARS = 2013;
    public final int LOOK_DEILS = 2014;
    int PageIndex = 0;
    int PageSize = 15;
    @ViewInject(R.id.owner_isempty_img)
    ImageView isemptyImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_carry_accept_activity);
    }

    @Override
    protected void initViews() {
        PageIndex = 0;
        PageSize = 15;
        titleTV.setText("待选车");
        // BOTH enables the pull-down and pull-up gestures whose handlers are set just below.
        listLV.setMode(PullToRefreshBase.Mode.BOTH);
        goodsList = new ArrayList<>();
        adapter = new WaitingGoodsListAdapter(this, goodsList);
        adapter.setOnLookCarsListener(this);
        adapter.setOnGoodsDetailsListener(this);
        listLV.setAdapter(adapter);
        listLV.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>
                                                    refreshView) {
                PageIndex = 0;
                getWaitingGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView>
                                                  refreshView) {
                PageIndex++;
                getWaitingGoodsList();
            }
        });
    }

    /** 查询待选车货源 */
    public void getWaitingGoodsList() {
        // With no logged-in user, CustomerId and AccessToken stay null and go into the map as
        // null.
        String CustomerId = null;
        String AccessToken = null;
        if (UserInfo.loginBean != null) {
            CustomerId = UserInfo.loginBean.getSource().getUserId();
            AccessToken = UserInfo.loginBean.getSource().getAccessToken();
        }
        int IsCarriered = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", CustomerId);
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        map.put("IsCarriered", IsCarriered);
        // The same user id fills both CustomerId and AuthenticationCustomerId.
        map.put("AuthenticationCustomerId", CustomerId);
        map.put("AccessToken", AccessToken);
        pb.onOff();
        XUtilHttp.Post(UrlConstant.WaitingGoodsPageList, map, new
                MyCallBack<WaitingGoodsBean>() {
                    @Override
                    public void onSuccess(WaitingGoodsBean result) {
                        super.onSuccess(result);
                        listLV.onRefreshComplete();
                        pb.onOff();
                        // Uses the same paging rule as WaitingCarsActivity. Page 0 replaces the
                        // rows and toggles the empty image, an empty later page steps PageIndex
                        // back so the next pull-up retries it, and other codes only show the
                        // server message.
                        if (result.getCode() == 4000) {
                            goodsList = result.getSource();
                            if (PageIndex == 0) {
                                adapter.update(result.getSource());
                                JudgeEmpty();
                            } else if (PageIndex > 0) {
                                if (result.getSource().size() == 0) {
                                    PageIndex--;
                                } else {
                                    adapter.addList(result.getSource());
                                }
                                listLV.onRefreshComplete();
                            }
                        } else {
                            Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        pb.onOff();
                        // Undoes a pull-up's increment but never takes PageIndex below 0.
                        if (PageIndex > 0) {
                            PageIndex--;
                        }
                        listLV.onRefreshComplete();
                    }
                });
    }

    /** 重写跳转页面 重新刷新列表 */
    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 0 means a successful reply replaces any appended pages, so each return
        // shows a fresh first page.
        PageIndex = 0;
        getWaitingGoodsList();
    }

    /**
     * Reads goodsList, which after a page-0 reply holds exactly that page's rows.
     */
    private void JudgeEmpty() {
        if (goodsList.size() == 0) {
            listLV.setVisibility(View.GONE);
            isemptyImg.setVisibility(View.VISIBLE);
        } else {
            listLV.setVisibility(View.VISIBLE);
            isemptyImg.setVisibility(View.GONE);
        }
    }

    @Event(value = {R.id.title_iv_back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                WaitingGoodsActivity.this.finish();
                break;
        }
    }

    /** 查找承运 */
    @Override
    public void onSelectCar(int goodsSourceId) {
        // The goods id goes in as the GoodsId extra that WaitingCarsActivity reads in initViews.
        // Changes made there show up here through onResume on return.
        Intent intent = new Intent(this, WaitingCarsActivity.class);
        intent.putExtra("GoodsId", goodsSourceId);
        startActivity(intent);
    }

    /** 查看货源详情 */
    @Override
    public void onGoodsDetails(int goodsSourceId, int CarrieredCount) {
        // GoodsDetailActivity receives flag 1, the goods id under Id and the carried count under
        // count.
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("Id", goodsSourceId);
        intent.putExtra("count", CarrieredCount);
        startActivity(intent);
    }
}
