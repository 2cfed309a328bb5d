/*
 * Opens the dialer with the number prefilled as a tel: URI through a static helper; ACTION_DIAL
 * shows the number without placing the call.
 */
package com.drabevo.owner.user.self;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drabevo.owner.tool.StringUtil;

public class CallServiceActivity {

    public static void call(Activity activity, String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(StringUtil.appand("tel:",phone)));

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }
}
