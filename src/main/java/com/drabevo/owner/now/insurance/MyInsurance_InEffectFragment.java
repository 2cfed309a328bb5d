/*
 * Presents the policies fetched from the InsuranceEffect URL as a paged list refreshed by pull
 * gestures. initViews loads page 0 and installs the listeners, and every later load goes through
 * getInsurance. Its callback hides or shows the empty-state label and hands rows to the adapter's
 * update for page 0 or add for later pages. PageIndex tracks the page across requests and is
 * stepped back when a later page fails. in starts PolicyDetailsActivity with the chosen id and
 * expects no result.
 */
package com.drabevo.owner.now.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.MyInsuranceAdapter;
import com.drabevo.owner.bean.InsuranceBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的保险列表Fragment
 * 生效中
 */

public class MyInsurance_InEffectFragment extends BaseFragment implements Interface.C {

    @ViewInject(R.id.lv_common)
    PullToRefreshListView listview;
    @ViewInject(R.id.owner_now_myinsurance_item_label)
    LinearLayout label;
    @ViewInject(R.id.owner_now_myinsurance_item_goSee)
    FontButton goSeeBtn;

    MyInsuranceAdapter adapter;
    List<InsuranceBean.Insurance> data;
    /**
     * Starts at 0 to match the initial getInsurance(0) in initViews.
     */
    int PageIndex;

    public MyInsurance_InEffectFragment(BaseApplication application, BaseActivity activity, String name) {
        super(application, activity, name);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before delegating, so super.onCreateView, which returns the view, runs after this
        // layout is chosen.
        layoutResId = R.layout.owner_now_myinsurance_itemlayout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        data = new ArrayList<>();
        adapter = new MyInsuranceAdapter(getContext(), data);
        listview.setAdapter(adapter);
        adapter.setC(this);
        // Mode BOTH turns on pull-down and pull-up, the two gestures the listener below handles.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        getInsurance(0);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both resets and requests, so an earlier pull-up position such as 3 is dropped
                // and the next pull-up fetches page 1.
                getInsurance(PageIndex = 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances before the request and is rolled back on error.
                getInsurance(++PageIndex);
            }
        });

        goSeeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void getInsurance(final int PageIndex) {
        MyInsuranceComment.getInsurance(PageIndex, UrlConstant.InsuranceEffect, new MyCallBack<InsuranceBean>() {
            @Override
            public void onSuccess(InsuranceBean insuranceBean) {
                super.onSuccess(insuranceBean);
                listview.onRefreshComplete();
                // Tests the captured page, not the field; an empty page 0 swaps the list for the
                // label, while any other reply restores the list.
                if (PageIndex == 0 && insuranceBean.getSource().size() == 0) {
                    label.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    label.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    if (PageIndex == 0) {//刷新
                        adapter.update(insuranceBean.getSource());
                    } else {//追加
                        adapter.add(insuranceBean.getSource());
                    }
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                listview.onRefreshComplete();
                // If a pull-up for page 5 fails, the field drops back to 4, so the next pull-up
                // asks for page 5 again.
                if (PageIndex > 0) {
                    MyInsurance_InEffectFragment.this.PageIndex--;
                }
            }
        });
    }

    @Override
    public <T> void in(T bean) {
        Intent detail = new Intent(getContext(), PolicyDetailsActivity.class);
        // The cast requires in to receive an Integer, which is sent as the InsuranceId extra.
        detail.putExtra("InsuranceId", ((Integer) bean).intValue());
        startActivity(detail);
    }

}
