package com.drabevo.owner.cars;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drabevo.owner.bean.Province;
import com.drabevo.owner.constants.CityData;
import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.find.car.VehiclesSourceActivity;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.utils.ReadJsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import apiserver.User;

/** What the car tests share: a logged-in shipper, the tables the start screens load, and the car source detail. */
public abstract class CarScreens extends AppTest {
	protected User owner;

	@Before
	public void shipper() {
		owner = loginAs("13800000000", "abc12345", 9);
		// as MainActivity and ConfigFile load them at start
		List<Province> regions = new Gson().fromJson(ReadJsonUtil.readJson(RuntimeEnvironment.getApplication(),
				"region.json"), new TypeToken<List<Province>>() {}.getType());
		CityData.provinceList = regions;
		DataConstant.SourceTypeMap = new HashMap<>();
		for (JsonElement e : server.store.table("CarSourceType").getAsJsonArray()) {
			DataConstant.SourceTypeMap.put(e.getAsJsonObject().get("Value").getAsString(),
					e.getAsJsonObject().get("Text").getAsString());
		}
	}

	/** The detail of a car source, opened as the car source list (VehiclesFragment) opens it; where 1 when given. */
	protected static VehiclesSourceActivity detail(int customerId, int carSourceId, Integer where) {
		Intent intent = new Intent().putExtra("CustomerId", customerId).putExtra("id", carSourceId);
		if (where != null) {
			intent.putExtra("where", where);
		}
		VehiclesSourceActivity screen = Robolectric.buildActivity(VehiclesSourceActivity.class, intent).setup().get();
		settle();
		return screen;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
