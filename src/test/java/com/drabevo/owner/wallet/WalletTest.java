package com.drabevo.owner.wallet;

import org.junit.Before;

import com.drabevo.owner.constants.DataConstant;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.utils.Md5;

import apiserver.User;

/** The wallet's screens as a user drives them: a logged-in user with money and a pay password. */
public abstract class WalletTest extends AppTest {
	protected static final String PIN = "123456";

	@Before
	public void noPayPasswordKnown() {
		DataConstant.isSavePay = false;
	}

	protected User user(int roleId, double balance, boolean payPassword) {
		User u = loginAs("13800138000", "pw", roleId);
		u.extra.addProperty("Balance", balance);
		if (payPassword) {
			u.extra.addProperty("PayPassword", Md5.getMD5(PIN));
			DataConstant.isSavePay = true;
		}
		return u;
	}
}
