/*
 * Splash screen that shows a startup image and routes the user after half a second. On the first
 * launch it clears the isFirstIn flag and opens GuideActivity. On later launches it restores the
 * saved login JSON into UserInfo.loginBean and opens MainActivity, or opens the password login
 * screen when no login is stored. Each route finishes this activity so Back does not return to the
 * splash.
 */
package com.drabevo.owner.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.drabevo.owner.bean.LoginBean;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.MainActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.utils.PhotoUtil;
import com.drabevo.owner.utils.PreferencesUtils;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.ViewInject;

public class StartActivity extends BaseActivity {
	/**
	 * Delay in milliseconds before login() runs; 500 keeps the splash on screen for half a second.
	 */
	private static final long SPLASH_DELAY_MILLIS = 500;

	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	@ViewInject(R.id.welcome_img)
	ImageView start;
	LoginBean bean;
	@ViewInject(R.id.start_count_down)
	FontTextView downTV;
	/**
	 * Read from preferences in initViews; it defaults to true when the key was never written,
	 * which makes a fresh install count as a first launch.
	 */
	boolean isFirstIn = false;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_start);
	}

	private Bitmap bmp;

	@Override
	protected void initViews() {
		MobclickAgent.enableEncrypt(true);
		MobclickAgent.setCatchUncaughtExceptions(true);
		MobclickAgent.setDebugMode(false);
		// Kept in a field so onDestroy can recycle the decoded image.
		bmp = PhotoUtil.readBitMap(getApplicationContext(), R.drawable.qidongye);
		start.setBackground(new BitmapDrawable(bmp));
		preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		routeAfterDelay();
	}

	private void routeAfterDelay() {
		// Posts login() to run once after SPLASH_DELAY_MILLIS on the thread that created this
		// Handler.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				login();
			}
		}, SPLASH_DELAY_MILLIS);

	}

	private void login() {
		if (isFirstIn) {
			editor = preferences.edit();
			editor.putBoolean("isFirstIn", false);
			// commit writes synchronously, so the flag is saved before the guide screen starts and
			// the next launch takes the else branch.
			editor.commit();
			Intent intent = new Intent();
			intent.setClass(StartActivity.this, GuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			if (PreferencesUtils.isContains(instance, "login")) {
				String login = PreferencesUtils.getString(instance, "login");
				// Restores the global login that request code depends on; WayBill_CommentMethed
				// reads its token and user id from this bean.
				UserInfo.loginBean = GsonTool.fromJson(login, LoginBean.class);
				startMain();
			} else {
				loginManual();
			}
		}

	}

	private void startMain() {
		Intent Main = new Intent(StartActivity.this, MainActivity.class);
		startActivity(Main);
		StartActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bmp != null && !bmp.isRecycled()) {
			// 回收并且置为null
			bmp.recycle();
			bmp = null;
		}
	}

	/**
	 * 手动登录
	 */
	private void loginManual() {
		Intent intent = new Intent();
		intent.setClass(StartActivity.this, LoginByPasswordActivity.class);
		startActivity(intent);
		StartActivity.this.finish();
	}

	@Override
	public void onResume() {
		// Forwards the resume and pause events to JPush, keeping its calls paired with this
		// activity's lifecycle.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

}
