/*
 * Changes the payment password in three keyboard-driven steps on one PasswordInputBox, tracked by
 * step: 0 takes the old password, 1 the new one and 2 the new one again. When the box reaches six
 * digits at step 0, the hashed entry is checked by WalletNet.verifyPassword, and only its success
 * callback moves the flow to step 1. Step 1 moves to step 2 locally, and step 2 calls
 * ModifyPayPassword, which compares the two new entries and posts the old and new hashes. The
 * label, hint and view arrays mirror the current step by turning one entry blue. onBack, used by
 * the title back button and the back key, walks the steps backwards and finishes the screen from
 * step 0.
 */
package com.drabevo.owner.now.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.activity.Keyboard;
import com.drabevo.owner.utils.Md5;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;
import com.drabevo.owner.view.PasswordInputBox;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：修改支付密码界面
 */
public class ModifyPaymentPassActivity extends BaseActivity implements Interface.OnKeyboardListener{
    LinearLayout back;
    PasswordInputBox pass;
    Keyboard keyboard;                      //数字键盘
    FontTextView title;                     //标题
    FontTextView inputHint;                 //输入提示
    /**
     * Indexed by step: label[step] and hint[step] are highlighted for the active step and the
     * others are greyed.
     */
    FontTextView[] label;                   //密码圆点
    FontTextView[] hint;                    //密码下方提示

    /**
     * Entries captured at each step: Paypassword holds the old password, Conpassword the first new
     * entry and RepeatPass the second new entry.
     */
    String Paypassword = "",Conpassword = "",RepeatPass= "";
    String OldPayPassword,NewPayPassword;
    /**
     * Current input step, from 0 to 2. Besides the reset in initViews, it is changed only in
     * OnItemClickListener, onBack and the verifyPassword success callback.
     */
    int step;
    /**
     * Two separator lines: view[0] is blue at step 0, and view[1] is blue at steps 1 and 2.
     */
    View [] view;   //密码下方横线
    LinearLayout inputLayout;               //输入层
    MyDialog dialog;                        //修改成功之后的提示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.owner_now_wallet_modify_pass_activity);
    }

    @Override
    protected void initViews() {
        back = (LinearLayout) findViewById(R.id.title_iv_back);
        title = (FontTextView) findViewById(R.id.title_tv_title);
        title.setText("修改支付密码");
        //密码输入区域
        inputLayout = (LinearLayout) findViewById(R.id.owner_now_wallet_pass_inputbox_main);
        view=new View[2];
        view[0]=findViewById(R.id.mofity_paymentpass_view_one);
        view[1]=findViewById(R.id.mofity_paymentpass_view_two);

        //密码小圆点label
        label = new FontTextView[3];
        label[0] = (FontTextView) findViewById(R.id.modify_paymentpass_old_label);
        label[1] = (FontTextView) findViewById(R.id.modify_paymentpass_new_label);
        label[2] = (FontTextView) findViewById(R.id.modify_paymentpass_new_label_repeat);
        //密码下的文字提示
        hint = new FontTextView[3];
        hint[0] = (FontTextView) findViewById(R.id.modify_paymentpass_old_hint);
        hint[1] = (FontTextView) findViewById(R.id.modify_paymentpass_new_hint);
        hint[2] = (FontTextView) findViewById(R.id.modify_paymentpass_new_hint_repeat);

        inputHint = (FontTextView) findViewById(R.id.modify_paymentpass_input_hint);
        pass = (PasswordInputBox) findViewById(R.id.modify_paymentpass);

        step = 0;
        // Created once here. The back key may set it to null, and the box's click listener creates
        // a new one when it finds null.
        keyboard = new Keyboard(this, this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // The keyboard is shown 500 ms later instead of during initViews. The isFinishing check
        // skips it if the user has already left the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) keyboard.showAtLocation(inputLayout, Gravity.BOTTOM, 0, 0);
            }
        }, 500);

        pass.setOnMainClickListener(new PasswordInputBox.OnMainClickListener() {

            @Override
            public void OnMainClickListener(View v) {
                if (keyboard == null) {
                    keyboard = new Keyboard(ModifyPaymentPassActivity.this, ModifyPaymentPassActivity.this);
                }
                if (keyboard.isShowing()) {
                    keyboard.dismiss();
                } else {
                    keyboard.showAtLocation(inputLayout, Gravity.BOTTOM, 0, 0);
                }
            }

        });
    }

    /**
     * 修改支付密码
     */
    private void ModifyPayPassword() {
        // On a mismatch only a toast is shown: step stays 2 and the box keeps its six digits, so
        // the user must backspace to enter the password again.
        if(!RepeatPass.equals(Conpassword)){
            ToastUtil.show(this,"两次输入的新密码不一致！",Toast.LENGTH_LONG);
        }else{
            OldPayPassword=Paypassword;
            NewPayPassword=RepeatPass;
            pb.onOff();
            Map<String, Object> map = new HashMap<String, Object>();
            // Both passwords are sent only in their Md5.getMD5 form, together with the session's
            // user id and access token.
            map.put("NewPayPassword", Md5.getMD5(NewPayPassword));
            map.put("OldPayPassword", Md5.getMD5(OldPayPassword));
            map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
            map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
            XUtilHttp.Post(UrlConstant.ModifyPayPassword, map, new MyCallBack<BaseModel>() {
                @Override
                public void onSuccess(BaseModel result) {
                    super.onSuccess(result);
                    pb.onOff();
                    // Code 4000 leads to the success dialog. Any other code shows the server's
                    // message and leaves the step unchanged.
                    if(result.getCode()==4000){
                        SuccessHint();
                    }else{
                        ToastUtil.show(ModifyPaymentPassActivity.this,result.getResultMessage(),Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    pb.onOff();
                }
            });
        }
    }

    /**
     * 修改支付密码成功提示
     */
    private void SuccessHint() {
        dialog = new MyDialog(this);
        dialog.setTitle("恭喜您");
        dialog.setInfo("修改成功，请使用新密码支付");
        dialog.setYes("确定");
        dialog.setNoCancel();
        dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
            @Override
            public void onYesFontButtoClick(MyDialog dialog) {
                // RESULT_OK is set before finish so that the activity that started this one can
                // tell the change went through.
                ModifyPaymentPassActivity.this.setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
            @Override
            public void onNoFontButtoClick(MyDialog dialog) {

            }
        });
        dialog.show();
    }

    @Override
    public void OnItemClickListener(int position, String value) {
        // All steps share the same key handling: position 11 deletes, position 9 is ignored, and
        // any other position appends value to the single box.
        switch (step) {
            case 0:
                if (position != 9 && position != 11) pass.input(value);
                else if (position == 11) pass.backspace();
                if (pass.getLocation() == 6) {
                    Paypassword=pass.getPassword();
                    // The old password is not checked locally. Its hash goes to the server, and
                    // step changes only in the verifyPassword success callback, so each time the
                    // box refills to six digits a new request is sent.
                    verifyPassword(Md5.getMD5(Paypassword));
                }
                break;
            case 1:
                if (position != 9 && position != 11) pass.input(value);
                else if (position == 11) pass.backspace();
                if (pass.getLocation() == 6) {
                    // The change from step 1 to step 2 is purely local: the first new entry is
                    // kept, the box is cleared and the highlight moves to index 2. For example,
                    // label[2] and hint[2] turn blue while view[1] stays blue.
                    Conpassword=pass.getPassword();
                    step = 2;
                    setHint(step);
                    pass.clear();
                    label[0].setBackgroundResource(R.drawable.shape_gray_circle);
                    label[2].setBackgroundResource(R.drawable.shape_blue_circle);
                    label[1].setBackgroundResource(R.drawable.shape_gray_circle);
                    hint[0].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
                    hint[2].setTextColor(getResources().getColor(R.color.MainBlue));
                    hint[1].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
                    view[0].setBackgroundColor(getResources().getColor(R.color.FourAssistGray));
                    view[1].setBackgroundColor(getResources().getColor(R.color.MainBlue));
                }
                break;
            case 2:
                if (position != 9 && position != 11) pass.input(value);
                else if (position == 11) pass.backspace();
                if (pass.getLocation() == 6) {
                    // Reaching six digits at step 2 submits at once, and the comparison with
                    // Conpassword happens inside ModifyPayPassword.
                    RepeatPass=pass.getPassword();
                    ModifyPayPassword();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the keyboard is open, back only closes it and drops the reference. Otherwise it
        // steps back like the title button. super.onKeyDown is not called for the back key, so the
        // base class does not handle that key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (null != keyboard && keyboard.isShowing()) {
                keyboard.closePopupWindow();
                keyboard = null;

            } else {
                onBack();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setHint(int step) {
        switch (step) {
            case 0:
                inputHint.setText("请输入原6位数字支付密码");
                break;
            case 1:
                inputHint.setText("请输入新数字支付密码");
                break;
            case 2:
                inputHint.setText("请重新输入新数字支付密码");
                break;
        }
    }

    private void onBack() { // 退回上一步输入，第一步时关闭界面
        // From step 2 the box is cleared and the highlight returns to index 1. Conpassword keeps
        // its value until step 1 is completed again.
        if (step == 2) {
            step = 1;
            setHint(step);
            pass.clear();
            label[0].setBackgroundResource(R.drawable.shape_gray_circle);
            label[1].setBackgroundResource(R.drawable.shape_blue_circle);
            label[2].setBackgroundResource(R.drawable.shape_gray_circle);
            hint[0].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
            hint[1].setTextColor(getResources().getColor(R.color.MainBlue));
            hint[2].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
            view[0].setBackgroundColor(getResources().getColor(R.color.FourAssistGray));
            view[1].setBackgroundColor(getResources().getColor(R.color.MainBlue));
        } else if (step == 1) {
            pass.clear();
            label[1].setBackgroundResource(R.drawable.shape_gray_circle);
            label[0].setBackgroundResource(R.drawable.shape_blue_circle);
            label[2].setBackgroundResource(R.drawable.shape_gray_circle);
            hint[1].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
            hint[0].setTextColor(getResources().getColor(R.color.MainBlue));
            hint[2].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
            view[1].setBackgroundColor(getResources().getColor(R.color.FourAssistGray));
            view[0].setBackgroundColor(getResources().getColor(R.color.MainBlue));
            step = 0;
            setHint(step);
        } else if (step == 0) {
            finish();
        }
    }

    /**
     * 验证原支付密码
     */
    private void verifyPassword(String PayPassword) {
        // A new WalletNet is made for each check. pb.onOff() is called before the request and once
        // in each callback.
        WalletNet walletNet=new WalletNet();
        pb.onOff();
        walletNet.verifyPassword(PayPassword, new MyCallBack<RequestSuccess>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                pb.onOff();
            }

            @Override
            public void onSuccess(RequestSuccess result) {
                super.onSuccess(result);
                pb.onOff();
                // On 4000 the flow moves to step 1 and the box is cleared. Otherwise step stays 0,
                // the box keeps its digits and a short toast reports the wrong old password.
                if(result.getCode()==4000){
                    step=1;
                    pass.clear();
                    setHint(step);
                    label[0].setBackgroundResource(R.drawable.shape_gray_circle);
                    label[1].setBackgroundResource(R.drawable.shape_blue_circle);
                    label[2].setBackgroundResource(R.drawable.shape_gray_circle);
                    hint[0].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
                    hint[1].setTextColor(getResources().getColor(R.color.MainBlue));
                    hint[2].setTextColor(getResources().getColor(R.color.FoxproAssistGray));
                    view[0].setBackgroundColor(getResources().getColor(R.color.FourAssistGray));
                    view[1].setBackgroundColor(getResources().getColor(R.color.MainBlue));
                }
                else{
                    Toast.makeText(getApplicationContext(),"原支付密码不正确",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
