/*
 * Lists the car sources offered for one goods item, named by the GoodsId intent extra, and lets
 * the user pick or cancel a carrier. initViews builds the adapter, loads page 0 and wires
 * pull-down to reload page 0 and pull-up to fetch the next page, both through getWaitingCarsList,
 * whose callback replaces or appends rows depending on PageIndex. onSelectCar and
 * CancelCarriersOrder are the listener methods registered with the adapter. A pick posts through
 * CarryNet and closes the screen with RESULT_OK on code 4000, while a cancel reloads from page 0.
 */
package com.drabevo.owner.user.carry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.utils.Log;
import com.drabevo.owner.adapter.WaitingCarListAdapter;
import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.WaitingCarBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 待选车承运列表页
 */
public class WaitingCarsActivity extends BaseActivity implements
        WaitingCarListAdapter.OnSelectCarListener {
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    @ViewInject(R.id.lv_common)
    PullToRefreshListView carListLV;
    /**
     * Holds only the last page received, not the adapter's whole list, because the success
     * callback reassigns it to each response's source.
     */
    List<WaitingCarBean.WaitingCar> carlist;
    WaitingCarListAdapter adapter;
    int PageSize = 10;
    /**
     * Zero-based page sent with each request. Pull-up increments it before the call, and the
     * callbacks step it back when a later page is empty or fails, so the next pull-up asks for the
     * same page again.
     */
    int PageIndex = 0;
    int GoodsId;
    @ViewInject(R.id.owner_isempty_img)
    ImageView isemptyImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_carry_accept_activity);
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the intent has no GoodsId extra. WaitingGoodsActivity.onSelectCar
        // sets it from the chosen goods row.
        GoodsId = getIntent().getIntExtra("GoodsId", 0);
        titleTV.setText("承运列表");
        carlist = new ArrayList<>();
        adapter = new WaitingCarListAdapter(this, carlist);
        adapter.setOnSelectCarListener(this);
        carListLV.setAdapter(adapter);
        getWaitingCarsList();
        carListLV.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView>
                                                    refreshView) {
                PageIndex = 0;
                getWaitingCarsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView>
                                                  refreshView) {
                PageIndex++;
                getWaitingCarsList();
            }
        });
    }

    /** 获取待选车承运列表 */
    public void getWaitingCarsList() {
        // Needs UserInfo.loginBean to be set, since its source supplies the token and user id with
        // no null check here.
        Map<String, Object> map = new HashMap<>();
        map.put("GoodsId", GoodsId);
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        map.put("AccessToken", UserInfo.loginBean.getSource()
                .getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
                .getUserId());
        pb.onOff();
        XUtilHttp.Post(UrlConstant.CarSourceToGoodsIdList, map, new
                MyCallBack<WaitingCarBean>() {
                    @Override
                    public void onSuccess(WaitingCarBean result) {
                        super.onSuccess(result);
                        carListLV.onRefreshComplete();
                        pb.onOff();
                        // Only code 4000 changes the list; any other code leaves the rows as they
                        // were and shows the server's message.
                        if (result.getCode() == 4000) {
                            carlist = result.getSource();
                            // Page 0 replaces the rows and toggles the empty image. A later page
                            // is appended, or, if empty, undone: a pull-up from 2 to 3 that
                            // returns nothing leaves PageIndex at 2.
                            if (PageIndex == 0) {
                                adapter.update(carlist);
                                JudgeEmpty();
                            } else if (PageIndex > 0) {
                                if (carlist.size() == 0) {
                                    PageIndex--;
                                } else {
                                    adapter.addList(carlist);
                                }
                                carListLV.onRefreshComplete();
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
                        // Undoes a pull-up's increment but never drops below 0. onRefreshComplete
                        // ends the pull gesture either way.
                        if (PageIndex > 0) {
                            PageIndex--;
                        }
                        carListLV.onRefreshComplete();
                    }
                });
    }

    /**
     * Shows the list or the empty image, never both, judged by the size of the last page-0 result.
     */
    private void JudgeEmpty() {
        if (carlist.size() == 0) {
            carListLV.setVisibility(View.GONE);
            isemptyImg.setVisibility(View.VISIBLE);
        } else {
            carListLV.setVisibility(View.VISIBLE);
            isemptyImg.setVisibility(View.GONE);
        }
    }

    @Event(value = {R.id.title_iv_back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                WaitingCarsActivity.this.finish();
                break;
        }
    }

    /** 选择承运 */
    @Override
    public void onSelectCar(int carSourceId) {
        // Pairs the adapter's car-source id with this screen's GoodsId.
        selectCarry(GoodsId, carSourceId);
    }

    /** 提交选择承运 */
    public void selectCarry(int GoodsId, int CarSourceId) {
        CarryNet carryNet = new CarryNet();
        pb.onOff();
        carryNet.selectCarry(GoodsId, CarSourceId, UserInfo.loginBean
                        .getSource().getAccessToken(), UserInfo.loginBean
                        .getSource().getUserId(),
                new MyCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel result) {
                        super.onSuccess(result);
                        pb.onOff();
                        // The server message is shown for any code. Only 4000 sets RESULT_OK and
                        // closes the screen; an error leaves it open for another choice.
                        Toast.makeText(getBaseContext(), result
                                .getResultMessage(), Toast.LENGTH_SHORT).show();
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
    /**取消承运*/
    @Override
    public void CancelCarriersOrder(int CarriersOrderId,int RecipientUserId){
        // The current user id fills both SendUserId and AuthenticationCustomerId. There is no
        // onError override here, and codes other than 4000 change nothing.
        Log.e("取消");
        Map<String,Object> map = new HashMap<>();
        map.put("CarriersOrderId",CarriersOrderId);
        map.put("SendUserId",UserInfo.loginBean
                .getSource().getUserId());
        map.put("RecipientUserId",RecipientUserId);
        map.put("AccessToken", UserInfo.loginBean.getSource()
                .getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
                .getUserId());
        XUtilHttp.Post(UrlConstant.CancelCarriersOrder, map, new MyCallBack<BaseModel>(){
            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                if (result.getCode()==4000){
                    ToastUtil.show(WaitingCarsActivity.this,result.getResultMessage(),Toast.LENGTH_LONG);
                    // Reloads from page 0, so the list is rebuilt without the cancelled carrier.
                    PageIndex = 0;
                    getWaitingCarsList();
                }
            }
        });
    }
}
