/*
 * Hosts one of the owner's waybill list fragments in a single container, chosen by the integer
 * extra "id". initViews wires the title bar and back button, then selectWayBill builds all five
 * list fragments. For ids 2 to 5 it swaps the matching fragment into the container and sets the
 * title, and it commits the transaction in every case.
 */
package com.drabevo.owner.waybill;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

/**
 * 我的运单列表：待支付、待发货、待收货、理赔
 */
public class WayBillActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_goods_list_activity);
    }

    @Override
    protected void initViews() {
        titleLayout=(RelativeLayout)findViewById(R.id.owner_goods_list_title);
        back=(LinearLayout)findViewById(R.id.title_iv_back);
        titleLayout.setVisibility(View.VISIBLE);
        title=(FontTextView)findViewById(R.id.title_tv_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after title is found, because selectWayBill writes the title text.
        selectWayBill();
    }
    /**
     * 全部
     */
    MyWayBill_AllActivity allFragment;
    /**
     * 待支付
     */
    MyWayBill_obligationActivity obligationFragment;
    /**
     * 待发货
     */
    MyWayBill_TosendthegoodsActivity tosendFragment;
    /**
     * 待收货
     */
    MyWayBill_ForthegoodsActivity forgoodsFragment;
    /**
     * 理赔
     */
    MyWayBill_claimsActivity claimsFragemnt;
    FontTextView title;
    LinearLayout back;
    RelativeLayout titleLayout;
    /**
     * 判断点击的哪个按钮
     */
    int id;
    /**
     * 选择哪个运单
     */
    private void selectWayBill() {

        // Each fragment receives the application, the instance and an empty string; none of the
        // switch cases places allFragment.
        allFragment=new MyWayBill_AllActivity(application,instance,"");
        obligationFragment=new MyWayBill_obligationActivity(application,instance,"");
        tosendFragment=new MyWayBill_TosendthegoodsActivity(application,instance,"");
        forgoodsFragment=new MyWayBill_ForthegoodsActivity(application,instance,"");
        claimsFragemnt=new MyWayBill_claimsActivity(application,instance,"");
        // -1 when no extra was passed. An id outside 2 to 5 matches no case, so the container
        // stays empty and the title is left unchanged.
        id=getIntent().getIntExtra("id",-1);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        switch (id){
            case 2://待支付
                title.setText("待支付");
                t.replace(R.id.goods_list_fl_main, obligationFragment);
                break;
            case 3://待发货
                title.setText("待发货");
                t.replace(R.id.goods_list_fl_main, tosendFragment);
                break;
            case 4://待收货
                title.setText("待收货");
                t.replace(R.id.goods_list_fl_main, forgoodsFragment);
                break;
            case 5://理赔
                title.setText("理赔");
                t.replace(R.id.goods_list_fl_main, claimsFragemnt);
                break;
        }

        // The transaction is committed even when it holds no replace operation.
        t.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
