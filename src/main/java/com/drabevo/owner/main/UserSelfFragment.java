/*
 * Runs the user's personal-center tab. On every onStart it fetches the profile, stores it in
 * UserInfo.information, copies its audit state into DataConstant.Certification and shows the head
 * image, name and phone. On every onResume it fetches order counts and puts them on badges over
 * five buttons. A MessageActivity instance gets this fragment as its Interface.C callback, and
 * in() turns the value it receives into the message-icon badge. The option list and the buttons
 * open other screens. The settings screen is opened for a result so that a logout can close the
 * host activity.
 */
package com.drabevo.owner.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.drabevo.owner.adapter.SelfOptionsAdapter;
import com.drabevo.owner.bean.CustomerInfoBean;
import com.drabevo.owner.bean.GoodsOrderTypeCountBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.goods.list.GoodsListActivity;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.BaseFragment;
import com.drabevo.owner.now.insurance.InsuranceStoreActivity;
import com.drabevo.owner.now.wallet.NowWalletActivity;
import com.drabevo.owner.share.ShareActivity;
import com.drabevo.owner.user.authentication.EnterprisePersonAuthenticationActivity;
import com.drabevo.owner.user.authentication.MotorcadeSuccessActivity;
import com.drabevo.owner.user.authentication.PersonAuthenticationActivity;
import com.drabevo.owner.user.carry.WaitingGoodsActivity;
import com.drabevo.owner.user.check.CheckInfoActivity;
import com.drabevo.owner.user.schedulingmen.SchedulingmenListActivity;
import com.drabevo.owner.user.self.CallServiceActivity;
import com.drabevo.owner.user.self.InformationActivity;
import com.drabevo.owner.user.self.MessageActivity;
import com.drabevo.owner.user.self.SettingActivity;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.BadgeView;
import com.drabevo.owner.view.CircleImageViewNew;
import com.drabevo.owner.view.FontRadioButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.ScrollListView;
import com.drabevo.owner.waybill.MyWayBillActivity;
import com.drabevo.owner.waybill.WayBillActivity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户个人中心
 */

public class UserSelfFragment extends BaseFragment implements Interface.C {

    /**
     * Request code passed to startActivityForResult for the settings screen and matched again in
     * onActivityResult.
     */
    private int SETTING = 1067;
    @ViewInject(R.id.self_iv_message)
    ImageView messageIV;//消息
    @ViewInject(R.id.self_civ_head)
    CircleImageViewNew headCIV;
    @ViewInject(R.id.self_tv_name)
    FontTextView nameTV;
    @ViewInject(R.id.self_tv_phone)
    FontTextView phoneTV;
    @ViewInject(R.id.self_rbtn_waiting)
    FontRadioButton waitingRBTN;
    @ViewInject(R.id.self_rbtn_paying)
    FontRadioButton payingRBTN;
    @ViewInject(R.id.self_rbtn_sending)
    FontRadioButton sendingRBTN;
    @ViewInject(R.id.self_rbtn_receiving)
    FontRadioButton receivingRBTN;
    @ViewInject(R.id.self_rbtn_done)
    FontRadioButton doneRBTN;
    @ViewInject(R.id.self_rbtn_call)
    FontRadioButton callRBTN;
    @ViewInject(R.id.self_slv_option)
    ScrollListView oprionLV;
    CustomerInfoBean bean;
    GoodsOrderTypeCountBean.GoodsOrderTypeCount orderCount;
    BadgeView badgeView, waitingbadgeView, payingbadgeView, sendingbadgeView, receivingbadgeView, donebadgeView;
    /**
     * roleId comes from the login data and Audit is a copy of DataConstant.Certification. Both are
     * refreshed in onStart and setInfo and read by option 3.
     */
    int roleId,Audit;
    /**
     * A MessageActivity object created directly and used only as a helper here, never started as a
     * screen.
     */
    MessageActivity message;
    public UserSelfFragment(BaseApplication application,
                            BaseActivity activity, String pageName) {
        super(application, activity, pageName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutResId = R.layout.owner_user_self_activity;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The service phone number becomes the button's text, and the call click later dials that
        // same text.
        callRBTN.setText(DataConstant.ServiceTel);

        // The five order badges must exist before a count response comes in, because
        // getGoodsOrderTypeCount's onSuccess sets their counts without checking for null.
        InitBadgeView();

        badgeView = new BadgeView(getActivity());

        messageIV.requestFocus();
        messageIV.setFocusable(true);
        messageIV.setFocusableInTouchMode(true);



        // The list positions in the click switch below index this string array. Reordering or
        // inserting entries changes which screen each row opens, and position 2 has no case, so it
        // does nothing.
        String[] options = getResources().getStringArray(R.array.user_self_options);
        SelfOptionsAdapter adapter = new SelfOptionsAdapter(getActivity(), options);
        oprionLV.setAdapter(adapter);

        message=new MessageActivity();
        // The fragment passes itself as the Interface.C callback, which is how in() gets the
        // message count.
        message.init(this);

        message.getMessage(0,1);

        oprionLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The same certification gate as the home tab's waybill button: only audit
                        // value 3 opens the waybill list.
                        if (DataConstant.Certification == 3) {
                            Intent itentn = new Intent(getActivity(), MyWayBillActivity.class);
                            startActivity(itentn);
                        } else {
                            ToastUtil.show(getActivity(), "您还没有通过认证！", Toast.LENGTH_LONG);
                        }

                        break;
                    case 1:
                        Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
                        // The "where" extra is read by ShareActivity, which decides its meaning.
                        shareIntent.putExtra("where", 1);
                        startActivity(shareIntent);
                        break;
                    case 3:
                        Intent intent = new Intent();
                        // Role 9 goes to personal certification. Role 10 goes to the enterprise
                        // form while Audit is 0 and to the success screen for any other value.
                        // Every other role makes the row do nothing.
                        if (roleId == 9) {//个人
                            intent.setClass(getActivity(), PersonAuthenticationActivity.class);
                            startActivity(intent);
                        } else if (roleId == 10) {//车队认证
                            if (Audit == 0) {
                                intent.setClass(getActivity(), EnterprisePersonAuthenticationActivity.class);
                            } else {
                                intent.setClass(getActivity(), MotorcadeSuccessActivity.class);
                            }
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        Intent walletIntent = new Intent(getActivity(), NowWalletActivity.class);
                        startActivity(walletIntent);
                        break;
                    case 5:
                        Intent insurance = new Intent(getActivity(), InsuranceStoreActivity.class);
                        startActivity(insurance);
                        break;
                    case 6:
                        Intent vehicleResourcesIntent = new Intent(getActivity(), GoodsListActivity.class);
                        startActivity(vehicleResourcesIntent);
                        break;
                    case 7:
                        Intent SchedulingmenList =new Intent(getActivity(), SchedulingmenListActivity.class);
                        startActivity(SchedulingmenList);
                        break;
                    case 8:
                        Intent checkIntent = new Intent(getActivity(), CheckInfoActivity.class);
                        startActivity(checkIntent);
                        break;
                }
            }
        });
    }


    /**
     * 客户信息
     */
    public void getCustomerInfo() {
        // This reads UserInfo.loginBean without a null check. onStart calls it only after checking
        // that loginBean is not null.
        String phone = UserInfo.loginBean.getSource().getMobile();
        roleId = UserInfo.loginBean.getSource().getRoleId();
        Map<String, Object> map = new HashMap<>();
        map.put("Phone", phone);
        map.put("RoleId", roleId);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.AchieveCustomerInformation, map, new MyCallBack<CustomerInfoBean>() {
            @Override
            public void onSuccess(CustomerInfoBean result) {
                super.onSuccess(result);
                // Only code 4000 stores the profile and refreshes the view. Any other code, and
                // any error, leaves the old profile and view as they were.
                if (result.getCode() == 4000) {
                    UserInfo.information = result.getSource();
                    setInfo();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 各种数量
     */
    public void getGoodsOrderTypeCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
        map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
        // The logged-in user's id is sent twice, as AuthenticationCustomerId and as CustomerId.
        map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.GoodsOrderTypeCount, map, new MyCallBack<GoodsOrderTypeCountBean>() {
            @Override
            public void onSuccess(GoodsOrderTypeCountBean result) {
                super.onSuccess(result);
                if (result.getCode() == 4000) {
                    GoodsOrderTypeCountBean.GoodsOrderTypeCount count = result.getSource();
                    // Each server count goes to its own button: awaiting carriers to waiting,
                    // payment to paying, publish to sending, collect to receiving, and insurance
                    // records to done.
                    waitingbadgeView.setBadgeCount(count.getAwaitCarriersOrderCar());
                    payingbadgeView.setBadgeCount(count.getPaymentCount());
                    sendingbadgeView.setBadgeCount(count.getPublishCount());
                    receivingbadgeView.setBadgeCount(count.getCollectCount());
                    donebadgeView.setBadgeCount(count.getInsuranceRecordCount());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    /**
     * xUtils binds this method as the click listener of every id listed.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.self_iv_setting, R.id.self_iv_message, R.id.self_ll_head, R.id.self_rbtn_waiting,
            R.id.self_rbtn_paying, R.id.self_rbtn_sending, R.id.self_rbtn_receiving, R.id.self_rbtn_done, R.id.self_rbtn_call})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.self_iv_setting:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Opened for a result so that onActivityResult can see the logout flag the
                // settings screen returns.
                startActivityForResult(intent, SETTING);
                break;
            case R.id.self_iv_message:
                Intent messageIntent = new Intent(getActivity(),MessageActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.self_ll_head:
                Intent info = new Intent(getActivity(),InformationActivity.class);
                startActivity(info);
                break;
            case R.id.self_rbtn_waiting:
                Intent waitingGoodsIntent = new Intent(getActivity(), WaitingGoodsActivity.class);
                startActivity(waitingGoodsIntent);
                break;
            case R.id.self_rbtn_paying:
                Intent Waybill = new Intent(getActivity(), WayBillActivity.class);
                // Each order-state button opens the same WayBillActivity with a different "id"
                // extra (2 to 5), which that screen reads. The waiting button opens
                // WaitingGoodsActivity instead.
                Waybill.putExtra("id", 2);
                startActivity(Waybill);
                break;
            case R.id.self_rbtn_sending:
                Intent sending = new Intent(getActivity(), WayBillActivity.class);
                sending.putExtra("id", 3);
                startActivity(sending);
                break;
            case R.id.self_rbtn_receiving:
                Intent receiving = new Intent(getActivity(), WayBillActivity.class);
                receiving.putExtra("id", 4);
                startActivity(receiving);
                break;
            case R.id.self_rbtn_done:
                Intent done = new Intent(getActivity(), WayBillActivity.class);
                done.putExtra("id", 5);
                startActivity(done);
                break;
            case R.id.self_rbtn_call:
                CallServiceActivity.call(getActivity(),callRBTN.getText().toString());
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying logout=true closes the host activity. A null result, as after a
        // plain back press, is ignored, and resultCode is not checked.
        if (requestCode == SETTING && data != null && data.getBooleanExtra("logout", false)) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The profile is fetched again each time the fragment starts. Audit first takes the cached
        // certification value, and setInfo replaces it once the response arrives.
        if (UserInfo.loginBean != null) {
            roleId = UserInfo.loginBean.getSource().getRoleId();
            Audit=DataConstant.Certification;
            getCustomerInfo();
        }
    }

    private void setInfo() {
        // Writing the server's audit value here is what the home tab's waybill button and option 0
        // check against 3.
        DataConstant.Certification = UserInfo.information.getAudit();
        headCIV.setImageUrl(UserInfo.information.getHeadImage());
        phoneTV.setText(UserInfo.information.getPhone());
        String RealName = UserInfo.information.getRealName();

        // A null or empty real name shows as "未设置" (not set).
        if (RealName == null || RealName.equals("")) {
            nameTV.setText("未设置");
        } else {
            nameTV.setText(RealName);
        }

        roleId = UserInfo.loginBean.getSource().getRoleId();
        Audit=DataConstant.Certification;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The counts are fetched on every resume, so the badges catch up after coming back from a
        // waybill screen.
        getGoodsOrderTypeCount();
    }

    @Override
    public <T> void in(T value) {
        // The value must be an Integer; any other type throws ClassCastException on this cast.
        setMessageNunm((Integer) value);
    }

    private void InitBadgeView(){
        waitingbadgeView = new BadgeView(getActivity());
        waitingbadgeView.setTargetView(waitingRBTN);

        payingbadgeView = new BadgeView(getActivity());
        payingbadgeView.setTargetView(payingRBTN);

        sendingbadgeView = new BadgeView(getActivity());
        sendingbadgeView.setTargetView(sendingRBTN);

        receivingbadgeView = new BadgeView(getActivity());
        receivingbadgeView.setTargetView(receivingRBTN);

        donebadgeView = new BadgeView(getActivity());
        donebadgeView.setTargetView(doneRBTN);
    }

    public void setMessageNunm(int num) {
        // Each call builds a new BadgeView on the message icon, with blue text on a white
        // background and pinned to the top-right corner, and sets the count to num.
        badgeView = new BadgeView(getActivity());
        badgeView.setTextColor(Color.parseColor("#07AAF7"));
        badgeView.setBackground(50, Color.parseColor("#FFFFFF"));
        badgeView.setTargetView(messageIV);
        badgeView.setGravity(Gravity.TOP|Gravity.RIGHT);
        badgeView.setBadgeCount(num);
    }
}
