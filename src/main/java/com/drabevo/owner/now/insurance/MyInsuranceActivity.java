/*
 * Shows the user's insurance in a ViewPager with six fragment pages, one per status, and a
 * PagerSlidingTabStrip whose tab titles come from the insurance_labels string array. The fragments
 * are built once, in a fixed order, and handed to a FragmentPagerAdapter that reads titles from
 * Labels by position.
 */
package com.drabevo.owner.now.insurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MyInsuranceActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout back;
    FontTextView title;
    PagerSlidingTabStrip PagerLabels;
    ViewPager mainView;

    /**
     * Indexed by page position, so it needs at least as many entries as fragmentList, in the same
     * order, or getPageTitle will throw.
     */
    String[] Labels;

    MyInsurance_AllFragment allFragment;
    MyInsurance_InEffectFragment InEffectFragment;
    MyInsurance_InReviewFragment InReviewFragment;
    MyInsurance_InEffectiveFragment InEffectiveFragment;
    MyInsurance_ClaimsFragment claimsFragment;
    MyInsurance_ClaimCompletionFragment CompletionFragment;

    private ArrayList<BaseFragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_myinsurance_layout);
    }

    @Override
    protected void initViews() {
        back = (LinearLayout) this.findViewById(R.id.title_iv_back);

        title = (FontTextView) this.findViewById(R.id.title_tv_title);

        PagerLabels = (PagerSlidingTabStrip) findViewById(R.id.owner_now_myinsurance_labels);
        mainView = (ViewPager) findViewById(R.id.owner_now_myinsurance_viewpager);

        InitViewPager();

        title.setText("我的保险");

        back.setOnClickListener(this);
    }

    private void InitViewPager() {
        Labels = getResources().getStringArray(R.array.insurance_labels);
        allFragment = new MyInsurance_AllFragment(application, instance, "全部");
        InEffectFragment = new MyInsurance_InEffectFragment(application, instance, "生效中");
        InReviewFragment = new MyInsurance_InReviewFragment(application, instance, "审核中");
        InEffectiveFragment = new MyInsurance_InEffectiveFragment(application, instance, "未生效");
        claimsFragment = new MyInsurance_ClaimsFragment(application, instance, "理赔中");
        CompletionFragment = new MyInsurance_ClaimCompletionFragment(application, instance, "理赔完成");

        // The order added here is the tab order and must match the order of Labels.
        fragmentList = new ArrayList<>();
        fragmentList.add(allFragment);
        fragmentList.add(InEffectFragment);
        fragmentList.add(InReviewFragment);
        fragmentList.add(InEffectiveFragment);
        fragmentList.add(claimsFragment);
        fragmentList.add(CompletionFragment);

        // Keeps one page on each side of the current page alive.
        mainView.setOffscreenPageLimit(1);
        mainView.setAdapter(new MyPagerAdapter(
                this.getSupportFragmentManager(), fragmentList));
        // The adapter must be set before the tab strip is bound to mainView.
        mainView.setCurrentItem(0);

        /* 设置标签 */
        PagerLabels.setViewPager(mainView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }

    /**
     * Returns the prebuilt fragments by position rather than creating new ones in getItem.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads from the outer activity's Labels rather than from the fragments.
            return Labels[position];
        }

    }
}
