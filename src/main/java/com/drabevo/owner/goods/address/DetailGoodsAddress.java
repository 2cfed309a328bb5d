/*
 * Read-only detail screen for the address whose "Id" comes in the Intent. The flag extra chooses
 * which endpoint getAddressDetail posts to, and every input is disabled. On code 4000 the response
 * fills the fields; any other code shows the server message. For flag 0, the edit control opens
 * EditGoodsAddressActivity with the same Id, and a RESULT_OK return triggers another fetch.
 */
package com.drabevo.owner.goods.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.AddressDetailBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 卸货地址详情
 */

	public class DetailGoodsAddress extends BaseActivity{
		
		@ViewInject(R.id.title_tv_title)
		FontTextView titleTV;

		@ViewInject(R.id.title_tv_ctrl)
		FontTextView ctrlTV;

		@ViewInject(R.id.address_detail_ll_default)
		LinearLayout defaultLL;

		@ViewInject(R.id.address_detail_alias)
		FontEditText aliasET;

		@ViewInject(R.id.address_detail_name)
		FontEditText nameET;

		@ViewInject(R.id.address_detail_phone)
		FontEditText phoneET;

		@ViewInject(R.id.address_detail_area)
		FontTextView areaET;

		@ViewInject(R.id.address_detail_address)
		FontEditText addressET;
		
		/**
		 * Endpoint chosen from flag in initViews; getAddressDetail reads it, so the choice must be
		 * made first.
		 */
		String URL;
		
		int flag;
		
		/**
		 * Request code used when launching the edit screen.
		 */
		public static int EDIT_ADDRESS = 2000; 
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.owner_goods_address_detail_activity);
		}

		@Override
		protected void initViews() {
			flag = getIntent().getIntExtra("flag", 0);
			titleTV.setText("卸货地址详情");
			// flag 0 loads a customer address, which can be edited; flag 1 a goods address,
			// whose edit control stays hidden.
			if(flag==0){
				ctrlTV.setVisibility(View.VISIBLE);
				ctrlTV.setText("修改");
				URL = UrlConstant.DetailCustomerAddress;
			}else if(flag==1){
				URL = UrlConstant.GoodsAddressDetail;
			}
			
			// All inputs are disabled because this screen only displays data.
			nameET.setEnabled(false);
			phoneET.setEnabled(false);
			areaET.setEnabled(false);
			addressET.setEnabled(false);
			aliasET.setEnabled(false);
			getAddressDetail();
		}
		
		public void getAddressDetail(){
			Map<String, Object> params = new HashMap<>();
			// A missing Id extra defaults to 0 and is sent as-is.
			int Id = getIntent().getIntExtra("Id", 0);
			String AccessToken = null;
			if(UserInfo.loginBean!=null){
				AccessToken = UserInfo.loginBean.getSource().getAccessToken();
			}
			params.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
			params.put("AddressId", Id);
			params.put("AccessToken", AccessToken);
			pb.onOff();
			XUtilHttp.Post(URL, params, new MyCallBack<AddressDetailBean>(){
				@Override
				public void onSuccess(AddressDetailBean result) {
					super.onSuccess(result);
					pb.onOff();
					if(result.getCode()==4000){
						nameET.setText(result.getSource().getContacts());
						phoneET.setText(result.getSource().getPhone());
						String city = null;
						// The area text prefers the district name, then the city name, and treats
						// null or "0" as unset; when neither is set, the area keeps its previous
						// text.
						if(result.getSource().getDistrictId()!=null&&!result.getSource().getDistrictId().equals("0")){
							city = SubCityTool.subCity(result.getSource().getDistrictId());
							System.out.println("result.getSource().getDistrictId() "+result.getSource().getDistrictId()+" ---->"+SubCityTool.subCity(result.getSource().getDistrictId()));
						}else if(result.getSource().getCityId()!=null&&!result.getSource().getCityId().equals("0")){
							city = SubCityTool.subCity(result.getSource().getCityId());
						}
						if(city!=null){
							areaET.setText(city);
						}

						// Street text is set only when present, so a null street leaves whatever
						// the field already held.
						if(result.getSource().getStreetAddress()!=null){
							addressET.setText(result.getSource().getStreetAddress());
						}

						aliasET.setText(result.getSource().getAbbreviation());

					}else{
						Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					pb.onOff();
				}

			});
		}
		@Event(value={R.id.title_iv_back,R.id.title_tv_ctrl},type=View.OnClickListener.class)
		private void onClick(View v){
			switch (v.getId()) {
			case R.id.title_iv_back:
				finish();
				break;

			// The control is visible only for flag 0, so this path opens the editor for customer
			// addresses.
			case R.id.title_tv_ctrl:
				Intent intent = new Intent(DetailGoodsAddress.this,EditGoodsAddressActivity.class);
				intent.putExtra("Id", getIntent().getIntExtra("Id", 0));
				startActivityForResult(intent,EDIT_ADDRESS);
				break;

			default:
				break;
			}
		}
		
		/**
		 * Every RESULT_OK reloads the details without checking requestCode; this screen launches
		 * only one activity for a result.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if(resultCode==RESULT_OK){
				getAddressDetail();
			}
		}
	}
