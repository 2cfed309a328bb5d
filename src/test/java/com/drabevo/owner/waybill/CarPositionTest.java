/*
 * Tests the screen that shows where the carrier of a waybill is. Positions are reported into the
 * test server's store for one order, and the screen is opened with that order's ids. The latest
 * report sets the address text and the map's location. The track tab draws every report on the map
 * and lists them in a list the user can fold away. A second test checks that an order with no
 * reports leaves both address and map empty.
 */
package com.drabevo.owner.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.drabevo.owner.main.R;
import com.drabevo.owner.testing.AppTest;
import com.google.gson.JsonObject;

import apiserver.User;
import apiserver.WaybillApi;

public class CarPositionTest extends AppTest {

	/**
	 * Builds the screen's intent from the order's driver, number and id, together with a fixed
	 * plate and destination code.
	 */
	private CarPositionActivity openPosition(JsonObject order) {
		Intent i = new Intent().putExtra("DriverId", order.get("DriverId").getAsInt())
				.putExtra("OrderNo", order.get("OrderNo").getAsString()).putExtra("CarNo", "苏A12345")
				.putExtra("OrderId", order.get("OrderId").getAsInt()).putExtra("Destination", "330100");
		return open(CarPositionActivity.class, i);
	}

	@Test
	public void latestPositionAndTrackGoToTheMap() {
		User u = loginAs("13800000000", "abc12345", 5);
		JsonObject order = WaybillApi.addOrder(server.store, u, 20);
		WaybillApi.reportPosition(server.store, order, "32.06", "118.79", "南京市江宁区");
		WaybillApi.reportPosition(server.store, order, "31.30", "120.58", "苏州市姑苏区");
		// Two reports are stored, and the screen must use the later one for the address and the
		// map coordinates.
		CarPositionActivity a = openPosition(order);

		assertEquals("苏州市姑苏区", text(a, R.id.car_position_tv_address));
		assertEquals("王师傅:13900000001", text(a, R.id.waybill_car_position_info));
		BaiduMap map = ((MapView) a.findViewById(R.id.car_position_bdmv_map)).getMap();
		assertEquals(31.30, map.getLocationData().latitude, 1e-9);
		assertEquals(120.58, map.getLocationData().longitude, 1e-9);

		a.findViewById(R.id.title_tab2_tv).performClick();
		// The second title tab shows the track, with one overlay and one list row per report.
		assertEquals(2, map.getOverlays().size());
		ListView track = (ListView) a.findViewById(R.id.map_orbit_lv);
		assertEquals(2, track.getAdapter().getCount());
		// The toggle hides the track list and relabels itself to offer expanding it. A second tap
		// shows the list again.
		a.findViewById(R.id.map_orbit_open_close_ll).performClick();
		assertEquals(View.GONE, track.getVisibility());
		assertEquals("展开车辆轨迹", text(a, R.id.map_orbit_open_close));
		a.findViewById(R.id.map_orbit_open_close_ll).performClick();
		assertEquals(View.VISIBLE, track.getVisibility());
	}

	@Test
	public void noReportedPositionLeavesTheMapEmpty() {
		User u = loginAs("13800000000", "abc12345", 5);
		CarPositionActivity a = openPosition(WaybillApi.addOrder(server.store, u, 20));
		assertEquals("", text(a, R.id.car_position_tv_address));
		// Without a report the address is empty and the map has no location data.
		assertNull(((MapView) a.findViewById(R.id.car_position_bdmv_map)).getMap().getLocationData());
	}
}
