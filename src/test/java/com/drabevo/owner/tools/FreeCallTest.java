/*
 * Checks the free-call flow. CallServiceTool asks the test server to place a call, then starts
 * FreeCallActivity carrying the call id. Hanging up on that screen marks the stored call cancelled
 * and closes the screen. A second test destroys the call screen before the phone starts ringing,
 * to show that a destroyed screen no longer reacts to call-state changes.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.CallServiceTool;
import com.drabevo.owner.tool.activity.FreeCallActivity;
import com.google.gson.JsonObject;

public class FreeCallTest extends AppTest {
	@Test
	public void callShowsNameAndHangsUp() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new CallServiceTool(host).VoiceCall("13800000001", "13900000002", "张师傅");
		settle();
		// next(host) gives the intent the host started; its CallSid extra must equal the one the
		// server stored, which ties the screen to that call.
		Intent waiting = next(host);
		assertEquals(FreeCallActivity.class.getName(), waiting.getComponent().getClassName());
		JsonObject call = server.store.list("calls").get(0);
		assertEquals(call.get("CallSid").getAsString(), waiting.getStringExtra("CallSid"));
		assertEquals("13900000002", call.get("CalledNum").getAsString());

		Activity screen = Robolectric.buildActivity(FreeCallActivity.class, waiting).setup().get();
		assertEquals("张师傅", text(screen, R.id.owner_freephone_call_name));
		screen.findViewById(R.id.owner_freephone_call).performClick();
		settle();
		// The status is read from the JsonObject fetched before the hang-up, so this check expects
		// the store to change that same object.
		assertEquals("cancelled", call.get("Status").getAsString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aClosedCallScreenStopsListeningToCalls() {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
		ActivityController<FreeCallActivity> screen = Robolectric.buildActivity(FreeCallActivity.class,
				new Intent().putExtra("CalledName", "张师傅")).setup();
		screen.pause().stop().destroy();
		// The ringing state is set only after destroy, so isFinishing staying false shows that the
		// destroyed screen ignored it.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(screen.get().isFinishing());
	}
}
