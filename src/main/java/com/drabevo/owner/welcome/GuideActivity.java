/*
 * The first-launch guide shows the images in PAGES as swipeable full-screen pages. A page listener
 * shows the start button only on the last page. The start button and the skip link both open the
 * password log-in screen and close the guide.
 */
package com.drabevo.owner.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.view.FontButton;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The guide of the first launch: a few pages to swipe through; the last one's button (or "skip")
 * goes on to the log-in screen.
 */
public class GuideActivity extends BaseActivity {
	/**
	 * The array order is the page order. Its length sets the page count, and its last index
	 * decides when the start button shows, so a drawable added here becomes a new last page that
	 * carries the button.
	 */
	private static final int[] PAGES = {R.drawable.main_guide_page1, R.drawable.main_guide_page2,
			R.drawable.main_guide_page3};
	@ViewInject(R.id.guide_viewpager)
	ViewPager pager;
	@ViewInject(R.id.guide_btn_start)
	FontButton startBTN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_guide_activity);
	}

	@Override
	protected void initViews() {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page's key, so a plain
				// identity check matches a view to its page.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(GuideActivity.this);
				page.setImageResource(PAGES[position]);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				// The pager needs each page added to its container here, and destroyItem removes
				// it again, so the container holds only the pages the pager keeps.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three images only position 2 shows the button. This listener runs only when
				// the page changes, so before the first swipe the button keeps the visibility the
				// layout gives it.
				startBTN.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Event(value = {R.id.guide_btn_start, R.id.guide_tv_skip})
	private void onClick(View v) {
		startActivity(new Intent(this, LoginByPasswordActivity.class));
		// Finishing the guide takes it off the back stack, so Back on the log-in screen does not
		// return here.
		finish();
	}
}
