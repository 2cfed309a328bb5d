/*
 * Shows a pull-to-refresh list of policies fetched page by page from the
 * UrlConstant.InsuranceAudit endpoint, and opens a detail screen when an item is picked. initViews
 * wires a MyInsuranceAdapter and loads page 0. Pull-down reloads page 0 and pull-up asks for the
 * next page. getInsurance then replaces or appends the adapter's rows, or swaps the list for an
 * empty-state label. The PageIndex field is the page cursor that the listeners share, and item
 * clicks come back through Interface.C.in as an Integer policy id.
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
 * 电子保单首页 - 电子保单列表 - 审核中  fragment
 *
 * @ClassName: MyInsurance_InReviewFragment
 */
public class MyInsurance_InReviewFragment extends BaseFragment implements Interface.C {

    @ViewInject(R.id.lv_common)
    PullToRefreshListView listview;
    @ViewInject(R.id.owner_now_myinsurance_item_label)
    LinearLayout label;
    @ViewInject(R.id.owner_now_myinsurance_item_goSee)
    FontButton goSeeBtn;
    MyInsuranceAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; later rows arrive through
     * adapter.update and adapter.add.
     */
    List<InsuranceBean.Insurance> data;

    public MyInsurance_InReviewFragment(BaseApplication baseApp, BaseActivity act, String name) {
        super(baseApp, act, name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the super call so the base onCreateView has the layout id when it runs.
        layoutResId = R.layout.owner_now_myinsurance_itemlayout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        data=new ArrayList<>();
        adapter = new MyInsuranceAdapter(getContext(), data);
        listview.setAdapter(adapter);
        // Registers this fragment as the adapter's Interface.C, which is how item taps reach in().
        adapter.setC(this);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load asks for page 0 while the PageIndex field is still at its default 0, so
        // the cursor matches the shown page.
        getInsurance(0);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the shared cursor so the next pull-up asks for page 1 again.
                PageIndex = 0;
                getInsurance(PageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request and lowered again when the request
                // fails, so the next pull asks for that page again.
                PageIndex += 1;
                getInsurance(PageIndex);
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
     * Page cursor shared by both refresh callbacks and the error handler; 0 is the first page.
     */
    int PageIndex;//页数

    /**
     * 获取电子保单列表
     *
     * @param PageIndex 页码
     */
    private void getInsurance(final int PageIndex) {
        // The parameter PageIndex shadows the field, so the branches below read the page this
        // request asked for, not whatever the cursor holds when the response arrives.
        MyInsuranceComment.getInsurance(PageIndex, UrlConstant.InsuranceAudit, new MyCallBack<InsuranceBean>() {
            @Override
            public void onSuccess(InsuranceBean result) {
                super.onSuccess(result);
                // Stops the pull indicator on both outcomes; without it the list would stay in its
                // refreshing state.
                listview.onRefreshComplete();
                // The label replaces the list only for an empty first page; an empty later page
                // keeps the list and appends nothing.
                if(PageIndex==0&&result.getSource().size()==0){
                    label.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }else {
                    label.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    if(PageIndex==0){
                        adapter.update(result.getSource());
                    }else {
                        adapter.add(result.getSource());
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                listview.onRefreshComplete();
                // Checks the requested page but decrements the field, e.g. a failed pull-up for
                // page 3 moves the cursor from 3 back to 2, while a failed page-0 load leaves it
                // at 0.
                if (PageIndex > 0) {
                    MyInsurance_InReviewFragment.this.PageIndex--;
                }
            }
        });
    }


    @Override
    public <T> void in(T result) {//item被点击
        Intent detail=new Intent(getContext(),PolicyDetailsActivity.class);
        // The adapter must pass an Integer id, or the cast fails. PolicyDetailsActivity reads it
        // back under the same "InsuranceId" key.
        detail.putExtra("InsuranceId", ((Integer) result).intValue());
        startActivity(detail);
    }


}
