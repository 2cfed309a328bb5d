/*
 * Lets the user pick one of two roles and then starts registration with that role's id. initViews
 * either fetches the role list from the server, when the network is connected and
 * Utils.isCacheDataFailure returns true, or parses the JSON cached under roleCash. The radio
 * listener then maps the checked button to the first or second entry of that list and stores its
 * id in roleId. The confirm button hands roleId to RegisterActivity under request code 2, and an
 * OK result for that request closes this screen as well.
 */
package com.drabevo.owner.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.drabevo.owner.bean.RoleBean;
import com.drabevo.owner.connection.NetCheckTool;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.utils.Utils;
import com.drabevo.owner.view.FontRadioButton;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择用户角色
 */
public class SelectRoleActivity extends BaseActivity {

    @ViewInject(R.id.role_radio)
    RadioGroup selectRole;
    @ViewInject(R.id.role_individual_radio)
    FontRadioButton individual;
    @ViewInject(R.id.role_enterprise_radio)
    FontRadioButton enterprise;

    private String roleResult;
    /**
     * Key under which getRole saves the successful role response and from which initViews reads it
     * back.
     */
    private String roleCash = "cash_Owner_RoleBySystem";

    /**
     * Stays null until a fetch or cache read fills it, and is reset to null when the server
     * answers with a non-4000 code; while null, radio checks are ignored.
     */
    RoleBean role;
    /**
     * -1 means no role chosen yet; onClick refuses to start registration while it keeps that
     * value.
     */
    int roleId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_select_role_activity);
    }

    @Override
    protected void initViews() {
        if (NetCheckTool.isNetworkConnected(SelectRoleActivity.this) && Utils.isCacheDataFailure(SelectRoleActivity.this, roleCash)) {
            // The request is asynchronous, so role is still null when the listener below is
            // attached and only gets a value later in onSuccess.
            getRole();//网络获取角色
        } else {
            // The cached string is only ever written by getRole after a 4000 response.
            roleResult = (String) Utils.readObject(SelectRoleActivity.this, roleCash);//读取缓存
            role = GsonTool.fromJson(roleResult, RoleBean.class);
        }

        selectRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener fires only on a change, so a button checked before the role data
                // arrives leaves roleId at -1 until the user switches the selection.
                if (role != null) {
                    switch (checkedId) {
                        case R.id.role_individual_radio:
                            // The individual button takes entry 0 and the enterprise button entry
                            // 1, so the server list must keep that order and hold at least two
                            // entries.
                            roleId = role.getSource().get(0).getId();
                            break;
                        case R.id.role_enterprise_radio:
                            roleId = role.getSource().get(1).getId();
                            break;
                    }
                }
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.existingtologin, R.id.role_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.existingtologin:
                finish();
                break;
            case R.id.role_btn:
                // Guards against pressing confirm before any check has been mapped to an id, for
                // example while the role fetch is still pending.
                if (roleId != -1) {
                    startRegister(roleId);
                } else {
                    ToastUtil.show(SelectRoleActivity.this, "请先选择角色", Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    private void startRegister(int id) {
        Intent resIntent = new Intent(SelectRoleActivity.this, RegisterActivity.class);
        resIntent.putExtra("RoleId", id);
        // Request code 2 is matched in onActivityResult, which ties a successful registration back
        // to this screen.
        startActivityForResult(resIntent, 2);
    }


    //获取角色
    private void getRole() {
        XUtilHttp.Get(UrlConstant.RoleBySystem, null, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                role = GsonTool.fromJson(result, RoleBean.class);
                // Only a 4000 response is cached, so an error reply is never reused from the
                // cache; on any other code the message is shown and role is cleared.
                if (role.getCode() == 4000) {
                    Utils.saveObject(SelectRoleActivity.this, result, roleCash);//缓存角色
                } else {
                    ToastUtil.show(SelectRoleActivity.this, role.getResultMessage(), Toast.LENGTH_LONG);
                    role = null;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure such as a timeout may carry no message, and a toast needs a text.
                if (ex.getMessage() != null) {
                    ToastUtil.show(instance, ex.getMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes or requests leave the screen open, so the user can choose a role
        // again.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            finish();
        }
    }
}
