/*
 * Logs an owner in with phone and password, and links to SMS login, registration and password
 * reset. onCreate starts a location client whose listener keeps Latitude and Longitude current.
 * These values are sent with the login request and passed to the SMS login screen, and they stay
 * 0.0 until a fix arrives. A click on the login button checks the input, opens the loading
 * indicator and posts the credentials. A 4000 result stores the parsed bean in UserInfo, saves the
 * raw JSON to preferences and replaces this screen with MainActivity.
 */
package com.drabevo.owner.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.drabevo.owner.bean.LoginBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.MainActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.utils.PreferencesUtils;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginByPasswordActivity extends BaseActivity {

    /**
     * Static reference to this instance, assigned in initViews.
     */
    public static LoginByPasswordActivity loginByPass;
    @ViewInject(R.id.login_phone_number)
    private FontEditText UserName;
    @ViewInject(R.id.login_password)
    private FontEditText Password;
    @ViewInject(R.id.login_isvisble)
    private CheckBox isVisble;
    @ViewInject(R.id.login_freeregister)
    private FontTextView FreeRegister;
    @ViewInject(R.id.login_loginbymobilenum)
    private FontTextView LoginByMobileNum;
    @ViewInject(R.id.login_forgetpassword)
    private FontTextView ForgetPassword;
    @ViewInject(R.id.login_btn)
    FontButton login;
    private String getUserName;
    private String getPassword;
    LoginBean bean;
    /**
     * Location settings applied in initLocation: high-accuracy mode and gcj02 coordinates.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "gcj02";
    /**
     * Last position reported by MyLocationListener; both are 0.0 until the first non-null location
     * arrives.
     */
    private double Longitude;
    private double Latitude;
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_loginbypassword_activity);
        // The listener is registered and the options are set before start, so updates arrive at
        // the listener with the chosen settings.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        initLocation(); //配置定位参数
        mLocationClient.start();
        mLocationClient.requestLocation();//提出定位请求
    }

    @Override
    protected void initViews() {
        loginByPass = this;
        setPasswordVisibleListener();
    }

    @Event(value = {R.id.login_btn, R.id.login_loginbymobilenum, R.id.login_freeregister, R.id.login_forgetpassword},
            type = View.OnClickListener.class)
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.login_loginbymobilenum:
                Intent bySms = new Intent(this, LoginBySMSActivity.class);
                // Passes the coordinates as read at click time, which are 0.0 if no fix has
                // arrived yet.
                bySms.putExtra("Latitude", Latitude);
                bySms.putExtra("Longitude", Longitude);
                startActivity(bySms);
                break;
            case R.id.login_freeregister:
                Intent register = new Intent(this, SelectRoleActivity.class);
                startActivity(register);
                break;
            case R.id.login_forgetpassword:
                Intent forgetpassword = new Intent(this, ForgetPassWordActivity.class);
                startActivity(forgetpassword);
                break;
            case R.id.login_btn:
                getUserInfo();
                break;
        }
    }


    /**
     * 是否看到密码的监听器
     */
    private void setPasswordVisibleListener() {
        isVisble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//如果选中，显示密码
                    Password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {//否则隐藏密码
                    Password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
    }


    /**
     * 获取用户信息 判断用户信息是否合法
     */
    private void getUserInfo() {
        //判断手机号
        getUserName = UserName.getText().toString().trim();
        //判断密码
        getPassword = Password.getText().toString().trim();
        // The phone must have at least 11 characters and pass IsMobileNo; the password only needs
        // to be non-empty after trimming, unlike the 6-character minimum on the reset screen.
        if (getUserName.length() == 0 || getUserName.length() < 11 || !IsMobileNo.isMobileNum(getUserName)) {
            ToastUtil.show(this, "请重新输入手机号！", Toast.LENGTH_LONG);
        } else if (getPassword.length() == 0) {
            ToastUtil.show(this, "请输入密码！", Toast.LENGTH_LONG);
        } else {
            // The indicator and the pressed button style are set before the request; the success
            // callback closes the indicator again, and the error callback does so when the
            // exception has a message.
            pb.onOff();
            login.setBackgroundResource(R.drawable.blue_btn_click_shape);
            LoginByPassword(getUserName, getPassword);
        }
    }

    /**
     * 登录接口 通过密码
     */
    public void LoginByPassword(String getUserName, String getPassword) {

        // 创建对象，并将参数放入集合中
        Map<String, Object> map = new HashMap<>();
        // 用户名
        map.put("UserName", getUserName);
        //密码
        map.put("Password", getPassword);
        // 平台种类
        map.put("DeviceCategory", 2);
        // 角色种类
        map.put("RoleCategory", 5);
        // Coordinates go in as the doubles held at call time; DeviceCategory 2 and RoleCategory 5
        // are fixed for this screen.
        map.put("Latitude", Latitude);
        map.put("Longitude", Longitude);
        // Uses a raw String callback so the same JSON text can be parsed into LoginBean and also
        // saved unchanged.
        XUtilHttp.Post(UrlConstant.LoginByPassword, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pb.onOff();
                bean = GsonTool.fromJson(result, LoginBean.class);
                // On 4000, the bean becomes the shared UserInfo.loginBean and the JSON is stored
                // before MainActivity opens; any other code shows the server message and leaves
                // the user here.
                if (bean.getCode() == 4000) {
                    UserInfo.loginBean = bean;
                    saveInfo(result);
                    startActivityBySend();
                } else {
                    ToastUtil.show(LoginByPasswordActivity.this, bean.getResultMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The indicator is closed and a toast shown only when the exception has a message.
                if (ex.getMessage() != null) {
                    pb.onOff();
                    ToastUtil.show(LoginByPasswordActivity.this, ex.getMessage(), Toast.LENGTH_LONG);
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

    /**
     * 登陆成功执行的方法
     */
    public void startActivityBySend() {
        Intent main = new Intent(LoginByPasswordActivity.this, MainActivity.class);
        startActivity(main);
        // finish removes the login screen from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    /**
     * 保存个人信息
     */
    public void saveInfo(String info) {
        // Stores the full response JSON under the key 'login', overwriting any earlier entry.
        PreferencesUtils.putString(this, "login", info);
    }

    /**
     * 定位初始化信息
     **/
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//设置定位模式
        option.setCoorType(tempcoor);//设置返回经纬度坐标类型
        // The repeat interval is 10 × 60 × 1000 = 600000 ms, so one request every ten minutes
        // while the client runs.
        option.setScanSpan(10 * 60 * 1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(false);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
        option.setIgnoreKillProcess(true);//stop的时候不杀死定位进程
        // onCreate calls this before start, so these options apply from the first request.
        mLocationClient.setLocOption(option);
    }
    // 实现定位回调监听
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null locations are ignored, so the last good coordinates are kept.
            if (location != null) {
                Longitude = location.getLongitude();
                Latitude = location.getLatitude();
            }
        }
    }
    @Override
    protected void onStop() {
        // Location updates stop whenever the screen leaves view, and onResume does not restart
        // them, so after returning the coordinates stay as they were.
        mLocationClient.stop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
