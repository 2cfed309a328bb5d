/*
 * Opens a web page chosen by the integer "web" extra inside a WebView, with a title and a loading
 * progress bar. For the insurance pages it also shows a button that leads to the policy purchase
 * screen. setWeb maps the extra to a title and URL before loading. For page 6, setWeb6 switches
 * between a details mode with the button and a terms mode without it as the user follows links and
 * goes back. A successful result from the purchase screen also closes this screen with RESULT_OK.
 */
package com.drabevo.owner.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.now.insurance.InsurePolicyActivity;
import com.drabevo.owner.view.FontTextView;
import com.drabevo.owner.view.RippleViewButton;

public class LoadWebViewActivity extends BaseActivity implements View.OnClickListener{
	
	private FontTextView title;//标题
	private LinearLayout back;//返回
	private WebView webview;//加载
	private ProgressBar progressBar;//进度
	private RippleViewButton Insurancebtn;//是否显示投保按钮
	
	/**
	 * Request code for the insurance purchase screen started from the button.
	 */
	private final int INSURE=0x11DB;//去投保返回请求码
	
	int web;  
	String url=null;
	WebSettings webSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_banner_loadwebview);
	}
	@Override
	protected void initViews() {
		title=(FontTextView) findViewById(R.id.title_tv_title);
		back=(LinearLayout) findViewById(R.id.title_iv_back);
		progressBar=(ProgressBar) findViewById(R.id.owner_banner_progressBar);
		Insurancebtn=(RippleViewButton) findViewById(R.id.effect_immediate_insurance_fb);
		
		// -1 when the extra is absent; it falls to the default case of setWeb, which leaves the
		// title and url unchanged.
		web=getIntent().getIntExtra("web", -1);
		// Must run after title and Insurancebtn are found, since setWeb writes to both.
		setWeb(web);
		
		webview=(WebView) findViewById(R.id.owner_banner_webview);
		
		webSettings=webview.getSettings();
		webSettings.setJavaScriptEnabled(true);//支持js
		webSettings.setAllowFileAccess(false);//不访问本地文件
		webSettings.setBuiltInZoomControls(true);//支持缩放
		
		// The client is set before loadUrl, so links on the first page also stay inside this
		// WebView.
		webview.setWebViewClient(new webViewClient());
		webview.loadUrl(url);
		
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 设置进度
				if (newProgress == 100) {
					// At 100 the bar is hidden; any lower value shows it again, so each new page
					// load brings it back.
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});
		
		back.setOnClickListener(this);
		Insurancebtn.setOnClickListener(this);
	}
	
	//设置标题
	private void setWeb(int web){
		switch (web) {
		case 1:
			title.setText("功能介绍");
			url="http://webhost.example/index.php/index/guideFunction";
			Insurancebtn.setVisibility(View.GONE);
			break;
		case 2:
			title.setText("使用说明");
			url="http://webhost.example/index.php/index/guideGoods";
			Insurancebtn.setVisibility(View.GONE);
			break;
		case 3:
			title.setText("软件许可及服务协议");
			url="http://webhost.example/index.php/index/protocol";
			Insurancebtn.setVisibility(View.GONE);
			break;
		case 4:
			title.setText("给我评价");
			url="http://app.qq.com/#id=detail&appid=YOUR_APP_ID";
			Insurancebtn.setVisibility(View.GONE);
			break;
		// Pages 5 and 6 take their title and button visibility from setWeb6: 5 is the terms page
		// without the button, and 6 is the details page with it.
		case 5:
			setWeb6(false);
			url="http://webhost.example/index.php/index/rule.html";
			break;
		case 6:
			setWeb6(true);
			url="http://webhost.example/index.php/index/insurance";
			break;
		case 7:
			title.setText("告知与声明");
			url="http://webhost.example/index.php/index/statement";
			Insurancebtn.setVisibility(View.GONE);
			break;
		case 8:
			title.setText("用户注册协议");
			url="http://webhost.example/index.php/index/agreement";
			Insurancebtn.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.title_iv_back:
			//返回上层
			if(web==6){
				 // On page 6, going back treats the earlier page as the details page, so the
				 // details title and button are restored first.
				 if(webview.canGoBack()){
					 setWeb6(true);
					 webview.goBack();
				 }else{
					 finish();
				 }
			}else{
				finish();
			}
			break;
		case R.id.effect_immediate_insurance_fb:
			Intent insure=new Intent(this, InsurePolicyActivity.class);//投保页面
			startActivityForResult(insure, INSURE);
			break;
		default:
			break;
		}
		
	}
	class webViewClient extends WebViewClient{
		//重载shouldOverrideUrlLoading方法
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
			view.loadUrl(url);
			// On page 6, following a link to either address of the rule page switches to terms
			// mode and hides the button; other links keep the current mode.
			if(web==6){
				if(url.equals("http://m.webhost.example/index/rule.html")){
					setWeb6(false);
				}else if(url.equals("http://webhost.example/index.php/index/rule.html")){
					setWeb6(false);
				}
			}
			return true;
		}
	}
	
	private void setWeb6(boolean isWeb6){
		if(isWeb6){
			Insurancebtn.setVisibility(View.VISIBLE);
			title.setText("保险详情");
		}else{
			Insurancebtn.setVisibility(View.GONE);
			title.setText("保险条款");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	//重写返回键的监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first walks the WebView history for any page; only page 6 also restores its
		// details mode, as in onClick.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			if(web==6){
				setWeb6(true);
			}
			webview.goBack();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			// With no history left, the screen closes and false is returned.
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the purchase screen is handed on to this screen's caller before
		// closing; other results leave the page open.
		if(resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
}
