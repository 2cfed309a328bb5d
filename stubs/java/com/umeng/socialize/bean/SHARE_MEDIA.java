// Stand-in for the Umeng social SDK's share targets: the ones ShareActivity offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
