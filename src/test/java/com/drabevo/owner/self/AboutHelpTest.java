/*
 * Checks the about screen's version and phone texts and the screens its three rows start: a market
 * link for one app store package, the licence page in LoadWebViewActivity with web extra 3, and
 * the help screen. The help test sets DataConstant.ServiceTel itself, then checks the help page's
 * web address and the dial intent. It also checks the feedback form, which refuses empty content
 * and, on success, leaves one record carrying the logged-in mobile.
 */
package com.drabevo.owner.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.LoadWebViewActivity;
import com.drabevo.owner.user.help.FeedBackActivity;
import com.drabevo.owner.user.help.HelpAndFeedBackActivity;
import com.drabevo.owner.user.self.AboutUsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: about the app; help, feedback and the service number. */
public class AboutHelpTest extends AppTest {
	@Test
	public void aboutShowsVersionAndOpensRatingLicenceAndHelp() {
		loginAs("13800000021", "secret1", 9);
		// open waits for replies, so the version and phone texts are read only after the screen's
		// requests finish.
		AboutUsActivity a = open(AboutUsActivity.class);
		assertEquals("1.0", text(a, R.id.about_us_tv_version));
		assertEquals("400-800-1234", text(a, R.id.about_us_tv_phone));

		a.findViewById(R.id.about_us_rl_evaluate).performClick();
		Intent rate = next(a);
		assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
		assertEquals("com.tencent.android.qqdownloader", rate.getPackage());
		a.findViewById(R.id.driver_about_us_soft_Layout).performClick();
		Intent licence = next(a);
		assertEquals(LoadWebViewActivity.class.getName(), licence.getComponent().getClassName());
		assertEquals(3, licence.getIntExtra("web", 0));
		a.findViewById(R.id.about_us_rl_help).performClick();
		assertEquals(HelpAndFeedBackActivity.class.getName(), nextScreenName(a));
	}

	@Test
	public void helpPageDialsServiceAndSendsFeedback() {
		loginAs("13800000022", "secret1", 9);
		// Set by hand because the dial intent is expected to carry this number.
		DataConstant.ServiceTel = "400-800-1234";
		HelpAndFeedBackActivity help = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
		WebView web = (WebView) help.findViewById(R.id.helpandfeedback_webview);
		assertEquals("http://owner-help.example/index.php/index/feedback", shadowOf(web).getLastLoadedUrl());
		help.findViewById(R.id.helpandfeed_call).performClick();
		Intent dial = next(help);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());

		help.findViewById(R.id.helpandfeed_feedback).performClick();
		// The feedback screen is built from the intent the help screen started, so it gets
		// whatever extras help passed.
		FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class, next(help)).setup().get();
		f.findViewById(R.id.feedback_submit_btn).performClick();
		// settle waits for any request the submit started before the latest toast is read.
		settle();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());
		type(f, R.id.feedback_content, "希望增加夜间配送");
		f.findViewById(R.id.feedback_submit_btn).performClick();
		settle();
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(f.isFinishing());
		// Index 0 is safe because the store is reset before each test, so this is the only
		// feedback.
		JsonObject sent = server.store.list("feedback").get(0);
		assertEquals("13800000022", sent.get("Mobile").getAsString());
		assertEquals("希望增加夜间配送", sent.get("Messages").getAsString());
	}
}
