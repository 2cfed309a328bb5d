package com.drabevo.owner.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * App-market helpers: which installed apps open market links, and opening this app's page.
 */
public class MarketUtils {

	/**
	 * Installed apps that handle a market://details link.
	 */
	public static List<ApplicationInfo> filterInstalledPkgs(Context context) {
		List<ApplicationInfo> markets = new ArrayList<ApplicationInfo>();
		// The id only shapes the link. What matters is which apps can handle it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ context.getPackageName()));
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : infos) {
			ApplicationInfo app = info.activityInfo.applicationInfo;
			if (!markets.contains(app)) {
				markets.add(app);
			}
		}
		return markets;
	}

	/**
	 * Opens appPkg's detail page in the market app marketPkg (any market when empty).
	 */
	public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
		if (!TextUtils.isEmpty(marketPkg)) {
			// With a package set, a market that is not installed makes the start fail instead of
			// offering others.
			intent.setPackage(marketPkg);
		}
		// Needed when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
