package com.drabevo.owner.waybill;

import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.TextView;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.google.gson.JsonElement;

import apiserver.User;

/** What the waybill tests share: a logged-in shipper, the tables the start screens load, and answering dialogs. */
public abstract class WaybillScreens extends AppTest {
	protected User owner;

	@Before
	public void shipper() {
		owner = loginAs("13800000000", "abc12345", 5);
		// as MainActivity and ConfigFile load them at start
		loadRegions();
		DataConstant.OrderMap = new HashMap<>();
		for (JsonElement e : server.store.table("OrderStatusList").getAsJsonArray()) {
			DataConstant.OrderMap.put(e.getAsJsonObject().get("Value").getAsString(),
					e.getAsJsonObject().get("Text").getAsString());
		}
	}

	/** Taps the button of the dialog shown now whose label is the given one. */
	protected static void answer(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		for (int id : new int[] {R.id.btn_yes_layout_mydialog, R.id.btn_no_layout_mydialog}) {
			TextView b = (TextView) d.findViewById(id);
			if (label.equals(b.getText().toString())) {
				b.performClick();
				settle();
				return;
			}
		}
		fail("no button " + label);
	}
}
