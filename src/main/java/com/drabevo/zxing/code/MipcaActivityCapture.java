/*
 * Scans a QR code by feeding camera preview frames to zxing's QRCodeReader. The surface callbacks
 * drive the camera: surfaceCreated stores the holder and opens the camera, or first asks for the
 * camera permission on API 23 and later, in which case the permission result opens it. openCamera
 * needs the stored holder. It attaches the preview and makes this activity the frame callback.
 * Each frame is decoded, and the first one that decodes sets the result and finishes.
 * surfaceDestroyed, and onPause while finishing, release the camera through closeCamera.
 */
package com.drabevo.zxing.code;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.drabevo.owner.main.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code: the camera preview's frames go to zxing until one holds a code, whose text is
 * returned as "result" with RESULT_OK. Back returns nothing.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Request code passed with the single camera permission request.
	 */
	private static final int CAMERA_PERMISSION = 1;
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * A single reader is shared by every frame and is reset after each decode attempt, whether it
	 * succeeds or fails.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_capture_activity);
		findViewById(R.id.tools_capture_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((SurfaceView) findViewById(R.id.tools_capture_preview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, CAMERA_PERMISSION);
		} else {
			openCamera();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grantResults array, which Android gives when the request is cancelled, counts
		// as a denial and shows the toast.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		} else {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	private void openCamera() {
		// An open camera or a missing surface makes this a no-op. A permission result that arrives
		// after the surface is gone therefore opens nothing, and a second call never opens the
		// camera twice.
		if (camera != null || holder == null) {
			return;
		}
		try {
			camera = Camera.open();
			// Camera.open() returns null on a device with no back-facing camera. Throwing here
			// sends that case to the same toast as any other failure.
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The holder is cleared before closing, so a permission result that arrives later finds no
		// surface and leaves the camera closed.
		this.holder = null;
		closeCamera();
	}

	/** One preview frame (NV21: its first width x height bytes are the luminance). */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size tells how many leading bytes hold luminance. For 640x480 the first
		// 307200 bytes are decoded and the chroma bytes after them are ignored.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop rectangle is the whole frame, starting at 0,0 with the full width and height,
		// and the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", result.getText());
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// no code in this frame: wait for the next one
		} finally {
			reader.reset();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			closeCamera();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame reaches
			// onPreviewFrame with a released camera. Nulling the field lets openCamera open a new
			// one later.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
