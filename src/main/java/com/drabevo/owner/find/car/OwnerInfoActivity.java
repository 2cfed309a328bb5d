/*
 * Shows one customer's details fetched from the server: initViews reads RoleId and CustomerId from
 * the launching Intent, shows or hides the name and address rows, and posts a detail request. The
 * success callback fills the head image, company, name, phone and address, and stores the photo
 * URL and phone number in fields. The click handler reads those fields to open the photo in
 * ShowImageActivity or to place a voice call through CallServiceTool, so both use values only
 * after a successful response.
 */
package com.drabevo.owner.find.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drabevo.owner.bean.DriverDetailBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.view.CircleImageViewNew;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 车主信息
 */
public class OwnerInfoActivity extends BaseActivity {

    /**
     * Defaults to -1 when the Intent carries no extra, in which case no request is sent.
     */
    int CustomerId;
    /**
     * 2 or 3 hides the name and address rows and sends Category 1; 8 shows them and sends Category
     * 2; any other value leaves the rows as laid out and sends no Category.
     */
    int RoleId;
    CallServiceTool CallToo;
    /**
     * Null until a successful response; a head tap before then passes a null "url" extra.
     */
    String OwnerHeadimg;

    @ViewInject(R.id.owner_head)
    CircleImageViewNew head;

    @ViewInject(R.id.owner_company_name)
    FontTextView Company;
    @ViewInject(R.id.owner_name_layout)
    LinearLayout nameLayout;
    @ViewInject(R.id.owner_name)
    FontTextView name;
    @ViewInject(R.id.owner_address_layout)
    LinearLayout addressLayout;
    @ViewInject(R.id.owner_address)
    FontTextView address;
    @ViewInject(R.id.owner_tel)
    FontTextView tel;
    @ViewInject(R.id.title_tv_title)
    FontTextView title;
    @ViewInject(R.id.title_iv_share)
    LinearLayout share;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Stays null until a successful response sets it, which keeps the call button inactive.
     */
    String phone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_info_layout);
        // Sets up the shared ImageLoader with the default configuration before any image is
        // displayed.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    protected void initViews() {
        title.setText("车主信息");
        CallToo = new CallServiceTool(this);
        // pb.onOff is called here and again in onSuccess or onError, so the progress indicator is
        // switched twice around the request.
        pb.onOff();
        RoleId = getIntent().getIntExtra("RoleId", -1);
        CustomerId = getIntent().getIntExtra("CustomerId", -1);
        // Row visibility is set before the request, so it does not depend on the response.
        if (RoleId == 2 || RoleId == 3) {
            nameLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        } else if (RoleId == 8) {
            nameLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
        }
        if (CustomerId != -1) {
            getOwnerInfo();
        }
    }

    @Event({R.id.title_iv_back, R.id.owner_head, R.id.title_iv_share,
            R.id.owner_calling})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                OwnerInfoActivity.this.finish();
                break;
            case R.id.owner_head:
                Intent HeadIntent = new Intent(OwnerInfoActivity.this,
                        ShowImageActivity.class);
                HeadIntent.putExtra("url", OwnerHeadimg);
                startActivity(HeadIntent);
                break;
            case R.id.owner_calling:
                if (phone != null) {
                    // Needs a logged-in user; the caller number comes from the login, the callee
                    // is the fetched phone, and the display name is read from the name view.
                    CallToo.VoiceCall(UserInfo.loginBean.getSource().getMobile(),
                            phone, name.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 获取车主信息
     */
    private void getOwnerInfo() {
        // Request body: target customer, an optional Category chosen by RoleId, and the logged-in
        // user's token and id.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("CustomerId", CustomerId);
        if (RoleId == 2 || RoleId == 3) {
            map.put("Category", 1);
        }
        if (RoleId == 8) {
            map.put("Category", 2);
        }
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        // Both callbacks call pb.onOff, matching the call made before the request.
        XUtilHttp.Post(UrlConstant.DriverDetail, map,
                new MyCallBack<DriverDetailBean>() {
                    @Override
                    public void onSuccess(DriverDetailBean result) {
                        super.onSuccess(result);
                        pb.onOff();
                        // Only code 4000 fills the views; any other code ends the progress display
                        // and leaves the views as they were.
                        if (result.getCode() == 4000) {
                            phone = result.getSource().getMobile();
                            OwnerHeadimg = result.getSource().getPhoto();
                            if (OwnerHeadimg != null) {
                                mImageLoader.displayImage(OwnerHeadimg, head);
                            }
                            String conTractUser = result.getSource()
                                    .getContractUser();
                            // The company line prefers the user name and falls back to the
                            // contract user; with neither, it keeps its layout text.
                            if (result.getSource().getUserName() != null) {
                                Company.setText(result.getSource().getUserName());
                            } else if (conTractUser != null) {
                                Company.setText(conTractUser);
                            }
                            if (phone != null) {
                                tel.setText(phone);
                            }
                            // The contract user is shown both here and, when the user name is
                            // missing, as the company.
                            if (conTractUser != null) {
                                name.setText(conTractUser);
                            }
                            if (result.getSource().getAddress() != null) {
                                address.setText(result.getSource().getAddress());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Errors only end the progress display; the views and the stored phone and
                        // photo stay unset.
                        pb.onOff();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the call helper reference when the activity is destroyed.
        if (CallToo != null) {
            CallToo = null;
        }
    }

}
