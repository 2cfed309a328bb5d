/*
 * Shows the owner record found for a keyword the user picks on a separate search screen. Tapping
 * the title search area starts CheckSearchActivity for a result, and onActivityResult passes the
 * returned CheckKeyword extra to checkOwner, which posts it with the logged-in user's id and
 * token. The response switches the screen between the hint layout and the list: a returned record
 * becomes a one-item list shown through CheckInfoAdapter, a null record turns the hint into a
 * not-found message, and any other code only shows the server's message.
 */
package com.drabevo.owner.user.check;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevo.owner.adapter.CheckInfoAdapter;
import com.drabevo.owner.bean.CheckOwnerBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CheckInfoActivity extends BaseActivity {

	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;
	@ViewInject(R.id.title_iv_message)
	ImageView searchIV;
	@ViewInject(R.id.title_ll_crl)
	LinearLayout searchLL;

	@ViewInject(R.id.check_info_hint_layout)
	LinearLayout Hint;
	@ViewInject(R.id.check_info_hint_img)
	ImageView HintImg;
	@ViewInject(R.id.check_info_hint_tv)
	FontTextView HintTv;

	@ViewInject(R.id.check_info_lv_info)
	ListView infoLV;

	/**
	 * Request code passed to startActivityForResult when opening the search screen.
	 */
	private final int SEARCH = 1576;

	/**
	 * Rebuilt on each successful search, so it holds exactly one record and the previous result is
	 * replaced rather than appended.
	 */
	List<CheckOwnerBean.OwnerInfo> ownerList;
	CheckInfoAdapter adpater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_check_info_activity);

	}

	@Override
	protected void initViews() {
		// Initial state: hint with the search prompt visible and the list hidden, until a search
		// returns a record.
		titleTV.setText("查验信息");
		searchLL.setVisibility(View.VISIBLE);
		Hint.setVisibility(View.VISIBLE);
		HintImg.setBackgroundResource(R.drawable.search_pic);
		HintTv.setText("请点击搜索框进行搜索");
		HintTv.setTextColor(getResources().getColor(R.color.FoxproAssistGray));
		infoLV.setVisibility(View.GONE);

		// 设置右上角搜索图标
		searchIV.setBackgroundResource(R.drawable.icon);
	}

	/**
	 * 获取查验信息
	 */
	public void checkOwner(String CheckKeyword) {

		Map<String, Object> map = new HashMap<String, Object>();
		// An empty keyword stops here, before pb.onOff(), so the indicator is never switched on
		// for a request that is not sent.
		if (StringUtil.isEmpty(CheckKeyword)) {
			Toast.makeText(getBaseContext(), "搜索内容不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		map.put("CheckKeyword", CheckKeyword);
		// UserInfo.loginBean and its source must already be set by a login, or these calls throw a
		// NullPointerException; the user id fills both CustomerId and AuthenticationCustomerId.
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		// pb.onOff() toggles the progress indicator; onSuccess and onError toggle it back.
		pb.onOff();
		XUtilHttp.Post(UrlConstant.CheckOwner, map,
				new MyCallBack<CheckOwnerBean>() {

					@Override
					public void onSuccess(CheckOwnerBean result) {
						super.onSuccess(result);
						// Switched off before any branching, so every success path clears the
						// indicator, including codes other than 4000.
						pb.onOff();
						// Only code 4000 changes the list or hint; any other code leaves the
						// previous view as it was and shows the server's message.
						if (result.getCode() == 4000) {
							if (result.getSource() != null) {

								Hint.setVisibility(View.GONE);
								infoLV.setVisibility(View.VISIBLE);

								ownerList = new ArrayList<CheckOwnerBean.OwnerInfo>();
								ownerList.add(result.getSource());

								// A new adapter is built for each result rather than updating the
								// old one, so the list always shows only the latest record.
								adpater = new CheckInfoAdapter(
										CheckInfoActivity.this, ownerList);
								infoLV.setAdapter(adpater);

							} else {
								// Code 4000 with no record means nothing matched: the list is
								// hidden and the hint changes from the search prompt to the
								// not-found image and text.
								infoLV.setVisibility(View.GONE);
								Hint.setVisibility(View.VISIBLE);

								HintImg.setBackgroundResource(R.drawable.sad_pic);
								HintTv.setText("抱歉没有找到车主信息");
								HintTv.setTextColor(Color.parseColor("#90c7e5"));
							}
						} else {
							Toast.makeText(getBaseContext(),
									result.getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						// On error only the indicator is reset; the current view stays as it was
						// and no message is shown.
						pb.onOff();
					}
				});
	}

	@Event(value = { R.id.title_iv_back, R.id.title_ll_crl }, type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.title_ll_crl:
			Intent searchIntent = new Intent(this, CheckSearchActivity.class);
			startActivityForResult(searchIntent, SEARCH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 获取搜索的具体内容
		if (resultCode == RESULT_OK) {
			// RESULT_OK comes only from CheckSearchActivity choosing a keyword; its cancel button
			// finishes without setResult, which returns RESULT_CANCELED, so no search runs.
			String CheckKeyword = data.getStringExtra("CheckKeyword");
			checkOwner(CheckKeyword);
		}
	}
}
