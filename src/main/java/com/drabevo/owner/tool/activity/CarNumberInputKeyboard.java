/*
 * Collects a Chinese licence plate number from two key pages in a ViewPager and returns it to the
 * caller as the "carNumber" extra with RESULT_OK. The first page holds province characters and the
 * second holds digits and letters. carNumber is the shared text, and index mirrors the pager page
 * so key taps know which page they came from. A province tap counts only while the text is empty
 * and moves the pager to the letter page, and letter taps append until the text is seven
 * characters long. The sure button checks the text with verifyCarNum before returning, and back or
 * emptying the text leads to the province page again.
 */
package com.drabevo.owner.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.DensityUtil;
import com.drabevo.owner.tool.MeasureViewUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.ScrollGridView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarNumberInputKeyboard extends BaseActivity
		implements
			View.OnClickListener {
	
	ViewPager mainVP;
	FontTextView backTV; //返回按钮
	FontTextView textTV; //输入内容
	FontTextView deleteTV; //删除按钮
	ScrollGridView provinceKey;
	ScrollGridView letterKey;
	FontButton sureBTN; //确定按钮
	
	/**
	 * Province keys for the five-column first page; the four empty strings bring the count to 35,
	 * filling seven rows of five.
	 */
	private String[] province = {"京", "津", "沪", "渝", "蒙", "新", "藏", "宁", "桂", "黑", "吉", "辽", "冀", "青", "鲁", "豫", "苏", "浙", "皖", "闽", "云", "湘", "赣", "鄂", "甘", "晋", "陕", "贵", "粤", "川", "琼", "", "", "", ""};
	/**
	 * Digits then letters, 36 keys filling six rows of the six-column second page.
	 */
	private String[] letter = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	
	ArrayList<View> viewList = new ArrayList<View>(); //装载界面
	
	/**
	 * Never longer than seven characters, since letter taps stop once the length reaches 7.
	 */
	private String carNumber = ""; //车牌号码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_number_input_keyboard);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.car_number_input_btn_sure:
			// Only text that matches verifyCarNum is returned; otherwise a toast is shown and the
			// screen stays open, so the plate can still be edited.
			if(verifyCarNum(carNumber)){
				Intent data = new Intent();
				data.putExtra("carNumber", carNumber);
				setResult(RESULT_OK, data);
				finish();
			}
			else Toast.makeText(getApplicationContext(), "车牌号码格式不正确", Toast.LENGTH_SHORT).show();
			break;
		case R.id.car_number_input_tv_back:
			// index is the page the pager last reported, so on the letter page back returns to the
			// province page instead of closing.
			if(index == 1) mainVP.setCurrentItem(0);
			else finish();
			break;
		case R.id.car_number_input_tv_delete:
			if(carNumber.length() > 0){
				carNumber = StringUtil.sub(carNumber, 0, carNumber.length() - 1);
				textTV.setText(carNumber);
				// Once the province character is deleted the text is empty, and province keys are
				// only accepted on page 0 with empty text, so the pager returns there.
				if(carNumber.length() == 0) mainVP.setCurrentItem(0);
			}
			break;
		}
	}
	
	/** 验证车牌号*/
	public boolean verifyCarNum(String carNum) {
		String regelNo = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
		Pattern pNo = Pattern.compile(regelNo);
		Matcher mNo = pNo.matcher(carNum);
		return mNo.matches();
	}

	@Override
	protected void initViews() {
		mainVP = (ViewPager) findViewById(R.id.car_number_input_vp);
		backTV = (FontTextView) findViewById(R.id.car_number_input_tv_back);
		textTV = (FontTextView) findViewById(R.id.car_number_input_tv_content);
		deleteTV = (FontTextView) findViewById(R.id.car_number_input_tv_delete);
		
		backTV.setOnClickListener(this);
		deleteTV.setOnClickListener(this);
		
		// Both pages inflate the same grid layout; in viewList order the two instances become the
		// pager's pages 0 and 1.
		View view1 = LayoutInflater.from(this).inflate(R.layout.car_number_input_gridview, null);
		View view2 = LayoutInflater.from(this).inflate(R.layout.car_number_input_gridview, null);
		
		viewList.add(view1);
		viewList.add(view2);
		
		//第一个GridView初始化
		provinceKey = (ScrollGridView) view1.findViewById(R.id.car_number_input_gv_keyboard);
		provinceKey.setNumColumns(5);
		KeyBoardAdapter keyboardAdapter = new KeyBoardAdapter(province);
		provinceKey.setAdapter(keyboardAdapter);
		
		//第二个GridView初始化
		letterKey = (ScrollGridView) view2.findViewById(R.id.car_number_input_gv_keyboard);
		letterKey.setNumColumns(6);
		KeyBoardAdapter letterAdapter = new KeyBoardAdapter(letter);
		letterKey.setAdapter(letterAdapter);
		// Only the letter page's copy of the sure button is shown and wired here.
		sureBTN = (FontButton) view2.findViewById(R.id.car_number_input_btn_sure);
		sureBTN.setVisibility(View.VISIBLE);
		sureBTN.setOnClickListener(this);
		
		mainVP.setAdapter(adapter);
		mainVP.setOnPageChangeListener(changeListener);
		
		//动态设置键盘高度
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainVP.getLayoutParams();
		// The pager height is the first value MeasureViewUtil.MeasureView returns for the letter
		// page, plus 25.
		layoutParams.height = MeasureViewUtil.MeasureView(view2)[0] + 25;
		mainVP.setLayoutParams(layoutParams);
		
		//设置Activity宽度充满全屏
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Full width, content height and bottom gravity make the activity window sit as a panel
		// along the bottom of the screen.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);
	}
	
	@Override
	public void finish() {
		// The listener is detached before finishing, so scroll callbacks stop updating index while
		// the activity closes.
		mainVP.setOnPageChangeListener(null);
		super.finish();
	}
	
	/**
	 * Mirrors mainVP.getCurrentItem(): 0 is the province page and 1 the letter page.
	 */
	int index = 0;
	/**
	 * Serves the two views held in viewList; each view is itself the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	PagerAdapter adapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getCount() {
			return (viewList != null ? viewList.size() : 0);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			return viewList.get(position);
		}
	};
	
	ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int status) {
			// Reading the pager's current item on each scroll state change keeps index in step
			// with both swiping and setCurrentItem.
			index = mainVP.getCurrentItem();
		}
	};
	
	/**
	 * Grid adapter over one fixed key array; each cell's click listener keeps its own key string
	 * and applies the page rules to carNumber.
	 */
	private class KeyBoardAdapter extends BaseAdapter {
		private String[] data;
		
		public KeyBoardAdapter(String[] data) {
			this.data = data;
		}
		
		@Override
		public int getCount() {
			return (data != null ? data.length : 0);
		}
		
		@Override
		public Object getItem(int position) {
			return data[position];
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final String key = data[position];
			if(key != null){
				convertView = LayoutInflater.from(CarNumberInputKeyboard.this).inflate(R.layout.select_item_text, null);
				holder = new ViewHolder();
				holder.keyTV = (FontTextView) convertView.findViewById(R.id.select_item_tv_option);
				convertView.setTag(holder);
			} else holder = (ViewHolder) convertView.getTag();
			
			holder.keyTV.setText(key);
			// 10 dp is converted to pixels for the current density and used as padding on all four
			// sides of each key.
			int padding = DensityUtil.dip2px(CarNumberInputKeyboard.this, 10);
			holder.keyTV.setPadding(padding, padding, padding, padding);
			holder.keyTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A province key counts only on page 0 with empty text, and the pager then
					// turns to the letter page.
					if(index == 0 && carNumber.length() == 0){
						carNumber = StringUtil.appand(carNumber, key);
						mainVP.setCurrentItem(1); //跳转到下一个Page
					} else if(index == 1 && carNumber.length() > 0 && carNumber.length() < 7){
						// Letter keys need a province already present and stop at seven
						// characters; for example, after 京A12345 further taps change nothing.
						carNumber = StringUtil.appand(carNumber, key);
					}
					// The display is refreshed even when the tap was ignored.
					textTV.setText(carNumber);
				}
			});
			return convertView;
		}
		
		private class ViewHolder {
			FontTextView keyTV;
		}
	}
}
