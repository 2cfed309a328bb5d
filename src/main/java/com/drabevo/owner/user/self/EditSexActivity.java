/*
 * Lets the logged-in user change their gender from a list of choices supplied by the server.
 * initViews marks the row named by the sex extra and calls getSetType. getSetType either posts a
 * Gender request or reads the last good reply cached under cash_Gender, then labels the two rows
 * through setSex. A tap on a row picks that row's value from the same list, swaps the check marks
 * and posts SetGender; code 4000 ends the screen with RESULT_OK. Taps do nothing until a list with
 * entries has been loaded.
 */
package com.drabevo.owner.user.self;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drabevo.owner.bean.GenderBean;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.connection.NetCheckTool;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.Utils;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EditSexActivity extends BaseActivity {

    @ViewInject(R.id.user_sex_tv_man) FontTextView manTV;
    @ViewInject(R.id.user_sex_tv_woman) FontTextView womanTV;
    @ViewInject(R.id.user_sex_iv_isman) ImageView isManIV;
    @ViewInject(R.id.user_sex_iswoman) ImageView isWomanIV;
    @ViewInject(R.id.title_tv_title) FontTextView titleTV;
    /**
     * Null until a list loads; the click handler checks it before reading any entry.
     */
    GenderBean gender;
    /**
     * Value of the last tapped row, read by editSex.
     */
    int Sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_user_self_sex_activity);
    }

    @Override
    protected void initViews() {
        getSetType();
        titleTV.setText("修改性别");
        String sex=getIntent().getStringExtra("sex");
        // Any other extra, or none, leaves both check marks as the layout has them.
        if("男".equals(sex)){
            isManIV.setVisibility(View.VISIBLE);
        }else if("女".equals(sex)){
            isWomanIV.setVisibility(View.VISIBLE);
        }
    }

    public  void getSetType(){
        Map<String, Object> map = new HashMap<>();
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        // The request is made only when there is a network and Utils.isCacheDataFailure is true
        // for the key; otherwise the cached reply is used.
        if(NetCheckTool.isNetworkConnected(this)&& Utils.isCacheDataFailure(this,"cash_Gender")) {
            pb.onOff();
            XUtilHttp.Post(UrlConstant.Gender, map, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    pb.onOff();
                    gender = GsonTool.fromJson(result, GenderBean.class);
                    if (gender.getCode() == 4000) {
                        // The raw JSON string is cached, so the cache branch parses it the same
                        // way as a fresh reply.
                        Utils.saveObject(EditSexActivity.this, result, "cash_Gender");
                        setSex();
                    } else {
                        // A refused reply holds no choices; the taps wait for a loaded list.
                        gender = null;
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed request leaves gender null, so the rows keep their laid-out labels
                    // and taps do nothing.
                    pb.onOff();
                }

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            // If nothing was ever cached, json and gender are null and no choices are shown.
            String json=(String)Utils.readObject(this,"cash_Gender");
            gender=GsonTool.fromJson(json,GenderBean.class);
            if (gender != null) {
                setSex();
            }
        }
    }


    /**
     * Expects at least two entries. With three or more, the first entry is skipped: entries [a, b,
     * c] label the rows b and c, while with two entries, [a, b] label them a and b.
     */
    private void setSex(){
        if (gender.getSource().size()>2) {
            manTV.setText(gender.getSource().get(1).getText());
            womanTV.setText(gender.getSource().get(2).getText());
        }else{
            manTV.setText(gender.getSource().get(0).getText());
            womanTV.setText(gender.getSource().get(1).getText());
        }
    }

    public void editSex(){

        Map<String, Object> map = new HashMap<>();
        String CustomerId = UserInfo.loginBean.getSource().getUserId();
        map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
        map.put("CustomerId", CustomerId);
        map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
        // Sex is set from the loaded choices; the taps send nothing before they have loaded.
        map.put("Sex",Sex);
        pb.onOff();
        XUtilHttp.Post(UrlConstant.SetGender, map, new MyCallBack<RequestSuccess>() {
            @Override
            public void onSuccess(RequestSuccess result) {
                super.onSuccess(result);
                pb.onOff();
                // The message is shown whatever the code; a failure leaves the screen open with
                // the tapped row marked.
                Toast.makeText(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT).show();
                if (result.getCode() == 4000) {
                    // Only code 4000 hands RESULT_OK back to the starting activity.
                    setResult(RESULT_OK);
                    finish();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }
        });
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.user_sex_rl_man,R.id.user_sex_rl_woman,R.id.title_iv_back})
    private void onClick(View view){

        switch(view.getId()){

            case R.id.title_iv_back:
                finish();
                break;
            case R.id.user_sex_rl_man:
                // Uses the same index rule as setSex, so the value sent belongs to the label in
                // the tapped row.
                if (gender!= null && (gender.getSource().size() != 0)) {
                    if (gender.getSource().size()>2) {
                        Sex = gender.getSource().get(1).getValue();
                    }else{
                        Sex = gender.getSource().get(0).getValue();
                    }
                    // The marks are swapped before the reply arrives and are not reverted if the
                    // request fails.
                    isWomanIV.setVisibility(View.GONE);
                    isManIV.setVisibility(View.VISIBLE);
                    editSex();
                }
                break;
            case R.id.user_sex_rl_woman:
                if (gender!= null && (gender.getSource().size() != 0)) {
                    if (gender.getSource().size()>2) {
                        Sex = gender.getSource().get(2).getValue();
                    }else{
                        Sex = gender.getSource().get(1).getValue();
                    }
                    isWomanIV.setVisibility(View.VISIBLE);
                    isManIV.setVisibility(View.GONE);
                    editSex();
                }
                break;
        }

    }

}
