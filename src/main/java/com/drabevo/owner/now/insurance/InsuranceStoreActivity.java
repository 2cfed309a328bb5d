/*
 * Entry screen for the insurance store: the banner and the hint area both open a web page, and the
 * title bar's edit slot is turned into a link to MyInsuranceActivity.
 */
package com.drabevo.owner.now.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.view.FontTextView;

public class InsuranceStoreActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout back;
    ImageView banner;
    LinearLayout hintLayout;
    FontTextView title, myInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_insurance_store_layout);
    }

    @Override
    protected void initViews() {
        back = (LinearLayout) findViewById(R.id.title_iv_back);
        title = (FontTextView) findViewById(R.id.title_tv_title);
        // The shared title bar's edit view is made visible and relabelled below to serve as the
        // "My insurance" link.
        myInsurance = (FontTextView) findViewById(R.id.title_tv_edit);
        banner = (ImageView) findViewById(R.id.owner_now_insurance_store_banner);
        hintLayout = (LinearLayout) findViewById(R.id.owner_now_insurance_store_hint_layout);


        title.setText("保险商店");
        myInsurance.setVisibility(View.VISIBLE);
        myInsurance.setText("我的保险");

        banner.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        myInsurance.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            // The banner and the hint layout lead to the same page through look.
            case R.id.owner_now_insurance_store_banner:
                look();
                break;
            case R.id.owner_now_insurance_store_hint_layout:
                look();
                break;
            case R.id.title_tv_edit:
                Intent my = new Intent(this, MyInsuranceActivity.class);
                startActivity(my);
                break;
        }
    }

    /**
     * Passes the integer 6 under the key "web" for LoadWebViewActivity to interpret.
     */
    private void look() {
        Intent loadWeb = new Intent(this, LoadWebViewActivity.class);
        loadWeb.putExtra("web", 6);
        startActivity(loadWeb);
    }
}
