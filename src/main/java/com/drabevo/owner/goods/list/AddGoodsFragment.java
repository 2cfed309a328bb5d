/*
 * Builds a form for publishing a freight listing and posts it to the server. The fields cover
 * start and end cities, loading and unloading addresses, publish time, cargo type and quantity,
 * cargo name, vehicle type and length, freight, an optional photo and an optional scheduler. The
 * xUtils-bound onClick opens popups or child screens with startActivityForResult, and
 * onActivityResult stores each returned value in a field. addGoods checks those fields, builds the
 * request map and closes the screen when the server answers with code 4000. Chosen addresses come
 * from static lists on LoadAddressActivity and GoodsAddressActivity, which onDestroy clears.
 * Confirming a new cargo quantity clears the freight, so freight has to be entered again after
 * every quantity change.
 */
package com.drabevo.owner.goods.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drabevo.owner.adapter.GoodsDetailsAddressAdapter;
import com.drabevo.owner.bean.GoodsTypeListBean;
import com.drabevo.owner.bean.LoadAddressListBean;
import com.drabevo.owner.bean.RequestAddressBean;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.bean.SelectCityBackBean;
import com.drabevo.owner.bean.UpCarTypeBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.address.GoodsAddressActivity;
import com.drabevo.owner.goods.loadaddress.LoadAddressActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.activity.SelectAreaActivity;
import com.drabevo.owner.tool.activity.SelectCalendar;
import com.drabevo.owner.tool.activity.SelectGoodsAttribute;
import com.drabevo.owner.tool.activity.SelectGoodsWindow;
import com.drabevo.owner.tool.activity.SelectPicActivity;
import com.drabevo.owner.user.schedulingmen.SchedulingmenListActivity;
import com.drabevo.owner.utils.PhotoUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontRadioButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyPopupWindow;
import com.drabevo.owner.view.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddGoodsFragment extends BaseFragment implements TextWatcher,SelectGoodsWindow.OnNameSelectedListener {

    /**
     * whichCity must be set before this call. 1 writes the result to the start city fields and 2 to the
     * end city fields. The area size returned is stored and later passed to the address screens.
     */
    public void selectArea(){
        // A new selector is built on every call. Each branch casts the delivered city object to
        // SelectCityBackBean; when whichCity is still 0, its initial value, the result is dropped.
        selectArea=new SelectAreaActivity(getActivity(), new Interface.InterCity() {
            @Override
            public <T> void city(T Scity,int size) {
                if(whichCity==1){
                    StartAddress=((SelectCityBackBean)Scity).getGetCity();
                    startProvinceId=((SelectCityBackBean)Scity).getGetProvince();
                    startTV.setText(((SelectCityBackBean)Scity).getSite());
                    // Showing the detail row lets the user open the loading-address picker. Only
                    // the start branch also shows goodsLine.
                    startDetailsRL.setVisibility(View.VISIBLE);
                    goodsLine.setVisibility(View.VISIBLE);
                    StartAreaSize=size;
                }else if(whichCity==2){
                    EndAddress=((SelectCityBackBean)Scity).getGetCity();
                    endProvinceId=((SelectCityBackBean)Scity).getGetProvince();
                    endTV.setText(((SelectCityBackBean)Scity).getSite());
                    endDetailsRL.setVisibility(View.VISIBLE);
                    EndAreaSize=size;
                }
            }
        });
        // Both the start and the end selection anchor the popup at endTV.
        selectArea.showInWindow(endTV, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fields marked with ViewInject are bound by id to views of owner_goods_add_fragment through
     * xUtils view injection.
     */
    @ViewInject(R.id.title_iv_back)
    LinearLayout backLL;
    @ViewInject(R.id.title_tv_title)FontTextView titleTV;
    @ViewInject(R.id.goods_add_rl_end_details)
    RelativeLayout endDetailsRL;
    @ViewInject(R.id.goods_add_tv_end)
    FontTextView endTV;
    @ViewInject(R.id.goods_add_tv_time)
    FontTextView timeTV;
    @ViewInject(R.id.goods_add_tv_type)
    FontTextView typeTV;
    @ViewInject(R.id.goods_add_tv_profits)FontTextView profitsTV;
    @ViewInject(R.id.goods_add_tv_freight)
    FontTextView freightTV;
    @ViewInject(R.id.goods_add_rl_photo)
    RelativeLayout photo;
    @ViewInject(R.id.goods_add_iv_photo)
    ImageView photoIV;
    @ViewInject(R.id.goods_add_lv_starts)ScrollListView startsLV;
    @ViewInject(R.id.goods_add_lv_ends)ScrollListView endsLV;
    @ViewInject(R.id.goods_add_tv_photo)
    FontTextView photoTV;
    @ViewInject(R.id.goods_add_tv_cartype)
    FontTextView carTypeTV;
    @ViewInject(R.id.goods_add_tv_carlength)
    FontTextView carlengthTV;
    @ViewInject(R.id.goods_add_et_price)
    FontEditText priceET;
    @ViewInject(R.id.goods_add_et_remark)
    FontEditText remarkET;
    @ViewInject(R.id.goods_add_ll_more)
    LinearLayout moreLL;
    @ViewInject(R.id.goods_add_tv_controller)
    FontTextView controllerTV;
    @ViewInject(R.id.goods_add_tv_more)
    FontTextView moreTV;
    @ViewInject(R.id.goods_add_tv_start)
    FontTextView startTV;
    @ViewInject(R.id.goods_add_rl_start_details)
    RelativeLayout startDetailsRL;
    @ViewInject(R.id.goods_add_tv_name)
    FontTextView goodsNameTV;
    @ViewInject(R.id.goods_add_address_line)View goodsLine;

    /**
     * The cargo-type popup built in initPopupWindow. inputET and unitTV belong to its layout, not
     * to the fragment layout.
     */
    MyPopupWindow popupWindow;
    FontEditText inputET;
    FontTextView unitTV;

    SelectAreaActivity selectArea;

    /**
     * Request codes keep the child screens apart in onActivityResult. SELECT_CAR_TYPE and
     * SELECT_CAR_LENGTH are also sent as the "RequestCode" extra, because both requests open the
     * same SelectGoodsAttribute screen.
     */
    public final int SELECT_DATE = 2002;// 日历
    public final int SELECT_PHOTO = 2003;// 图片
    public static final int SELECT_CAR_TYPE = 2004;// 车辆类型
    public static final int SELECT_CAR_LENGTH = 2005;// 车长
    public static final int SELECT_GOODS_NAME= 2006;// 货物名称

    public final int INPUT_FREIGHT = 2007;
    public final int SELECT_ADDRESS = 2008;
    public final int START_DETAILS = 2009;
    public final int END_DETAILS = 2010;
    public final int SELECT_CONTROlLER = 2011;

    public AddGoodsFragment(BaseApplication application,
                            BaseActivity activity, String Tag) {
        super(application, activity, Tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is chosen through the inherited layoutResId field, so it is assigned before
        // the base onCreateView runs.
        layoutResId = R.layout.owner_goods_add_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleTV.setText("发布货源");
        titleTV.getPaint().setFakeBoldText(true);
        // The fee breakdown stays hidden until a freight result arrives, and is hidden again
        // whenever a new quantity is confirmed.
        profitsTV.setVisibility(View.GONE);
        // The type popup has to exist before its row can be tapped. goodsWindow reports the picked
        // cargo name back through onNameSelected, which stores NameId.
        initPopupWindow();
        goodsWindow=new SelectGoodsWindow(getActivity());
        goodsWindow.setOnNameSelectedListener(this);
    }

    public void setCanBack() {

    }

    /**
     * 发布货源
     */
    public void addGoods() {
        // Without a logged-in user, the token and id stay null and are still put into the request
        // map.
        String AccessToken = null;
        String CustomerId = null;
        if (UserInfo.loginBean != null) {
            AccessToken = UserInfo.loginBean.getSource().getAccessToken();
            CustomerId = UserInfo.loginBean.getSource().getUserId();
        }

        // The attribute list is rebuilt on each call, so only the latest vehicle type and length
        // are sent. Length is optional; type is required by the check below.
        list = new ArrayList<UpCarTypeBean>();
        if (carType != null) {
            list.add(carType);
        }
        if (carLength != null) {
            list.add(carLength);
        }
        String GoodsAttribute = GsonTool.ListToJson(list);
        String Worth = priceET.getText().toString();
        String Remark = remarkET.getText().toString();

        Map<String, Object> map = new HashMap<String, Object>();

        // Receipt and Discharge are set only after addresses are picked. UnitValue 0.0 means no
        // quantity was confirmed. NameId comes from the name window, and GoodTypeId defaults to
        // the first cargo type. Photo, remark, invoice type and scheduler are optional. The check
        // uses freight, the total from the freight screen, not Amount.
        if (!StringUtil.isEmpty(StartAddress) && !StringUtil.isEmpty(EndAddress)
                && !StringUtil.isEmpty(PublishDate)
                && !StringUtil.isEmpty(freight)
                && !StringUtil.isEmpty(GoodsAttribute) && NameId != 0 && GoodTypeId != 0
                && UnitValue != 0.0 && carType != null
                && !StringUtil.isEmpty(Worth)  && !StringUtil.isEmpty(Receipt)
                && !StringUtil.isEmpty(Discharge)) {

            // Worth is parsed here, so a non-numeric value throws NumberFormatException. A value
            // of exactly 1000000 passes; 1000000.01 is rejected and nothing is sent.
            if(Double.parseDouble(Worth)>1000000){
                Toast.makeText(getContext(), "货值不能大于1000000，请重新输入！", Toast.LENGTH_SHORT).show();
            }else {

                map.put("StartAddress", StartAddress);
                map.put("EndAddress", EndAddress);
                map.put("PublishDate", PublishDate);
                map.put("ImageFile", ImageFile);
                map.put("ImageFileExtend", ImageFileExtend);
                map.put("GoodsAttribute", GoodsAttribute);
                map.put("NameId", NameId);
                map.put("GoodTypeId", GoodTypeId);
                map.put("UnitValue", UnitValue);
                map.put("Worth", Worth);
                map.put("Remark", Remark);
                // The "Amount" key carries freight, the total freight string, not the Amount
                // field.
                map.put("Amount", freight);
                map.put("InvoiceType", InvoiceType);
                map.put("Receipt", Receipt);
                map.put("Discharge", Discharge);
                // 0 means no scheduler was picked, so the key is left out of the request.
                if (SchedulerId != 0) {
                    map.put("SchedulerId", SchedulerId);
                }
                map.put("CustomerId", CustomerId);

                map.put("AccessToken", AccessToken);
                // The same user id is sent both as CustomerId and as AuthenticationCustomerId.
                map.put("AuthenticationCustomerId", CustomerId);
                // pb.onOff toggles the progress indicator. It is turned on here and toggled back
                // in onSuccess or onError.
                pb.onOff();

                XUtilHttp.Post(UrlConstant.GreatGoods, map,
                        new MyCallBack<RequestSuccess>() {

                            @Override
                            public void onSuccess(RequestSuccess result) {
                                super.onSuccess(result);
                                pb.onOff();
                                Toast.makeText(getContext(),
                                        result.getResultMessage(),
                                        Toast.LENGTH_SHORT).show();

                                // This local map hides the request map. The analytics event is
                                // sent on every success callback, whatever the result code.
                                Map<String,String> map = new HashMap<>();
                                if (UserInfo.loginBean != null) {
                                    map.put("UserId",UserInfo.loginBean.getSource().getUserId());
                                }
                                MobclickAgent.onEvent(getContext(),"Add_Goods_Resource",map);
                                // Only code 4000 closes the screen with RESULT_OK. Any other code
                                // leaves the form open and shows the server's message in the toast
                                // above.
                                if (result.getCode() == 4000) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                pb.onOff();
                            }
                        });
            }
        } else {
            Toast.makeText(getContext(), "请填写完整货源信息", Toast.LENGTH_SHORT).show();
        }
    }

    FontRadioButton firstRBTN, secondRBTN;
    RadioGroup typeRG;


    int where;

    /**
     * The popup's input field uses this fragment as its TextWatcher, so typed quantities are
     * trimmed by afterTextChanged. The popup starts on the first cargo type, with the unit 方.
     */
    public void initPopupWindow() {

        popupWindow = new MyPopupWindow(getActivity(),
                R.layout.owner_add_select_type, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        inputET = (FontEditText) popupWindow.getView().findViewById(
                R.id.select_et_input);

        inputET.addTextChangedListener(this);

        inputLL = (RelativeLayout) popupWindow.getView().findViewById(
                R.id.select_rl_input);

        sureBTN = (FontButton) popupWindow.getView().findViewById(
                R.id.goods_add_btn_sure);

        unitTV = (FontTextView) popupWindow.getView().findViewById(
                R.id.tat_unit);

        unitTV.setText("方");

        inputET.setHint("请输入货物体积");

        typeRG = (RadioGroup) popupWindow.getView()
                .findViewById(R.id.select_type_rg);

        firstRBTN = (FontRadioButton) popupWindow.getView().findViewById(
                R.id.select_type_rb_first);
        secondRBTN = (FontRadioButton) popupWindow.getView().findViewById(
                R.id.select_type_rb_second);
        // When the cargo type list is null, no default type is set and neither listener is
        // attached, so GoodTypeId stays 0 and addGoods refuses to send. Entries 0 and 1 are read
        // directly, so the list needs at least two entries.
        if (DataConstant.GoodsType != null) {
            firstRBTN.setText(DataConstant.GoodsType.getSource().get(
                    0).getGoodTypeName());
            secondRBTN.setText(DataConstant.GoodsType.getSource().get(
                    1).getGoodTypeName());
            GoodTypeId = DataConstant.GoodsType.getSource().get(0)
                    .getId();
            goodsType = DataConstant.GoodsType.getSource().get(0)
                    .getGoodTypeName();
            // A radio change updates GoodTypeId, the unit and the hint at once. typeTV and
            // UnitValue keep their earlier values until the sure button is pressed.
            typeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.select_type_rb_first:
                            GoodTypeId = DataConstant.GoodsType.getSource()
                                    .get(0).getId();
                            goodsType = DataConstant.GoodsType.getSource()
                                    .get(0).getGoodTypeName();
                            unitTV.setText("方");
                            inputET.setHint("请输入货物体积");
                            break;
                        case R.id.select_type_rb_second:
                            GoodTypeId = DataConstant.GoodsType.getSource()
                                    .get(1).getId();
                            goodsType = DataConstant.GoodsType.getSource()
                                    .get(1).getGoodTypeName();
                            unitTV.setText("吨");
                            inputET.setHint("请输入货物重量");
                            break;

                        default:
                            break;
                    }
                }
            });

            // This button comes from the popup layout. It shares its id with the form's publish
            // button, but it gets its own listener here instead of the fragment's xUtils onClick.
            sureBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When the input row is hidden, only the type name is written to typeTV and
                    // UnitValue is left unchanged.
                    if (inputLL.getVisibility() == View.VISIBLE) {
                        if (!StringUtil.isEmpty(inputET.getText()
                                .toString())) {
                            UnitValue = Double.valueOf(inputET.getText()
                                    .toString());
                            // The limit is inclusive: "200" is accepted, while "200.5" is
                            // rejected. UnitValue is then reset to 0, which blocks the freight row
                            // and publishing.
                            if (UnitValue > 200) {
                                Toast.makeText(getContext(), "货物重量或体积不能大于200",
                                        Toast.LENGTH_SHORT).show();
                                UnitValue = 0;
                            } else {
                                typeTV.setText(StringUtil.appand(goodsType,
                                        inputET.getText().toString(), unitTV
                                                .getText().toString()));
                                // Freight depends on the quantity, so both freight strings are
                                // cleared and the user must enter freight again before addGoods
                                // will accept the form.
                                Amount=null;
                                freight=null;
                                freightTV.setText("请输入运费金额");
                                profitsTV.setVisibility(View.GONE);
                                popupWindow.dismiss();
                            }
                        } else {
                            Toast.makeText(getContext(), "货物体积或重量不能为空",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        typeTV.setText(goodsType);
                    }
                }
            });
        }
    }

    int GoodTypeId;// 货物种类id

    double UnitValue;// 数量

    int InvoiceType = 0;// 发票类型

    /**
     * Both hold a JSON list of RequestAddressBean, one per chosen address id, built in
     * onActivityResult.
     */
    String Receipt;// 起始地信息
    String Discharge;// 卸货地信息

    String PublishDate;// 发布时间
    String ImageFile;// 图片
    String ImageFileExtend;// 图片扩展名
    String goodsType;// 货物类型
    /**
     * Amount is the figure shown on freightTV. freight is the total freight string that addGoods
     * checks and sends.
     */
    String Amount;// 运费金额
    String freight;
    int SchedulerId;// 调度人员Id
    String StartAddress;// 起始地
    /**
     * The area sizes come from the area selector callback and are forwarded to the address screens
     * as the "AreaSize" extra.
     */
    int StartAreaSize;// 起始地大小
    String EndAddress;// 目的地
    int EndAreaSize;// 终点地大小

    UpCarTypeBean carType;
    UpCarTypeBean carLength;
    List<UpCarTypeBean> list;
    List<GoodsTypeListBean.GoodsType> typeList;
    RelativeLayout inputLL;
    FontButton sureBTN;

    /**
     * xUtils binds this handler to each listed id within the fragment view.
     */
    @Event(type = View.OnClickListener.class, value = { R.id.title_iv_back,
            R.id.goods_add_btn_sure, R.id.goods_add_rl_time,
            R.id.goods_add_rl_type, R.id.goods_add_rl_photo,
            R.id.goods_add_rl_freight, R.id.goods_add_rl_start_details,
            R.id.goods_add_rl_carlength, R.id.goods_add_rl_cartype,
            R.id.goods_add_rl_controller, R.id.goods_add_ll_show_more,R.id.goods_add_tv_end,
            R.id.goods_add_rl_end_details,R.id.goods_add_tv_start,R.id.goods_add_rl_name })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                getActivity().finish();
                break;
            case R.id.goods_add_btn_sure:// 发布货源
                addGoods();
                break;
            case R.id.goods_add_rl_time:// 日期
                Intent calendar = new Intent(getActivity(), SelectCalendar.class);
                startActivityForResult(calendar, SELECT_DATE);

                break;
            case R.id.goods_add_tv_start:
                whichCity=1;

                selectArea();

                break;

            // The city value stored in StartAddress goes out as "cityId". The reopen path in
            // onActivityResult sends the same extras except "flag".
            case R.id.goods_add_rl_start_details:
                Intent startDetailsIntent=new Intent(getActivity(),LoadAddressActivity.class);
                startDetailsIntent.putExtra("cityId", StartAddress);
                startDetailsIntent.putExtra("ProvinceId", startProvinceId);
                startDetailsIntent.putExtra("AreaSize", StartAreaSize);
                startDetailsIntent.putExtra("flag", 0);
                startActivityForResult(startDetailsIntent, START_DETAILS);


                break;

            case R.id.goods_add_tv_end:
                whichCity=2;
                selectArea();
                break;

            case R.id.goods_add_rl_end_details:
                Intent endDetailsIntent=new Intent(getActivity(),GoodsAddressActivity.class);
                endDetailsIntent.putExtra("cityId", EndAddress);
                endDetailsIntent.putExtra("ProvinceId", endProvinceId);
                endDetailsIntent.putExtra("AreaSize", EndAreaSize);
                endDetailsIntent.putExtra("flag", 0);
                startActivityForResult(endDetailsIntent, END_DETAILS);
                break;

            case R.id.goods_add_rl_type:// 货物类型
                popupWindow.showInWindow(typeTV, Gravity.CENTER, 0, 0);
                break;

            case R.id.goods_add_rl_name:// 货物名称
                goodsWindow.showInWindow(goodsNameTV, Gravity.CENTER, 0, 0);
                break;

            case R.id.goods_add_rl_freight:// 运费

                // The freight screen needs a confirmed quantity; UnitValue stays 0 until the type
                // popup accepts a value.
                if (UnitValue <= 0) {
                    Toast.makeText(getActivity(), "请先选择货物类型", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // The unit label ("方" or "吨") is passed as "type", together with the quantity, to
                // the freight screen.
                String unitType = unitTV.getText().toString();
                Intent freightIntent = new Intent(activity,
                        GoodsFreightActivityNew.class);
                freightIntent.putExtra("UnitValue", UnitValue);
                freightIntent.putExtra("type", unitType);
                startActivityForResult(freightIntent, INPUT_FREIGHT);
                break;

            case R.id.goods_add_rl_cartype:
                Intent carTypeIntent = new Intent(getActivity(),
                        SelectGoodsAttribute.class);
                // The same screen serves both attributes, so the "RequestCode" extra tells it
                // which list to offer.
                carTypeIntent.putExtra("RequestCode", SELECT_CAR_TYPE);
                startActivityForResult(carTypeIntent, SELECT_CAR_TYPE);
                break;

            case R.id.goods_add_rl_carlength:
                Intent carLengthIntent = new Intent(getActivity(),
                        SelectGoodsAttribute.class);
                carLengthIntent.putExtra("RequestCode", SELECT_CAR_LENGTH);
                startActivityForResult(carLengthIntent, SELECT_CAR_LENGTH);
                break;

            case R.id.goods_add_rl_photo:// 添加照片

                Intent photoIntent = new Intent(getActivity(), SelectPicActivity.class);
                startActivityForResult(photoIntent, SELECT_PHOTO);
                break;

            case R.id.goods_add_rl_controller:
                Intent controllerIntent = new Intent(getActivity(), SchedulingmenListActivity.class);
                controllerIntent.putExtra("isSkip",1);
                startActivityForResult(controllerIntent, SELECT_CONTROlLER);
                break;

            // Toggles the optional section and swaps the label to match its state.
            case R.id.goods_add_ll_show_more:
                if (moreLL.getVisibility() == View.VISIBLE) {
                    moreLL.setVisibility(View.GONE);
                    moreTV.setText("填写更多");
                } else {
                    moreLL.setVisibility(View.VISIBLE);
                    moreTV.setText("隐藏更多");
                }
                break;
            default:
                break;
        }
    }

    SelectGoodsWindow goodsWindow;

    int whichCity=0;
    int NameId;
    String startProvinceId;
    String endProvinceId;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so every field keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_DETAILS:
                    // The picked addresses are read from a static list on LoadAddressActivity, not
                    // from the result intent.
                    List<LoadAddressListBean.LoadAddress> addressList = LoadAddressActivity.selectedAddresses;
                    if (addressList != null && addressList.size() > 0){
                        startsLV.setVisibility(View.VISIBLE);
                        GoodsDetailsAddressAdapter adapter=new GoodsDetailsAddressAdapter(getActivity(),addressList);
                        startsLV.setAdapter(adapter);
                        // A new listener replaces the old one on each result, so the reopened
                        // picker always uses the current city, province and area size.
                        startsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent startDetailsIntent=new Intent(getActivity(),LoadAddressActivity.class);
                                startDetailsIntent.putExtra("cityId", StartAddress);
                                startDetailsIntent.putExtra("ProvinceId", startProvinceId);
                                startDetailsIntent.putExtra("AreaSize", StartAreaSize);
                                startActivityForResult(startDetailsIntent, START_DETAILS);
                            }
                        });
                        // After addresses are chosen, the list replaces the detail row. Tapping an
                        // item reopens the picker with the city, province and area size.
                        startDetailsRL.setVisibility(View.GONE);
                        goodsLine.setVisibility(View.GONE);
                        // Only address ids are kept. For example, two picked addresses give a
                        // two-element list, which GsonTool turns into the Receipt string.
                        List<RequestAddressBean> addresses=new ArrayList<>();
                        for(int i=0;i<addressList.size();i++){
                            RequestAddressBean address=new RequestAddressBean();
                            address.setAddressId(addressList.get(i).getId());
                            addresses.add(address);
                        }
                        Receipt=GsonTool.ListToJson(addresses);

                    }
                    break;
                case END_DETAILS:
                    // The unloading addresses likewise come from a static list on
                    // GoodsAddressActivity.
                    List<LoadAddressListBean.LoadAddress> unLoadAddressList = GoodsAddressActivity.selectedAddressList;
                    if (unLoadAddressList != null && unLoadAddressList.size() > 0){
                        endsLV.setVisibility(View.VISIBLE);
                        GoodsDetailsAddressAdapter adapter=new GoodsDetailsAddressAdapter(getActivity(),unLoadAddressList);
                        endsLV.setAdapter(adapter);
                        // Unlike the start branch, this one hides only the detail row.
                        endDetailsRL.setVisibility(View.GONE);
                        endsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent endDetailsIntent=new Intent(getActivity(),GoodsAddressActivity.class);
                                endDetailsIntent.putExtra("cityId", EndAddress);
                                endDetailsIntent.putExtra("ProvinceId", endProvinceId);
                                endDetailsIntent.putExtra("AreaSize", EndAreaSize);
                                startActivityForResult(endDetailsIntent, END_DETAILS);
                            }
                        });
                        // Builds the Discharge string from the picked unloading address ids, in
                        // the same way as Receipt.
                        List<RequestAddressBean> addresses=new ArrayList<>();
                        for(int i=0;i<unLoadAddressList.size();i++){
                            RequestAddressBean address=new RequestAddressBean();
                            address.setAddressId(unLoadAddressList.get(i).getId());
                            addresses.add(address);
                        }
                        Discharge=GsonTool.ListToJson(addresses);

                    }
                    break;
                case SELECT_CONTROlLER:
                    // A missing id falls back to 0, which addGoods treats as no scheduler.
                    SchedulerId = data.getIntExtra("id", 0);
                    String name = data.getStringExtra("name");
                    controllerTV.setText(name);
                    break;

                case SELECT_DATE:// 时间
                    String date = data.getStringExtra("date");
                    String hour = data.getStringExtra("hour");
                    // The time is the date, a space, the hour and 时. The same string is shown and
                    // sent as PublishDate.
                    PublishDate = StringUtil.appand(date, " ", hour, "时");
                    timeTV.setText(PublishDate);
                    break;
                case SELECT_PHOTO: // 拍照
                    String path = data.getStringExtra("photo_path");
                    // The reduced bitmap is both shown and encoded. ImageFile holds the string
                    // from bitmapToBase64, and the file extension goes separately in
                    // ImageFileExtend.
                    Bitmap bitmap = PhotoUtil.getSmallBitmap(path, 600, 600);
                    bitmap = PhotoUtil.compressImage(bitmap, 100);
                    ImageFile = PhotoUtil.bitmapToBase64(bitmap);
                    ImageFileExtend = StringUtil.getExtend(path);
                    photoIV.setImageBitmap(bitmap);
                    photoTV.setHint("");
                    break;

                case SELECT_CAR_TYPE:
                    // Each result makes a new bean that replaces the previous choice. A missing
                    // AttributeValueId falls back to 0.
                    carType = new UpCarTypeBean();
                    carType.setAttributeTypeId(data
                            .getStringExtra("AttributeTypeId"));
                    carType.setAttributeValueId(data.getIntExtra("AttributeValueId",
                            0));
                    carTypeTV.setText(data.getStringExtra("text"));
                    break;

                case SELECT_CAR_LENGTH:
                    carLength = new UpCarTypeBean();
                    carLength.setAttributeTypeId(data
                            .getStringExtra("AttributeTypeId"));
                    carLength.setAttributeValueId(data.getIntExtra(
                            "AttributeValueId", 0));
                    String lengthStr = data.getStringExtra("text");
                    // 米 is added for display only; the bean keeps just the ids.
                    carlengthTV.setText(StringUtil.appand(lengthStr, "米"));
                    break;

                case INPUT_FREIGHT:// 运费
                    // Amount feeds only the display span below. The value later sent is the
                    // "freight" double.
                    Amount = data.getStringExtra("Amount");
                    InvoiceType = data.getIntExtra("typeId", 0);
                    String tallage = data.getStringExtra("tallage");
                    String amountStr = StringUtil.appand(Amount, "元");
                    // The span runs from the end of the number to just past "元", so only the unit
                    // is drawn black. With Amount "350", amountStr is "350元" and the span covers index 3
                    // to 4.
                    SpannableString spannable = new SpannableString(amountStr);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                            Amount.length(), amountStr.indexOf("元") + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    String profits = data.getStringExtra("profits");
                    // The local freight hides the field. For example, a total of 350.0 is stored
                    // as "350.0", and with profits "20" the carrier share, remained, is 330.0.
                    double freight = data.getDoubleExtra("freight", 0);
                    this.freight = Double.valueOf(freight).toString();// 全总运费
                    double remained = freight - Double.valueOf(profits);// 仅承运运费
                    String remainedStr = Double.valueOf(remained).toString();
                    freightTV.setText(spannable);
                    profitsTV.setVisibility(View.VISIBLE);
                    // The breakdown shows the carrier share, the platform deposit (profits) and
                    // the service fee (tallage). Only profits is subtracted from the total to get
                    // the carrier share.
                    String profitsStr = StringUtil.appand("包含", remainedStr,
                            "元(承运运费)+", profits, "元(平台保证金)+", tallage,
                            "元(平台服务费)");
                    profitsTV.setText(profitsStr);
                    break;

            }
        }
    }

    /**
     * Required by TextWatcher and empty, because all trimming is done in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Caps the typed quantity at two decimal places. When a third decimal is typed, that single
     * character is removed: "1.234" has its dot at index 1 and three digits after it, so index 4
     * is deleted and "1.23" is left. A lone "." is rewritten to "0." in the field. A dot at index
     * 0 (".123") is not trimmed, because posDot must be greater than 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 小数点后最多保留2位
        String text = s.toString();
        // Editing s inside afterTextChanged calls this method again with "0.", which has its dot
        // at index 1 and needs no trimming.
        if (text.equals(".")) {
            text = "0.";
            s.insert(0, "0");
        }
        int posDot = text.indexOf(".");
        if (posDot > 0) {
            if (text.length() - posDot - 1 > 2) {
                // The deletion calls this method again, so a pasted "1.2345" loses one character
                // per call: first "1.235", then "1.23".
                s.delete(posDot + 3, posDot + 4);
            }
        }
    }

    /**
     * Called by SelectGoodsWindow. A nonzero NameId is one of the conditions addGoods checks
     * before sending.
     */
    @Override
    public void onNameSelected(int nameId, String name) {
        NameId=nameId;

        goodsNameTV.setText(name);
    }

    @Override
    public void onDestroy() {
        // These static selections are shared with the address screens. Clearing them stops a later
        // form from starting with this form's addresses.
        LoadAddressActivity.adapter=null;
        LoadAddressActivity.selectedAddresses=null;
        LoadAddressActivity.cityId=null;
        GoodsAddressActivity.adapter=null;
        GoodsAddressActivity.selectedAddressList=null;
        GoodsAddressActivity.CityId=null;
        super.onDestroy();
    }
}
