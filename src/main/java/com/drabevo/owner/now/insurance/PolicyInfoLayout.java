/*
 * Builds an insurance policy form as a custom layout and writes what the user enters into a Policy
 * object that the view creates and keeps. During construction it inflates its layout, fixes the
 * transport mode field, and starts a request for the goods-type list. When that request succeeds,
 * it builds the list of parent types and the popup. Taps on the type and sub-type fields open that
 * popup with parents or with the children of the chosen parent. Choosing a parent records its id
 * and rate, clears the sub-type and notifies the rate listener. getInfo copies the fields into the
 * policy, and setInfo copies the policy back into the fields, resolving type names from the loaded
 * list.
 */
package com.drabevo.owner.now.insurance;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drabevo.owner.adapter.PolicyGoodsTypeAdapter;
import com.drabevo.owner.bean.InsuranceGoodsTypeListBean;
import com.drabevo.owner.bean.Policy;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicyInfoLayout extends LinearLayout implements View.OnClickListener{

	/**
	 * Created once in initView. Selections and getInfo write to it, and setInfo reads it back into
	 * the fields.
	 */
	Policy policy;
	
	FontEditText nameET ; //姓名
	FontEditText idET ; //证件号码
	FontEditText phoneET ; //手机号码
	FontEditText goodsNameET ;///填写货物名称
	FontTextView goodsTypeET; //货物类型 两级大类 例如 普货
	FontTextView goodsSTypeET; //货物类型 小类 例如 箱装 套装 
	RelativeLayout goodsSTypeRL;
	FontEditText goodsCountET ; //货物数量 范围1-200
	FontEditText transportModeET;
	
	FontTextView carNumET ; //车牌号
	FontTextView startTV ; //起始地
	FontTextView endTV ; //目的地
	
	
	ListView goodsTypeLV;
	PopupWindow popupWindow ;
	/**
	 * Each entry pairs a parent type with its children, in the order the server returned them.
	 * parentList keeps the same order, so a list position picks the same group here.
	 */
	List<InsuranceGoodsTypeListBean.Types> allTypeList;
	List<InsuranceGoodsTypeListBean.Types.Type> parentList;
	List<InsuranceGoodsTypeListBean.Types.Type> childList;
	
	
	PolicyGoodsTypeAdapter adapter;

	Context context;

	public PolicyInfoLayout(Context context) {
		super(context);
		initView(context);
	}

	public PolicyInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PolicyInfoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		policy = new Policy();
		LayoutInflater.from(context).inflate(R.layout.owner_insurance_policy_module_layout, this);

		nameET = (FontEditText) findViewById(R.id.policy_add_et_name);
		idET = (FontEditText) findViewById(R.id.policy_add_et_id);
		phoneET = (FontEditText) findViewById(R.id.policy_add_et_phone);
		goodsNameET = (FontEditText)findViewById(R.id.policy_add_et_goods_name);
		goodsTypeET = (FontTextView) findViewById(R.id.policy_add_et_goods_type);
		goodsSTypeET = (FontTextView) findViewById(R.id.policy_add_et_goods_stype);
		goodsSTypeRL = (RelativeLayout) findViewById(R.id.policy_tag_rl_goods_stype);
		goodsCountET = (FontEditText) findViewById(R.id.policy_add_et_goods_count);
		transportModeET = (FontEditText) findViewById(R.id.policy_add_et_transport_mode);
		
		carNumET = (FontTextView) findViewById(R.id.policy_add_et_car_number);
		startTV = (FontTextView) findViewById(R.id.policy_add_tv_start);
		endTV = (FontTextView) findViewById(R.id.policy_add_tv_end);
		
		
		// The field is fixed to the road mode and cannot be edited. getInfo writes the same text
		// when the quantity is valid.
		transportModeET.setText("公路");
		transportModeET.setEnabled(false);
					
		goodsTypeET.setOnClickListener(this);
		goodsSTypeET.setOnClickListener(this);
		// Until this request succeeds, goodsTypeLV and popupWindow stay null, so taps on the type
		// fields show nothing.
		getGoodsType();

	}
	
	
	public void getGoodsType() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		XUtilHttp.Post(UrlConstant.InsuranceGoodsTypeList, map, new MyCallBack<InsuranceGoodsTypeListBean>() {
			@Override
			public void onSuccess(InsuranceGoodsTypeListBean result) {
				super.onSuccess(result);
				// Only code 4000 with a non-null source is handled as a result. Any other response
				// shows the server message.
				if(result.getCode() == 4000 && result.getSource() != null){
					allTypeList = result.getSource() ;
					parentList = new ArrayList<InsuranceGoodsTypeListBean.Types.Type>();
					// Index i here matches allTypeList index i, which onItemClick relies on when
					// it looks up children by position.
					for(int i = 0 ; i < result.getSource().size() ; i++){
						parentList.add(result.getSource().get(i).getParent());
					}
					adapter = new PolicyGoodsTypeAdapter(context, parentList);	
					// The popup exists only after the type list has loaded.
					initPopupwindow();

				} else { 
					Toast.makeText(context, result.getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});

	}
	
	
	/**
	 * Copies the form fields into the policy. When the quantity is empty or outside 1 to 200, it
	 * shows a toast and sets quantity to 0, so the policy is not complete, while the other fields
	 * are still written.
	 */
	public void getInfo(){
		policy.setGuarantor(nameET.getText().toString());
		policy.setCardNumber(idET.getText().toString());
		policy.setMobile(phoneET.getText().toString());
		policy.setGoodsName(goodsNameET.getText().toString());
		String countStr =  goodsCountET.getText().toString();
		policy.setQuantity(0);
		// For example, "250" hits the upper-bound branch and leaves quantity 0, while "1" and
		// "200" both pass.
		if(StringUtil.isEmpty(countStr)){
			Toast.makeText(context, "数量不能为空", Toast.LENGTH_SHORT).show();
		}else{
			int count = Integer.valueOf(countStr);
			if(count <= 0){
				Toast.makeText(context, "数量不能小于1", Toast.LENGTH_SHORT).show();	
			}else if(count > 200){
				Toast.makeText(context, "数量不能大于200", Toast.LENGTH_SHORT).show();
			}else{
				policy.setQuantity(count);
				// The transport mode is set only on the valid-quantity path.
				policy.setTransportMode("公路");
			}
		}
	}


	private void initPopupwindow() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_listview, null);
		// The popup is focusable and touchable outside, with a background drawable, so a touch
		// outside the list can close it.
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// A single list view serves both levels, and showType swaps its adapter on each opening.
		goodsTypeLV = (ListView) contentView.findViewById(R.id.popupwindow_listview_lv);

	}
	
	/**
	 * level 1 shows the parent types under the type field, and level 2 shows the children of the
	 * last chosen parent under the sub-type field. childList stays null until a parent has been
	 * picked.
	 */
	private void showType(final int level) {
		if(level == 1){
			adapter = new PolicyGoodsTypeAdapter(context, parentList);
		}else if(level == 2){
			adapter = new PolicyGoodsTypeAdapter(context, childList);
		}
		// Skips everything while the type list has not loaded.
		if (goodsTypeLV != null) {
			goodsTypeLV.setAdapter(adapter);
			// The listener is replaced on each opening and captures the level that opened the
			// popup.
			goodsTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(level == 1){
						// Children come from allTypeList at the same position as the tapped
						// parent.
						childList = allTypeList.get(position).getChild();
						popupWindow.dismiss();
						policy.setGoodsPType(parentList.get(position).getId());
						// Choosing a new parent resets the child id to 0 and clears its text, so a
						// sub-type from an earlier parent does not stay selected.
						policy.setGoodsCType(0);
						goodsTypeET.setText(parentList.get(position).getName());
						goodsSTypeRL.setVisibility(View.VISIBLE);
						goodsSTypeET.setText("");
						goodsSTypeET.setHint("请选择货物类型");
						// The parent's rate is stored on the policy and passed to the listener if
						// one is set.
						policy.setRate(parentList.get(position).getInsuranceRate());
						if(onSelectRateListener != null){
							onSelectRateListener.onSelectRate(parentList.get(position).getInsuranceRate());
						}
					}else if(level == 2){
						policy.setGoodsCType(childList.get(position).getId());
						goodsSTypeET.setText(childList.get(position).getName());
						popupWindow.dismiss();
					}
				}
			});
			
			if (popupWindow != null) {
				// Level 1 drops down under the type field, and any other level under the sub-type
				// field.
				if(level == 1){
					popupWindow.showAsDropDown(goodsTypeET, 0, 0);
				}else{
					popupWindow.showAsDropDown(goodsSTypeET, 0, 0);
				}
			}
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.policy_add_et_goods_type:
			showType(1);
			break;
		case R.id.policy_add_et_goods_stype:
			showType(2);
			break;
		}
	}
	
	/**
	 * Receives the insurance rate of each parent type the user picks from the list.
	 */
	public interface OnSelectRateListener{
		void onSelectRate(double rate);
	}
	OnSelectRateListener onSelectRateListener;
	public void setOnSelectRateListener(OnSelectRateListener onSelectRateListener){
		this.onSelectRateListener = onSelectRateListener;
	}
	
	/**
	 * Maps the policy's stored parent and child ids back to display names and the parent's rate.
	 * It does nothing if the type list has not loaded yet. The sub-type row is shown only when a
	 * child id matches.
	 */
	private void setGoodsTypeName(){		
		if(allTypeList !=null ){
			for(int i = 0 ; i < allTypeList.size() ; i++){
				if(allTypeList.get(i).getParent().getId() == policy.getGoodsPType()){
					goodsTypeET.setText(allTypeList.get(i).getParent().getName());
					policy.setRate(allTypeList.get(i).getParent().getInsuranceRate());
					for(int j = 0 ; j < allTypeList.get(i).getChild().size() ; j++){
						if(allTypeList.get(i).getChild().get(j).getId() == policy.getGoodsCType()){
							goodsSTypeRL.setVisibility(View.VISIBLE);
							goodsSTypeET.setText(allTypeList.get(i).getChild().get(j).getName());
						}
					}
				}
			}
		}
	}
	
	public void setInfo(){
		nameET.setText(policy.getGuarantor());
		idET.setText(policy.getCardNumber());
		phoneET.setText(policy.getMobile());
		goodsNameET.setText(policy.getGoodsName());
		// The numeric quantity is shown as text, so a policy with quantity 0 displays "0".
		goodsCountET.setText(Integer.valueOf(policy.getQuantity()).toString());
		carNumET.setText(policy.getCarNo());
		transportModeET.setText(policy.getTransportMode());
		startTV.setText(SubCityTool.subCity(policy.getOrigin()));
		endTV.setText(SubCityTool.subCity(policy.getDestination()));
		setGoodsTypeName();
	}
	
}
