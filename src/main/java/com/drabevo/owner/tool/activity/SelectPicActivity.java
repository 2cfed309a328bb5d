/*
 * Either starts the camera writing into a new file under the app's "pic" folder, or starts an
 * image picker and then copies the chosen picture into such a file. onActivityResult sends the
 * resulting path back through back(). photoPath is the state shared between the click and the
 * result. It is saved in the instance state because the activity can be recreated while the camera
 * is in front.
 */
package com.drabevo.owner.tool.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.main.R;
import com.drabevo.owner.tool.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom sheet to take a photo or choose one from the album. Either way the picture ends up in a
 * file of the app, whose path is returned as "photo_path" with RESULT_OK.
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes that tell onActivityResult which branch to take.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the camera target path; without it, a recreated activity could not find the
			// photo the camera just wrote.
			photoPath = savedInstanceState.getString("photoPath");
		}
		setContentView(R.layout.tools_select_pic);
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tools_select_pic_camera).setOnClickListener(this);
		findViewById(R.id.tools_select_pic_album).setOnClickListener(this);
		findViewById(R.id.tools_select_pic_cancel).setOnClickListener(this);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}

	private File newFile(String extension) {
		File dir = new File(FileTool.getFileRoot(this), "pic");
		dir.mkdirs();
		return new File(dir, "pic" + System.currentTimeMillis() + "." + extension);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tools_select_pic_camera:
			File photo = newFile("jpg");
			photoPath = photo.getAbsolutePath();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
			camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(camera, TAKE_PHOTO);
			break;
		case R.id.tools_select_pic_album:
			Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			album.setType("image/*");
			startActivityForResult(album, PICK_PHOTO);
			break;
		case R.id.tools_select_pic_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// An empty file means the camera wrote nothing, so nothing is returned; non-OK results
		// were already dropped above.
		if (requestCode == TAKE_PHOTO && photoPath != null && new File(photoPath).length() > 0) {
			back(photoPath);
		} else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			String path = copy(data.getData());
			if (path != null) {
				back(path);
			} else {
				Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Copies the chosen picture into a file of the app (.png for a PNG, else .jpg); null when it cannot be read. */
	private String copy(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			try {
				byte[] buffer = new byte[8192];
				int n = in.read(buffer);
				// Compares the first four bytes with the PNG signature; anything else, including a
				// first read shorter than four bytes, gets .jpg.
				boolean png = n > 3 && buffer[0] == (byte) 0x89 && buffer[1] == 'P' && buffer[2] == 'N' && buffer[3] == 'G';
				File file = newFile(png ? "png" : "jpg");
				OutputStream out = new FileOutputStream(file);
				try {
					// The chunk already read for the type check is written first, so the header
					// bytes are not lost from the copy.
					for (; n > 0; n = in.read(buffer)) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
				return file.getAbsolutePath();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private void back(String path) {
		Intent result = new Intent();
		result.putExtra("photo_path", path);
		setResult(RESULT_OK, result);
		finish();
	}
}
