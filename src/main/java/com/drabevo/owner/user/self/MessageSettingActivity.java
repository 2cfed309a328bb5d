/*
 * Lets the user switch push message delivery, sound and vibration on or off. Each row is a MsgSet
 * built from BaseApplication's current flag. When the adapter reports a change, the stored setting
 * for that row's key is flipped. Push delivery is then restarted or stopped to match the message
 * flag.
 */
package com.drabevo.owner.user.self;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.drabevo.owner.adapter.MsgSettingAdapter;
import com.drabevo.owner.jpush.JPushManager;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.main.R;
import com.drabevo.owner.view.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息设置
 */
public class MessageSettingActivity extends BaseActivity implements
		MsgSettingAdapter.OnSetChangeListener {
	@ViewInject(R.id.title_tv_title)
	FontTextView titleTV;// 标题
	@ViewInject(R.id.message_lv_settings)
	ListView setLV;// list
	List<MsgSet> msgSets;
	MsgSettingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_message_setting_activity);

	}

	@Override
	protected void initViews() {
		initData();

	}

	private void initData() {
		titleTV.setText("消息设置");
		MsgSet msgSet = new MsgSet("接收新消息通知", "ifMessage",
				BaseApplication.ifMessage);
		MsgSet soundSet = new MsgSet("声音", "ifSound", BaseApplication.ifSound);
		MsgSet shakeSet = new MsgSet("震动", "ifShake", BaseApplication.ifShake);
		msgSets = new ArrayList<MsgSet>();
		msgSets.add(msgSet);
		msgSets.add(soundSet);
		msgSets.add(shakeSet);
		adapter = new MsgSettingAdapter(MessageSettingActivity.this, msgSets);
		adapter.setOnSetChangeListener(MessageSettingActivity.this);
		setLV.setAdapter(adapter);
	}

	/**
	 * One settings row: the label shown, the key used with BaseApplication's getMessageSetting and
	 * setMessageSetting, and the flag value read when the screen was built.
	 */
	public class MsgSet {
		String name;
		String saveName;
		boolean value;

		public MsgSet(String name, String saveName, boolean value) {
			this.name = name;
			this.saveName = saveName;
			this.value = value;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setSaveName(String saveName) {
			this.saveName = saveName;
		}

		public String getSaveName() {
			return saveName;
		}

		public void setValue(boolean value) {
			this.value = value;
		}

		public boolean getValue() {
			return value;
		}
	}

	@Event(type = View.OnClickListener.class, value = R.id.title_iv_back)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onSetChange(MsgSet set) {
		// The new value is the negation of what BaseApplication reports for the key, not
		// set.getValue(), so each call flips the stored setting.
		BaseApplication.getInstance().setMessageSetting(
				set.getSaveName(),
				!BaseApplication.getInstance()
						.getMessageSetting(set.getSaveName()));
		JPushManager.getManager(getApplicationContext()).setStyleBasic(-1);
		System.out.println("是否接收消息 ： " + BaseApplication.ifMessage);
		System.out.println("是否有声音： " + BaseApplication.ifSound);
		System.out.println("是否震动 ： " + BaseApplication.ifShake);
		// This branch reads BaseApplication.ifMessage after the toggle and so relies on
		// setMessageSetting keeping that flag current.
		if (BaseApplication.ifMessage) {
			// A stopped push service is resumed before startJPush is called.
			if (JPushInterface.isPushStopped(getApplicationContext())) {
				JPushInterface.resumePush(getApplicationContext());
			}
			JPushManager.startJPush(getApplicationContext());
		} else {
			JPushManager.stopJPush(getApplicationContext());
		}
	}
}
