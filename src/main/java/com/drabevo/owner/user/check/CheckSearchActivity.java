/*
 * Collects a search keyword and hands it back to the caller as the CheckKeyword extra with
 * RESULT_OK, either typed and confirmed with Enter or picked from the server's check history.
 * Tapping the search field calls getHistory, which fills the list through CheckHistoryAdapter or
 * keeps the hint when there is no history. The adapter's clear callback calls clearHistory, and on
 * code 4000 that fetches the history again so the screen shows what the server now holds. The
 * three entry points that finish the screen are Enter, a history pick and the cancel button, and
 * only the first two set a result.
 */
package com.drabevo.owner.user.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabevo.owner.adapter.CheckHistoryAdapter;
import com.drabevo.owner.bean.CheckHistoryBean;
import com.drabevo.owner.bean.RequestSuccess;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.MyCallBack;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontEditText;
import com.drabevo.owner.view.ScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CheckSearchActivity extends BaseActivity {

	@ViewInject(R.id.check_title_et_search)
	FontEditText searchET;
	@ViewInject(R.id.check_title_input_btn)
	FontButton cancelBTN;

	@ViewInject(R.id.check_search_lv_history)
	ScrollListView historyLV;
	@ViewInject(R.id.check_search_hint_layout)
	LinearLayout Hint;

	CheckHistoryAdapter adapter;
	List<CheckHistoryBean.CheckHistory> historyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_check_info_search_activity);

	}

	@Override
	protected void initViews() {
		// History stays hidden until the field is tapped and getHistory returns entries.
		historyLV.setVisibility(View.GONE);
		Hint.setVisibility(View.VISIBLE);

		searchET.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN of Enter is handled; returning true consumes it, while the
				// matching ACTION_UP and all other keys fall through with false.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// 获取搜索内容
					String CheckKeyword = searchET.getText().toString();
					// Empty input consumes the key but keeps the screen open, so the user can type
					// again.
					if (StringUtil.isEmpty(CheckKeyword)) {
						Toast.makeText(getApplicationContext(), "搜索内容不能为空",
								Toast.LENGTH_SHORT).show();
						return true;
					}
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before finishing so it does not stay up over the
					// calling screen.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
					}
					Intent intent = new Intent();
					// The extra key must match the one CheckInfoActivity.onActivityResult reads.
					intent.putExtra("CheckKeyword", CheckKeyword);
					setResult(RESULT_OK, intent);
					CheckSearchActivity.this.finish();
					return true;
				} else {
					return false;
				}
			}
		});
	}

	@Event(value = { R.id.check_title_input_btn,
			R.id.check_title_et_search}, type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_title_input_btn:
			finish();
			break;
		// History is fetched on every tap of the field, not once at start, so each tap sends a new
		// request and rebuilds the list.
		case R.id.check_title_et_search:
			getHistory();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取搜索历史
	 */
	public void getHistory() {
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());

		XUtilHttp.Post(UrlConstant.CustmerCheckList, map,
				new MyCallBack<CheckHistoryBean>() {

					@Override
					public void onSuccess(CheckHistoryBean result) {
						super.onSuccess(result);

						if (result.getCode() == 4000) {
							// Kept in the field because setData reads historyList to build the
							// adapter.
							historyList = result.getSource();
							// A null list and an empty list are handled the same way: the hint is
							// shown instead of the list.
							if (historyList != null && historyList.size() > 0) {
								setData();
							} else {
								historyLV.setVisibility(View.GONE);
								Hint.setVisibility(View.VISIBLE);
							}

						} else {
							Toast.makeText(getBaseContext(),
									result.getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Failures leave the current view unchanged and show no message.
						super.onError(ex, isOnCallback);
					}
				});
	}

	/**
	 * 清空搜索历史
	 */
	public void clearHistory() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CustomerId", UserInfo.loginBean.getSource().getUserId());
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());

		XUtilHttp.Post(UrlConstant.EmptyCustmerCheckList, map,
				new MyCallBack<RequestSuccess>() {

					@Override
					public void onSuccess(RequestSuccess result) {
						super.onSuccess(result);

						if (result.getCode() == 4000) {
							// Fetches the list again rather than emptying it locally; when the
							// server then returns no entries, getHistory hides the list and brings
							// back the hint.
							getHistory();
						} else {
							Toast.makeText(getBaseContext(),
									result.getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
					}
				});
	}

	/**
	 * Shows the list and hides the hint, then builds a new adapter on each call and wires its
	 * clear and search callbacks to this screen.
	 */
	private void setData() {

		historyLV.setVisibility(View.VISIBLE);
		Hint.setVisibility(View.GONE);

		adapter = new CheckHistoryAdapter(this, historyList);
		adapter.setOnClearListener(new CheckHistoryAdapter.OnClearListener() {

			@Override
			public void onClear() {
				clearHistory();
			}
		});
		adapter.setOnSearchListener(new CheckHistoryAdapter.OnSearchListener() {

			@Override
			public void onSearch(String history) {
				// The result carries the tapped history string itself; filling the field only
				// mirrors it before the screen closes.
				searchET.setText(history);

				Intent intent = new Intent();
				intent.putExtra("CheckKeyword", history);
				setResult(RESULT_OK, intent);
				CheckSearchActivity.this.finish();
			}
		});
		historyLV.setAdapter(adapter);
	}
}
