/*
 * Checks that each known push category, delivered through JPushInterface once MainActivity is open
 * for an audited user, plays its sound and posts a notification. The notification's id is the
 * category and its text is the message. The played sound is read from SoundPalyTool's private
 * static soundPool through reflection and its Robolectric shadow. After "ifMessage" is switched
 * off, a delivered message adds no notification. The setting is switched back on at the end, so
 * tests that run later start with messages enabled.
 */
package com.drabevo.owner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.SoundPool;

import cn.jpush.android.api.JPushInterface;

import com.drabevo.owner.lib.BaseApplication;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.SoundPalyTool;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/** Issue 12 job 9: a push message of each known type plays its sound and shows a notification, unless turned off. */
public class PushTest extends AppTest {

	@Test
	public void eachKnownMessagePlaysItsSoundAndNotifies() throws Exception {
		loginAs("13900000061", "secret1", 9).extra.addProperty("Audit", 3);
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("BASE", Context.MODE_PRIVATE).edit().putBoolean("action_guide", true).commit();
		open(MainActivity.class);
		// soundPool is a static field, so it is read with a null instance.
		Field f = SoundPalyTool.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) f.get(null));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// Each pair is a message category and the raw sound expected for it.
		int[][] types = {{3015, R.raw.car_start}, {3025, R.raw.please_sign}, {2000, R.raw.receive_new_carrier},
				{4002, R.raw.user_info_audit_fail}};
		for (int[] t : types) {
			JPushInterface.deliverMessage(app, "消息" + t[0], "{\"Category\":" + t[0] + "}");
			// Runs the work that handling the message posted to the main looper before the checks.
			ShadowLooper.idleMainLooper();
			assertTrue(sounds.wasResourcePlayed(t[1]));
			Notification n = shadowOf(nm).getNotification(t[0]);
			assertEquals("消息" + t[0], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		}
		// Four categories were delivered, one notification each.
		assertEquals(4, shadowOf(nm).size());

		BaseApplication.getInstance().setMessageSetting("ifMessage", false);
		// With messages off, this delivery must leave the notification count at four.
		JPushInterface.deliverMessage(app, "关闭后", "{\"Category\":1}");
		ShadowLooper.idleMainLooper();
		assertEquals(4, shadowOf(nm).size());
		BaseApplication.getInstance().setMessageSetting("ifMessage", true);
	}
}
