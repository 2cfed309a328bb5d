/*
 * Feeds a JazzyViewPager with full-size image pages built from a list of drawable resource ids.
 * instantiateItem reads a bitmap for the position through PhotoUtil and wraps it in a
 * centre-cropped ImageView. It then adds the view to the container and registers it with the pager
 * under its position, and destroyItem removes it again. Tapping a page opens LoadWebViewActivity.
 */
package com.drabevo.owner.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.utils.PhotoUtil;
import com.drabevo.owner.viewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapters extends PagerAdapter {

	/**
	 * Match-parent size shared by every page view.
	 */
	LinearLayout.LayoutParams mParams;
	private List<Integer> mDatas = new ArrayList<Integer>();
	private Context mContext;
	private JazzyViewPager vp;
	/**
	 * Holds only the bitmap of the most recently created page, because each instantiateItem call
	 * overwrites it.
	 */
	private Bitmap bmp;

	public PagerAdapters(Context mContext, List<Integer> mDatas,
			JazzyViewPager vp) {
		this.mContext = mContext;
		this.mDatas = mDatas;
		this.vp = vp;
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Each page is the ImageView itself, so the key returned by instantiateItem is compared by
		// identity.
		return view == object;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// 设置图片来源
		bmp = PhotoUtil.readBitMap(mContext, mDatas.get(position).intValue());
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(mParams);
		imageView.setBackground(new BitmapDrawable(bmp));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView);
		vp.setObjectForPosition(imageView, position);
		
		// 设置点击事件
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent loadWeb = new Intent(mContext, LoadWebViewActivity.class);
				
				// Page 0 passes web=1 and page 1 passes web=2; any later page starts the activity
				// without that extra.
				switch (position) {
				case 0:
					loadWeb.putExtra("web", 1);
					break;
				case 1:
					loadWeb.putExtra("web", 2);
					break;

				default:
					break;
				}
				
				mContext.startActivity(loadWeb);
			}
		});

		return imageView;
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView returned by instantiateItem, so removing it undoes the
		// earlier addView.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

}
