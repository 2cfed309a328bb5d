package com.drabevo.owner.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Bottom sheet offering the share targets. The extra "where" says what is shared: 1 the app (its
 * function introduction page), 2 the car source of the extra "id".
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Base of the shared pages; each target URL is this base plus a page name.
	 */
	private static final String PAGES = "http://webhost.example/index.php/index/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_share_activity);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tools_share_weixin).setOnClickListener(this);
		findViewById(R.id.tools_share_circle).setOnClickListener(this);
		findViewById(R.id.tools_share_cancel).setOnClickListener(this);
		// Turns the window into a full-width strip along the bottom of the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tools_share_weixin:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.tools_share_circle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		// Cancel, and any other view wired to this listener, closes without sharing.
		default:
			finish();
			break;
		}
	}

	private void share(SHARE_MEDIA platform) {
		ShareAction action = new ShareAction(this).setPlatform(platform).withTitle(getString(R.string.app_name));
		// A missing "where" counts as 1, the app. Only 2 shares a car source. For example, id 57
		// gives the page carSource?id=57, and a missing id gives id=0.
		if (getIntent().getIntExtra("where", 1) == 2) {
			action.withText(getString(R.string.tools_share_car)).withTargetUrl(
					PAGES + "carSource?id=" + getIntent().getIntExtra("id", 0));
		} else {
			action.withText(getString(R.string.tools_share_app)).withTargetUrl(PAGES + "guideFunction");
		}
		// The sheet closes only from onResult, after a toast.
		action.setCallback(new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
				Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}).share();
	}
}
