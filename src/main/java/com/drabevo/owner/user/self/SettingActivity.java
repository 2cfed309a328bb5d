/*
 * Builds the settings screen: a list of options that open other screens, a cache-clearing row, and
 * a logout button. On setup it fills the list from a string array, shows the installed version
 * name, and posts a version query built from the mobile, token and id in UserInfo.loginBean, so a
 * logged-in user is required. Logout posts the user id and token; on the success code it clears
 * the stored login state, stops push and restarts at the password login screen in a fresh task.
 * finish() always reports the logout flag to the caller as the activity result.
 */
package com.drabevo.owner.user.self;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevo.owner.adapter.SettingOptionsAdapter;
import com.drabevo.owner.bean.AppVersionBean;
import com.drabevo.owner.bean.LogoutBean;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.jpush.JPushManager;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.VersionUtil;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.user.help.HelpAndFeedBackActivity;
import com.drabevo.owner.utils.PreferencesUtils;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.utils.Utils;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyDialog;
import com.drabevo.owner.view.MyPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
 
public class SettingActivity extends BaseActivity {
	
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTv;
	
	@ViewInject(R.id.owner_lv_setting)
	ListView settingLV;
	
	@ViewInject(R.id.setting_btn_logout)
	FontButton logouBtn;
	
	FontButton layterBTN;
	FontButton updateBTN;
	FontTextView newTV;
	FontTextView nowTV;
	
	MyPopupWindow popupWindow;
	
	MyDialog dialog;
	
	SettingOptionsAdapter adapter;
	
	/**
	 * Set true only after a successful logout; finish() copies it into the result Intent, so the
	 * caller can tell a logout from a plain back press.
	 */
	public boolean logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_setting_activity);
	}
	

	@Override
	protected void initViews() {
		// Starts false so that leaving by the back button reports no logout.
		logout = false;
		titleTv.setText("设置");
		initData();
		String[] options = getResources().getStringArray(R.array.user_setting_option);
		adapter = new SettingOptionsAdapter(this,options);
		settingLV.setAdapter(adapter);
		// Called after the adapter is attached to the list, passing the installed version name so
		// the list can show the current version.
		adapter.update(VersionUtil.getVersionName(getApplicationContext()));
	}
	
	public void initData() {
		getVersionInfo();
	}
	
	public void getVersionInfo(){
		Map<String, Object> map = new HashMap<String, Object>();
		
		// Reads the current login; if UserInfo.loginBean is null this line throws, so the screen
		// must only be opened while logged in.
		map.put("Phone", UserInfo.loginBean.getSource().getMobile());
		map.put("AppPlatform", 2);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		
		// The reply's content is not used.
		XUtilHttp.Post(UrlConstant.AppNewestVersion, map, new MyCallBack<AppVersionBean>(){
			
			@Override
			public void onSuccess(AppVersionBean result) {
				super.onSuccess(result);
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);		
			}
		});
	}
	
	public void logout() {
		String customerId = UserInfo.loginBean.getSource().getUserId();
		String accessToken = UserInfo.loginBean.getSource().getAccessToken();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerId",customerId);
		map.put("AccessToken",accessToken);
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource().getUserId());
		// pb.onOff() is a toggle: this call turns the progress state on, and each of the two
		// callbacks below calls it once more to turn it off, so a new branch must keep that
		// pairing.
		pb.onOff();
		XUtilHttp.Post(UrlConstant.SignOut, map, new MyCallBack<LogoutBean>(){
			
			@Override
			public void onSuccess(LogoutBean result) {
				super.onSuccess(result);
				pb.onOff();
				// A source of 1 is treated as success; any other value only shows the server's
				// message and leaves the login state untouched.
				if(result.getSource()==1){
				ToastUtil.show(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT);
				UserInfo.loginBean = null;
		    	PreferencesUtils.remove(SettingActivity.this, "login");
		    	DataConstant.isSavePay = false;
				// Must be set before finish() below, because finish() reads it into the activity
				// result.
				logout = true;
				Intent intent = new Intent(SettingActivity.this,LoginByPasswordActivity.class);
				// NEW_TASK with CLEAR_TASK drops every activity in the task, so back from the
				// login screen cannot return to the logged-in screens.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  
				intent.putExtra("flag", 1011);
				JPushManager.stopJPush(getApplicationContext());
				startActivity(intent);
				finish();
				}else {
					ToastUtil.show(getBaseContext(), result.getResultMessage(), Toast.LENGTH_SHORT);
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);		
				pb.onOff();
			}
		});
	}


	/**
	 * Builds a two-button update prompt with the info line hidden; both buttons only close the
	 * dialog.
	 */
	private void showUpdateDialog() {
	    dialog = new MyDialog(this);
		dialog.setTitle("");
		//设定提示信息栏是否显示 
		dialog.setNOIsInfo(View.GONE);
		
	    dialog.setYes("去更新");
	    dialog.setNo("暂不更新");
	    dialog.setOnFontButtoClickListener(new MyDialog.OnFontButtoClickListener() {
			
			@Override
			public void onYesFontButtoClick(MyDialog dialog) {
			    dialog.dismiss();
			}
			
			@Override
			public void onNoFontButtoClick(MyDialog dialog) {
			    dialog.dismiss();
			}
	   });
	   dialog.show();
}
	
	
	@Event(type=View.OnClickListener.class,
			value={R.id.title_iv_back,
					R.id.setting_btn_logout})
	private void onClick(View v){		
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.setting_btn_logout:
			logout();
			break;
		default:
			break;
		}
	}
	
	@Event(type=AdapterView.OnItemClickListener.class,
    		value=R.id.owner_lv_setting)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id){    	
    	// The row index picks the screen, so reordering R.array.user_setting_option changes which
    	// row opens which screen; index 3 clears the cache in place instead of opening one.
    	switch (position) {
		case 0:
			Intent infoIntent=new Intent(this,InformationActivity.class);
			startActivity(infoIntent);
			break;
		case 1:	
			Intent safetyIntent=new Intent(this,SafetyActivity.class);
			startActivity(safetyIntent);
			break;
		case 2:
			Intent messageSetIntent=new Intent(this,MessageSettingActivity.class);
			startActivity(messageSetIntent);
			break;
		case 3:
			// Turns the progress toggle on; it is turned off again only inside the check below.
			pb.onOff();
		    // Lists every file in the app's private files directory and deletes each by name,
		    // without looking at each delete's result.
		    String[] file = Utils.queryAllFile(this);			
			for(int i = 0;i < file.length;i ++){
			    Utils.delete(this, file[i]);
			}		
			String[] afterFile = Utils.queryAllFile(this);		
			// Compares the remaining count with the starting one; for example 5 before and 0 after
			// passes, closing the progress state and showing the success toast.
			if(afterFile.length <= file.length){
			    pb.onOff();
			    ToastUtil.show(this, "清理缓存成功！", Toast.LENGTH_LONG);
			}
			break;
		case 4:
			Intent help=new Intent(this,HelpAndFeedBackActivity.class);
			startActivity(help);
			break;
		case 5:
			Intent aboutUsIntent=new Intent(this,AboutUsActivity.class);
			startActivity(aboutUsIntent);
			break;
		default:
			break;
		}
    }
	
	@Override
    public void finish() {
    	// Every exit, back button or successful logout, returns RESULT_OK with the logout extra,
    	// so the caller must read the extra rather than the result code.
    	Intent data = new Intent();
    	Log.e("logout", logout+"---");
    	data.putExtra("logout", logout);
        setResult(RESULT_OK, data);  
        super.finish();
    }
}
