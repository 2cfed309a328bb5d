/*
 * Shows a help page in an embedded WebView, with buttons that call the service number through
 * CallServiceTool or open FeedBackActivity. Views here are looked up with findViewById in
 * initViews instead of being injected like the other fields. The Back key first steps back through
 * the WebView's page history and finishes the activity only when there is no earlier page.
 */
package com.drabevo.owner.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.view.FontButton;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;

public class HelpAndFeedBackActivity extends BaseActivity{

	CallServiceTool callTool;
	FontTextView title;
	FontButton call;
	FontButton feedback;

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_helpandfeedback_activity);
	}

	@Override
	protected void initViews() {
		title = (FontTextView) findViewById(R.id.title_tv_title);
		call = (FontButton) findViewById(R.id.helpandfeed_call);
		feedback = (FontButton) findViewById(R.id.helpandfeed_feedback);
		webview = (WebView) findViewById(R.id.helpandfeedback_webview);

		title.setText("帮助与反馈");

		// Page loaded on entry; links followed from it open in this same WebView through
		// webViewClient.
		String url = "http://owner-help.example/index.php/index/feedback";

		WebSettings webSettings = webview.getSettings();

		// JavaScript is enabled for the page while file access is turned off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);

		webview.loadUrl(url);
		webview.setWebViewClient(new webViewClient());

	}

	@Event(value = { R.id.title_iv_back, R.id.helpandfeed_call,
			R.id.helpandfeed_feedback
	}, type = View.OnClickListener.class)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		case R.id.helpandfeed_call:
			// A new tool is created on each tap and kept in callTool, so onDestroy can drop the
			// reference.
			callTool = new CallServiceTool(this);
			callTool.call(DataConstant.ServiceTel);
			break;
		case R.id.helpandfeed_feedback:
			Intent feedback = new Intent(this,FeedBackActivity.class);
			startActivity(feedback);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true after goBack consumes the key, so the activity stays open while the
		// WebView still has earlier pages.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {

			webview.goBack();
			//返回键退回
			return true;

		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no history left, Back finishes the activity directly; the method then returns
			// false.
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (callTool != null) {
			callTool = null;
		}
	}

	/**
	 * Loading the URL in the same view and returning true keeps link navigation inside this
	 * WebView instead of handing it to another app.
	 */
	private class webViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
