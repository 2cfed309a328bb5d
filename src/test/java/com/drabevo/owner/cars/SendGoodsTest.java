/*
 * Covers the call-car path of a car source detail opened without a where extra: the owner's goods
 * are listed on the push screen and one is sent to the car owner. Goods are seeded through
 * ProfileApi.addGoods, the push is checked in the server's carPushes list, and results are handed
 * back to the detail by hand. One test checks that a reused row clears its attribute text, and
 * another that having no goods leads to the publish form through a dialog.
 */
package com.drabevo.owner.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabevo.owner.find.car.Send2CarActivity;
import com.drabevo.owner.find.car.VehiclesSourceActivity;
import com.drabevo.owner.goods.list.AddGoodsActivity;
import com.drabevo.owner.main.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.ProfileApi;

public class SendGoodsTest extends CarScreens {
	@Test
	public void myOpenGoodsGoToTheCarOwner() {
		JsonObject open = ProfileApi.addGoods(server.store, owner);
		// This second goods gets GoodsStatus 1 and must not be listed, leaving one row.
		ProfileApi.addGoods(server.store, owner).addProperty("GoodsStatus", 1);
		VehiclesSourceActivity screen = detail(3001, 5001, null);
		screen.findViewById(R.id.vehicles_source_callcar).performClick();
		Intent intent = next(screen);
		assertEquals(Send2CarActivity.class.getName(), intent.getComponent().getClassName());
		Send2CarActivity send = open(Send2CarActivity.class, intent);

		PullToRefreshListView list = send.findViewById(R.id.lv_common);
		assertEquals(1, rowCount(list));
		send.findViewById(R.id.send2Car_Owner).performClick();
		// Sending with no row chosen only shows a toast.
		assertEquals("请选择一个货源", ShadowToast.getTextOfLatestToast());

		View row = row(list, 0);
		assertEquals("南京市", text(row, R.id.send2Car_list_item_start));
		// Clicking the row view itself selects that goods.
		row.performClick();
		send.findViewById(R.id.send2Car_Owner).performClick();
		settle();
		assertEquals("已推送给车主", ShadowToast.getTextOfLatestToast());
		JsonObject pushed = server.store.list("carPushes").get(0);
		assertEquals(open.get("Id").getAsInt(), pushed.get("GoodsId").getAsInt());
		assertEquals(5001, pushed.get("CarSourceId").getAsInt());
		// The push names the goods, the car source and its owner's customer id.
		assertEquals(3001, pushed.get("CustomerId").getAsInt());
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		assertTrue(send.isFinishing());
		// The detail waits for the push screen's result; delivering RESULT_OK closes it too.
		shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aReusedRowShowsNoAttributesOfTheLastGoods() {
		ProfileApi.addGoods(server.store, owner);
		// The second goods has an empty attribute list, so its info text is empty.
		ProfileApi.addGoods(server.store, owner).add("GoodsCommonAttribute", new JsonArray());
		VehiclesSourceActivity screen = detail(3001, 5001, null);
		screen.findViewById(R.id.vehicles_source_callcar).performClick();
		PullToRefreshListView list = open(Send2CarActivity.class, next(screen)).findViewById(R.id.lv_common);
		// Row order is not fixed here, so the empty row is found by its text: bare is its position
		// and 1 - bare the other.
		int bare = text(row(list, 0), R.id.send2Car_list_item_info).isEmpty() ? 0 : 1;
		View full = row(list, 1 - bare);
		assertEquals("厢式车 9.6", text(full, R.id.send2Car_list_item_info));
		// Re-binding the full row's view to the bare goods must clear the info text.
		View reused = rows(list).getView(bare, full, list.getRefreshableView());
		assertEquals("", text(reused, R.id.send2Car_list_item_info));
	}

	@Test
	public void withNoGoodsTheDetailOffersToPublish() {
		VehiclesSourceActivity screen = detail(3001, 5001, null);
		screen.findViewById(R.id.vehicles_source_callcar).performClick();
		assertEquals("您还没有发布货源，\n\n发布货源让车主找到你！", dialogText(R.id.tv_titli_layout_mydialog));
		dialogYes();
		Intent publish = next(screen);
		assertEquals(AddGoodsActivity.class.getName(), publish.getComponent().getClassName());
		// The publish form is started with call set to 1022.
		assertEquals(1022, publish.getIntExtra("call", 0));
	}
}
