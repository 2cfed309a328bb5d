package com.drabevo.owner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bitmap helpers for pictures shown on screen and pictures uploaded as Base64.
 */
public class PhotoUtil {

	/**
	 * Decodes a drawable resource in RGB_565, which takes half the memory of ARGB_8888.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 has no alpha, so transparent areas come out opaque.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * Decodes the file at a power-of-two reduction that still keeps it at least reqWidth x
	 * reqHeight.
	 */
	public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the dimensions. No pixels are allocated.
		BitmapFactory.decodeFile(filePath, options);
		int inSampleSize = 1;
		// A 4000x3000 file with 1000x750 requested: 2 gives 2000x1500, 4 gives 1000x750, 8 would
		// fall below, so the result is 4.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * JPEG (quality 100) as one line of Base64; null for no bitmap.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps detail at the cost of a larger string.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Re-encodes the bitmap as JPEG at the given quality (0-100) and decodes it again.
	 */
	public static Bitmap compressImage(Bitmap image, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Only the pixels lose quality. The dimensions stay the same and the original bitmap is
		// untouched.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}
}
