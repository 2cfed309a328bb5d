package com.drabevo.owner.waybill;

import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.user.carry.WaitingCarsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.ProfileApi;
import apiserver.User;

/** What the waybill tests share: a logged-in shipper, the tables the start screens load, and answering dialogs. */
public abstract class WaybillScreens extends AppTest {
	protected User owner;

	@Before
	public void shipper() {
		owner = loginAs("13800000000", "abc12345", 5);
		// as MainActivity and ConfigFile load them at start
		loadRegions();
		// Replaced rather than added to, so each test sees only the store's table. The list rows
		// take their status names from this Value→Text map.
		DataConstant.OrderMap = new HashMap<>();
		for (JsonElement e : server.store.table("OrderStatusList").getAsJsonArray()) {
			DataConstant.OrderMap.put(e.getAsJsonObject().get("Value").getAsString(),
					e.getAsJsonObject().get("Text").getAsString());
		}
	}

	/** A car owner offers to carry the goods and the owner chooses him in 待选车 → 承运列表: the waybill this makes. */
	protected JsonObject chooseCarrier(JsonObject goods) {
		ProfileApi.addOffer(server.store, goods, "王师傅", "13700000001");
		WaitingCarsActivity cars = open(WaitingCarsActivity.class, new Intent().putExtra("GoodsId", goods.get("Id").getAsInt()));
		row((PullToRefreshListView) cars.findViewById(R.id.lv_common), 0).findViewById(R.id.carry_car_item_btn_select)
				.performClick();
		settle();
		// The new waybill is taken as the last order in the store, so nothing else may add an
		// order during the select.
		return server.store.list("orders").get(server.store.list("orders").size() - 1);
	}

	/** Taps the button of the dialog shown now whose label is the given one. */
	protected static void answer(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the yes and no buttons are searched. A label on neither fails the test instead of
		// leaving the dialog open.
		for (int id : new int[] {R.id.btn_yes_layout_mydialog, R.id.btn_no_layout_mydialog}) {
			TextView b = (TextView) d.findViewById(id);
			if (label.equals(b.getText().toString())) {
				b.performClick();
				// Settle so the request the answer starts completes before the caller asserts.
				settle();
				return;
			}
		}
		fail("no button " + label);
	}
}
