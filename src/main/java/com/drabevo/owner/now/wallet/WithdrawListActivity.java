/*
 * Pages through the user's withdrawal records in a pull-to-refresh list. Pulling down calls
 * getTakeMoneyRecordList(0), which resets PageIndex to 0 and hands the reply to adapter.update.
 * Pulling up calls it with 1, which first advances PageIndex and hands the reply to
 * adapter.addUpdate. On a reply code other than 4000 after a pull up, PageIndex is stepped back.
 * Tapping a row opens WithdrawDetailsActivity with that record's id under the "Id" extra.
 */
package com.drabevo.owner.now.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.WithdrawAdapter;
import com.drabevo.owner.bean.WithdrawListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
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

/**
 * 提现列表
 */
public class WithdrawListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.deal_details_ptrflv_list)
    PullToRefreshListView listLV;
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    /**
     * Zero-based index of the page last requested; shared between the request and its callback.
     */
    int PageIndex = 0;
    /**
     * Number of records asked for in every page request.
     */
    int PageSize = 15;
    WithdrawAdapter adapter;
    /**
     * Starts as the list given to the adapter, then is reassigned to each reply's page.
     */
    List<WithdrawListBean.Withdraw> dealList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_wallet_appropriation_analysis_activity);
    }


    @Override
    protected void initViews() {
        titleTV.setText("提现");
        // BOTH turns on pulling in both directions, routed to onPullDownToRefresh and
        // onPullUpToRefresh.
        listLV.setMode(PullToRefreshBase.Mode.BOTH);
        listLV.setOnRefreshListener(this);
        listLV.setOnItemClickListener(this);
        dealList = new ArrayList<>();
        adapter = new WithdrawAdapter(this, dealList);
        listLV.setAdapter(adapter);
        getTakeMoneyRecordList(0);
    }


    /**
     * Example: after pages 0 and 1, PageIndex is 1; a pull up sends 2, and if the code is not 4000
     * it drops back to 1 so the next pull asks for 2 again.
     */
    private void getTakeMoneyRecordList(final int flag) {
        if (flag == 0) {
            PageIndex = 0;
        } else {
            PageIndex++;
        }
        // CustomerId and AuthenticationCustomerId carry the same login user id.
        final String CustomerId = UserInfo.loginBean.getSource().getUserId();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CustomerId", CustomerId);
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        pb.onOff();
        XUtilHttp.Post(UrlConstant.GetTakeMoneyRecordList, map, new MyCallBack<WithdrawListBean>() {
            @Override
            public void onSuccess(WithdrawListBean result) {
                super.onSuccess(result);
                pb.onOff();
                if (result.getCode() == 4000) {
                    dealList = result.getSource();
                    // Callers pass only 0 or 1, so this flag == 1 test agrees with the flag == 0
                    // test that moved PageIndex.
                    if (flag == 1) {
                        adapter.addUpdate(dealList);
                    } else {
                        adapter.update(dealList);
                    }
                } else if (flag == 1) {
                    PageIndex--;
                }

                // Run in both callbacks so the pull indicator ends whichever way the request
                // finishes.
                listLV.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
                listLV.onRefreshComplete();
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getTakeMoneyRecordList(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getTakeMoneyRecordList(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WithdrawDetailsActivity.class);
        // Positions count the list's refresh header as row 0, so position 1 is adapter item 0.
        int Id = ((WithdrawListBean.Withdraw) adapter.getItem(position - 1)).getId();
        intent.putExtra("Id", Id);
        startActivity(intent);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.title_iv_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
