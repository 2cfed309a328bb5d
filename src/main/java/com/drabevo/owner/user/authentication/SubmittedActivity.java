/*
 * Shows the confirmation screen that follows a successful verification submission. The back arrow
 * just closes it, while the button opens MyDrawerLayout and closes this screen.
 */
package com.drabevo.owner.user.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabevo.owner.find.car.MyDrawerLayout;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类说明：提交成功
 */
public class SubmittedActivity extends BaseActivity {
    @ViewInject(R.id.title_tv_title)
    FontTextView titleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_certification_submitted_activity);
    }

    @Override
    protected void initViews() {
        titleTV.setText("认证已提交");
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.title_iv_back, R.id.certification_submitted_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.certification_submitted_btn:
                // Finishing after the start keeps this confirmation out of the back stack, so back
                // from the new screen does not return here.
                Intent findCar = new Intent(this, MyDrawerLayout.class);
                startActivity(findCar);
                finish();
                break;
        }
    }
}
