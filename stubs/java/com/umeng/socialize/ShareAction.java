// Stand-in for the Umeng social SDK's share request: no share target (WeChat) is rebuilt here, so share() keeps
// what it was handed (last() gives it back) and tells the callback the share went out.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
	private static ShareAction last;

	private SHARE_MEDIA platform;
	private String targetUrl;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	/**
	 * The title and text are dropped, unlike Umeng, which sends them with the share.
	 */
	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		last = this;
		if (callback != null) {
			callback.onResult(platform);
		}
	}

	/** Test hook: the last share handed over (null before any). */
	public static ShareAction last() {
		return last;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
