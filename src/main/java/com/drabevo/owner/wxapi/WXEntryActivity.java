/*
 * Adds no code of its own; all behavior comes from the inherited Umeng WeChat callback activity.
 */
package com.drabevo.owner.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
