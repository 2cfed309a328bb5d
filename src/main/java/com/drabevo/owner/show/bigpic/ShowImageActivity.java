package com.drabevo.owner.show.bigpic;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * One picture full screen: the local file of the extra "path", else the address of the extra
 * "url". It can be dragged and zoomed; a tap closes it.
 */
public class ShowImageActivity extends BaseActivity {
	DragImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
	}

	@Override
	protected void initViews() {
		imageView = (DragImageView) findViewById(R.id.show_image_iv);
		String path = getIntent().getStringExtra("path");
		// When both extras are given, "path" wins. The file is decoded at full size with no
		// sampling.
		if (path != null) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(path));
		} else {
			// One drawable is shown both while loading and on failure, so a bad address leaves it
			// in place.
			x.image().bind(imageView, getIntent().getStringExtra("url"), new ImageOptions.Builder()
					.setLoadingDrawableId(R.drawable.goods).setFailureDrawableId(R.drawable.goods).build());
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
