/*
 * Shows a pull-to-refresh list of vehicle sources, filtered by start and end place plus at most
 * one selected vehicle type and one length taken from DataConstant. getCarList posts the filter
 * and page to the all-sources URL: page 0 replaces the adapter's rows and later pages are
 * appended. Once a main page has come back with fewer than NumByPage rows, a pull-up fetches the
 * recommended list instead. Touch events forwarded by the host activity slide the title and
 * toolbar block up or down while the list's top margin follows it. Picking a city, swapping
 * cities, or an OK result from the detail or send screens reloads page 0.
 */
package com.drabevo.owner.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.utils.Log;
import com.drabevo.owner.adapter.VehiclesListAdapter;
import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.bean.UpCarTypeBean;
import com.drabevo.owner.bean.VehiclesSourceBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.find.car.Send2CarActivity;
import com.drabevo.owner.find.car.VehiclesSourceActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.tool.activity.SelectAreaActivity;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Receives picked cities from SelectAreaActivity through city(), item clicks and touches from
 * VehiclesListAdapter, and end-of-animation events from the toolbar animators it starts.
 */
public class VehiclesFragment extends BaseFragment implements Interface.InterCity, Interface.OnItemClickedListener, Interface.OnItemTouchedListener, Animator.AnimatorListener {
    @ViewInject(R.id.vehicles_tv_start)
    FontTextView startTV;
    @ViewInject(R.id.vehicles_tv_end)
    FontTextView endTV;
    @ViewInject(R.id.lv_common)
    PullToRefreshListView  VehiclesLV;
    @ViewInject(R.id.vehicles_Tothetop)
    ImageView TotheTop;
    @ViewInject(R.id.vehicles_layout_main)
    RelativeLayout layout;
    @ViewInject(R.id.title_iv_back)
    LinearLayout backLayout;
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;
    @ViewInject(R.id.vehicles_title)
    View     titleView;
    @ViewInject(R.id.vehicles_ll_tool)
    View     titleLayout;
    /**
     * Both start as empty beans in setInit; a null city and province in a bean means that end is
     * not filtered, and the exchange button swaps the two references.
     */
    SelectCityBackBean  StartCity,EndCity;
    VehiclesListAdapter adapter;
    /**
     * Rebuilt from scratch by getFilter before every request, so anything put here elsewhere is
     * replaced before it is sent.
     */
    List<UpCarTypeBean> list                    = new ArrayList<>();
    /**
     * Holds only the most recent response's rows, not the adapter's full contents.
     */
    List<VehiclesSourceBean.Source>             data                    = new ArrayList<>();
    SelectAreaActivity             popupWindow;
    ClickCallBack mCallback;
    View                           HeaderView;
    /**
     * size is the row count of the last main-list response and decides what a pull-up loads;
     * isStart is 1 while the start city is being picked and 0 for the end city, and city() reads
     * it.
     */
    int size,titleHeight,isStart;
    private float   lastX                 = 0, lastY  = 0;
    private boolean mIsTitleHide          = false;
    /**
     * True from the start of a toolbar animation until onAnimationEnd, and touch handling is
     * skipped meanwhile.
     */
    private boolean mIsAnim               = false;
    /**
     * Page indexes the main list and RecPage the recommended list; both are zero-based and reset
     * on pull-down.
     */
    int NumByPage=10,Page=0,RecPage=0;
    private MyDrawerLayout.mDrawerOnTouchListener mDrawerOnTouchListener;
    private MainActivity.MyOnTouchListener myOnTouchListener;
    /**
     * Outcome of the last qualifying move; onAnimationEnd reads isDown to decide whether to
     * restore the full margin.
     */
    private boolean isDown = false, isUp = false;
    /**
     * "0" selects the MyDrawerLayout host with a visible back button; any other value selects
     * MainActivity with the back button hidden.
     */
    String isMain;
    public VehiclesFragment(BaseApplication app, BaseActivity baseActivity, String position) {
        super(app, baseActivity,position);
        isMain  = position;
    }
    /**
     * Has to be called before the filter button is tapped, because onClick calls
     * mCallback.onClickView() without a null check.
     */
    public void init(ClickCallBack callback) {
        mCallback = callback;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutResId = R.layout.owner_vehicles_activity;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sets the list's top margin from the toolbar's measured height before the header is
        // inflated and the first page is requested.
        ListviewLocation();
        super.onCreate(savedInstanceState);
        TheAnimation();
        setInit();
        // Inflated once with no parent so the same view can be added and removed repeatedly by
        // addHeader, getCarList and onDestroyView.
        HeaderView  = LayoutInflater.from(getActivity()).inflate(R.layout.owner_car_filter_head, null);
        getCarList(0);
        // BOTH turns on pull-down (reload from page 0) and pull-up (next page) in the listener set
        // below.
        VehiclesLV.setMode(PullToRefreshBase.Mode.BOTH);
        ListViewONClick();
    }

    /**
     * 为ListView 在头部为搜索框的情况下，设置位置
     */
    private void ListviewLocation() {
        // An UNSPECIFIED spec lets each view report its natural height before layout has run; the
        // list is pushed down by the whole toolbar block's height.
        int twidth  = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int theight = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        titleView.measure(twidth,theight);
        titleHeight = titleView.getMeasuredHeight();
        titleLayout.measure(twidth,theight);
        int titleLLHeight   = titleLayout.getMeasuredHeight();
        setMarginTop(titleLLHeight);
    }

    private void TheAnimation() {
        if(isMain.equals("0")) {
            //1 添加Fragment不同在于back键置于可见
            backLayout.setVisibility(View.VISIBLE);
            //2 加动画
            mDrawerOnTouchListener  = new MyDrawerLayout.mDrawerOnTouchListener() {
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    // Both host variants route the event into the same gesture handler, so the
                    // toolbar behaves alike whichever activity holds the fragment.
                    return dispathTouchEvent(ev);
                }
            };
            ((MyDrawerLayout) getActivity()).registerMyOnTouchListener(mDrawerOnTouchListener);
        } else {
            //1 back键隐藏
            backLayout.setVisibility(View.INVISIBLE);
            //2 加动画
            myOnTouchListener = new MainActivity.MyOnTouchListener() {
                @Override
                public boolean dispatchTouchEvent(MotionEvent ev) {
                    return dispathTouchEvent(ev);
                }
            };
            ((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
        }
    }

    private void ListViewONClick() {
        VehiclesLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both counters means the next pull-up goes back to the main list rather
                // than continuing the recommended one.
                Page        = 0;
                RecPage     = 0;
                getCarList(Page);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                TotheTop.setVisibility(View.VISIBLE);
                // Example: if the last main response held 10 rows, Page goes from 0 to 1 and page
                // 1 is fetched; if it held 7, the recommended list is asked for page RecPage,
                // which is incremented only after the request is sent, so the first recommended
                // page is 0.
                if(size >= NumByPage) {
                    Page += 1;
                    getCarList(Page);
                } else {
                    // The recommended request reads the user id and token from loginBean without
                    // checking it, so it is skipped when nobody is logged in.
                    if(UserInfo.loginBean != null) {
                        getRecommendCarSourceList(RecPage);
                        RecPage += 1;
                    }
                }
            }
        });
    }

    private void setInit() {
        titleTV.setText("车源列表");
        startTV.setText("出发地");
        endTV.setText("目的地");
        StartCity   = new SelectCityBackBean();
        EndCity     = new SelectCityBackBean();
        // The fragment is passed twice, once as the item-click listener and once as the item-touch
        // listener.
        adapter     = new VehiclesListAdapter(getActivity(),data,this,this);
        VehiclesLV.setAdapter(adapter);
    }

    private void getRecommendCarSourceList(final int page) {
        getFilter();
        Map<String,Object> map  = new HashMap<>();
        map.put("CustomerId"                ,UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken"               ,UserInfo.loginBean.getSource().getAccessToken());
        // Unlike getCarList, the attribute JSON is sent even when no attribute is selected, and
        // only the city is sent, with no province fallback.
        map.put("CarSourceAttribute"        ,GsonTool.ListToJson(list));
        map.put("Origin"                    ,StartCity.getGetCity());
        map.put("Destination"               ,EndCity.getGetCity());
        map.put("PageIndex"                 ,page);
        map.put("ShipperId"                 ,UserInfo.loginBean.getSource().getUserId());
        map.put("PageSize"                  ,NumByPage);
        map.put("AuthenticationCustomerId"  ,UserInfo.loginBean.getSource().getUserId());

        XUtilHttp.Post(UrlConstant.RecommendCarSourceList, map, new MyCallBack<VehiclesSourceBean>() {
            @Override
            public void onSuccess(VehiclesSourceBean result) {
                super.onSuccess(result);
                VehiclesLV.onRefreshComplete();
                // 4000 is the success code; other codes leave the rows unchanged, though the
                // refresh indicator has already been stopped above.
                if(result.getCode() == 4000) {
                    data    = result.getSource();
                    // On the first recommended page with rows, a null element is appended to data
                    // and handed to adapter.addNull before the rows are appended.
                    if(RecPage == 0 && data.size() != 0) {
                        data.add(null);
                        adapter.addNull(data,1);
                    }
                    adapter.addList(data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                VehiclesLV.onRefreshComplete();
                // A failed page undoes the pull-up increment.
                RecPage -= 1;
            }
        });
    }

    /**
     * 获取车源列表
     */
    public void getCarList(final int page) {
        getFilter();

        Map<String,Object> map  = new HashMap<>();
        // Stays null when no attribute is selected, so the key is still sent, with a null value.
        String Json = null;
        if(list.size() != 0) {
            Json = GsonTool.ListToJson(list);
        }
        map.put("CarSourceAttribute"        ,Json);
        map.put("CarSourceType"             ,"");
        String StartCityStr,EndCityStr;
        // The city is preferred, then the province, then null for no origin filter; for example a
        // bean with province set and city null sends the province.
        if(StartCity.getGetCity() == null) {
            if(StartCity.getGetProvince() == null) {
                StartCityStr    = null;
            } else {
                StartCityStr    = StartCity.getGetProvince();
            }
        } else {
            StartCityStr    = StartCity.getGetCity();
        }
        map.put("Origin"                    ,StartCityStr);
        if(EndCity.getGetCity() == null) {
            if(EndCity.getGetProvince() == null) {
                EndCityStr      = null;
            } else {
                EndCityStr      = EndCity.getGetProvince();
            }
        } else {
            EndCityStr      = EndCity.getGetCity();
        }
        map.put("Destination"               ,EndCityStr);
        map.put("AddDate"                   ,"");
        // The list needs a logged-in user; without one nothing is asked.
        if(UserInfo.loginBean == null) {
            VehiclesLV.onRefreshComplete();
            return;
        }
        // Reached only with a logged-in user, so loginBean is safe to dereference from here.
        map.put("ShipperId"                 ,UserInfo.loginBean.getSource().getUserId());
        map.put("PageIndex"                 ,page);
        map.put("PageSize"                  ,NumByPage);
        map.put("AccessToken"               ,UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId"  ,UserInfo.loginBean.getSource().getUserId());

        XUtilHttp.Post(UrlConstant.CarSourceAllList, map, new MyCallBack<VehiclesSourceBean>() {
            @Override
            public void onSuccess(VehiclesSourceBean result) {
                super.onSuccess(result);
                VehiclesLV.onRefreshComplete();
                // Called before the result code is checked, so the header can be added on page 0
                // even when the response code is not 4000.
                addHeader(page);
                if(result.getCode() == 4000) {
                    data    = result.getSource();
                    // Kept for onPullUpToRefresh, which compares it with NumByPage.
                    size    = data.size();
                    // Any rows remove the header again, so it stays visible only when a filtered
                    // first page comes back empty.
                    if(size > 0) {
                        VehiclesLV.getRefreshableView().removeHeaderView(HeaderView);
                        Log.e("header",VehiclesLV.getRefreshableView().getHeaderViewsCount()+"******");
                    }
                    // Page 0 replaces the adapter contents; a later page is appended only when it
                    // has rows.
                    if(page == 0) {
                        adapter.update(data);
                    } else {
                        if(data.size() != 0) {
                            adapter.addList(data);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                VehiclesLV.onRefreshComplete();
                // A failed later page undoes the pull-up increment.
                if(page != 0) {
                    Page -= 1;
                }
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Request bodies are unaffected because getFilter rebuilds the list before each request
        // anyway.
        if(list.size() != 0) {
            list.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the header, scrolls to the top and runs setIsDown so the toolbar is back in its
        // shown position if the view is recreated.
        VehiclesLV.getRefreshableView().removeHeaderView(HeaderView);
        VehiclesLV.getRefreshableView().setSelection(0);
        setIsDown();
        super.onDestroyView();
    }

    @Override
    public <T> void city(T Scity,int size) {
        // isStart was set by the button that opened the picker, so 1 fills the start city and 0
        // the end city; other values change neither.
        switch (isStart) {
            case 0:
                EndCity     = (SelectCityBackBean)Scity;
                endTV.setText(EndCity.getSite());
                break;
            case 1:
                StartCity   = (SelectCityBackBean)Scity;
                startTV.setText(StartCity.getSite());
                break;
        }
        // getCarList also returns early without a login, so this check only avoids building the
        // request.
        if(UserInfo.loginBean != null) {
            getCarList(0);
        }
    }
    @Event(type =
            View.OnClickListener.class,
            value = {R.id.vehicles_start_layout,
            R.id.vehicles_city_exchange,
            R.id.vehicles_end_layout,
            R.id.vehicles_Filter,
            R.id.vehicles_Tothetop,
            R.id.title_iv_back
    })
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.vehicles_start_layout:
                // Must be set before the picker opens, because city() reads it when the choice
                // comes back.
                isStart = 1;
                popupWindow = new SelectAreaActivity(getActivity(), VehiclesFragment.this);
                popupWindow.setWhich(1);
                popupWindow.showInWindow(layout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.vehicles_city_exchange:
                SelectCityBackBean exchangeCity = new SelectCityBackBean();
                // The bean created just above is replaced at once; the swap moves the references,
                // then labels fall back to the placeholders when a site is null.
                exchangeCity    = EndCity;
                EndCity         = StartCity;
                StartCity       = exchangeCity;

                if(StartCity.getSite() == null) {
                    startTV.setText("出发地");
                } else {
                    startTV.setText(StartCity.getSite());
                }
                if(EndCity.getSite() == null) {
                    endTV.setText("目的地");
                } else {
                    endTV.setText(EndCity.getSite());
                }
                // Reloads from page 0 so the result order matches the swapped cities.
                getCarList(0);
                break;
            case R.id.vehicles_end_layout:
                isStart = 0;
                popupWindow = new SelectAreaActivity(getActivity(), VehiclesFragment.this);
                popupWindow.setWhich(1);
                popupWindow.showInWindow(layout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.vehicles_Filter:
                // Hands the filter action to the host through the callback given to init.
                mCallback.onClickView();
                break;
            case R.id.vehicles_Tothetop:
                VehiclesLV.getRefreshableView().setSelection(0);
                // Hides the button that a pull-up made visible.
                TotheTop.setVisibility(View.GONE);
                break;
            case R.id.title_iv_back:
                // Closes the host activity; the button is visible only in the drawer host.
                getActivity().finish();
                break;
        }
    }

    private void addHeader(int page) {
        // A header is added only for the first page, only while the list holds fewer than two
        // headers, and only when an attribute, start site or end site is in effect.
        if(VehiclesLV.getRefreshableView().getHeaderViewsCount() < 2 && page == 0) {
            if(list.size() != 0 || StartCity.getSite() != null || EndCity.getSite() != null) {
                VehiclesLV.getRefreshableView().addHeaderView(HeaderView);
            }
        }
    }

    private void getFilter() {
        // When either global list is null, no attribute filter is sent.
        list    = new ArrayList<>();
        if(DataConstant.TypeList == null || DataConstant.LengthList == null) {
            return;
        }
        // The break keeps only the first selected entry; for example with type entries 2 and 4
        // selected, only entry 2 is sent.
        for(int i=0;i<DataConstant.TypeList.size();i++) {
            UpCarTypeBean bean  = new UpCarTypeBean();
            if(DataConstant.TypeList.get(i).isSelected()) {
                bean.setAttributeTypeId(DataConstant.TypeList.get(i).getAttributeId());
                bean.setAttributeValueId(DataConstant.TypeList.get(i).getId());
                list.add(bean);
                break;
            }
        }
        for(int i=0;i<DataConstant.LengthList.size();i++) {
            UpCarTypeBean bean = new UpCarTypeBean();
            if(DataConstant.LengthList.get(i).isSelected()) {
                bean.setAttributeTypeId(DataConstant.LengthList.get(i).getAttributeId());
                bean.setAttributeValueId(DataConstant.LengthList.get(i).getId());
                list.add(bean);
                break;
            }
        }
    }

    /**
     * 设置ListView的topmargin距离
     * @param top
     */
    public void setMarginTop(int top) {
        // New params are built each time, so any RelativeLayout rules previously set on the list
        // are dropped and only the top margin remains.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0,top,0,0);
        VehiclesLV.setLayoutParams(layoutParam);
        VehiclesLV.invalidate();
    }

    @Override
    public void OnItemClickListener( int CarSourceId,int CustomerId) {
        Intent info = new Intent(getActivity(), VehiclesSourceActivity.class);
        info.putExtra("CustomerId",CustomerId);
        info.putExtra("id",CarSourceId);
        // Request code 9002 is matched in onActivityResult to reload page 0 when the detail screen
        // returns OK.
        startActivityForResult(info, 9002);
    }

    @Override
    public void onItemTouched(View view,int position) {
        Intent callCar  = new Intent(activity,Send2CarActivity.class);
        VehiclesSourceBean.Source item  =
                (VehiclesSourceBean.Source) adapter.getItem(position);
        callCar.putExtra("CarSourceId",item.getCarSourceId());
        // The customer id goes out as a String here, while the detail screen receives it as an
        // int.
        callCar.putExtra("CustomerId",Integer.valueOf(item.getCustomerId()).toString());
        startActivityForResult(callCar,9003);
    }

    private boolean dispathTouchEvent(MotionEvent mEvent) {
        // Touches during a running toolbar animation are ignored so a second animation cannot
        // start on top of it.
        if (!mIsAnim) {
            int action = mEvent.getAction();
            float x     = mEvent.getX();
            float y     = mEvent.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY   = y;
                    lastX   = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: with the toolbar shown, a move from y=100 to y=70 with dX=5 gives
                    // dY=30 and up=false, so isUp is set and the toolbar hides; moves of 20 px or
                    // less, or sideways by 20 px or more, return without changing anything.
                    float dY    = Math.abs(y - lastY);
                    float dX    = Math.abs(x - lastX);
                    boolean up  = y > lastY;
                    // Updated on every move, so the 20 px thresholds apply between consecutive
                    // move events, not across the whole gesture.
                    lastY       = y;
                    lastX       = x;
                    isUp        = dX < 20 && dY > 20 && !mIsTitleHide && !up;
                    isDown      = dX < 20 && dY > 20 && mIsTitleHide && up;
                    if (isUp) {
                        setIsUP();
                    } else if(isDown){
                        setIsDown();
                    } else {
                        return false;
                    }
                    //取反，以便不同的动画效果
                    mIsTitleHide    = !mIsTitleHide;
                    mIsAnim         = true;
                    break;
            }
        }
        // Every path returns false, so the event is never reported as consumed here.
        return false;
    }
    private void setIsUP() {
        // Example: with titleLayout 150 px tall and titleView 60 px, the block slides from 0 to
        // -60 and the list margin becomes 90 at once, without waiting for the animation to finish.
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleLayout, "translationY", 0, -titleView.getHeight());
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
        animator.addListener(VehiclesFragment.this);
        setMarginTop(titleLayout.getHeight() - titleView.getHeight());
    }
    private void setIsDown() {
        // Reverses the hide: slides the block from -titleView height back to 0 and restores the
        // full-height margin.
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleLayout, "translationY", -titleView.getHeight(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(VehiclesFragment.this);
        setMarginTop(titleLayout.getHeight());
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reapplies the full margin after a show, then clears mIsAnim so gestures are handled
        // again.
        if(isDown) {
            setMarginTop(titleLayout.getHeight());
        }
        mIsAnim = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Implemented by the host to react to the filter button.
     */
    public interface ClickCallBack {
        void onClickView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen (9002) or the send screen (9003) triggers a
        // reload of page 0.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 9003 || requestCode == 9002) {
                getCarList(0);
            }
        }
    }
}
