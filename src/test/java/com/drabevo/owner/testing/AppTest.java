package com.drabevo.owner.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.HttpManager;

import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import com.pingplusplus.android.PaymentActivity;

import com.drabevo.owner.bean.LoginBean;
import com.drabevo.owner.constants.UserInfo;
import com.drabevo.owner.lib.tool.GsonTool;

import apiserver.AccountApi;
import apiserver.ApiServer;
import apiserver.User;

/** Base of the app's tests: the API server replacement running, its state fresh, and a way to wait for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ApiServer server;

	@Before
	public void startServer() {
		server = ApiServer.start();
		server.store.reset();
		// what one test leaves in the app's statics and the stand-ins must not reach the next
		UserInfo.loginBean = null;
		JPushInterface.resumePush(RuntimeEnvironment.getApplication());
		PaymentActivity.setTestResult(null);
	}

	@After
	public void drain() {
		settle();
	}

	/** Idles the main looper until every request sent has been answered and its callback has run. */
	public static void settle() {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (HttpManager.pendingRequests() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		fail("requests still pending after 15 s");
	}

	/** A registered user, logged in as the log-in screens leave it: the reply kept in UserInfo.loginBean. */
	protected User loginAs(String mobile, String password, int roleId) {
		User user = server.store.addUser(mobile, password, roleId);
		UserInfo.loginBean = GsonTool.fromJson(ApiServer.json(AccountApi.loginReply(server.store, user)), LoginBean.class);
		return user;
	}
}
