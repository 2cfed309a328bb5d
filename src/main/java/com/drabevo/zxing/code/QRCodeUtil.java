package com.drabevo.zxing.code;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures made with zxing.
 */
public class QRCodeUtil {

	/**
	 * Writes content as a widthPix x heightPix QR code (black on white) to the JPEG file filePath,
	 * with logo, when given, in the middle at a fifth of the width (the highest error correction
	 * leaves the code readable under it). False when the code or the file cannot be made.
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
		// null or empty content gives false without touching the file.
		if (content == null || content.length() == 0) {
			return false;
		}
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// Quiet zone of 2 modules around the code.
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			// Row-major: pixel (x, y) is at y * widthPix + x, so 300 x 300 takes 90000 ints.
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logo != null) {
				bitmap = addLogo(bitmap, logo);
			}
			FileOutputStream out = new FileOutputStream(filePath);
			try {
				// JPEG keeps no alpha; all pixels are opaque, so nothing is lost. A failed
				// compress returns false.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		int w = src.getWidth();
		int h = src.getHeight();
		// A logo with no size is skipped, because the scale below would divide by zero.
		if (logo.getWidth() == 0 || logo.getHeight() == 0) {
			return src;
		}
		// Example: code 500 wide, logo 200 wide: scale 0.5, so the logo is drawn 100 wide.
		float scale = w / 5f / logo.getWidth();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(src, 0, 0, null);
		// Scaling about the centre, then placing the logo centred in unscaled terms, keeps it
		// centred after the scale.
		canvas.scale(scale, scale, w / 2f, h / 2f);
		canvas.drawBitmap(logo, (w - logo.getWidth()) / 2f, (h - logo.getHeight()) / 2f, null);
		return out;
	}
}
