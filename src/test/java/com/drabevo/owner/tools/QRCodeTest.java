/*
 * Round-trips a QR card. QRCodeUtil draws the number at 800 by 800, with the launcher icon over
 * its centre, into a JPEG under the app's file root. ZXing's QRCodeReader must then read the same
 * number back from that file's pixels. The class runs under RobolectricTestRunner directly and
 * asks for NATIVE graphics.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drabevo.owner.tool.FileTool;
import com.drabevo.zxing.code.QRCodeUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Real pixels (native graphics) and no server, so not an AppTest (its server lives in the legacy-graphics sandbox). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {
	@Test
	public void cardImageDecodesToSameText() throws Exception {
		// as InformationActivity makes the user's card: the mobile number, 800 px, the app icon in the middle
		String path = FileTool.getFileRoot(RuntimeEnvironment.getApplication()) + File.separator + "qr.jpg";
		Bitmap logo = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				com.drabevo.calendar.R.drawable.ic_launcher);
		assertTrue(QRCodeUtil.createQRImage("13800000001", 800, 800, logo, path));

		// The test reads the file back instead of using the bitmap in memory, to check that the
		// JPEG on disk still decodes despite lossy compression and the logo covering the middle.
		byte[] file = Files.readAllBytes(Paths.get(path));
		Bitmap image = BitmapFactory.decodeByteArray(file, 0, file.length);
		// getPixels writes one ARGB int per pixel, row by row with a stride equal to the width,
		// which is the layout RGBLuminanceSource takes.
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
		assertEquals("13800000001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}
}
