/*
 * Lists all of the user's insurance policies in a paged pull-to-refresh list. initViews builds the
 * adapter, requests page 0 and connects pull-down and pull-up to getInsurance. getInsurance sends
 * the page number with the InsuranceAll URL through MyInsuranceComment, then replaces the rows for
 * page 0 or appends them for later pages. The PageIndex field is the paging state shared by the
 * gesture handlers and the callbacks. onActivityResult reloads page 0 when the detail screen
 * opened by in reports a deletion.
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
 * 全部
 */

public class MyInsurance_AllFragment extends BaseFragment implements Interface.C {

    @ViewInject(R.id.lv_common)
    PullToRefreshListView listview;
    @ViewInject(R.id.owner_now_myinsurance_item_label)
    LinearLayout label;
    @ViewInject(R.id.owner_now_myinsurance_item_goSee)
    FontButton goSeeBtn;

    MyInsuranceAdapter adapter;
    List<InsuranceBean.Insurance> data;
    /**
     * Last page number requested; it starts at 0, the page the initial load asks for.
     */
    int PageIndex;

    public MyInsurance_AllFragment(BaseApplication application, BaseActivity activity, String name) {
        super(application, activity, name);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.owner_now_myinsurance_itemlayout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        data = new ArrayList<>();
        adapter = new MyInsuranceAdapter(getContext(), data);
        listview.setAdapter(adapter);
        // Hands this fragment to the adapter as its Interface.C, the route by which in receives
        // the id later sent as InsuranceId.
        adapter.setC(this);
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        getInsurance(0);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getInsurance(PageIndex = 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment advances the counter before the request, so page 0 is never
                // fetched twice. A failed request moves the counter back, so the next pull-up asks
                // for that page again.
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
     * The parameter hides the field, so the callbacks below test the page this request asked for,
     * not the value PageIndex holds when the reply arrives.
     */
    private void getInsurance(final int PageIndex) {
        MyInsuranceComment.getInsurance(PageIndex, UrlConstant.InsuranceAll, new MyCallBack<InsuranceBean>() {
            @Override
            public void onSuccess(InsuranceBean insuranceBean) {
                super.onSuccess(insuranceBean);
                listview.onRefreshComplete();
                // No rows means no policies only on page 0; if page 2 comes back empty, the list
                // stays visible and the empty result goes to add.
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
                // Rolls back only a later page, through the outer field because the parameter
                // hides it: a pull-up that moved the field from 2 to 3 and failed leaves it at 2,
                // while a failed page 0 keeps 0.
                if (PageIndex > 0) {
                    MyInsurance_AllFragment.this.PageIndex--;
                }
            }
        });
    }

    @Override
    public <T> void in(T bean) {
        Intent detail = new Intent(getContext(), PolicyDetailsActivity.class);
        detail.putExtra("InsuranceId", ((Integer) bean).intValue());
        // This request code must equal the one tested in onActivityResult for the deletion result
        // to be handled.
        startActivityForResult(detail, 7021);
    }

    /**
     * 保险详情页面有删除操作，需要刷新页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 7021 && resultCode == getActivity().RESULT_OK){
            Bundle bundle = data.getExtras();
            // An absent flag reads as false, so the list reloads from page 0 only when the detail
            // screen reports a deletion.
            boolean deleted = bundle.getBoolean("delete",false);
            if(deleted){
                PageIndex = 0;
                getInsurance(PageIndex);
            }
        }
    }
}
