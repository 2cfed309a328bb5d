/*
 * Shows an about screen for the logged-in user. After onCreate sets the layout, initViews sets the
 * title and the installed version name, gathers the installed market packages, and calls initData.
 * initData posts an AboutMe request with the login's access token and user id, and the reply's
 * phone is written into phoneTV. One click handler routes five views: back closes the screen,
 * evaluate opens this app's page in a market, help opens the help and feedback screen, the about
 * row dials the service number through CallServiceTool, and the software row opens
 * LoadWebViewActivity.
 */
package com.drabevo.owner.user.self;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;

import com.drabevo.owner.bean.AboutMeBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.tool.MarketUtils;
import com.drabevo.owner.tool.VersionUtil;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.user.help.HelpAndFeedBackActivity;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.title_tv_title) FontTextView titleTv;
    @ViewInject(R.id.about_us_tv_version) FontTextView versionTV;
    @ViewInject(R.id.about_us_tv_phone) FontTextView phoneTV;
    /**
     * Replaced in initViews by what MarketUtils.filterInstalledPkgs returns for the application
     * context.
     */
    List<ApplicationInfo> marketList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_about_us_activity);
    }

    @Override
    protected void initViews() {
        titleTv.setText("关于沃车港");
        initData();
        marketList=MarketUtils.filterInstalledPkgs(getApplicationContext());
        versionTV.setText(VersionUtil.getVersionName(getApplicationContext()));
    }

    public void initData(){
        getAboutMe();
    }

    public void getAboutMe(){
        Map<String, Object> map = new HashMap<>();
        // UserInfo.loginBean and its source must already be set; a null there throws
        // NullPointerException before any request is sent.
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.AboutMe, map, new MyCallBack<AboutMeBean>() {
            @Override
            public void onSuccess(AboutMeBean result) {
                super.onSuccess(result);
                // The reply's source must be present; its phone replaces the laid-out text of
                // phoneTV.
                phoneTV.setText(result.getSource().getTel());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Nothing beyond the base callback runs on failure, so phoneTV keeps its laid-out
                // text.
                super.onError(ex, isOnCallback);
            }
        });

    }

    /**
     * A new tool is built on each tap of the about row, and the field keeps only the latest one.
     */
    CallServiceTool call;

    @Event(type = View.OnClickListener.class,
            value = {R.id.title_iv_back,R.id.about_us_rl_evaluate,R.id.about_us_rl_help,R.id.about_us_ll_about,R.id.driver_about_us_soft_Layout})
    private void onClick(View v){
        switch(v.getId()){
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.about_us_rl_evaluate:
                // Passes this app's own package name and one fixed market package name.
                MarketUtils.launchAppDetail(getApplicationContext(),getApplicationContext().getPackageName(),"com.tencent.android.qqdownloader");
                break;
            case R.id.about_us_rl_help:
                Intent help=new Intent(this, HelpAndFeedBackActivity.class);
                startActivity(help);
                break;
            case R.id.about_us_ll_about:
                call = new CallServiceTool(this);
                call.call(DataConstant.ServiceTel);
                break;
            case R.id.driver_about_us_soft_Layout:
                Intent loadWeb = new Intent(this, LoadWebViewActivity.class);
                loadWeb.putExtra("web", 3);
                startActivity(loadWeb);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(call!=null){
            call=null;
        }
    }
}
