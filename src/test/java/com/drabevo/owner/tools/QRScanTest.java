/*
 * Feeds MipcaActivityCapture preview frames by hand. An all-white frame must leave the screen
 * open. A frame carrying a QR code must finish the screen, with the decoded text under the result
 * extra.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.hardware.Camera;

import com.drabevo.owner.testing.AppTest;
import com.drabevo.zxing.code.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRScanTest extends AppTest {
	/** The camera is a device: the test hands the screen preview frames as the camera would. */
	@Test
	public void frameWithCodeReturnsItsText() throws Exception {
		MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		Camera camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		// width*height*3/2 bytes is the size of an NV21 frame, the camera's default preview
		// format, whose first width*height bytes are the luminance plane; 640x480 gives 460800
		// bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		scan.onPreviewFrame(frame, camera); // nothing in view yet
		assertFalse(scan.isFinishing());

		int side = Math.min(size.width, size.height);
		BitMatrix code = new QRCodeWriter().encode("13900000002", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				// Only the luminance plane is written, with a row stride of size.width: 0 for a
				// set module and 255 otherwise. This draws the code as a square of side min(width,
				// height) in the top-left corner.
				frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		scan.onPreviewFrame(frame, camera);
		assertTrue(scan.isFinishing());
		assertEquals("13900000002", shadowOf(scan).getResultIntent().getExtras().getString("result"));
	}
}
