// Stand-in for the Ping++ billing SDK's payment screen: no payment channel is rebuilt here, so it finishes at once
// with RESULT_OK and pay_result "cancel" (unpaid), unless a test's own call to setTestResult gives another answer.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	private static final String UNPAID = "cancel";

	private static String payResult = UNPAID;
	private static String lastCharge;

	/** Test hook: the pay_result the next payments answer ("success", "fail", "cancel"...); null restores "cancel". */
	public static void setTestResult(String result) {
		payResult = result != null ? result : UNPAID;
	}

	/** Test hook: the charge JSON the last payment was handed. */
	public static String lastCharge() {
		return lastCharge;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastCharge = getIntent().getStringExtra(EXTRA_CHARGE);
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		data.putExtra("error_msg", "");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
