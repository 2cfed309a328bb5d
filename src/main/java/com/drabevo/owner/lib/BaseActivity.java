package com.drabevo.owner.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * Base of every screen. setContentView injects the @ViewInject fields and @Event methods, then
 * calls initViews, so subclasses use their views right after setContentView returns.
 * Nothing here touches a Context before onCreate: some screens are made with new and never
 * started.
 */
public abstract class BaseActivity extends FragmentActivity {
	protected BaseApplication application;
	protected BaseActivity instance;
	protected ProgressToggle pb;
	protected int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// application, instance and pb are null until here. initViews can use them because
		// setContentView follows super.onCreate.
		application = (BaseApplication) getApplication();
		instance = this;
		pb = new ProgressToggle(this);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection must come before initViews, which uses the injected fields and events.
		x.view().inject(this);
		initViews();
	}

	protected abstract void initViews();
}
