/*
 * Collects a new loading address (province, city, optional district, street address and alias) and
 * posts it to the AddCustomerAddress endpoint. initViews reads the province id, city id and
 * district count from the launching intent. When the city has districts, it builds a
 * SelectAreaActivity popup whose callback fills DistrictId; otherwise the city id is copied into
 * DistrictId. Tapping the save control runs addNewAddress, which checks the fields and sends the
 * request. On result code 4000 it returns RESULT_OK to the caller and closes.
 */
package com.drabevo.owner.goods.loadaddress;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddLoadAddressActivity extends BaseActivity {

    @ViewInject(R.id.title_tv_title) // 标题title
    FontTextView titleTV;
    @ViewInject(R.id.title_tv_ctrl)
    FontTextView ctrlTV;
    @ViewInject(R.id.load_address_add_area)
    FontTextView areaTV;
    @ViewInject(R.id.load_address_add_area_skip)
    ImageView skip;
    @ViewInject(R.id.load_address_add_address)
    FontEditText addressET; // 详细地址
    @ViewInject(R.id.load_address_add_alias)
    FontEditText aliasET; // 地址别名

    /**
     * Sent as CityCode and DistrictCode. DistrictId stays null until a district is picked or the
     * city id is copied into it.
     */
    String cityId;  // 市id
    String DistrictId; //区ID
    String ProvinceId;
    /**
     * Number of districts under the city, read from the intent with default 0. Zero means no
     * district choice is offered.
     */
    int AreaSize;
    /**
     * District picker. It is created only in selectArea, which initViews calls only when AreaSize
     * is non-zero.
     */
    SelectAreaActivity selectArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_goods_load_address_add_activity);
    }

    @Override
    protected void initViews() {
        titleTV.setText("新增装货网点");
        ctrlTV.setVisibility(View.VISIBLE);
        ctrlTV.setText("保存");
        cityId = getIntent().getStringExtra("cityId");
        ProvinceId = getIntent().getStringExtra("ProvinceId");
    AreaSize = getIntent().getIntExtra("AreaSize",0);
        // Example: with AreaSize 5, the label shows the city plus a prompt and the picker is
        // built. With AreaSize 0, cityId is copied into DistrictId, so the district check in
        // addNewAddress passes without a pick.
        if (AreaSize != 0) {
            areaTV.setText(StringUtil.appand(SubCityTool.subCity(cityId), " 请选择区"));
            areaTV.setClickable(true);
            selectArea();
            skip.setVisibility(View.VISIBLE);
        } else {
            areaTV.setClickable(false);
            areaTV.setText(SubCityTool.subCity(cityId));
            skip.setVisibility(View.GONE);
            DistrictId = cityId;
        }
    }
    /**
     * Builds the district picker for the current province and city. It must run after cityId and
     * ProvinceId are read from the intent, because setProvince receives them here.
     */
    public void selectArea(){
        selectArea = new SelectAreaActivity(this, new Interface.InterCity() {

            @Override
            public <T> void city(T bean, int size) {
                // An empty county from the picker falls back to the city id, so DistrictId is not
                // left empty once the picker has answered.
                DistrictId = ((SelectCityBackBean)bean).getGetCounty();
                if (!StringUtil.isEmpty(DistrictId)) {
                    areaTV.setText(SubCityTool.subCity(DistrictId));
                } else {
                    DistrictId = cityId;
                    areaTV.setText(SubCityTool.subCity(DistrictId));
                }
            }
        });
        selectArea.setWhich(1);
        selectArea.setProvince(ProvinceId, cityId);
    }
    /**
     * 点击保存
     */
    public void addNewAddress() {
        // Checks run in order: a missing district is reported first. After that, both the street
        // address and the alias must be non-empty before any request is sent.
        String StreetAddress = addressET.getText().toString();
        String Abbreviation = aliasET.getText().toString();
        String ProvinceCode = ProvinceId;
        String CityCode = cityId;
        String DistrictCode = DistrictId;
        if (StringUtil.isEmpty(DistrictCode)) {
            Toast.makeText(getApplicationContext(), "请选择区县", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isEmpty(StreetAddress) && !StringUtil.isEmpty(Abbreviation)) { // 不为空
            // Description is always sent as null. CustomerId and AccessToken also stay null when
            // no user is logged in.
            String Description = null; // 写死的
            String CustomerId = null;
            String AccessToken = null;
            if (UserInfo.loginBean != null) {
                CustomerId = UserInfo.loginBean.getSource().getUserId();
                AccessToken = UserInfo.loginBean.getSource().getAccessToken();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("AuthenticationCustomerId",CustomerId);
            map.put("CustomerId", CustomerId);
            map.put("AccessToken", AccessToken);
            map.put("StreetAddress", StreetAddress);
            map.put("Abbreviation", Abbreviation);
            map.put("Description", Description);
            map.put("ProvinceCode", ProvinceCode);
            map.put("CityCode", CityCode);
            map.put("DistrictCode", DistrictCode);
            // AddressType 1 is the same value LoadAddressActivity sends when it fetches the list.
            map.put("AddressType", 1);
            // pb.onOff toggles the progress indicator. onSuccess or onError toggles it back.
            pb.onOff();
            XUtilHttp.Post(UrlConstant.AddCustomerAddress, map, new MyCallBack<RequestSuccess>() {

                @Override
                public void onSuccess(RequestSuccess result) {
                    super.onSuccess(result);
                    pb.onOff();
                    // The server message is shown for every response, but only code 4000 counts as
                    // saved and closes the screen.
                    Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                    if (result.getCode() == 4000) {
                        // LoadAddressActivity reacts to RESULT_OK by resetting to page 0 and
                        // reloading its list.
                        setResult(RESULT_OK);
                        AddLoadAddressActivity.this.finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    pb.onOff();
                }

            });

        } else {
            Toast.makeText(getApplicationContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 监听点击事件
     */
    @Event(value = {R.id.title_iv_back, R.id.title_tv_ctrl, R.id.load_address_add_area}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back: // 返回
                finish();
                break;
            case R.id.load_address_add_area: // 选择区域
                selectArea.showInWindow(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.title_tv_ctrl: // 点击保存
                addNewAddress();
                break;
            default:
                break;
        }
    }

}
