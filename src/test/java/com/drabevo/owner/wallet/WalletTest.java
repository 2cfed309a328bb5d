package com.drabevo.owner.wallet;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.now.wallet.RoundProgressBar;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.utils.Md5;

import apiserver.User;

/** The wallet's screens as a user drives them: a logged-in user with money and a pay password. */
public abstract class WalletTest extends AppTest {
	/**
	 * The pay password used throughout. user() stores its MD5.
	 */
	protected static final String PIN = "123456";

	@Before
	public void noPayPasswordKnown() {
		DataConstant.isSavePay = false;
	}

	protected User user(int roleId, double balance, boolean payPassword) {
		// Every test user shares this mobile number. Only the role and the wallet fields differ.
		User u = loginAs("13800138000", "pw", roleId);
		u.extra.addProperty("Balance", balance);
		if (payPassword) {
			u.extra.addProperty("PayPassword", Md5.getMD5(PIN));
			DataConstant.isSavePay = true;
		}
		return u;
	}

	/**
	 * Opens the screen and waits for its ring to climb to first; then the server's figures change, the screen pauses and
	 * resumes, and the ring must redraw to then, with left as its left-hand amount.
	 */
	protected static void ringRedrawsOnResume(Class<? extends Activity> screen, int ringId, int first, Runnable change,
			int then, double left) throws InterruptedException {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		settle();
		RoundProgressBar ring = (RoundProgressBar) controller.get().findViewById(ringId);
		// The test waits for the first draw to finish before the figures change, so what it checks
		// after resume is a redraw.
		waitFor(() -> ring.getProgress() == first, 3000);
		Thread.sleep(200); // the animation's last pause
		change.run();
		controller.pause().resume();
		settle();
		waitFor(() -> ring.getProgress() == then && (double) ReflectionHelpers.getField(ring, "leftData") == left, 3000);
		controller.pause().stop().destroy();
	}
}
