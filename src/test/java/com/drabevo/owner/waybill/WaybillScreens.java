package com.drabevo.owner.waybill;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.owner.adapter.WayBillAdapter;
import com.drabevo.owner.bean.Province;
import com.drabevo.owner.constants.CityData;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.utils.ReadJsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.User;

/** What the waybill tests share: a logged-in shipper, the tables the start screens load, and reading list rows. */
public abstract class WaybillScreens extends AppTest {
	protected User owner;

	@Before
	public void shipper() {
		owner = loginAs("13800000000", "abc12345", 5);
		// as MainActivity and ConfigFile load them at start
		List<Province> regions = new Gson().fromJson(ReadJsonUtil.readJson(RuntimeEnvironment.getApplication(),
				"region.json"), new TypeToken<List<Province>>() {}.getType());
		CityData.provinceList = regions;
		DataConstant.OrderMap = new HashMap<>();
		for (JsonElement e : server.store.table("OrderStatusList").getAsJsonArray()) {
			DataConstant.OrderMap.put(e.getAsJsonObject().get("Value").getAsString(),
					e.getAsJsonObject().get("Text").getAsString());
		}
	}

	/** Row i of a waybill list as the list draws it. */
	protected static View row(PullToRefreshListView list, int i) {
		ListView lv = list.getRefreshableView();
		WayBillAdapter adapter = (WayBillAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		return adapter.getView(i, null, lv);
	}

	protected static int rows(PullToRefreshListView list) {
		return ((android.widget.HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The user pulls the list down (true) or up (false). */
	@SuppressWarnings("unchecked")
	protected static void pull(PullToRefreshListView list, boolean down) {
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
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

	protected static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}
}
