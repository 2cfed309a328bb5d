/*
 * Shows the logged-in customer's orders from the GoodsCustomerCollectOrderList endpoint, ten per
 * page, in a pull-to-refresh list that gives way to an empty-state image when page 0 comes back
 * empty. FirstFresh restarts at page 0 and is called on pull-down, on resume and from IsSuccess,
 * while pull-up fetches the next page. getForthegoods posts the request, and its callback runs
 * setData and JudgeEmpty. Source backs the adapter, and each row handler indexes into it by
 * position to open CarPositionActivity or MyWayBilldetailActivity, or a dialog on the
 * WayBill_CommentMethed helper.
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
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MyWayBill_ForthegoodsActivity extends BaseFragment implements Interface.OnItemClickViewListener, Interface.OnItemTouchedListener, Interface.ResultCallback ,Interface.isSuccess{
    @ViewInject(R.id.lv_common)
    PullToRefreshListView listview;
    @ViewInject(R.id.owner_isempty_img)
    ImageView isemptyImg;
    Interface.OnItemClickedListener onItemClickedListener;
    /**
     * PageIndex is the page last requested or loaded. DataSize is only ever set to 0, and setData
     * passes it on to the listener.
     */
    int PageIndex, DataSize;
    int PageSize = 10;
    WayBillAdapter adapter;
    /**
     * Rows behind the adapter. The page-0 result replaces them and later pages append to them, so
     * the positions given to the row handlers index into this list.
     */
    List<GoodsCustomerAllOrderListBean.Source> Source = new ArrayList<>();
    WayBill_CommentMethed wayBill;

    public MyWayBill_ForthegoodsActivity(BaseApplication application, BaseActivity activity, String name){
        super(application, activity, name);
    }

    /**
     * Registers the listener that setData notifies after each successful load. If it is left
     * unset, nothing is notified.
     */
    public void init(Interface.OnItemClickedListener onItemClickedListener){
        this.onItemClickedListener = onItemClickedListener;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before calling super.onCreateView so the base class sees this layout when it
        // builds the view.
        layoutResId = R.layout.owner_isempty_layout;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The helper is given this fragment, which implements isSuccess and reloads from page 0 in
        // IsSuccess.
        wayBill = new WayBill_CommentMethed(getActivity(), this);
        // BOTH enables pull-down, which resets to page 0, and pull-up, which loads the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new WayBillAdapter(getActivity(), Source, this, this, this);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                FirstFresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is advanced before the request and rolled back if the call fails, so the
                // next pull-up asks for that page again.
                PageIndex += 1;
                getForthegoods(PageIndex);
            }
        });
    }

    /**
     * Posts the customer id, page, page size and access token. The final parameter shadows the
     * field, so the callbacks use it as this request's own page and reach the field through the
     * outer-class this when they roll back.
     */
    private void getForthegoods(final int PageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.GoodsCustomerCollectOrderList, map, new MyCallBack<GoodsCustomerAllOrderListBean>() {
            @Override
            public void onSuccess(GoodsCustomerAllOrderListBean result) {
                super.onSuccess(result);
                listview.onRefreshComplete();
                // Code 4000 is treated as success. Any other code shows the server's message and,
                // for pages after 0, steps the field back so the next pull-up retries; for
                // example, a failed page 2 leaves PageIndex at 1.
                if (result.getCode() == 4000) {
                    setData(PageIndex, result.getSource());
                } else {
                    ToastUtil.show(getActivity(), result.getResultMessage(), Toast.LENGTH_LONG);
                    if (PageIndex > 0) {
                        MyWayBill_ForthegoodsActivity.this.PageIndex--;
                    }
                }
               // Checks emptiness against the page this request asked for, not the possibly
               // rolled-back field.
               JudgeEmpty(PageIndex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                listview.onRefreshComplete();
                // A transport error rolls the page back the same way but skips the empty-state
                // check, so the views keep their last visibility.
                if (PageIndex > 0) {
                    MyWayBill_ForthegoodsActivity.this.PageIndex--;
                }
            }
        });
    }

    /**
     * Page 0 makes Source the returned list itself and drops earlier rows. Later pages append in
     * order, so a 10-row page 1 after a 10-row page 0 gives 20 rows. The adapter is then handed
     * Source, and the listener, if set, gets the fixed value 5 with DataSize.
     */
    private void setData(int PageIndex, List<GoodsCustomerAllOrderListBean.Source> data) {
        if (PageIndex == 0) {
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
            onItemClickedListener.OnItemClickListener(5, DataSize);
        }

    }
    /**
     * The empty image replaces the list only when Source is empty after a page-0 load. An empty
     * later page keeps the list visible with its earlier rows.
     */
    private void JudgeEmpty(int PageIndex) {
        if (Source.size() == 0&&PageIndex==0) {
            listview.setVisibility(View.GONE);
            isemptyImg.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            isemptyImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemTouched(View view, int position) {
        // Passes the driver id, order number, car number, order id and destination of the row at
        // position to CarPositionActivity.
        Intent look = new Intent(getActivity(), CarPositionActivity.class);
        look.putExtra("DriverId", Source.get(position).getDriverId());
        look.putExtra("OrderNo", Source.get(position).getOrderNo());
        look.putExtra("CarNo", Source.get(position).getCarNo());
        look.putExtra("OrderId", Source.get(position).getOrderId());
        look.putExtra("Destination", Source.get(position).getDestination());
        startActivity(look);
    }

    @Override
    public void OnItemClickedListener(View convertView, int position) {
        // Verified orders get the finish dialog for that order and user. Unverified ones get the
        // verify dialog instead.
        if (Source.get(position).isIsVerify()) {
            wayBill.GoodsFinishDialog(Source.get(position).getOrderId(), UserInfo.loginBean.getSource().getUserId());
        } else {
            wayBill.IsVerifyDialog();
        }
    }

    @Override
    public <T> void onResult(T t) {
        // t must be an Integer row position, or the cast fails. The detail screen also receives
        // the row's verify flag.
        Intent detail = new Intent(getActivity(), MyWayBilldetailActivity.class);
        detail.putExtra("OrderId", Source.get((Integer) t).getOrderId());
        detail.putExtra("IsVerify", Source.get((Integer) t).isIsVerify());
        startActivity(detail);
    }
    @Override
    public void IsSuccess(boolean isSuccess) {
        // The flag is ignored; any notification reloads from page 0.
        FirstFresh();
    }
    private void FirstFresh() {
        // Resets paging before requesting page 0, so the next pull-up asks for page 1.
        PageIndex = 0;
        DataSize = 0;
        getForthegoods(PageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 each time the fragment resumes.
        FirstFresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wayBill != null) {
            // Drops the helper built in initViews.
            wayBill = null;
        }
    }



}
