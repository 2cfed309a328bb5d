/*
 * Shows the user's notifications as a pull-to-refresh list paged ten at a time. Pulling down
 * resets to page 0 and replaces the list; pulling up asks for the next page and appends it. A
 * reply with code 4000 pushes the whole list into the adapter and reports the count to a
 * registered callback. Every successful reply then switches between the list and an empty-state
 * image.
 */
package com.drabevo.owner.user.self;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabevo.owner.adapter.MessageAdapter;
import com.drabevo.owner.bean.NotifyListBean;
import com.drabevo.owner.constants.UrlConstant;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.http.XUtilHttp;
import com.drabevo.owner.inter.Interface;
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

public class MessageActivity extends BaseActivity {
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTv;
	@ViewInject(R.id.lv_common)
	PullToRefreshListView messageLV;
	@ViewInject(R.id.owner_isempty_img)
	ImageView isemptyImg;
	/**
	 * Page last requested; initViews and pull-down reset it to 0, and pull-up increments it before
	 * the request.
	 */
	int PageIndex=0;
	int PageSize=10;
	int DataSize;
	/**
	 * Replaced by the server's list on page 0, so after the first load it is the reply's own list
	 * object.
	 */
	List<NotifyListBean.Source> data=new ArrayList<>();
	MessageAdapter adapter;
	Interface.C callback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_message_activity);
	}
	
	/**
	 * 注册接口
	 */
	public void init(Interface.C callback) {
		// Optional; getMessage checks for null before reporting the count.
		this.callback=callback;
	}

	@Override
	protected void initViews() {
		titleTv.setText("消息");
		DataSize=0;
		adapter=new MessageAdapter(this, data);
		messageLV.setAdapter(adapter);
		// data starts empty, so the first page loads here.
		if(data.size()==0){
			getMessage(0, 0);
		}
		messageLV.setMode(PullToRefreshBase.Mode.BOTH);
		messageLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				DataSize=0;
				PageIndex=0;
				getMessage(0,0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				PageIndex++;
				getMessage(PageIndex,0);
			}
		});
	}

	/**
	 * caller 0 means the request came from the list view, so the refresh spinner must be
	 * stopped when the response arrives.
	 */
	public void getMessage(int PageIndex,final int caller) {
		String UID = UserInfo.loginBean.getSource().getUserId();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PageSize", PageSize);
		map.put("PageIndex", PageIndex);
		map.put("AccessToken", UserInfo.loginBean.getSource().getAccessToken());
		map.put("AuthenticationCustomerId", UserInfo.loginBean.getSource()
				.getUserId());
		String url= StringUtil.appand(UrlConstant.NotifyList, UID);
		XUtilHttp.Post(url, map,
				new MyCallBack<NotifyListBean>() {
					@Override
					public void onSuccess(NotifyListBean result) {
						super.onSuccess(result);
						if(caller==0){
							messageLV.onRefreshComplete();
						}
						if(result.getCode()==4000){
							// This PageIndex is the parameter, not the field, so it tells which
							// page this reply belongs to.
							if(PageIndex==0){
								data=result.getSource();
							}else{
								// Later pages are appended only when something is already loaded;
								// a page that arrives while the list is empty is dropped.
								if(data.size()!=0){
									for (int i = 0; i < result.getSource().size(); i++) {
										data.add(result.getSource().get(i));
									}
								}
							}
							// The callback gets a count only when the list is non-empty, e.g. 10
							// after a full page 0 and 20 after a full page 1.
							if(data.size()!=0){
								DataSize=data.size();
								if(callback!=null){
									callback.in(DataSize);
								}
							}
							adapter.Adddata(data);
						}
						// Runs after every success, even when the code is not 4000, so the empty
						// image follows whatever data holds.
						JudgeEmpty();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						if(caller==0){
							messageLV.onRefreshComplete();
						}
						// A failed pull up gives its page back, so the next pull up asks for it again.
						if(PageIndex!=0){
							MessageActivity.this.PageIndex--;
						}
					}
				});
	}

	private void JudgeEmpty() {
		if(data.size()==0){
			messageLV.setVisibility(View.GONE);
			isemptyImg.setVisibility(View.VISIBLE);
		}else{
			messageLV.setVisibility(View.VISIBLE);
			isemptyImg.setVisibility(View.GONE);
		}
	}

	@Event(type=View.OnClickListener.class,value=R.id.title_iv_back)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
