/*
 * Checks the lookup tables that constructing ConfigFile loads into static DataConstant fields. The
 * first run fetches them from the server and writes cache files. A second run with a fresh cache
 * fills them without any request, even once the user's token no longer works. An error reply shows
 * its message and writes no cache. A separate check shows that CacheManager's invoice types call
 * onFailed on an error reply.
 */
package com.drabevo.owner.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drabevo.owner.config.ConfigFile;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xutils.HttpManager;

import apiserver.User;

/** Job 3: the lookup tables a logged-in user's start loads (MainActivity makes a ConfigFile). */
public class LookupTablesTest extends AppTest {
	private Activity activity;

	/**
	 * The DataConstant tables are static and outlive a test. Clearing them, and emptying the
	 * lists, makes every test start from an unloaded state. A bare Activity serves as the context.
	 */
	@Before
	public void clearTables() {
		DataConstant.TimeMap = null;
		DataConstant.SourceTypeMap = null;
		DataConstant.OrderMap = null;
		DataConstant.GoodsType = null;
		DataConstant.GoodsName = null;
		DataConstant.TypeList.clear();
		DataConstant.LengthList.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void fetchesTablesCachesThemAndReadsTheCacheWhenFresh() {
		User user = loginAs("13800000001", "secret1", 9);
		new ConfigFile(activity);
		settle();
		assertEquals("上午", DataConstant.TimeMap.get("1"));
		assertEquals("回程车", DataConstant.SourceTypeMap.get("2"));
		assertEquals("运输中", DataConstant.OrderMap.get("20"));
		assertEquals("厢式车", DataConstant.TypeList.get(0).getName());
		assertEquals(6, DataConstant.LengthList.size());
		assertEquals(2, DataConstant.GoodsType.getSource().size());
		assertEquals(7, DataConstant.GoodsName.getSource().size());
		// The order-status table's cache file appears among the activity's private files after the
		// fetch.
		assertTrue(activity.getFileStreamPath("cash_OrderStatusList").exists());

		// A fresh cache is read at once, without asking the server (whose session has ended meanwhile).
		user.AccessToken = null;
		// The maps are nulled again without settle(). Zero pending HTTP requests, with the maps
		// filled, shows they came straight from the cache.
		DataConstant.TimeMap = null;
		DataConstant.OrderMap = null;
		DataConstant.GoodsName = null;
		new ConfigFile(activity);
		assertEquals(0, HttpManager.pendingRequests());
		assertEquals("上午", DataConstant.TimeMap.get("1"));
		assertEquals("运输中", DataConstant.OrderMap.get("20"));
		assertEquals(7, DataConstant.GoodsName.getSource().size());
	}

	@Test
	public void showsTheMessageOfAnErrorReply() {
		User user = loginAs("13800000001", "secret1", 9);
		// A token the server does not accept turns every table request into an error reply.
		user.AccessToken = "ended";
		new ConfigFile(activity);
		settle();
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertNull(DataConstant.OrderMap);
		assertFalse(activity.getFileStreamPath("cash_OrderStatusList").exists());
		// The time map is still filled after the error reply, while the order map is not filled
		// and its cache file is not written.
		assertEquals("上午", DataConstant.TimeMap.get("1"));
	}

	@Test
	public void invoiceTypesReportAnErrorReplyAsAFailure() {
		User user = loginAs("13800000001", "secret1", 9);
		user.AccessToken = "ended";
		DataConstant.InvoiceTypes = null;
		// The callback records a failure here, and settle() lets the reply arrive before the
		// assert.
		boolean[] failed = new boolean[1];
		new CacheManager().getInvoiceTypes(activity, new CacheManager.OnGetData() {
			@Override
			public void onSuccess(Object object) {
			}

			@Override
			public void onFailed() {
				failed[0] = true;
			}
		});
		settle();
		assertTrue(failed[0]);
	}
}
