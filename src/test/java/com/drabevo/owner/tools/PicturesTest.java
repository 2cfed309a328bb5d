/*
 * Follows a picture from the album sheet back to the caller and onto the full-screen viewer. The
 * test answers the sheet's ACTION_PICK request with a content URI whose stream it registered on
 * the shadow resolver. It expects the sheet to copy those bytes to a .png file and return the
 * path. It then opens ShowImageActivity on that path, checks that a drawable is shown, and closes
 * the viewer with a tap.
 */
package com.drabevo.owner.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.drabevo.owner.main.R;
import com.drabevo.owner.show.bigpic.ShowImageActivity;
import com.drabevo.owner.testing.AppTest;
import com.drabevo.owner.tool.activity.SelectPicActivity;

public class PicturesTest extends AppTest {
	@Test
	public void chosenPictureComesBackAsFileAndShowsFullScreen() throws Exception {
		Activity sheet = Robolectric.buildActivity(SelectPicActivity.class).setup().get();
		sheet.findViewById(R.id.tools_select_pic_album).performClick();
		Intent pick = shadowOf(sheet).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 40 by 30 PNG made with ImageIO on the JVM gives real image bytes without going
		// through Android's encoder.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] picture = png.toByteArray();
		Uri chosen = Uri.parse("content://media/external/images/media/5");
		// The stream is registered before the result is delivered, since the sheet reads the URI
		// while it handles that result.
		shadowOf(sheet.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(picture));
		shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
		assertTrue(sheet.isFinishing());
		String path = shadowOf(sheet).getResultIntent().getStringExtra("photo_path");
		assertTrue(path.endsWith(".png"));
		// Comparing the whole byte arrays shows the file is an exact copy, not a re-encoded image.
		assertArrayEquals(picture, Files.readAllBytes(new File(path).toPath()));

		// a picture the app has, as InformationActivity shows its QR card
		Activity show = Robolectric.buildActivity(ShowImageActivity.class,
				new Intent().putExtra("path", path)).setup().get();
		ImageView image = (ImageView) show.findViewById(R.id.show_image_iv);
		assertNotNull(image.getDrawable());
		image.performClick();
		assertTrue(show.isFinishing());
	}
}
