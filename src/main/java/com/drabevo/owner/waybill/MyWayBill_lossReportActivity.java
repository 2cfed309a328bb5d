/*
 * Lets the user pick a loss reason for one order and submit it. initViews reads OrderId from the
 * launching intent. Tapping the report layout builds a popup whose list rows mirror the
 * loss_report string array by index. Confirming the popup copies the checked row's label into
 * Accident and shows it in content. Submit posts Accident with the order and login credentials
 * only when both OrderId and Accident are set, then finishes on success.
 */
package com.drabevo.owner.waybill;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevo.owner.adapter.LossAdapter;
import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyWayBill_lossReportActivity extends BaseActivity {

    /**
     * Row labels for the popup list, reloaded each time the popup is built; row i of the list is
     * read back as loss[i].
     */
    String[] loss;

    @ViewInject(R.id.title_tv_title)
    FontTextView title;
    @ViewInject(R.id.waybill_loss_report_content)
    FontTextView content;
    @ViewInject(R.id.waybill_loss_report_number)
    FontTextView number;
    @ViewInject(R.id.owner_waybill_loss_report_layout)
    LinearLayout layout;
    FontTextView cure;
    FontTextView sure;
    ListView listview;
    MyPopupWindow popupWindow;
    /**
     * Stays -1 when the intent carries no OrderId extra, and submit then does nothing.
     */
    int OrderId;
    /**
     * Stays null until a confirmed popup finds a checked row; submit is refused while it is null.
     */
    String Accident = null;

    Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_waybill_loss_report_layout);
    }

    @Override
    protected void initViews() {
        title.setText("货损上报");
        OrderId = getIntent().getIntExtra("OrderId", -1);
    }

    /**
     * xUtils injection routes clicks on these three view ids to this private method.
     */
    @Event({R.id.title_iv_back, R.id.waybill_loss_report_layout,R.id.waybill_loss_report_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                this.finish();
                break;
            case R.id.waybill_loss_report_layout:
                // A new popup is built on every tap, so earlier checkbox states are not restored;
                // only Accident keeps the last choice.
                initPopupWindow();
                popupWindow.showInWindow(layout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.waybill_loss_report_submit:
                // Without an order id the tap is silently ignored; no toast is shown.
                if(OrderId != -1){
                    SetCollectAccident();
                }
                break;
        }
    }

    /**
     * 提交货物问题上报
     */
    private void SetCollectAccident() {
        if(Accident == null){
            ToastUtil.show(MyWayBill_lossReportActivity.this, "您还没选择货损原因，请选择！", Toast.LENGTH_LONG);
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put("OrderId",OrderId);
            map.put("Accident",Accident);
            // Both CustomerId and AuthenticationCustomerId take the logged-in user id, so
            // UserInfo.loginBean must already hold a source here.
            map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
            map.put("AccessToken",UserInfo.loginBean.getSource().getAccessToken());
            map.put("AuthenticationCustomerId",UserInfo.loginBean.getSource().getUserId());
            XUtilHttp.Post(UrlConstant.SetCollectAccident, map, new MyCallBack<BaseModel>() {
                @Override
                public void onSuccess(BaseModel result) {
                    super.onSuccess(result);
                    // The server's message is shown and the screen closes without any result code
                    // being checked.
                    ToastUtil.show(MyWayBill_lossReportActivity.this, result.getResultMessage(), Toast.LENGTH_LONG);
                    finish();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only the base handling runs; the activity stays open so the user can submit
                    // again.
                    super.onError(ex, isOnCallback);
                }
            });
        }
    }

    /**
     * Creates the selection popup at full width and content height and wires its cancel and
     * confirm buttons.
     */
    public void initPopupWindow(){
        popupWindow = new MyPopupWindow(MyWayBill_lossReportActivity.this, R.layout.owner_waybill_select_loss_layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cure = (FontTextView) popupWindow.getView().findViewById(R.id.owner_waybill_select_loss_cure);
        sure = (FontTextView) popupWindow.getView().findViewById(R.id.owner_waybill_select_loss_sure);

        loss = getResources().getStringArray(R.array.loss_report);
        listview = (ListView) popupWindow.getView().findViewById(R.id.owner_waybill_select_loss_listview);
        listview.setAdapter(new LossAdapter(this, loss));

        //取消
        cure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //确定
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read before dismissing, while the list's row views still exist.
                getLoss();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取用户选中的货损类型
     */
    private void getLoss() {
        // getCount gives the adapter's row count, and each index is paired with getChildAt and
        // loss by the same position.
        int j = listview.getCount();
        for (int i = 0; i < j; i++) {
            View view = listview.getChildAt(i);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.CarConfig_list_item_checkbox);
            boolean getcheck = checkbox.isChecked();
            if (getcheck) {
                // If several rows are checked, the last one in list order wins: with rows 1 and 3
                // checked, Accident ends as loss[3]. If none are checked, Accident keeps its
                // previous value.
                Accident = loss[i];
                content.setText(Accident);
            }
        }
    }
}
