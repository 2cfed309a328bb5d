// Stand-in for the Ping++ One SDK's payment result callback.
package com.pingplusplus.libone;

import android.content.Intent;

public interface PayResultCallBack {

	void getPayResult(Intent data);
}
