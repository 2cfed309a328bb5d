/*
 * Shows a half-screen popup in which the user drills from province to city, and on to district
 * when which is 1, inside one three-column GridView that swaps between three SelectAreaAdapter
 * instances. DivArea records the level on screen (0 province, 1 city, 2 district), so the
 * back/cancel control can step up one level and clear the deeper choice. Each tap records the
 * chosen item's name and id and loads its child list. The confirm button turns those into a
 * SelectCityBackBean for the InterCity callback. Showing the popup dims the host activity's window
 * to half alpha, and dismiss restores it.
 */
package com.drabevo.owner.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.drabevo.owner.adapter.SelectAreaAdapter;
import com.drabevo.owner.bean.Province;
import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.constants.CityData;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择省市区的弹出窗口
 */
public class SelectAreaActivity extends PopupWindow {
	FontTextView select_sure, select_name;
	FontButton select_cure;
	GridView gridView;
	SelectAreaAdapter provinceAdapter, cityAdapter, areaAdapter;
	LinearLayout cureLayout;
	private View contentView;
	Activity activity;
	List<Province> provinceList;
	/**
	 * Province names in list order, appended in initProvincesAdapter; their indices match
	 * provinceList.
	 */
	List<String> arrProvinces = new ArrayList<String>();
	List<String> arrCitys, arrAreas;
	Intent lastIntent = new Intent();
	private String getProvinceName, getCityName, getAreaName, getProvinceId,
			getCityId, getAreaId;
	/**
	 * Children of the currently chosen province and city. sArea's size is also handed to the
	 * callback on confirm.
	 */
	List<Province.City> sCity = new ArrayList<Province.City>();
	List<Province.City.District> sArea = new ArrayList<Province.City.District>();
	/**
	 * Current grid level: 0 provinces, 1 cities, 2 districts. The back control reads it to decide
	 * where to go.
	 */
	int DivArea = 0;
	int provinceId, cityId, AreaId;

	/**
	 * Selection flags keyed by grid position and shared with each adapter. A tap sets its own
	 * position to true and every other position to false.
	 */
	private HashMap<Integer, Boolean> isProvinceSelected = new HashMap<Integer, Boolean>();
	private HashMap<Integer, Boolean> isCitySelected = new HashMap<Integer, Boolean>();
	private HashMap<Integer, Boolean> isAreaSelected = new HashMap<Integer, Boolean>();
	int which = 0;
	// 0: 选择省市, 1: 可选择到区县
	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	Interface.InterCity cityCallback;

	public SelectAreaActivity() {
		super();
	}

	/**
	 * Inflates the layout, wires the views and builds the province grid before the popup content
	 * is set. Height is half the display height, so 1920 px gives 960 px; width fills the parent.
	 */
	public SelectAreaActivity(Activity activity, Interface.InterCity cityCallback) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_area_gridview, null);
		cureLayout = (LinearLayout) contentView
				.findViewById(R.id.select_Area_cure_layout);
		select_sure = (FontTextView) contentView
				.findViewById(R.id.select_Area_sure);
		select_name = (FontTextView) contentView
				.findViewById(R.id.select_Area_Name);
		select_cure = (FontButton) contentView
				.findViewById(R.id.select_Area_cure);
		gridView = (GridView) contentView.findViewById(R.id.select_Area_gridview);
		this.cityCallback = cityCallback;
		int h = activity.getWindowManager().getDefaultDisplay().getHeight();
		init();
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight((h / 2) * 1);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Outside touches dismiss the popup. The background drawable set below is what PopupWindow
		// needs on older platform versions for that to work.
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * 初始化
	 */
	protected void init() {
		// The shared CityData.provinceList is the source for all three levels.
		provinceList = CityData.provinceList;
		initProvincesAdapter();
		gridView.setNumColumns(3);
		// From districts the back control returns to cities; from cities it returns to provinces
		// and restores the cancel text; at provinces it closes the popup. Leaving a level clears
		// that level's name and id, so confirm will not use a deeper choice that is no longer
		// shown.
		cureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断当前为属于哪一个Adapter
				switch (DivArea) {
				case 2: // 表示为Area 应返回City
					DivArea = 1; // 定位为City
					gridView.setAdapter(cityAdapter); // 显示为CityAdapter
					select_name.setText(getProvinceName);// 省地址
					getAreaName = null;
					getAreaId = null;
					break;
				case 1: // 表示为City 应返回Province
					select_cure.setText("取消");
					select_cure.setBackgroundColor(Color.parseColor("#00000000"));
					DivArea = 0;
					gridView.setAdapter(provinceAdapter);
					select_name.setText("全国");
					getCityId = null;
					getCityName = null;
					break;
				case 0:
					dismiss();
					break;
				default:
					break;
				}
			}

		});
		select_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置要显示的地址
				String site = getProvinceName ;
				// 判断是否只查询市的内容
				switch (which) {
				case 0:
					// 确定获取省市
					if (!TextUtils.isEmpty(getCityName)) {
						site = StringUtil.appand(site, " " ,getCityName);
					}
					break;
				case 1:
					// 确定只获取市区 判断获取 市 还是区
					if (!TextUtils.isEmpty(getCityName)) {
						site = getCityName;
					}
					if (!TextUtils.isEmpty(getAreaName)) {
						site = getAreaName;
					}
					if(TextUtils.isEmpty(site)){
						site = "全国" ;
					}
					break;
				}
				// 选择省市时必须选到市
				if(TextUtils.isEmpty(getCityName) && which == 0){
					ToastUtil.show(activity, "请选择城市", Toast.LENGTH_LONG);
					return ;
				}
				// Ids not chosen stay null. sArea.size() passes the district count of the last
				// district list loaded.
				SelectCityBackBean Scity = new SelectCityBackBean(site,
						getProvinceId, getCityId, getAreaId);
				if (cityCallback != null)
					cityCallback.city(Scity, sArea.size());
				dismiss();
			}
		});

	}

	/**
	 * Fills the province names and flags and shows the province grid. A tap marks that province,
	 * records its name and id and loads its cities. Only a province with cities moves the grid to
	 * level 1 and turns the cancel control into a back icon; a province without cities stays
	 * selected on the province grid.
	 */
	private void initProvincesAdapter() {
		int i;
		int size = provinceList.size();
		for (i = 0; i < size; i++) {
			arrProvinces.add(provinceList.get(i).getName());
		}
		for (int k = 0; k < arrProvinces.size(); k++) {
			isProvinceSelected.put(k, false);
		}
		provinceAdapter = new SelectAreaAdapter(arrProvinces, activity,
				isProvinceSelected);
		gridView.setAdapter(provinceAdapter);
		provinceAdapter
				.setOnItemTouchedListener(new Interface.OnItemTouchedListener() {
					@Override
					public void onItemTouched(View view, int position) {
						for (int i = 0; i < isProvinceSelected.size(); i++) {
							if (i == position) {
								isProvinceSelected.put(i, true);
							} else {
								isProvinceSelected.put(i, false);
							}
						}
						provinceAdapter.notifyDataSetChanged();
						getProvinceName = provinceList.get(position).getName(); // 获取地址
						getProvinceId = provinceList.get(position).getId(); // 获取id
						sCity = provinceList.get(position).getChilds(); 
						select_name.setText(getProvinceName);
						if (sCity.size() != 0) {
							select_cure.setText("");
							select_cure.setBackgroundResource(R.drawable.cylb_xzcs_fh);
							initCityAdapter();
							DivArea = 1;
						}
					}
				});
	}

	/**
	 * Rebuilds the city names from sCity. The flag map is reused across provinces, and every
	 * position of the new list is reset to false. Only when which is 1 and the tapped city has
	 * districts does the grid move to level 2; otherwise the city stays selected here for confirm
	 * to use.
	 */
	private void initCityAdapter() {
		int j;
		arrCitys = new ArrayList<String>();
		for (j = 0; j < sCity.size(); j++) {
			arrCitys.add(sCity.get(j).getName());
		}
		for (int k = 0; k < arrCitys.size(); k++) {
			isCitySelected.put(k, false);
		}
		cityAdapter = new SelectAreaAdapter(arrCitys, activity, isCitySelected);
		gridView.setAdapter(cityAdapter);
		cityAdapter.setOnItemTouchedListener(new Interface.OnItemTouchedListener() {
					@Override
					public void onItemTouched(View view, int position) {
						for (int i = 0; i < isCitySelected.size(); i++) {
							if (i == position) {
								isCitySelected.put(i, true);
							} else {
								isCitySelected.put(i, false);
							}
						}
						cityAdapter.notifyDataSetChanged();
						getCityName = sCity.get(position).getName(); // 获取地址
						getCityId = sCity.get(position).getId(); // 获取Id
						sArea = sCity.get(position).getChilds();
						if(which == 1){						// 需要选择区县时进入区县列表
							if (sArea.size() != 0) {
								initAreaAdapter();
								DivArea = 2;
							}
						}
						select_name.setText(getCityName);
					}
				});
	}

	/**
	 * Shows the district grid with the back icon; it is called from a city tap and from
	 * setProvince. A tap records the district name and id, which confirm prefers over city and
	 * province when which is 1.
	 */
	private void initAreaAdapter() {
		select_cure.setText("");
		select_cure.setBackgroundResource(R.drawable.cylb_xzcs_fh);
		arrAreas = new ArrayList<String>();
		int j;
		for (j = 0; j < sArea.size(); j++) {
			arrAreas.add(sArea.get(j).getName());
		}
		for (int k = 0; k < arrAreas.size(); k++) {
			isAreaSelected.put(k, false);
		}
		areaAdapter = new SelectAreaAdapter(arrAreas, activity,
				isAreaSelected);
		gridView.setAdapter(areaAdapter);
		areaAdapter
				.setOnItemTouchedListener(new Interface.OnItemTouchedListener() {
					@Override
					public void onItemTouched(View view, int position) {
						for (int i = 0; i < isAreaSelected.size(); i++) {
							if (i == position) {
								isAreaSelected.put(i, true);
							} else {
								isAreaSelected.put(i, false);
							}
						}
						areaAdapter.notifyDataSetChanged();
						getAreaName = sArea.get(position).getName(); // 获取地址
						getAreaId = sArea.get(position).getId(); // 获取Id
						select_name.setText(getAreaName);
					}
				});
	}

	// 关闭POPUPWINDOW
	public void closePopupWindow() {
		// Restores full opacity on the host window and then dismisses; dismiss repeats the same
		// restore.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
		this.dismiss();
	}

	@Override
	public void dismiss() {
		// Every dismissal, including those from the back control and confirm, resets the host
		// window alpha to 1, so the dimming from showInWindow does not outlast the popup.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
		super.dismiss();
	}

	/**
	 * 
	 * 显示，如果已经显示，再次显示则是取消
	 * 
	 */
	public void showInWindow(View panel, int gravity, int posX, int posY) {
		// Acts as a toggle. A call while hidden dims the activity window to 0.5 alpha and shows
		// the popup at the given gravity and offsets; a call while showing restores alpha and
		// dismisses.
		if (!isShowing()) {
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.alpha = 0.5f;
			activity.getWindow().setAttributes(lp);
			// 显示popupwindow
			showAtLocation(panel, gravity, posX, posY);

		} else {
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
			this.dismiss();
		}
	}
	
	/**
	 * 
	 * @描述(在没有重新选择省市 在服务端回显地址信息 )
	 */
	public void setProvince(String provinceId,String cityId) {
		// Preloads the district grid for a province and city known by id, without any taps. It
		// finds the first province whose id matches, takes the districts of the child whose id
		// matches cityId, and stops scanning provinces at that match. For example, a city with 5
		// districts leaves sArea at size 5 and shows the district grid. With no match, sArea keeps
		// its earlier list and the grid changes only if that list is non-empty. DivArea and the
		// name and id fields are not set here.
		int j,p;
		int i = 0;
		loop1:
		while (i < provinceList.size()) {
			if (provinceList.get(i).getId().equals(provinceId)){
				// 应存取其省份
				p = provinceList.get(i).getChilds().size();
				if(p > 0){
					for(j = 0; j < p; j++){
						// 确定其地区
						if (provinceList.get(i).getChilds().get(j).getId().equals(cityId)){
							Province.City c = new Province().new City();
							c = provinceList.get(i).getChilds().get(j);
							// 在显示到GridView  AreaId CityId ProvinceId
							sArea = c.getChilds();
						}
					}
				}
				break loop1;
			}
			i++;
		}
		if(sArea.size() != 0){
			initAreaAdapter();
		}
	}
}
