/*
 * Runs the home tab: a two-picture banner in a JazzyViewPager that turns itself, plus shortcut
 * buttons that open other screens. BannerInitObj starts the timer and then fills the pictures, the
 * dot views and the pager adapter. Every 3 seconds a background tick moves currentItem forward and
 * posts to slideHandler, which shows that page on the handler's thread. MyPageChangeListener
 * writes manual swipes back into currentItem and wraps a drag that stalls at either end.
 * onDestroyView shuts the timer down, and the waybill shortcut opens only when
 * DataConstant.Certification is 3.
 */
package com.drabevo.owner.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.adapter.PagerAdapters;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.goods.list.AddGoodsActivity;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.now.wallet.NowWalletActivity;
import com.drabevo.owner.user.carry.WaitingGoodsActivity;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.viewpager.JazzyViewPager;
import com.drabevo.owner.waybill.MyWayBillActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomePageFragment extends BaseFragment {
    private PagerAdapters adapter;
    private List<Integer> mDatas = new ArrayList<>();
    private int currentItem = 0;
    private final boolean isAutoPlay = true;
    private ScheduledExecutorService scheduledExecutorService;
    @ViewInject(R.id.driver_home_slideshow)
    private LinearLayout dotLayout;
    private List<View> dots = new ArrayList<>();
    @ViewInject(R.id.owner_home_viewpager)
    JazzyViewPager vp;
    @ViewInject(R.id.owner_my)
    ImageView my;
    public HomePageFragment(BaseApplication application, BaseActivity activity, String pageName) {
        super(application, activity, pageName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout id goes into the inherited field before the super call, so the base class
        // gets this layout when it builds the view.
        layoutResId = R.layout.owner_homepager_activity;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        BannerInitObj();
    }
    /**
     * 轮播初始化
     */
    public void BannerInitObj() {
        startPlay();
        // The fragment is reused on every return to the home tab, so the pictures are not added twice.
        mDatas.clear();
        mDatas.add(R.drawable.quanxingongneng_min);
        mDatas.add(R.drawable.xianbanyonghu_min);
        dotLayout.removeAllViews();
        dots.clear();
        // One dot ImageView is made per picture, each with 10px side margins, so the dot row
        // always matches mDatas in count.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dotView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10;
            params.rightMargin = 10;
            dotLayout.addView(dotView, params);
            dots.add(dotView);
        }
        vp.setTransitionEffect(JazzyViewPager.TransitionEffect.Stack);
        adapter = new PagerAdapters(getActivity(), mDatas, vp);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 初始化图片轮播
     */
    private void startPlay() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs 1 second after this call and the rest follow every 3 seconds at a
        // fixed rate, all on the executor's single background thread.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 3, TimeUnit.SECONDS);
    }

    /**
     * 取消图片轮播
     */
    private void stopPlay() {
        if (scheduledExecutorService != null) {
            // By default shutdown() cancels the pending periodic task, so no more ticks are
            // queued; a tick already running still finishes.
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * 销毁图片轮播
     */
    @Override
    public void onDestroyView() {
        // The timer stops before the base class tears down the view, so no new page changes are
        // posted after that point.
        stopPlay();
        super.onDestroyView();
    }

    private class MyPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        private int oldPosition = 0;
        /**
         * Records whether the last gesture reached the settling state (2) or was only a drag (1).
         */
        boolean isSettling = false;
        @Override
        public void onPageSelected(int position) {
            // Manual swipes are written back here, so the next automatic tick goes on from the
            // page the user chose.
            currentItem = position;
            oldPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                    isSettling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                    isSettling = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                    // The pager reaches idle without settling only when a drag could not move the
                    // page, which happens at an edge. With 2 pages, a drag further left on page 1
                    // ends idle there, so it jumps to page 0. That jump scrolls smoothly and
                    // settles, so the idle that follows does not jump again.
                    if (vp.getCurrentItem() == vp.getAdapter().getCount()-1 && !isSettling) {
                        vp.setCurrentItem(0);
                    }
                    else if (vp.getCurrentItem() == 0 && !isSettling) {
                        vp.setCurrentItem(vp.getAdapter().getCount()-1);
                    }
                    break;
            }
        }
    }

    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (vp) {
                // The modulo wraps the index: with two pictures, (1 + 1) % 2 = 0 sends the banner
                // back to the first picture.
                currentItem = (currentItem + 1) % mDatas.size();
                // This runs on the executor thread, where views must not be touched, so the page
                // change is posted to slideHandler.
                slideHandler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * The Handler takes the looper of the thread that builds the fragment. handleMessage reads
     * currentItem when it runs, so a swipe made between the post and its handling is kept.
     */
    private Handler slideHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            vp.setCurrentItem(currentItem);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Event(value = {R.id.owner_Send_out, R.id.owner_waybill, R.id.owner_find_car, R.id.owner_my, R.id.owner_wallet})
    private void onClick(final View view) {

        switch (view.getId()) {
            case R.id.owner_Send_out:
                Intent SendOut = new Intent(getActivity(), AddGoodsActivity.class);
                // The "flag" extra is read by AddGoodsActivity, which decides its meaning.
                SendOut.putExtra("flag", 1);
                startActivity(SendOut);
                break;
            case R.id.owner_waybill:
                // DataConstant.Certification is written by UserSelfFragment.setInfo from the
                // server's audit value. Any value other than 3 shows the "not yet certified" toast
                // instead of opening the waybill list.
                if(DataConstant.Certification==3){
                    Intent Waybill = new Intent(getActivity(), MyWayBillActivity.class);
                    startActivity(Waybill);
                }else{
                    ToastUtil.show(getActivity(), "您还没有通过认证！", Toast.LENGTH_LONG);
                }
                break;
            case R.id.owner_find_car:
                Intent findCar = new Intent(getActivity(), MyDrawerLayout.class);
                startActivity(findCar);
                break;
            case R.id.owner_my:
                Intent waitingGoodsIntent = new Intent(getActivity(), WaitingGoodsActivity.class);
                startActivity(waitingGoodsIntent);
                break;
            case R.id.owner_wallet:
                Intent walletIntent = new Intent(getActivity(), NowWalletActivity.class);
                startActivity(walletIntent);
                break;
        }
    }
}
