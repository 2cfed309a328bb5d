package com.drabevo.owner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void appName() {
		assertEquals("货主", RuntimeEnvironment.getApplication().getString(com.drabevo.owner.main.R.string.app_name));
	}
}
