package com.drabevo.owner.jpush;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.main.R;

import java.util.Set;

/**
 * One manager for the app: starts and stops push, registers the receiver of push messages, sets
 * the notification style from the message settings and the user's alias.
 */
public class JPushManager {
	private static JPushManager manager;
	private Context context;
	private MyReceiver receiver;
	private OnSetAliasSuccessListener onSetAliasSuccessListener;

	public interface OnSetAliasSuccessListener {
		void onSetAliasSuccess(String alias);
	}

	private JPushManager(Context context) {
		// Only the application context is held, so no screen is kept alive by the manager.
		this.context = context.getApplicationContext();
	}

	/**
	 * One manager for the application (a new application gets a new one).
	 */
	public static JPushManager getManager(Context context) {
		// Compared by identity. A different application context gives a fresh manager with no
		// receiver registered.
		if (manager == null || manager.context != context.getApplicationContext()) {
			manager = new JPushManager(context);
		}
		return manager;
	}

	/**
	 * The receiver registered before is replaced, so a message is handled once.
	 */
	public void registerMessageReceiver(MyReceiver receiver) {
		// Only unregisters what this manager registered, since unregisterReceiver throws
		// IllegalArgumentException for an unknown receiver.
		if (this.receiver != null) {
			context.unregisterReceiver(this.receiver);
		}
		this.receiver = receiver;
		IntentFilter filter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
		// Not exported, so broadcasts from other apps do not reach this receiver.
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static void startJPush(Context context) {
		// Undoes stopJPush.
		JPushInterface.resumePush(context);
	}

	public static void stopJPush(Context context) {
		JPushInterface.stopPush(context);
	}

	/**
	 * Sound and vibration follow the message settings; id -1 sets the default style.
	 */
	public void setStyleBasic(int id) {
		// The settings are read when this runs. After ifSound or ifShake changes, call it again to
		// apply.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		// Lights are always on. With sound and vibration both on, the defaults are lights | sound
		// | vibrate.
		builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
		if (BaseApplication.ifSound) {
			builder.notificationDefaults |= Notification.DEFAULT_SOUND;
		}
		if (BaseApplication.ifShake) {
			builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
		}
		// A negative id replaces the default builder; any other id registers the builder under
		// that id only.
		if (id < 0) {
			JPushInterface.setDefaultPushNotificationBuilder(builder);
		} else {
			JPushInterface.setPushNotificationBuilder(id, builder);
		}
	}

	public void setOnSetAliasSuccessListener(OnSetAliasSuccessListener listener) {
		this.onSetAliasSuccessListener = listener;
	}

	public void setAlias(String alias) {
		// The listener is read when the result arrives, so one set after this call still gets it.
		JPushInterface.setAliasAndTags(context, alias, null, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				// 0 means the alias was accepted.
				if (responseCode == 0 && onSetAliasSuccessListener != null) {
					onSetAliasSuccessListener.onSetAliasSuccess(alias);
				}
			}
		});
	}
}
