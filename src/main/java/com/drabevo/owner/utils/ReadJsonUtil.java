/*
 * Loads a whole asset file into one string.
 */
package com.drabevo.owner.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ReadJsonUtil {
	/**
	 * Reads a text file from assets (UTF-8); null when it cannot be read.
	 */
	public static String readJson(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				// Reads 8 KB chunks until -1; the bytes are decoded only after the loop, so a
				// multi-byte character split across two chunks still decodes correctly.
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
