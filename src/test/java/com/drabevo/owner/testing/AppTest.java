package com.drabevo.owner.testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.HttpManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.pingplusplus.android.PaymentActivity;

import com.drabevo.owner.bean.LoginBean;
import com.drabevo.owner.bean.Province;
import com.drabevo.owner.constants.CityData;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.lib.tool.GsonTool;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.ReadJsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.AccountApi;
import apiserver.ApiServer;
import apiserver.User;

/**
 * Base of the app's tests: the API server replacement running, its state fresh, a way to wait for replies, and the
 * ways a user drives the screens (opened screens are closed after each test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ApiServer server;
	/** The screens the test opened, closed after it so that nothing they started runs into the next test. */
	private static final List<ActivityController<?>> openedScreens = new ArrayList<>();

	/**
	 * Each test starts with an empty store and no failing endpoints.
	 */
	@Before
	public void startServer() {
		server = ApiServer.start();
		server.store.reset();
		server.failing.clear();
		// what one test leaves in the app's statics and the stand-ins must not reach the next
		UserInfo.loginBean = null;
		// A test that stops push must not leave it stopped for the next one.
		JPushInterface.resumePush(RuntimeEnvironment.getApplication());
		PaymentActivity.setTestResult(null);
	}

	/**
	 * Settles first so replies still in flight reach live screens. Then it destroys the screens,
	 * newest first, and settles again for what their teardown sends.
	 */
	@After
	public void drain() {
		settle();
		for (int i = openedScreens.size() - 1; i >= 0; i--) {
			openedScreens.get(i).pause().stop().destroy();
		}
		openedScreens.clear();
		settle();
	}

	/** Idles the main looper until every request sent has been answered and its callback has run. */
	public static void settle() {
		// A wall-clock bound of 15 s, so a reply that never comes fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			// Both must hold together: a callback that runs while idling can send a new request,
			// and a request that finishes posts a callback.
			if (HttpManager.pendingRequests() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				// Gives the request threads time to answer before the looper is idled again.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag and stops waiting without failing.
				Thread.currentThread().interrupt();
				return;
			}
		}
		fail("requests still pending after 15 s");
	}

	/** A registered user, logged in as the log-in screens leave it: the reply kept in UserInfo.loginBean. */
	protected User loginAs(String mobile, String password, int roleId) {
		User user = server.store.addUser(mobile, password, roleId);
		// The reply goes through JSON and Gson as a real login reply does, so the bean has the
		// same shape the log-in screens keep.
		UserInfo.loginBean = GsonTool.fromJson(ApiServer.json(AccountApi.loginReply(server.store, user)), LoginBean.class);
		return user;
	}

	/** Builds the screen with this intent (null: the plain one) as the system starts it, and waits for its replies. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Setup runs create, start and resume. The controller is kept so that drain can destroy
		// the screen.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		openedScreens.add(controller);
		settle();
		return controller.get();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, null);
	}

	/** The intent the activity started last (null when none). */
	protected static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** The intent the activity started last, checked to be for the given screen. */
	protected static Intent next(Activity from, String screen) {
		Intent i = next(from);
		// The name is matched as a suffix, so a simple or a qualified class name both work. When
		// nothing was started, this fails with a message instead of a NullPointerException.
		if (i == null || !i.getComponent().getClassName().endsWith(screen)) {
			throw new AssertionError("expected " + screen + " to start, got " + i);
		}
		return i;
	}

	/** The class name of the screen the activity started last. */
	protected static String nextScreenName(Activity from) {
		return next(from).getComponent().getClassName();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The text view under root that shows exactly this text, or null. */
	protected static TextView viewWithText(View root, String text) {
		// Depth first: the first match in child order wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the cell of the area picker (SelectAreaActivity's popup) that shows the given name. */
	protected static void tapAreaCell(View areaPicker, String name) {
		// Settles first so the grid already holds the areas from the replies.
		settle();
		GridView grid = (GridView) areaPicker.findViewById(R.id.select_Area_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (name.equals(text(cell, R.id.select_area_item_tv_option))) {
				cell.findViewById(R.id.select_area_item_layout).performClick();
				return;
			}
		}
		throw new AssertionError("no cell " + name);
	}

	/** The text of a view of the dialog shown last. */
	protected static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/** Taps the yes button of the MyDialog shown last, then waits for replies. */
	protected static void dialogYes() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_layout_mydialog).performClick();
		settle();
	}

	/** Taps the digits ('<' deletes) on the 6-digit pay-password keypad (it pops up 500 ms after its screen opens). */
	protected static void typeOnKeypad(String digits) {
		// Moves the clock 600 ms, past the keypad's 500 ms delay.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		GridView grid = (GridView) popup().findViewById(R.id.wallet_password_keyboard);
		for (char c : digits.toCharArray()) {
			// Digits '1' to '9' map to positions 0 to 8, '0' to 10 and '<' to 11. Position 9 is
			// never tapped. For example, "20<" taps 1, 10, 11. Other characters give positions the
			// keypad does not have.
			int position = c == '<' ? 11 : c == '0' ? 10 : c - '1';
			grid.getAdapter().getView(position, null, grid).findViewById(R.id.tools_keyboard_key).performClick();
			settle();
		}
	}

	/** An address of the owner in a district (type 1 loading point, 2 unloading address with a contact), as saved. */
	protected JsonObject address(User owner, int type, String district, String street, String alias) {
		JsonObject a = new JsonObject();
		a.addProperty("Id", server.store.nextId());
		a.addProperty("CustomerId", owner.Id);
		a.addProperty("AddressType", Integer.toString(type));
		// The province and city ids are derived from the 6-digit district id, e.g. "123456" gives
		// "120000" and "123400". The id must have at least 4 characters.
		a.addProperty("ProvinceId", district.substring(0, 2) + "0000");
		a.addProperty("CityId", district.substring(0, 4) + "00");
		a.addProperty("DistrictId", district);
		a.addProperty("StreetAddress", street);
		a.addProperty("Abbreviation", alias);
		if (type == 2) {
			a.addProperty("Contacts", "王五");
			a.addProperty("Phone", "13900139000");
		}
		// Put straight into the store, so screens load it as if it had been saved through the app.
		server.store.list("addresses").add(a);
		return a;
	}

	/** The area data, as MainActivity and ConfigFile load it at start. */
	protected static void loadRegions() {
		CityData.provinceList = new Gson().fromJson(ReadJsonUtil.readJson(RuntimeEnvironment.getApplication(), "region.json"),
				new TypeToken<List<Province>>() {}.getType());
	}

	/** The rows a pull-to-refresh list shows, without its pull header and footer. */
	protected static ListAdapter rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		// The list wraps its rows with its pull header and footer. Unwrapping makes counts and
		// positions match the data.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	protected static int rowCount(PullToRefreshListView list) {
		return rows(list).getCount();
	}

	/** Row i of a pull-to-refresh list as the list draws it. */
	protected static View row(PullToRefreshListView list, int i) {
		return rows(list).getView(i, null, list.getRefreshableView());
	}

	/**
	 * The user pulls the list down (true) or up (false), as far as its mode lets him, then waits for replies. The list is
	 * left refreshing, as a pull leaves it, until the screen calls onRefreshComplete.
	 */
	@SuppressWarnings("unchecked")
	protected static void pull(PullToRefreshListView list, boolean down) {
		// A pull the list's mode does not allow is a test error, because no user could make it.
		if (!(down ? list.getMode().showHeaderLoadingLayout() : list.getMode().showFooterLoadingLayout())) {
			fail("the list cannot be pulled " + (down ? "down" : "up"));
		}
		try {
			// Sets the private state and current mode as a real pull does, so the screen's
			// listener sees a refreshing list pulled in this direction. Renamed library fields end
			// here in fail.
			Field state = PullToRefreshBase.class.getDeclaredField("mState");
			state.setAccessible(true);
			state.set(list, PullToRefreshBase.State.REFRESHING);
			Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
			mode.setAccessible(true);
			mode.set(list, down ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END);
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			// The screen must have set an OnRefreshListener2. With none set, this is null and the
			// call below throws.
			PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
			if (down) {
				l.onPullDownToRefresh(list);
			} else {
				l.onPullUpToRefresh(list);
			}
		} catch (ReflectiveOperationException e) {
			fail(e.toString());
		}
		settle();
	}

	/** With the list's endpoint failing, the user pulls it down, then up: each failed pull must end its refresh. */
	protected void failedPulls(PullToRefreshListView list, String path) {
		server.failing.add(path);
		pull(list, true);
		assertFalse("a failed pull down still refreshes", list.isRefreshing());
		pull(list, false);
		assertFalse("a failed pull up still refreshes", list.isRefreshing());
		// Runs only when both assertions pass. Otherwise the next test's startServer clears it.
		server.failing.clear();
	}

	/** Whether the screen's progress spinner (its pb, laid over the content) shows. */
	protected static boolean spinning(Activity a) {
		// Looks only at direct children of the content view.
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof ProgressBar && content.getChildAt(i).getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/** Idles the main looper until the condition holds; fails after millis. */
	protected static void waitFor(BooleanSupplier condition, long millis) {
		// The condition is checked at least once, and between checks 20 ms pass after idling the
		// looper.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met after " + millis + " ms");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
