/*
 * Drives the contacts screens under Robolectric against the test server's in-memory store.
 * Contacts, whether seeded or typed in, land in the store's "schedulers" list. The list screen is
 * checked in three modes chosen by the isSkip extra: without it the list only adds and deletes;
 * with 1 a tapped row and the confirm button return the contact's id and name as the result; with
 * 2 confirming saves the contact onto a goods and order on the server and moves on to the cashier.
 * The last test makes chosen server paths fail and checks that each screen's spinner stops.
 */
package com.drabevo.owner.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.drabevo.owner.main.R;
import com.drabevo.owner.now.wallet.CashiersActivity;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.schedulingmen.AddSchedulingmenActivity;
import com.drabevo.owner.user.schedulingmen.SchedulingmenListActivity;
import com.google.gson.JsonObject;

import apiserver.User;

/** Goods contacts: the list, adding and removing one, and picking one for the publish form or for the payment. */
public class ContactsTest extends AppTest {
	/**
	 * Set afresh before every test; its Id becomes the owner of every record seeded below.
	 */
	private User user;

	@Before
	public void login() {
		// Logs in before each test so the screens' requests carry a session.
		user = loginAs("13800138000", "pw", 9);
	}

	/**
	 * Seeds a contact straight into the server store without the add screen; nextId keeps Ids
	 * distinct, and the picking test relies on the list showing contacts in the order they were
	 * added.
	 */
	private JsonObject contact(String name, String mobile) {
		JsonObject c = new JsonObject();
		c.addProperty("Id", server.store.nextId());
		c.addProperty("CustomerId", user.Id);
		c.addProperty("UserName", name);
		c.addProperty("Mobile", mobile);
		server.store.list("schedulers").add(c);
		return c;
	}

	/** The row the list shows at that position (with its swipe menu). */
	private static ViewGroup row(Activity list, int position) {
		// The list's own adapter wraps each row in a swipe container whose menu holds the delete
		// action, so this is the view to search for that text.
		ListView lv = (ListView) list.findViewById(R.id.owner_schedulingmen_listview);
		return (ViewGroup) lv.getAdapter().getView(position, null, lv);
	}

	/** Taps the row's own view (not its swipe menu), which selects it. */
	private static void pick(Activity list, int position) {
		// Unwrapping reaches the inner adapter's row, whose click selects the contact, rather than
		// the swipe container around it.
		ListView lv = (ListView) list.findViewById(R.id.owner_schedulingmen_listview);
		((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter().getView(position, null, lv).performClick();
	}

	@Test
	public void goodsContacts() {
		// Built by hand instead of with open() so the controller stays at hand for the pause and
		// resume below.
		ActivityController<SchedulingmenListActivity> controller = Robolectric.buildActivity(SchedulingmenListActivity.class).setup();
		settle();
		SchedulingmenListActivity list = controller.get();
		TextView label = (TextView) list.findViewById(R.id.owner_schedulingmen_list_label);
		assertEquals(View.VISIBLE, label.getVisibility());
		// With no contacts stored, the empty label shows its prompt.
		assertEquals("您目前还没有添加货源联系人\n快点击右上角添加吧", label.getText().toString());

		// The title's edit button starts the add screen; next() returns the intent it sent.
		list.findViewById(R.id.title_tv_edit).performClick();
		Intent addIntent = next(list);
		AddSchedulingmenActivity add = Robolectric.buildActivity(AddSchedulingmenActivity.class, addIntent).setup().get();
		type(add, R.id.owner_schedulingmen_name, "张三");
		// A seven-digit mobile fails the form's check and only shows a toast.
		type(add, R.id.owner_schedulingmen_phone, "1380013");
		add.findViewById(R.id.owner_schedulingmen_sure).performClick();
		assertEquals("请填写正确的调度人手机号！", ShadowToast.getTextOfLatestToast());
		type(add, R.id.owner_schedulingmen_phone, "13700137000");
		add.findViewById(R.id.owner_schedulingmen_sure).performClick();
		settle();
		assertTrue(add.isFinishing());
		// settle() lets the add request reach the server, which stores the contact under the typed
		// name.
		assertEquals("张三", server.store.list("schedulers").get(0).get("UserName").getAsString());

		// The list reloads on resume, so pausing and resuming brings it back from the add screen
		// with the new contact.
		controller.pause().resume();
		settle();
		assertEquals(View.GONE, label.getVisibility());
		// Without isSkip the confirm button stays hidden.
		assertEquals(View.GONE, list.findViewById(R.id.owner_schedulingmen_listview_sure).getVisibility());
		ViewGroup row = row(list, 0);
		assertTrue(viewWithText(row, "13700137000") != null);
		// The delete action sits in the row's swipe menu, which row() keeps; once the server
		// removes the contact, the empty label shows again.
		viewWithText(row, "删除").performClick();
		settle();
		assertEquals("调度人删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.store.list("schedulers").size());
		assertEquals(View.VISIBLE, label.getVisibility());
	}

	@Test
	public void contactPickedForTheFormOrForThePayment() {
		contact("张三", "13700137000");
		JsonObject li = contact("李四", "13600136000");
		// isSkip 1 is the mode that returns a chosen contact to the caller.
		SchedulingmenListActivity form = open(SchedulingmenListActivity.class, new Intent().putExtra("isSkip", 1));
		form.findViewById(R.id.owner_schedulingmen_listview_sure).performClick();
		// Confirming with no row chosen leaves the screen open.
		assertFalse(form.isFinishing());
		// Position 1 is the second contact seeded, so the result must carry its Id and name.
		pick(form, 1);
		form.findViewById(R.id.owner_schedulingmen_listview_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals(li.get("Id").getAsInt(), shadowOf(form).getResultIntent().getIntExtra("id", 0));
		assertEquals("李四", shadowOf(form).getResultIntent().getStringExtra("name"));

		// The goods and order give the server something to attach the contact to; IsScheduler
		// starts at 0 so the later 1 shows the update, and the final checks read these same
		// objects from the store's lists.
		JsonObject goods = new JsonObject();
		goods.addProperty("Id", server.store.nextId());
		goods.addProperty("CustomerId", user.Id);
		server.store.list("goods").add(goods);
		JsonObject order = new JsonObject();
		order.addProperty("OrderId", server.store.nextId());
		order.addProperty("OrderNo", "D20261213001");
		order.addProperty("GoodsId", goods.get("Id").getAsInt());
		order.addProperty("CustomerId", user.Id);
		order.addProperty("IsScheduler", 0);
		server.store.list("orders").add(order);
		// isSkip 2 is the payment mode; the goods, order and amount extras travel on toward the
		// cashier.
		SchedulingmenListActivity paying = open(SchedulingmenListActivity.class, new Intent().putExtra("isSkip", 2).putExtra("GoodsId", goods.get("Id").getAsInt())
				.putExtra("OrderNo", "D20261213001").putExtra("Amount", "1200.00").putExtra("OrderId", order.get("OrderId").getAsInt()));
		pick(paying, 1);
		paying.findViewById(R.id.owner_schedulingmen_listview_sure).performClick();
		settle();
		// The save toast appears only after the server answers, hence settle() first.
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		Intent cashier = next(paying);
		assertEquals(CashiersActivity.class.getName(), cashier.getComponent().getClassName());
		// The cashier receives PayType 2 and the order number passed in above.
		assertEquals(2, cashier.getIntExtra("PayType", 0));
		assertEquals("D20261213001", cashier.getStringExtra("OrderNo"));
		assertEquals("李四", goods.getAsJsonObject("Scheduler").get("UserName").getAsString());
		assertEquals(1, order.get("IsScheduler").getAsInt());
	}

	@Test
	public void failedRequestsStopTheSpinner() {
		contact("张三", "13700137000");
		// Any request to a listed path fails; the list is cleared before the next screen so that
		// screen's load succeeds.
		server.failing.add("/Scheduler/SchedulerList");
		assertFalse(spinning(open(SchedulingmenListActivity.class)));
		server.failing.clear();

		// Only the save is made to fail here: the list load must succeed for pick() to find row 0.
		SchedulingmenListActivity paying = open(SchedulingmenListActivity.class, new Intent().putExtra("isSkip", 2).putExtra("GoodsId", 1));
		pick(paying, 0);
		server.failing.add("/Goods/EditScheduler");
		paying.findViewById(R.id.owner_schedulingmen_listview_sure).performClick();
		settle();
		assertFalse(spinning(paying));

		// The edit path is still listed as failing; adding this one makes the add screen's save
		// fail as well.
		server.failing.add("/Scheduler/Add");
		AddSchedulingmenActivity add = open(AddSchedulingmenActivity.class);
		type(add, R.id.owner_schedulingmen_name, "李四");
		type(add, R.id.owner_schedulingmen_phone, "13600136000");
		add.findViewById(R.id.owner_schedulingmen_sure).performClick();
		settle();
		assertFalse(spinning(add));
	}
}
