/*
 * Fragment showing the customer's orders awaiting payment, loaded ten per page through a
 * pull-to-refresh list. FirstGetData resets PageIndex to 0 and reloads; it runs on resume, on
 * pull-down, on the IsSuccess callback, after a successful payment callback, and on an OK result
 * for request 89002. Pull-up advances PageIndex and fetches the next page. setData replaces the
 * list for page 0 and appends for later pages, and JudgeEmpty swaps in the empty image. Item taps
 * build a fee breakdown and either open the cashier directly or go through a hint dialog.
 */
package com.drabevo.owner.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.WayBillAdapter;
import com.drabevo.owner.bean.GoodsCustomerAllOrderListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 待支付订单
 */
public class MyWayBill_obligationActivity extends BaseFragment implements Interface.OnItemClickViewListener, Interface.OnItemTouchedListener, Interface.C, Interface.isSuccess, Interface.isPaySuccess {

    @ViewInject(R.id.lv_common)
    PullToRefreshListView listview;
    @ViewInject(R.id.owner_isempty_img)
    ImageView isemptyImg;
    /**
     * Zero-based page of the last request; moved back by one when a later page fails.
     */
    int PageIndex;
    int PageSize = 10;
    /**
     * Reset to 0 by FirstGetData and passed to the listener after each loaded page.
     */
    int DataSize;
    WayBillAdapter adapter;
    CashiersActivity Cashiers;
    /**
     * Shared with the adapter; a page-0 load replaces this reference with the server's list, and
     * later pages are appended to that list.
     */
    List<GoodsCustomerAllOrderListBean.Source> Source = new ArrayList<>();
    Interface.OnItemClickedListener onItemClickedListener;
    WayBill_CommentMethed wayBill;
    String introduce;

    public MyWayBill_obligationActivity(BaseApplication baseApplication, BaseActivity activity, String title) {
        super(baseApplication, activity, title);
    }

    /**
     * Optional; when no listener is set, setData skips the notification.
     */
    public void init(Interface.OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is assigned before delegating to the base fragment's onCreateView.
        this.layoutResId = R.layout.owner_isempty_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Cashiers = new CashiersActivity();
        // Registers this fragment for the cashier's isPaySuccessed callback.
        Cashiers.initIsPay(this);
        // BOTH enables pull-down to reload and pull-up to load more.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        wayBill = new WayBill_CommentMethed(getActivity(), this);
        // This fragment is passed as the click, touch and Interface.C listener, which lead to
        // OnItemClickedListener, onItemTouched and in.
        adapter = new WayBillAdapter(getActivity(), Source, this , this,this);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                FirstGetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is bumped before the request and rolled back if the call fails, so the
                // next pull asks for that page again.
                PageIndex += 1;
                getObligation(PageIndex);
            }
        });
    }

    /**
     * The final parameter keeps the requested page for use inside the callbacks; rollbacks adjust
     * the field through the outer-class reference.
     */
    private void getObligation(final int PageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.GoodsCustomerPaymentOrderList, map, new MyCallBack<GoodsCustomerAllOrderListBean>() {
            @Override
            public void onSuccess(GoodsCustomerAllOrderListBean result) {
                super.onSuccess(result);
                listview.onRefreshComplete();
                // Only code 4000 is treated as success; any other code shows the server message
                // and undoes the page step.
                if (result.getCode() == 4000) {
                    setData(PageIndex, result.getSource());
                } else {
                    ToastUtil.show(getActivity(), result.getResultMessage(), Toast.LENGTH_LONG);
                    // Page 0 has nothing to undo. For example, a failed page 2 puts the field back
                    // to 1, so the next pull-up asks for page 2 again.
                    if (PageIndex > 0) {
                        MyWayBill_obligationActivity.this.PageIndex--;
                    }
                }
                // Runs on both success and failure paths, using the requested page, not the
                // possibly rolled-back field.
                JudgeEmpty(PageIndex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network errors end the refresh animation but leave visibility as it was.
                listview.onRefreshComplete();
                if (PageIndex > 0) {
                    MyWayBill_obligationActivity.this.PageIndex--;
                }
            }
        });

    }

    /**
     * data：获取到的请求数据，pageIndex：第几页
     */
    private void setData(final int pageIndex, final List<GoodsCustomerAllOrderListBean.Source> data) {
        // Page 0 replaces the data; otherwise rows are appended, so 10 existing rows plus a page
        // of 10 gives 20.
        if (pageIndex == 0) {
            Source = data;
        } else {
            if (data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    Source.add(data.get(i));
                }
            }
        }
        adapter.setData(Source);
        if (onItemClickedListener != null) {
            // Reports code 5 with DataSize to the host after every successful page.
            onItemClickedListener.OnItemClickListener(5, DataSize);
        }
    }

    /**
     * 加载页面数据后对应的处理
     */
    private void JudgeEmpty(int index) {
        // The empty image appears only when the first page is empty; an empty later page keeps the
        // list visible.
        if (Source.size() == 0 && index == 0) {
            listview.setVisibility(View.GONE);
            isemptyImg.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            isemptyImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemTouched(View view, int position) {
        // The touched row's order id and the logged-in user id go to the call dialog helper.
        wayBill.CallCarDialog(Source.get(position).getOrderId(), UserInfo.loginBean.getSource().getUserId());
    }

    @Override
    public void OnItemClickedListener(View view, int position) {
        // The breakdown always has shipping and profits, with tax added only when TaxCost is not
        // null; Double.toString renders a profit of 5 as "5.0".
        introduce = StringUtil.appand("包括", Source.get(position).getShippingAmount(), "元(承运运费)");
        introduce = StringUtil.appand(introduce, "+", Double.toString(Source.get(position).getProfits()), "元(平台保证金)");
        if (Source.get(position).getTaxCost() != null) {
            introduce = StringUtil.appand(introduce, "+", Source.get(position).getTaxCost(), "元(平台服务费)");
        }
        // A value of 1 opens the cashier directly with PayType 2; any other value goes through
        // HintDialog, which also receives the goods id.
        if (Source.get(position).getIsScheduler() == 1) {
            Intent intent = new Intent(getActivity(), CashiersActivity.class);
            intent.putExtra("OrderNo", Source.get(position).getOrderNo());
            intent.putExtra("Amount", Source.get(position).getTotalCost());
            intent.putExtra("introduce", introduce);
            intent.putExtra("OrderId", Source.get(position).getOrderId());
            intent.putExtra("PayType", 2);
            startActivity(intent);
        } else {
            wayBill.HintDialog(Source.get(position).getGoodsId(), Source.get(position).getOrderNo(), Source.get(position).getTotalCost(), introduce, Source.get(position).getOrderId());
        }
    }

    @Override
    public <T> void in(T data) {
        Intent intent = new Intent(getActivity(), MyWayBilldetailActivity.class);
        // data must be a boxed Integer row position, or the cast throws.
        intent.putExtra("OrderId", Source.get((Integer) data).getOrderId());
        startActivity(intent);
    }

    @Override
    public void IsSuccess(boolean isSuccess) {
        // Reloads whatever flag is passed, unlike isPaySuccessed.
        FirstGetData();
    }

    private void FirstGetData() {
        PageIndex = 0;
        DataSize = 0;
        getObligation(PageIndex);
    }


    @Override
    public void isPaySuccessed(boolean isSuccess) {
        if (isSuccess) {
            FirstGetData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 89002 must match the request code used by whichever screen is started for a result.
        if (requestCode == 89002 && resultCode == getActivity().RESULT_OK) {
            FirstGetData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the return from the cashier, reloads from page 0 and drops
        // appended pages.
        FirstGetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the helper references when the fragment is destroyed.
        if (Cashiers != null) {
            Cashiers = null;
        }
        if (wayBill != null) {
            wayBill = null;
        }
    }
}
