/*
 * Shows the policies returned for the InsuranceComplete URL as a paged pull-to-refresh list.
 * initViews sets up the adapter and requests page 0. Pull-down re-requests page 0 and pull-up asks
 * for the next page, both through getInsurance, whose callback replaces the adapter's rows for
 * page 0 and adds them for later pages. PageIndex carries the page position between the gestures
 * and the callbacks. Ids passed to in open PolicyDetailsActivity for a result, and a reported
 * deletion triggers a reload from page 0.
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
 * 理赔完成
 */

public class MyInsurance_ClaimCompletionFragment extends BaseFragment implements Interface.C {

    @ViewInject(R.id.lv_common)
    PullToRefreshListView listview;
    @ViewInject(R.id.owner_now_myinsurance_item_label)
    LinearLayout label;
    @ViewInject(R.id.owner_now_myinsurance_item_goSee)
    FontButton goSeeBtn;

    MyInsuranceAdapter adapter;
    List<InsuranceBean.Insurance> data;
    int PageIndex;

    public MyInsurance_ClaimCompletionFragment(BaseApplication application, BaseActivity activity, String name) {
        super(application, activity, name);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned ahead of super.onCreateView, the call that produces the view returned here.
        layoutResId = R.layout.owner_now_myinsurance_itemlayout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        data = new ArrayList<>();
        adapter = new MyInsuranceAdapter(getContext(), data);
        listview.setAdapter(adapter);
        adapter.setC(this);
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        getInsurance(0);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting the field to 0 inside the argument keeps it in step with the request, so
                // the next pull-up asks for page 1.
                getInsurance(PageIndex = 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment advances the counter before the request. A failed request moves
                // it back, so that page is asked for again.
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

    /**
     * The final parameter shadows the field; the callbacks capture the page of this request rather
     * than reading the field when the reply comes back.
     */
    private void getInsurance(final int PageIndex) {
        MyInsuranceComment.getInsurance(PageIndex, UrlConstant.InsuranceComplete, new MyCallBack<InsuranceBean>() {
            @Override
            public void onSuccess(InsuranceBean insuranceBean) {
                super.onSuccess(insuranceBean);
                listview.onRefreshComplete();
                // Only page 0 can show the empty state; an empty later page leaves the list
                // visible and hands zero rows to add.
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
                // Undoes the pre-increment of a failed pull-up through the outer field, for
                // example from 4 back to 3; page 0 is never lowered below 0 this way.
                if (PageIndex > 0) {
                    MyInsurance_ClaimCompletionFragment.this.PageIndex--;
                }
            }
        });
    }

    @Override
    public <T> void in(T bean) {
        Intent detail = new Intent(getContext(), PolicyDetailsActivity.class);
        // The value is cast to Integer, so in must receive one; the request code matches the check
        // in onActivityResult.
        detail.putExtra("InsuranceId", ((Integer) bean).intValue());
        startActivityForResult(detail, 7025);
    }
    /**
     * 保险详情页面有删除操作，需要刷新页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 7025 && resultCode == getActivity().RESULT_OK){
            // Reads the flag straight from the result Intent with false as the default, so a
            // result without it leaves the list unchanged.
            boolean deleted = data.getBooleanExtra("delete",false);
            if(deleted){
                PageIndex = 0;
                getInsurance(PageIndex);
            }
        }
    }
}
