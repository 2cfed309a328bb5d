/*
 * Screen that creates an unloading address, sent with AddressType 2. initViews reads the province,
 * city and district ids and AreaSize from the Intent. A nonzero AreaSize lets the user pick a
 * district from a SelectAreaActivity popup, whose callback updates DistrictId and the area text; a
 * zero AreaSize makes the city stand in as the district. The save control runs addNewAddress,
 * which checks the fields and the phone number, posts to AddCustomerAddress, and on code 4000
 * closes with RESULT_OK for the caller.
 */
package com.drabevo.owner.goods.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.tool.activity.SelectAreaActivity;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新增卸货地址
 */

public class AddGoodsAddressActivity extends BaseActivity {

    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;

    @ViewInject(R.id.title_tv_ctrl)
    FontTextView ctrlTV;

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

    @ViewInject(R.id.address_detail_area_skip)
    ImageView skip;

    public static int SELECT_CITY = 1968;

    /**
     * City code from the Intent; it is also used as the district code when no district is known.
     */
    String cityId;

    /**
     * Taken from the Intent; zero locks the area field to the city, and any other value enables
     * district picking.
     */
    int AreaSize;

    String ProvinceId;

    /**
     * Starts from the Intent, then is replaced by the picker callback, or set to cityId when
     * AreaSize is zero.
     */
    String DistrictId;

    /**
     * Built only by selectArea(), which runs only for a nonzero AreaSize, the same case in which
     * the area field is made clickable.
     */
    SelectAreaActivity selectArea;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The same layout is shared with the detail and edit screens, which show or hide their own
        // controls on it.
        setContentView(R.layout.owner_goods_address_detail_activity);
    }

    @Override
    protected void initViews()
    {
        titleTV.setText("新增卸货地址");
        ctrlTV.setVisibility(View.VISIBLE);
        ctrlTV.setText("保存");
        ctrlTV.setTextColor(getResources().getColor(R.color.colorWhite));
        cityId = getIntent().getStringExtra("cityId");
        ProvinceId = getIntent().getStringExtra("ProvinceId");
        DistrictId = getIntent().getStringExtra("DistrictId");
        AreaSize = getIntent().getIntExtra("AreaSize", 0);
        if (AreaSize != 0)
        {
            // An empty cityId or "0" counts as no city, and the area text is then left unchanged.
            if (!TextUtils.isEmpty(cityId) && !cityId.equals("0"))
            {
                // Shows the city name with a prompt to choose a district appended.
                areaET.setText(StringUtil.appand(SubCityTool.subCity(cityId), "请选择区"));
            }
            areaET.setClickable(true);
            skip.setVisibility(View.VISIBLE);
            selectArea();
        } else
        {
            skip.setVisibility(View.GONE);
            areaET.setClickable(false);
            areaET.setText(SubCityTool.subCity(cityId));
            // Without districts, the city code doubles as the district code, so addNewAddress
            // sends it as DistrictCode.
            DistrictId = cityId;
        }
    }

    public void selectArea()
    {
        selectArea = new SelectAreaActivity(this, new Interface.InterCity()
        {

            @Override
            public <T> void city(T Scity, int size)
            {

                // The callback casts to SelectCityBackBean and keeps the chosen county code as the
                // district to send.
                DistrictId = ((SelectCityBackBean) Scity).getGetCounty();

                areaET.setText(((SelectCityBackBean) Scity).getSite());

            }

        });
        selectArea.setWhich(1);
        // Passes the Intent's province and city to the picker before it is shown.
        selectArea.setProvince(ProvinceId, cityId);
    }

    public void selectCity()
    {
    }

    public void addNewAddress()
    {

        String address = addressET.getText().toString();
        String contact = nameET.getText().toString();
        String phone = phoneET.getText().toString();
        String address_alias = aliasET.getText().toString();
        // Description is always sent as null, while userId and accessToken stay null when no user
        // is logged in.
        String description = null;
        String userId = null;
        String accessToken = null;
        if (UserInfo.loginBean != null)
        {
            userId = UserInfo.loginBean.getSource().getUserId();
            accessToken = UserInfo.loginBean.getSource().getAccessToken();
        }

        Map<String, Object> params = new HashMap<String, Object>();

        System.out.println("ProvinceId " + ProvinceId + "  cityId " + cityId + "   DistrictId   " + DistrictId);
        // Province, city, street, contact, phone and alias are all required; a missing district is
        // tolerated and handled below.
        if (!StringUtil.isEmpty(ProvinceId) && !StringUtil.isEmpty(cityId) && !StringUtil.isEmpty(address) && !StringUtil.isEmpty(contact) && !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(address_alias))
        {
            params.put("ProvinceCode", ProvinceId);
            params.put("CityCode", cityId);

            // Falls back to the city code, so DistrictCode is never left out of the request.
            if (!StringUtil.isEmpty(DistrictId))
            {
                params.put("DistrictCode", DistrictId);
            } else
            {
                params.put("DistrictCode", cityId);
            }
            params.put("StreetAddress", address);
            params.put("ContactUser", contact);

            // The phone format is checked only after every field is present; an invalid number
            // shows a toast and sends nothing.
            boolean isMobileNum = IsMobileNo.isMobileNum(phone);

            if (!isMobileNum)
            {
                Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            } else
            {
                params.put("Mobile", phone);
                params.put("AuthenticationCustomerId", userId);
                params.put("CustomerId", userId);
                params.put("Description", description);
                params.put("AccessToken", accessToken);
                params.put("Abbreviation", address_alias);
                params.put("AddressType", 2);//1:发货 2：卸货
                // pb.onOff toggles the progress indicator; it is toggled back in onSuccess or onError.
                pb.onOff();
                XUtilHttp.Post(UrlConstant.AddCustomerAddress, params, new MyCallBack<RequestSuccess>()
                {

                    @Override
                    public void onSuccess(RequestSuccess result)
                    {
                        super.onSuccess(result);
                        pb.onOff();
                        Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                        // The server message is shown in every case, but only code 4000 closes the
                        // screen with RESULT_OK.
                        if (result.getCode() == 4000)
                        {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback)
                    {
                        super.onError(ex, isOnCallback);
                        // On failure the screen stays open with its input intact, so the user can
                        // retry.
                        pb.onOff();
                    }

                });

            }
        } else
        {
            Toast.makeText(getBaseContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The xUtils Event annotation binds this handler to the back, area and save views.
     */
    @Event(value = {R.id.title_iv_back, R.id.address_detail_area, R.id.title_tv_ctrl}, type = View.OnClickListener.class)
    private void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_iv_back:
                finish();
                break;

            case R.id.address_detail_area:
                selectArea.showInWindow(areaET, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.title_tv_ctrl:
                addNewAddress();
                break;

            default:
                break;
        }
    }

}
