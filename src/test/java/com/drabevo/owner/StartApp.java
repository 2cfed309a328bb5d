/*
 * Walks the app from its launcher activity the way a new user would, against the test server that
 * AppTest provides. Each pass prints the visible texts of the current screen, saves a 480x800 PNG
 * of it, acts on it (start button on the guide, credentials and log-in button on the log-in
 * screen), idles the main looper, then launches whatever intent the screen started. The walk ends
 * after six screens or when a screen starts nothing.
 */
package com.drabevo.owner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.LoginByPasswordActivity;
import com.drabevo.owner.welcome.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (mvn -q test -Dtest=StartApp): launches the manifest's launcher activity with the API server
 * replacement running, follows the screens it opens as a new user would (guide, log-in with a demo account, main
 * screen), prints what each shows and saves each as a PNG in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	private static final String DEMO_PHONE = "13800000000";
	private static final String DEMO_PASSWORD = "123456";

	@Test
	public void start() throws Exception {
		// The demo account is put in the server store before launch so that the log-in step can
		// succeed. Its AccessToken is set to null.
		server.store.addUser(DEMO_PHONE, DEMO_PASSWORD, 9).AccessToken = null;
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Activity screen = launch(intent);
		// Six is the upper bound on screens visited. A screen that starts no activity sets screen
		// to null and ends the loop early.
		for (int step = 0; step < 6 && screen != null; step++) {
			show(screen, step);
			if (screen instanceof GuideActivity) {
				screen.findViewById(R.id.guide_btn_start).performClick();
			} else if (screen instanceof LoginByPasswordActivity) {
				((EditText) screen.findViewById(R.id.login_phone_number)).setText(DEMO_PHONE);
				((EditText) screen.findViewById(R.id.login_password)).setText(DEMO_PASSWORD);
				System.out.println("  (logging in as " + DEMO_PHONE + " / " + DEMO_PASSWORD + ")");
				screen.findViewById(R.id.login_btn).performClick();
			}
			// Advancing the main looper by half a second runs tasks posted with a delay up to that
			// long before settle() and the check for a started activity.
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			settle();
			Intent next = next(screen);
			// next(screen) gives the intent the screen started, if any. That intent is launched as
			// the next screen.
			screen = next == null ? null : launch(next);
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// The launch intent names its activity by component class name. asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return open(cls, intent);
	}

	private static void show(Activity a, int step) throws Exception {
		View root = a.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		System.out.println("== screen " + step + ": " + a.getClass().getSimpleName());
		System.out.println("   " + String.join(" | ", texts));
		// The decor view is measured and laid out at a fixed 480x800 so every capture has the same
		// size, whatever the screen configuration is.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by step and class, for example 0-GuideActivity.png. A later run
		// overwrites files of the same name.
		File png = new File(dir, step + "-" + a.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + png.getPath());
	}

	private static void collect(View v, List<String> texts) {
		// A hidden view cuts off its whole subtree, so texts inside GONE or INVISIBLE containers
		// are left out.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t == null || t.length() == 0) {
				// An empty TextView or EditText falls back to its hint, so empty inputs still
				// print their prompt.
				t = ((TextView) v).getHint();
			}
			if (t != null && t.length() > 0) {
				// Newlines are flattened so each screen's texts print on one line, joined with " |
				// ".
				texts.add(t.toString().replace('\n', ' '));
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
