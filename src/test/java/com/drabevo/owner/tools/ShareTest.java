/*
 * Opens the share screen as a car-source page would and taps the second target. It then checks the
 * recorded ShareAction's platform, a target URL ending in the car source id, the success toast,
 * and the screen closing.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.drabevo.owner.main.R;
import com.drabevo.owner.share.ShareActivity;
import com.drabevo.owner.testing.AppTest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareTest extends AppTest {
	@Test
	public void carSourceGoesToChosenTarget() {
		// as VehiclesSourceActivity opens it for car source 7
		Intent intent = new Intent().putExtra("where", 2).putExtra("id", 7);
		Activity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		assertEquals("微信好友", text(share, R.id.tools_share_weixin));
		assertEquals("微信朋友圈", text(share, R.id.tools_share_circle));
		share.findViewById(R.id.tools_share_circle).performClick();
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.last().getPlatform());
		assertTrue(ShareAction.last().getTargetUrl().endsWith("carSource?id=7"));
		// The toast and finishing are checked right after the click with no settle(), so the share
		// must complete inside the click.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}
}
