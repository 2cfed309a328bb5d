/*
 * Edit screen for an existing customer address. getAddressDetail loads the current values from
 * DetailCustomerAddress and stores the province, city and district codes in fields; the area
 * picker callback may replace all three. editAddress then posts the form with the Intent's Id to
 * EditCustomerAddress and, on code 4000, closes with RESULT_OK, which makes DetailGoodsAddress
 * fetch again.
 */
package com.drabevo.owner.goods.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.bean.AddressDetailBean;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.tool.activity.SelectAreaActivity;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑卸货地址
 */

	public class EditGoodsAddressActivity extends BaseActivity{
		@ViewInject(R.id.title_tv_title)
		FontTextView titleTV;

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
		
		@ViewInject(R.id.address_detail_btn_save)
		FontButton saveBTN;
		
		public static int SELECT_CITY = 1968;
		
		SelectAreaActivity selectArea;
		
		/**
		 * ProvinceCode, CityCode and DistrictCode are first filled from the server response and
		 * replaced together when a new area is picked; editAddress sends them.
		 */
		String ProvinceCode;
		
		String CityCode;
		
		String DistrictCode;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.owner_goods_address_detail_activity);
		}

		@Override
		protected void initViews() {
			titleTV.setText("编辑卸货地址");
			// Here the shared layout's save button is shown; the title bar control is not used.
			saveBTN.setVisibility(View.VISIBLE);
			// The fetch runs asynchronously, while the picker is built right away so the area
			// field can open it.
			getAddressDetail();
			selectArea();
		}
		
		public void selectArea(){
			selectArea = new SelectAreaActivity( this, new Interface.InterCity()
            { 

                @Override
                public <T> void city(T Scity, int size)
                {
                	// The picker returns a full province, city and county triple, so all three
                	// codes are updated together.
                	ProvinceCode = ((SelectCityBackBean)Scity).getGetProvince();
                	CityCode = ((SelectCityBackBean)Scity).getGetCity();
                	DistrictCode = ((SelectCityBackBean)Scity).getGetCounty();
                	areaET.setText(((SelectCityBackBean)Scity).getSite());
                }
            });
			// Unlike the add screen, no province or city is passed to the picker here.
			selectArea.setWhich(1);
		}
		
		public void getAddressDetail(){
			Map<String, Object> params = new HashMap<>();
			int Id = getIntent().getIntExtra("Id", 0);
			String AccessToken = null;
			if(UserInfo.loginBean!=null){
				AccessToken = UserInfo.loginBean.getSource().getAccessToken();
			}
			params.put("AddressId", Id);
			params.put("AccessToken", AccessToken);
			params.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
			pb.onOff();
			XUtilHttp.Post(UrlConstant.DetailCustomerAddress, params, new MyCallBack<AddressDetailBean>(){
				@Override
				public void onSuccess(AddressDetailBean result) {
					super.onSuccess(result);
					pb.onOff();
					if(result.getCode()==4000){
						nameET.setText(result.getSource().getContacts());
						phoneET.setText(result.getSource().getPhone());
						// The codes are kept from the response so that saving without touching the
						// area still sends a complete location.
						ProvinceCode = result.getSource().getProvinceId();
						CityCode = result.getSource().getCityId();
						DistrictCode = result.getSource().getDistrictId();
						String City = null;
						String District = null;
						// The area text is shown only when the province is set. With a city: a
						// district equal to the city shows the city name, and any other nonzero
						// district shows the district name. Without a city, a nonzero district
						// shows the district name.
						if(result.getSource().getProvinceId()!=null&&!result.getSource().getProvinceId().equals("0")){
							SubCityTool.subCity(result.getSource().getProvinceId());

							if(result.getSource().getCityId()!=null&&!result.getSource().getCityId().equals("0")){
								City = SubCityTool.subCity(result.getSource().getCityId());
								// The city name is shown when the district equals the city, i.e. a
								// city without districts; otherwise the district's name.
								if(DistrictCode!=null&&DistrictCode.equals(CityCode)&&City!=null){
									areaET.setText(StringUtil.appand(City));
								}else if(DistrictCode!=null&&!DistrictCode.equals("0")){
									areaET.setText(SubCityTool.subCity(DistrictCode));
								}
							}else if(result.getSource().getDistrictId()!=null&&!result.getSource().getDistrictId().equals("0")){
								District = SubCityTool.subCity(result.getSource().getDistrictId());
								areaET.setText(StringUtil.appand(District));
							}
						}else{
							if(District!=null){
								areaET.setText(StringUtil.appand(City));
							}
						}
						
						// Street and alias are set straight from the response, without the null
						// check the detail screen uses.
						addressET.setText(result.getSource().getStreetAddress());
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
		
		/**
		 * Reads the Id from the same Intent that getAddressDetail used, so the edit targets the
		 * record that was loaded.
		 */
		public void editAddress(){
			int Id = getIntent().getIntExtra("Id", 0);
			String StreetAddress = addressET.getText().toString();
			String ContactUser = nameET.getText().toString();
			String Mobile = phoneET.getText().toString();
			String Abbreviation = aliasET.getText().toString();
			String Description = null;
			String CustomerId = null;
			String AccessToken = null;
			if(UserInfo.loginBean!=null){
				CustomerId = UserInfo.loginBean.getSource().getUserId();
				AccessToken = UserInfo.loginBean.getSource().getAccessToken();
			}
			Map<String, Object> params = new HashMap<>();

			// Province, city, street, contact and mobile are required here; the alias is not
			// checked and is sent even when empty.
			if(!StringUtil.isEmpty(ProvinceCode)&&!StringUtil.isEmpty(CityCode)&&!StringUtil.isEmpty(StreetAddress)
					&&!StringUtil.isEmpty(ContactUser)&&!StringUtil.isEmpty(Mobile)){
				params.put("ProvinceCode", ProvinceCode);
				params.put("CityCode", CityCode);
				
				// A missing district falls back to the city code, as on the add screen.
				if(!StringUtil.isEmpty(DistrictCode)){
					params.put("DistrictCode", DistrictCode);
				}else{
					params.put("DistrictCode", CityCode);
				}
				params.put("StreetAddress", StreetAddress);
				params.put("ContactUser", ContactUser);
				params.put("Mobile", Mobile);
				params.put("Id", Id);
				params.put("Description", Description);
				params.put("Abbreviation", Abbreviation);
				params.put("AccessToken", AccessToken);
				params.put("CustomerId", CustomerId);
				params.put("AuthenticationCustomerId", CustomerId);
				pb.onOff();
				XUtilHttp.Post(UrlConstant.EditCustomerAddress, params, new MyCallBack<RequestSuccess>(){

					@Override
					public void onSuccess(RequestSuccess result) {
						super.onSuccess(result);
						pb.onOff();
						Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
						// The server message is always shown, and only code 4000 returns RESULT_OK
						// and finishes.
						if(result.getCode()==4000){
							setResult(Activity.RESULT_OK);
							finish();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pb.onOff();
					}
					
				});
				
			}else{
				Toast.makeText(getBaseContext(),"请填写完整信息", Toast.LENGTH_SHORT).show();
			}
			
		}
			
		
		/**
		 * The Event annotation binds the back, area and save views; the area click opens the
		 * picker under the area field.
		 */
		@Event(value={R.id.title_iv_back,R.id.address_detail_area,R.id.address_detail_btn_save},type=View.OnClickListener.class)
		private void onClick(View v){
			switch (v.getId()) {
				case R.id.title_iv_back:
					finish();
					break;

				case R.id.address_detail_area:
					selectArea.showInWindow(areaET, Gravity.BOTTOM, 0, 0);
					break;
				case R.id.address_detail_btn_save:
					editAddress();
					break;
				default:
					break;
			}
		}
	}
