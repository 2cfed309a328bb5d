/*
 * Collects a contact's name and mobile number, checks both, and posts them to the add-scheduler
 * endpoint along with the logged-in user's id and access token. A response with code 4000 closes
 * the screen; any other outcome leaves the form open for another try. The title-bar explain button
 * opens a help popup that closes from its own button.
 */
package com.drabevo.owner.user.schedulingmen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.bean.BaseModel;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.IsMobileNo;
import com.drabevo.owner.utils.ToastUtil;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.MyPopupWindow;

import java.util.HashMap;
import java.util.Map;

//添加调度人
public class AddSchedulingmenActivity extends BaseActivity implements
		View.OnClickListener {

	LinearLayout back;
	FontTextView title;
	LinearLayout explain;
	ImageView explainImg;
	FontEditText name;
	FontEditText phone;
	FontButton sure;

	/**
	 * Kept as a field so the popup's button listener can reach it and dismiss it; a new popup is
	 * built on every tap of the explain button.
	 */
	MyPopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_schedulingman_layout);
	}

	@Override
	protected void initViews() {
		back = (LinearLayout) findViewById(R.id.title_iv_back);
		title = (FontTextView) findViewById(R.id.title_tv_title);
		explain = (LinearLayout) findViewById(R.id.title_iv_share);
		explainImg = (ImageView) findViewById(R.id.title_iv_shareimg);
		name = (FontEditText) findViewById(R.id.owner_schedulingmen_name);
		phone = (FontEditText) findViewById(R.id.owner_schedulingmen_phone);
		sure = (FontButton) findViewById(R.id.owner_schedulingmen_sure);

		title.setText("添加货源联系人");
		explain.setVisibility(View.VISIBLE);
		explainImg.setBackgroundResource(R.drawable.tjddr_icon);

		back.setOnClickListener(this);
		explain.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	/**
	 * Handles taps from the three views registered in initViews; any other id matches no case and
	 * does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_iv_back:
			finish();
			break;
		// 确定
		case R.id.owner_schedulingmen_sure:
			AddSchedulingmen();
			break;
		// 说明
		case R.id.title_iv_share:
			initPopupWindow();
			break;
		}
	}

	// 添加调度人
	private void AddSchedulingmen() {
		// Both inputs are trimmed first, so a name made only of spaces counts as empty and is
		// rejected below.
		String UserName = name.getText().toString().trim();
		String Mobile = phone.getText().toString().trim();
		// The name is checked before the number, so when both are wrong only the name message is
		// shown.
		if (UserName != null && !UserName.equals("")) {
			if(Mobile == null || !IsMobileNo.isMobileNum(Mobile)){
				ToastUtil.show(AddSchedulingmenActivity.this, "请填写正确的调度人手机号！",
						Toast.LENGTH_LONG);
			}else{
			// pb.onOff() is called once here and once more in onSuccess or onError, so the progress
			// indicator is shown for the request and hidden again when it ends.
			pb.onOff();
			Map<String, Object> map = new HashMap<>();
			// The logged-in user's id is sent both as Id and as AuthenticationCustomerId;
			// UserInfo.loginBean must be set or these lines throw.
			map.put("Id", UserInfo.loginBean.getSource().getUserId());
			map.put("UserName", UserName);
			map.put("Mobile", Mobile);
			map.put("AccessToken", UserInfo.loginBean.getSource()
					.getAccessToken());
			map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
					.getUserId());
			XUtilHttp.Post(UrlConstant.AddScheduler, map,
					new MyCallBack<BaseModel>() {

						@Override
						public void onSuccess(BaseModel response) {
							super.onSuccess(response);
							pb.onOff();
							// Only code 4000 closes the screen; SchedulingmenListActivity reloads
							// its list in onResume, so the new contact appears on return.
							if (response.getCode() == 4000) {
								finish();
							}
						}

						@Override
						public void onError(Throwable error, boolean isOnCallback) {
							super.onError(error, isOnCallback);
							pb.onOff();
						}

					});
		}
		}else{
			ToastUtil.show(AddSchedulingmenActivity.this, "请填写调度人姓名！",
					Toast.LENGTH_LONG);
		}
	}

	// 添加说明
	public void initPopupWindow() {
		// WRAP_CONTENT in both directions sizes the popup to its content.
		popupWindow = new MyPopupWindow(this, R.layout.owner_help_window, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The title, text and button are looked up in the popup's own inflated view, not in the
		// activity layout.
		FontTextView titleTV = (FontTextView) popupWindow.getView()
				.findViewById(R.id.owner_help_title);
		FontTextView view = (FontTextView) popupWindow.getView().findViewById(
				R.id.owner_help_info);
		FontButton sureBTN = (FontButton) popupWindow.getView().findViewById(
				R.id.owner_help_btn);

		titleTV.setText("添加货源联系人说明");
		sureBTN.setText("我知道了");
		sureBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showInWindow(titleTV, Gravity.CENTER, 0, 0);
	}

}
