/*
 * Shows the user's waybills as five pages in a ViewPager, one fragment per order state, with five
 * tab labels above them. A cursor image slides under the selected tab, and each tab gets a count
 * badge. initViews builds the badges first and then the pager; the pager setup wires the tab
 * clicks, places the cursor and finally attaches the page listener. Each fragment gets this
 * activity as its OnItemClickedListener. When a fragment calls back, the activity posts a count
 * request, and a reply with code 4000 fills badgeSize and pushes the five counts onto the badges.
 */
package com.drabevo.owner.waybill;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.drabevo.owner.bean.GoodsOrderTypeCountBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.BadgeView;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyWayBillActivity extends BaseActivity implements
		Interface.OnItemClickedListener {
	@ViewInject(R.id.owner_waybill_viewpager)
	ViewPager mPager;
	@ViewInject(R.id.cursor)
	ImageView cursor;
	@ViewInject(R.id.wayBill_all)
	FontTextView all;
	// 待付款
	@ViewInject(R.id.wayBill_obligation)
	FontTextView obligation;
	// 待发货
	@ViewInject(R.id.wayBill_Tosendthegoods)
	FontTextView Tosendthegoods;
	// 待收货
	@ViewInject(R.id.wayBill_Forthegoods)
	FontTextView Forthegoods;
	// 理赔
	@ViewInject(R.id.wayBill_claims)
	FontTextView claims;
	@ViewInject(R.id.title_tv_title)
	FontTextView title;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private ArrayList<BaseFragment> fragmentList;
	MyWayBill_AllActivity allFragment;
	MyWayBill_obligationActivity obligationFragment;
	MyWayBill_TosendthegoodsActivity tosendFragment;
	MyWayBill_ForthegoodsActivity forgoodsFragment;
	MyWayBill_claimsActivity claimsFragemnt;
	BadgeView AllbadgeView, ObligationgeView, ToSendbadgeView,
			ForgoodsbadgeView, claimsbadgeView;
	public BadgeView[] badges;
	/**
	 * Holds the counts in tab order: 0 all, 1 awaiting payment, 2 awaiting shipment, 3 awaiting
	 * receipt, 4 claims. All are zero until a count reply with code 4000 arrives.
	 */
	int[] badgeSize = new int[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_waybill_layout);
	}

	@Override
	protected void initViews() {
		title.setText("我的运单");
		// The badges must exist before the fragments are created and wired to this activity,
		// because any fragment callback can lead to initBadges, which uses all five badge fields.
		InitBadgeView();
		InitViewPager();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * All five badges get the same margins here but no target; each is attached to its tab only in
	 * initBadges, when counts arrive.
	 */
	private void InitBadgeView() {
		AllbadgeView = new BadgeView(MyWayBillActivity.this);
		AllbadgeView.setBadgeMargin(0, 3, 2, 0);
		ObligationgeView = new BadgeView(MyWayBillActivity.this);
		ObligationgeView.setBadgeMargin(0, 3, 2, 0);
		ToSendbadgeView = new BadgeView(MyWayBillActivity.this);
		ToSendbadgeView.setBadgeMargin(0, 3, 2, 0);
		ForgoodsbadgeView = new BadgeView(MyWayBillActivity.this);
		ForgoodsbadgeView.setBadgeMargin(0, 3, 2, 0);
		claimsbadgeView = new BadgeView(MyWayBillActivity.this);
		claimsbadgeView.setBadgeMargin(0, 3, 2, 0);
	}


	/**
	 * Each tab's index matches its fragment's position in fragmentList, so a tap selects the
	 * matching page.
	 */
	private void InitFontTextView() {
		all.setOnClickListener(new MyOnClickListener(0));
		obligation.setOnClickListener(new MyOnClickListener(1));
		Tosendthegoods.setOnClickListener(new MyOnClickListener(2));
		Forthegoods.setOnClickListener(new MyOnClickListener(3));
		claims.setOnClickListener(new MyOnClickListener(4));
	}

	private void InitViewPager() {
		// 创建各分页的Fragment
		allFragment = new MyWayBill_AllActivity(application,
				instance, "");
		obligationFragment = new MyWayBill_obligationActivity(application,
				instance, "");
		tosendFragment = new MyWayBill_TosendthegoodsActivity(application,
				instance, "");
		forgoodsFragment = new MyWayBill_ForthegoodsActivity(application,
				instance, "");
		claimsFragemnt = new MyWayBill_claimsActivity(application,
				instance, "");

		// Registers this activity as each fragment's refresh listener, which is how a fragment's
		// loaded data triggers getCarOrderTypeCount.
		allFragment.init(this);
		obligationFragment.init(this);
		tosendFragment.init(this);
		forgoodsFragment.init(this);
		claimsFragemnt.init(this);
		// 每个页面的Fragment碎片
		fragmentList = new ArrayList<BaseFragment>();
		fragmentList.add(allFragment);
		fragmentList.add(obligationFragment);
		fragmentList.add(tosendFragment);
		fragmentList.add(forgoodsFragment);
		fragmentList.add(claimsFragemnt);

		// Keeps one page on each side of the current one alive.
		mPager.setOffscreenPageLimit(1);
		// 填充ViewPager的数据适配器
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
				fragmentList));
		mPager.setCurrentItem(0);
		InitFontTextView();
		// InitImageView has to run before the listener is built on the next line, because that
		// listener reads offset and bmpW once, at construction; the other order would leave its
		// step at 0 and the cursor would never move.
		InitImageView();
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void InitImageView() {
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.select_ic).getWidth();// 获取图片宽度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in the first fifth of the screen, using integer division. For
		// example, a 1080 px screen and a 60 px image give 1080/5 = 216, and (216 - 60) / 2 = 78.
		offset = (screenW / 5 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置

	}

	@Event(type = View.OnClickListener.class, value = { R.id.title_iv_back })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;

		}

	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}

	}

	/**
	 * ViewPager适配器
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		public List<BaseFragment> fragmentList;

		public MyPagerAdapter(FragmentManager fm,
				List<BaseFragment> fragmentList) {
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

	}

	/**
	 * Slides the cursor from the previously selected tab to the newly selected one over 500 ms.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Sets the step to one tab width. With the example above it is 78*2 + 60 = 216, which
		 * equals screenW/5 whenever that division is exact.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量


		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The translation is relative to the matrix-placed start, so moving from page 0 to
			// page 3 animates x from 0 to 648. It starts at currIndex, which still holds the old
			// page.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			// currIndex is updated only after the animation is built; updating it first would make
			// the start and end positions the same.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(500);
			cursor.startAnimation(animation);
		}

	}

	// 刷新回调
	@Override
	public void OnItemClickListener(int key, int value) {
		// Ignores key and value: any callback from a fragment triggers a full recount.
		getCarOrderTypeCount();

	}

	// 获取运单数量
	public void getCarOrderTypeCount() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Both AuthenticationCustomerId and CustomerId are set to the logged-in user's id.
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());// 用户ID
		XUtilHttp.Post(UrlConstant.GoodsOrderTypeCount, map,
				new MyCallBack<GoodsOrderTypeCountBean>() {
					@Override
					public void onSuccess(GoodsOrderTypeCountBean result) {
						super.onSuccess(result);
						// Only code 4000 updates the badges. Any other code, and any error, leaves
						// the existing badge counts untouched.
						if (result.getCode() == 4000) {
							GoodsOrderTypeCountBean.GoodsOrderTypeCount count = result.getSource();
							badgeSize[0] = count.getAllOrderCount();
							badgeSize[1] = count.getPaymentCount();
							badgeSize[2] = count.getPublishCount();
							badgeSize[3] = count.getCollectCount();
							badgeSize[4] = count.getInsuranceRecordCount();
							initBadges();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	// 初始化角标
	public void initBadges() {
		// Re-attaches each badge to its tab and sets its count on every successful count reply.
		AllbadgeView.setTargetView(all);
		AllbadgeView.setBadgeCount(badgeSize[0]);
		ObligationgeView.setTargetView(obligation);
		ObligationgeView.setBadgeCount(badgeSize[1]);
		ToSendbadgeView.setTargetView(Tosendthegoods);
		ToSendbadgeView.setBadgeCount(badgeSize[2]);
		ForgoodsbadgeView.setTargetView(Forthegoods);
		ForgoodsbadgeView.setBadgeCount(badgeSize[3]);
		claimsbadgeView.setTargetView(claims);
		claimsbadgeView.setBadgeCount(badgeSize[4]);
	}
}
