package com.drabevo.owner.wallet;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.utils.Md5;

import apiserver.User;

/** The wallet's screens as a user drives them: a logged-in user with money, pay password and keypad at hand. */
public abstract class WalletTest extends AppTest {
	protected static final String PIN = "123456";

	@Before
	public void noPayPasswordKnown() {
		DataConstant.isSavePay = false;
	}

	protected User user(int roleId, double balance, boolean payPassword) {
		User u = loginAs("13800138000", "pw", roleId);
		u.extra.addProperty("Balance", balance);
		if (payPassword) {
			u.extra.addProperty("PayPassword", Md5.getMD5(PIN));
			DataConstant.isSavePay = true;
		}
		return u;
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return a;
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen the activity started last, checked to be the given one. */
	protected static Intent next(Activity from, String screen) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !i.getComponent().getClassName().endsWith(screen)) {
			throw new AssertionError("expected " + screen + " to start, got " + i);
		}
		return i;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Taps the digits on the 6-digit keypad showing (it pops up 500 ms after a screen opens), then waits for replies. */
	protected static void keypad(String digits) {
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView grid = (GridView) root.findViewById(R.id.wallet_password_keyboard);
		for (char c : digits.toCharArray()) {
			int position = c == '<' ? 11 : c == '0' ? 10 : c - '1';
			grid.getAdapter().getView(position, null, grid).findViewById(R.id.tools_keyboard_key).performClick();
			settle();
		}
	}

	/** The text of the latest MyDialog, and a tap on its yes button. */
	protected static String dialogInfo() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_layout_mydialog)).getText().toString();
	}

	protected static void dialogYes() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_layout_mydialog).performClick();
		settle();
	}
}
