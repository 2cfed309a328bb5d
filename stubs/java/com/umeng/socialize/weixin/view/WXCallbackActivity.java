// Stand-in for the Umeng social SDK's WeChat callback screen: WeChat is not rebuilt here, so it is an empty activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
