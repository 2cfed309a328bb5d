package com.drabevo.owner.cars;

import java.util.HashMap;

import org.junit.Before;

import android.content.Intent;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.find.car.VehiclesSourceActivity;
import com.drabevo.owner.testing.AppTest;
import com.google.gson.JsonElement;

import apiserver.User;

/** What the car tests share: a logged-in shipper, the tables the start screens load, and the car source detail. */
public abstract class CarScreens extends AppTest {
	protected User owner;

	/**
	 * Each car test starts logged in as this user, with regions and car source types loaded.
	 */
	@Before
	public void shipper() {
		owner = loginAs("13800000000", "abc12345", 9);
		// as MainActivity and ConfigFile load them at start
		loadRegions();
		// Built from the store's CarSourceType table, mapping each Value to its Text.
		DataConstant.SourceTypeMap = new HashMap<>();
		for (JsonElement e : server.store.table("CarSourceType").getAsJsonArray()) {
			DataConstant.SourceTypeMap.put(e.getAsJsonObject().get("Value").getAsString(),
					e.getAsJsonObject().get("Text").getAsString());
		}
	}

	/** The detail of a car source, opened as the car source list (VehiclesFragment) opens it; where 1 when given. */
	protected static VehiclesSourceActivity detail(int customerId, int carSourceId, Integer where) {
		// "where" is put only when given, so a null leaves the extra absent.
		Intent intent = new Intent().putExtra("CustomerId", customerId).putExtra("id", carSourceId);
		if (where != null) {
			intent.putExtra("where", where);
		}
		return open(VehiclesSourceActivity.class, intent);
	}
}
