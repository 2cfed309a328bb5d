/*
 * Runs for each broadcast it receives and keeps only push messages, and only while messages are
 * enabled. It reads the category from the JSON extra, plays a sound when one applies, and posts a
 * notification whose text is the message body.
 */
package com.drabevo.owner.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.drabevo.owner.bean.ReceivePushBean;
import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.SoundPalyTool;

/**
 * Receives push messages: the extra (a ReceivePushBean) names the message type in Category. A type
 * with a sound (3015, 3025, 2000, 4002) plays it, and the message is shown as a notification.
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "push";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions, or messages switched off in settings, end here with no sound and no
		// notification.
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || !BaseApplication.ifMessage) {
			return;
		}
		String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
		ReceivePushBean bean = GsonTool.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA),
				ReceivePushBean.class);
		// When the extra yields no bean, the type is 0, which plays nothing.
		int type = bean != null ? bean.getCategory() : 0;
		if (BaseApplication.ifSound && (type == 3015 || type == 3025 || type == 2000 || type == 4002)) {
			SoundPalyTool.paly(type);
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Re-creating the existing "push" channel on each message keeps its importance and the
		// user's settings for it.
		nm.createNotificationChannel(new NotificationChannel(CHANNEL,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setAutoCancel(true)
				.build();
		// The type is the notification id, so a new message of a category replaces the earlier one
		// of that category still on screen.
		nm.notify(type, notification);
	}
}
