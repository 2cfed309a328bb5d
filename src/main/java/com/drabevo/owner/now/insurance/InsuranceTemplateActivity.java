/*
 * Shows the user's saved policy templates from the server, each row with a swipe-out delete
 * action. The list in data is replaced by each successful load, and a new adapter is built over
 * it. Deleting a template or returning RESULT_OK from AddPolicyActivity triggers a fresh load, so
 * the rows stay in step with the server. Tapping a row returns that template's InsuranceId as the
 * "id" extra to the caller and finishes.
 */
package com.drabevo.owner.now.insurance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drabevo.owner.adapter.InsuranceTempletAdapter;
import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.InsuranceTemplateBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.swipemenulistview.SwipeMenu;
import com.drabevo.owner.swipemenulistview.SwipeMenuCreator;
import com.drabevo.owner.swipemenulistview.SwipeMenuItem;
import com.drabevo.owner.swipemenulistview.SwipeMenuListView;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceTemplateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    LinearLayout back, label;
    FontTextView title;
    FontButton add;
    InsuranceTempletAdapter adapter;
    /**
     * Starts empty and is swapped for the server's list on each successful load. The swipe menu
     * indexes into it by row position, which matches the adapter because both use the same list.
     */
    List<InsuranceTemplateBean.InsuranceTemplate> data = new ArrayList<>();
    SwipeMenuListView listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_now_insurance_templet_layout);
    }

    @Override
    protected void initViews() {
        back = (LinearLayout) findViewById(R.id.title_iv_back);
        title = (FontTextView) findViewById(R.id.title_tv_title);
        listview = (SwipeMenuListView) findViewById(R.id.owner_insurance_templet_listview);
        label = (LinearLayout) findViewById(R.id.owner_insurance_templet_label);
        add = (FontButton) findViewById(R.id.owner_insurance_templet_add);

        title.setText("一键填写保单");

        listview.setOnItemClickListener(this);
        // The request is asynchronous, so the swipe menu is set up right away and does not wait
        // for the list to arrive.
        getTemplate();
        setList();


        back.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    /**
     * Gives every row a single red "delete" swipe item, 90dp wide, and routes its tap to
     * deletTemplate.
     */
    private void setList() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));

                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitle("删除");
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listview.setMenuCreator(creator);

        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the only menu item. position is looked up in data, the same
                        // list the current adapter shows.
                        deletTemplate(data.get(position).getInsuranceId());
                        break;
                }
            }
        });
    }

    private void getTemplate() {

        Map<String, Object> map = new HashMap<>();
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.TemplateList, map, new MyCallBack<InsuranceTemplateBean>() {
            @Override
            public void onSuccess(InsuranceTemplateBean result) {
                super.onSuccess(result);

                // Responses without code 4000 are ignored, so the list and label keep their
                // previous state.
                if (result.getCode() == 4000) {
                    data = result.getSource();
                    // An empty list hides the list view and shows the label placeholder; a
                    // non-empty list does the reverse.
                    if (data.size() != 0) {
                        adapter = new InsuranceTempletAdapter(InsuranceTemplateActivity.this, data);
                        listview.setAdapter(adapter);
                        label.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    } else {
                        label.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    private void deletTemplate(int TemplateId) {

        Map<String, Object> map = new HashMap<>();
        map.put("TemplateId", TemplateId);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        XUtilHttp.Post(UrlConstant.DeleteTemplate, map, new MyCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                super.onSuccess(result);
                // After a successful delete the list is fetched again rather than edited locally,
                // so positions stay aligned with data. A failed delete shows nothing.
                if (result.getCode() == 4000) {
                    ToastUtil.showLong(InsuranceTemplateActivity.this, "模板删除成功！");
                    getTemplate();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.owner_insurance_templet_add:
                Intent add = new Intent(this, AddPolicyActivity.class);
                // The request code 1006 is not checked in onActivityResult, so any RESULT_OK
                // result reloads the list.
                startActivityForResult(add, 1006);
                break;
        }
    }

    /**
     * Multiplies dp by the display density and truncates; for example, 90dp at density 2.0 gives
     * 180 px and at 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getTemplate();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after getTemplate has set the adapter, so adapter is non-null here. The
        // chosen template's id goes back under "id" with RESULT_OK.
        int InsuranceId = ((InsuranceTemplateBean.InsuranceTemplate) adapter.getItem(position)).getInsuranceId();

        Intent intent = new Intent();
        intent.putExtra("id", InsuranceId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
