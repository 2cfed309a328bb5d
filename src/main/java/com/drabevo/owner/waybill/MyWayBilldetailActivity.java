/*
 * Shows the details of one waybill for the cargo owner. Each time the screen resumes, it posts the
 * order id and login credentials to the order detail endpoint and stores the returned source in
 * bean. setInfo then fills the header fields and both address lists, and chooses which action
 * panel is visible. The click handler reads bean to start payment, shipping, sign-for, driver
 * position, loss report or image viewing. The two success callbacks reload the details, so the
 * screen reflects any change of state.
 */
package com.drabevo.owner.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drabevo.owner.bean.GoodsOrderDetailBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.tool.SubCityTool;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity registers itself as the listener for both Interface callbacks, which lets the
 * payment helper and the waybill helper ask it to reload through IsSuccess and isPaySuccessed.
 */
public class MyWayBilldetailActivity extends BaseActivity implements Interface.isSuccess,Interface.isPaySuccess{

    @ViewInject(R.id.waybill_main_loading_list) ListView LoadingList;//货源详情装货地
    @ViewInject(R.id.waybill_main_unload_list) ListView unloadList;//货源详情卸货地
    @ViewInject(R.id.owner_comment_time) FontTextView time;//货源详情时间
    @ViewInject(R.id.owner_comment_goods) FontTextView goods;//货源详情货物
    @ViewInject(R.id.waybill_main_driver) FontTextView driver;//货源详情司机
    @ViewInject(R.id.waybill_main_driver_phone) FontTextView phone;//货源详情司机手机号
    @ViewInject(R.id.waybill_main_driver_type) FontTextView driver_type;//货源详情车辆类型
    @ViewInject(R.id.owner_comment_number) FontTextView owner_type;
    @ViewInject(R.id.title_tv_title) FontTextView title;
    @ViewInject(R.id.owner_comment_start) FontTextView owner_start;//货主货源发始
    @ViewInject(R.id.owner_comment_end) FontTextView owner_end;//货主货源发结束
    @ViewInject(R.id.waybill_main_driver_start) FontTextView driver_start;//司机货源发始
    @ViewInject(R.id.waybill_main_driver_end) FontTextView driver_end;//司机货源发结束
    @ViewInject(R.id.waybill_main_freight) FontTextView freight;//运费
    @ViewInject(R.id.waybill_main_expenses) FontTextView expenses;//运保费
    @ViewInject(R.id.waybill_main_service_charge) FontTextView serviceCharge;//手续费
    @ViewInject(R.id.waybill_main_total) FontTextView total;//总计
    @ViewInject(R.id.waybill_loss_number) FontTextView awb;//运单号
    @ViewInject(R.id.waybill_loss_insurance) FontTextView insurance;//保单号
    @ViewInject(R.id.waybill_insurance_layout) LinearLayout insurance_layout;//保单号布局
    @ViewInject(R.id.waybill_loss_report_title) FontTextView report;//报损原因
    @ViewInject(R.id.waybill_loss_report_that_claims) FontTextView claims;//是否申请理赔
    @ViewInject(R.id.waybill_loss_report_that_damage) FontTextView damage;//是否报损
    @ViewInject(R.id.waybill_main_owner_name) FontTextView owner;//货主名称
    @ViewInject(R.id.waybill_main_driver_name) FontTextView driver_name;//司机名称
    @ViewInject(R.id.waybill_loss_reson_layout) LinearLayout resonLayout;
    @ViewInject(R.id.waybill_loss_report_that_claims_layout) LinearLayout claimsLayout;
    @ViewInject(R.id.owner_waybill_signfor_layout) LinearLayout signForLayout;
    @ViewInject(R.id.owner_waybill_steamGoods_layout) LinearLayout steamGoodsLayout;
    @ViewInject(R.id.owner_waybill_pay_layout) LinearLayout payLayout;//付款
    @ViewInject(R.id.waybill_main_driver_number) FontTextView driver_number;//车牌号
    @ViewInject(R.id.waybill_main_driver_img) XCRoundRectImageView driver_img;//司机头像
    @ViewInject(R.id.waybill_main_owner_img) XCRoundRectImageView owner_img;//货主头像
    @ViewInject(R.id.waybill_detail_receipt_layout) RelativeLayout receiptLayout;//回单
    @ViewInject(R.id.waybill_detail_receipt_img) ImageView receiptImg;//回单
    /**
     * setInfo fills this from the order's receipt photo. It stays null until the first successful
     * load and is passed as the url extra when the receipt image is tapped.
     */
    String receiptURL=null;
    /**
     * Built directly rather than started as an activity, and given this activity through
     * initIsPay. onDestroy drops the reference.
     */
    CashiersActivity Cashiers;
    int isPay;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The order to load. It comes from the launching intent and is -1 when no extra was supplied.
     * The ship-goods and loss-report actions also use it rather than bean.
     */
    int OrderId;
    /**
     * The last successfully loaded order, replaced on every successful reload. All rendering in
     * setInfo and most click handlers read from it.
     */
    GoodsOrderDetailBean.Source bean;
    /**
     * Built with this activity as both arguments; it supplies the pay, ship, verify and sign-for
     * dialogs used in onClick.
     */
    WayBill_CommentMethed wayBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_waybill_detail_layout);
    }

    @Override
    protected void initViews() {
        // Defaults to false, and nothing else in the shown code assigns it, so the intent alone
        // decides whether sign-for skips the verify dialog.
        IsVerify=getIntent().getBooleanExtra("IsVerify",false);
        Cashiers=new CashiersActivity();
        Cashiers.initIsPay(MyWayBilldetailActivity.this);
        wayBill=new WayBill_CommentMethed(MyWayBilldetailActivity.this,this);
        owner_type.setVisibility(View.GONE);
        // The loader needs a configuration before displayImage is called for the receipt and the
        // two head images in setInfo.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // -1 is the fallback when the caller passed no order id.
        OrderId=getIntent().getIntExtra("OrderId",-1);
        title.setText("运单详情");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initViews refetches the order after returning from payment,
        // loss report or any other screen, so the status panels stay current.
        getGoodsOrderDetail();
    }

    private boolean IsVerify;//判断是不是已经验证过收货密码
    /**
     * 运单详情
     */
    private void getGoodsOrderDetail() {

        // pb.onOff is a toggle, called once here and once in onSuccess or, for a failed request,
        // in onError (not again when onSuccess itself threw, as it has already turned it off).
        pb.onOff();
        // Request body: the order id plus the token and user id taken from the shared login bean,
        // which must already be populated.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderId",OrderId);
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
        // The onError callback leaves bean alone, so it keeps its previous value or stays null
        // after a failure. View-driver waits for bean; the other handlers that read it sit on
        // panels shown only after a successful load.
        XUtilHttp.Post(UrlConstant.GoodsOrderDetail, map, new MyCallBack<GoodsOrderDetailBean>(){
            @Override
            public void onSuccess(GoodsOrderDetailBean result) {
                super.onSuccess(result);
                pb.onOff();
                // bean is assigned before setInfo because setInfo and its helpers read only the
                // field, not the result.
                bean=result.getSource();
                setInfo();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (!isOnCallback) {
                    pb.onOff();
                }
            }
        });
    }

    /**
     * 显示信息
     */
    private void setInfo(){
        receiptURL=bean.getReceiptPhoto();
        // The receipt panel is shown only when the status is 25 and a photo URL exists. Nothing
        // here hides it again, so once shown it stays visible across reloads.
        if (bean.getOrderStatus()==25&&!TextUtils.isEmpty(receiptURL)){
            receiptLayout.setVisibility(View.VISIBLE);
        }

        // Any positive insurance status shows the loss-reason block and hides all three action
        // panels, so the order status is not consulted at all in that case.
        if (bean.getInsuranceStatus()>0){    //保单状态大于0只显示报损信息
            resonLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            signForLayout.setVisibility(View.GONE);
            steamGoodsLayout.setVisibility(View.GONE);
        }else{
            //判断是哪个流程的订单
            setOrderStatus(bean.getOrderStatus());
        }

        if (!TextUtils.isEmpty(receiptURL)){
            imageLoader.displayImage(receiptURL,receiptImg);
        }
        // Crash info is optional; without it the report text keeps whatever it had.
        if (bean.getOrderCrashInfo()!=null){
            report.setText(bean.getOrderCrashInfo().getCrashDesc());//报损信息
        }



        awb.setText(bean.getOrderNo());//运单号
        if (bean.getOrderInsuranceInfo()!=null){                                    //保单号
            // No insurance info, or an empty insurance number, hides the policy row. Otherwise the
            // row is shown with the number.
            if (TextUtils.isEmpty(bean.getOrderInsuranceInfo().getInsuranceNo())||bean.getOrderInsuranceInfo().getInsuranceNo().equals("")){
                insurance_layout.setVisibility(View.GONE);                          //没有保单不显示
            }else {
                insurance_layout.setVisibility(View.VISIBLE);
                insurance.setText(bean.getOrderInsuranceInfo().getInsuranceNo());
            }
        }else {
            insurance_layout.setVisibility(View.GONE);
        }
        if (bean.getOrderGoods().getRealName()!=null){
            owner.setText(bean.getOrderGoods().getRealName());//货主名称
        }
        if (bean.getOrderGoods().getOrigin()!=null){
            // An origin of "0" counts as not set, and the view keeps its previous text. The same
            // rule applies to the destination and to the driver-side copies below.
            if (!bean.getOrderGoods().getOrigin().equals("0"))//发货地
                owner_start.setText(SubCityTool.subCity(bean.getOrderGoods().getOrigin()));

        }
        if (bean.getOrderGoods().getDestination()!=null){//收货地
            if (!bean.getOrderGoods().getDestination().equals("0"))
                owner_end.setText(SubCityTool.subCity(bean.getOrderGoods().getDestination()));

        }

        // For example, a good named A with unit value 10 shows as "A 10".
        goods.setText(StringUtil.appand(bean.getOrderGoods().getGoodName()," ",bean.getOrderGoods().getUnitValue()));
        time.setText(bean.getOrderGoods().getDeliveryDate());
        // Kept in a field so that the owner image click can open the same photo full size.
        OwnerHeadimg=bean.getOrderGoods().getGoodsPhoto();
        if (!TextUtils.isEmpty(OwnerHeadimg)&&!OwnerHeadimg.equals("")){
            imageLoader.displayImage(OwnerHeadimg,owner_img);//货主头像
        }
        // The car source info is dereferenced without a null check here and in the lines that
        // follow, so the response must carry it.
        String CarrierName=bean.getOrderCarSourceInfo().getCarrierName();
        if (!TextUtils.isEmpty(CarrierName)){       //承运商
            driver_name.setText(CarrierName);//承运商名称
        }
        if (bean.getOrderGoods().getOrigin()!=null){
            if (!bean.getOrderGoods().getOrigin().equals("0"))//发货地
                driver_start.setText(SubCityTool.subCity(bean.getOrderGoods().getOrigin()));
        }
        if (bean.getOrderGoods().getDestination()!=null){//收货地
            if (!bean.getOrderGoods().getDestination().equals("0"))
                driver_end.setText(SubCityTool.subCity(bean.getOrderGoods().getDestination()));
        }

        if (bean.getOrderCarSourceInfo().getCarNo()!=null){//车牌
            driver_number.setText(bean.getOrderCarSourceInfo().getCarNo());
        }
        DriverHeadimg=bean.getOrderCarSourceInfo().getCarPhoto();
        if (!TextUtils.isEmpty(DriverHeadimg)&&!DriverHeadimg.equals("")){
            imageLoader.displayImage(DriverHeadimg,driver_img);
        }

        // The first attribute is used on its own. When there is a second, both are joined and "米"
        // is appended, so ["A","5"] gives "A 5米", while ["A"] gives just "A".
        if (bean.getOrderCarSourceInfo().getCarAttribute()!=null&&bean.getOrderCarSourceInfo().getCarAttribute().size()!=0){
            String type=bean.getOrderCarSourceInfo().getCarAttribute().get(0).getAttributeValue();//车长
            if (bean.getOrderCarSourceInfo().getCarAttribute().size()>1){//车型
                type=StringUtil.appand(type," ",bean.getOrderCarSourceInfo().getCarAttribute().get(1).getAttributeValue(),"米");
            }
            driver_type.setText(type);
        }

        // The literal string "null" is treated the same as a missing value for the driver name and
        // the mobile number.
        if (bean.getOrderCarSourceInfo().getDriver()!=null&&!bean.getOrderCarSourceInfo().getDriver().equals("null")){
            driver.setText(bean.getOrderCarSourceInfo().getDriver());//司机
        }
        if (bean.getOrderCarSourceInfo().getMobile()!=null&&!bean.getOrderCarSourceInfo().getMobile().equals("null")){
            phone.setText(bean.getOrderCarSourceInfo().getMobile());
        }
        // Both address lists read bean, and each expects its list to be non-null because size() is
        // called on it.
        setAddressDischarge();
        setAddressReceipt();
        if (bean.getOrderGoods().getFreight()!=null){
            String freightStr=StringUtil.appand(bean.getOrderGoods().getFreight(),"元");
            freight.setText(freightStr);
        }

        // Profits is a double, so 12 renders as "12.0元".
        String profits=Double.toString(bean.getOrderGoods().getProfits());
        expenses.setText(StringUtil.appand(profits,"元"));


        String rate = null;
        if (bean.getOrderInvoiceInfo().getRate()!=null){
            // The rate string is a fraction turned into a percentage: "0.25" becomes 25.0 and then
            // "（25.0%）".
            Double rateInt=Double.parseDouble(bean.getOrderInvoiceInfo().getRate())*100;
            rate=StringUtil.appand("（",Double.toString(rateInt),"%","）");
        }

        if (bean.getOrderInvoiceInfo().getTax()!=null){
            // The tax amount is appended after the percentage; a rate of "0.25" and a tax of "3"
            // give "（25.0%）3元".
            rate=StringUtil.appand(rate,bean.getOrderInvoiceInfo().getTax(),"元");
        }

        // The service-charge view is written only when some text was built; otherwise it keeps its
        // previous content.
        if (!TextUtils.isEmpty(rate)) {
            serviceCharge.setText(rate);
        }
        if (bean.getTotalCost()!=null){
            total.setText(StringUtil.appand(bean.getTotalCost(),"元"));
        }
    }

    /**
     * 卸货地
     */
    private void setAddressDischarge() {
        // Builds one map per unloading address for a SimpleAdapter. A key is put only when its
        // value is non-empty, and SimpleAdapter shows empty text for a missing key.
        List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
        List<GoodsOrderDetailBean.Source.orderAddress> list = bean.getAddressDischarge();
        String address;
        int DischargeSize = list.size();
        for (int i = 0; i < DischargeSize; i++) {
            Map<String, Object> mMap = new HashMap<String, Object>();

            if (!TextUtils.isEmpty(list.get(i).getAbbreviation())) {
                mMap.put("Abbreviation", list.get(i).getAbbreviation());
            }

            if (!TextUtils.isEmpty(list.get(i).getContact())) {
                mMap.put("Contact", StringUtil.appand("卸货人：",list.get(i).getContact()));
            }

            if (!TextUtils.isEmpty(list.get(i).getContactMobile())) {
                mMap.put("ContactMobile", StringUtil.appand("手机号：",list.get(i).getContactMobile()));
            }

            //城市初始化
            address = null;
            String DistrictId = list.get(i).getDistrictId();
            // The district is preferred. The city is used only when the district is empty or "0",
            // and if both are unset address stays null before the street part is appended.
            if (!TextUtils.isEmpty(DistrictId) && !DistrictId.equals("0")) {
                address = SubCityTool.subCity(DistrictId);                  //获取地址
            }else {
                String CityId=list.get(i).getCityId();
                if (!TextUtils.isEmpty(CityId) && !CityId.equals("0")){
                    address=SubCityTool.subCity(CityId);
                }
            }
            //地址初始化
            String ContactAddress=list.get(i).getContactAddress();
            if (!TextUtils.isEmpty(ContactAddress)){
                address=StringUtil.appand(address,ContactAddress);
            }

            // Unlike the loading list, these rows carry the "地址：" prefix.
            mMap.put("address", StringUtil.appand("地址：",address));

            mList.add(mMap);
        }
        // The from and to arrays pair by position, so the four keys fill the label, contact, phone
        // and address views in that order.
        SimpleAdapter mAdapter = new SimpleAdapter(this,
                mList,
                R.layout.owner_waybill_detail_addressreceipt_item,
                new String[]{"Abbreviation", "Contact", "ContactMobile","address"},
                new int[]{R.id.owner_waybill_detail_addressreceipt_label, R.id.waybill_main_unload_contacts, R.id.waybill_main_unload_phone, R.id.waybill_main_unload_address});
        // Discharge addresses go into the unload list; setAddressReceipt fills the loading list.
        unloadList.setAdapter(mAdapter);
    }

    /**
     * 收货地
     */
    private void setAddressReceipt() {
        List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
        // Uses the same district-then-city resolution as setAddressDischarge, but each row keeps
        // only the label and the address.
        List<GoodsOrderDetailBean.Source.orderAddress> list = bean.getAddressReceipt();
        String address;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> mMap = new HashMap<String, Object>();

            if (!TextUtils.isEmpty(list.get(i).getAbbreviation())) {
                mMap.put("Abbreviation", list.get(i).getAbbreviation());
            }

            //城市初始化
            address = null;
            String DistrictId = list.get(i).getDistrictId();
            if (!TextUtils.isEmpty(DistrictId) && !DistrictId.equals("0")) {
                address = SubCityTool.subCity(DistrictId);                  //获取地址
            }else {
                String CityId=list.get(i).getCityId();
                if (!TextUtils.isEmpty(CityId) && !CityId.equals("0")){
                    address=SubCityTool.subCity(CityId);
                }
            }
            //地址初始化
            String ContactAddress=list.get(i).getContactAddress();
            if (!TextUtils.isEmpty(ContactAddress)){
                address=StringUtil.appand(address,ContactAddress);
            }
            // Stored without a prefix. The value is null when there is no city, district or
            // street, and the row then shows empty text.
            mMap.put("address", address);//收货地址

            mList.add(mMap);
        }
        SimpleAdapter mAdapter = new SimpleAdapter(this,
                mList,
                R.layout.owner_waybill_detail_addressdischarge_item,
                new String[]{"Abbreviation", "address"},
                new int[]{R.id.owner_waybill_detail_addressdischarge_label, R.id.owner_waybill_detail_addressdischarge});

        LoadingList.setAdapter(mAdapter);
    }

    /**
     * 不同的流程显示不同的内容
     * @param OrderStatus
     */
    private void setOrderStatus(int OrderStatus){
        // 5 shows pay, 15 shows ship and 25 shows sign-for; 10, 20 and 30 hide all three. Any
        // other status leaves the panels as they were.
        switch (OrderStatus){
            case 5:
                payLayout.setVisibility(View.VISIBLE);
                signForLayout.setVisibility(View.GONE);
                steamGoodsLayout.setVisibility(View.GONE);
                break;
            case 10:
                payLayout.setVisibility(View.GONE);
                signForLayout.setVisibility(View.GONE);
                steamGoodsLayout.setVisibility(View.GONE);
                break;
            case 15:
                steamGoodsLayout.setVisibility(View.VISIBLE);
                payLayout.setVisibility(View.GONE);
                signForLayout.setVisibility(View.GONE);
                break;
            case 20:
                payLayout.setVisibility(View.GONE);
                signForLayout.setVisibility(View.GONE);
                steamGoodsLayout.setVisibility(View.GONE);
                break;
            case 25:
                signForLayout.setVisibility(View.VISIBLE);
                steamGoodsLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.GONE);
                break;
            case 30:
                payLayout.setVisibility(View.GONE);
                signForLayout.setVisibility(View.GONE);
                steamGoodsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }




    /**
     * xUtils binds this private method as the click listener for every listed view id.
     */
    @Event(value = {R.id.title_iv_back,R.id.owner_waybill_pay_btn,
            R.id.owner_waybill_detail_report,
            R.id.owner_waybill_detail_look,R.id.owner_waybill_detail_signfor,
            R.id.waybill_main_owner_img,
            R.id.waybill_main_driver_img,R.id.waybill_detail_receipt_img,
            R.id.owner_waybill_steamGoods_btn
            },
            type = View.OnClickListener.class)
    private void onClick(View view) {
        Intent HeadIntent;
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.waybill_detail_receipt_img://查看回单
                Intent showImage = new Intent(this,ShowImageActivity.class);
                // receiptURL is only set by a successful load, but the image is tappable only
                // after its panel has been made visible.
                showImage.putExtra("url",receiptURL);
                startActivity(showImage);
                break;
            case R.id.owner_waybill_pay_btn://付款
                //判断是否调度
                if (bean.getOrderGoods().getIsScheduler()==1)
                {
                    Intent pay=new Intent(this, CashiersActivity.class);
                    pay.putExtra("OrderNo",bean.getOrderNo());
                    pay.putExtra("Amount",bean.getTotalCost());
                    pay.putExtra("OrderId",bean.getOrderId());
                    pay.putExtra("PayType",2);
                    startActivity(pay);
                }else {
                    wayBill.HintDialog(bean.getOrderGoods().getGoodId(),bean.getOrderNo(),bean.getTotalCost(),"",bean.getOrderId());
                }
                break;
            case R.id.owner_waybill_steamGoods_btn: //发货
                // Uses the intent's OrderId and the logged-in user id, so it does not depend on
                // bean having loaded.
                wayBill.SetSendGoods(OrderId, UserInfo.loginBean.getSource().getUserId());
                break;
            case R.id.owner_waybill_detail_look://查看司机
                // Nothing to show until a load has succeeded.
                if (bean == null) {
                    break;
                }
                Intent look = new Intent(this, CarPositionActivity.class);
                look.putExtra("DriverId",bean.getOrderCarSourceInfo().getDriverId());
                look.putExtra("OrderNo",bean.getOrderNo());
                look.putExtra("CarNo",bean.getOrderCarSourceInfo().getCarNo());
                look.putExtra("OrderId",bean.getOrderId());
                look.putExtra("Destination",bean.getOrderGoods().getDestination());
                startActivity(look);
                break;
            case R.id.owner_waybill_detail_report: //货损
                Intent loss=new Intent(this, MyWayBill_lossReportActivity.class);
                loss.putExtra("OrderId",OrderId);
                startActivity(loss);
                break;
            case R.id.owner_waybill_detail_signfor://签收
                //是否验证
                if (IsVerify){
                    wayBill.GoodsFinishDialog(bean.getOrderId(),UserInfo.loginBean.getSource().getUserId());
                }else {
                    wayBill.IsVerifyDialog();
                }

                break;
            case R.id.waybill_main_owner_img: //货主图像详情
                HeadIntent=new Intent(this,ShowImageActivity.class);
                // May be null or empty if no owner photo was loaded; the viewer receives the value
                // unchanged.
                HeadIntent.putExtra("url",OwnerHeadimg);
                startActivity(HeadIntent);
                break;

            case R.id.waybill_main_driver_img://司机图像详情
                Intent DriverHeadIntent=new Intent(this,ShowImageActivity.class);
                DriverHeadIntent.putExtra("url",DriverHeadimg);
                startActivity(DriverHeadIntent);
                break;
        }
    }



    /**
     * Both are set in setInfo from the goods and car photos, and the head-image clicks reuse them.
     */
    String OwnerHeadimg=null,DriverHeadimg=null;

    /**
     * 付款成功后重新获得详情
     * @param isSuccess
     */
    @Override
    public void isPaySuccessed(boolean isSuccess) {
        // The payment helper reports its outcome here. Only a success triggers a reload, which
        // re-runs setInfo and updates the status panels.
        if (isSuccess){
            getGoodsOrderDetail();
        }
    }

    @Override
    public void IsSuccess(boolean isSuccess) {
        // The waybill helper reports its dialog results here, and a success refetches the order.
        if (isSuccess){
            getGoodsOrderDetail(); //重新获得详情
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to both helpers once the activity is destroyed.
        if (Cashiers!=null){
            Cashiers=null;
        }
        if (wayBill!=null){
            wayBill=null;
        }
    }





}
