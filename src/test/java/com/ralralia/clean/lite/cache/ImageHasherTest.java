package com.ralralia.clean.lite.cache;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHasherTest {

	/** A picture: circles on a background, drawn at the given size. */
	private static File picture(String name, int w, int h, boolean other, Bitmap.CompressFormat format) throws Exception {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		canvas.drawColor(other ? Color.rgb(20, 20, 120) : Color.rgb(240, 230, 200));
		Paint paint = new Paint();
		paint.setColor(other ? Color.YELLOW : Color.rgb(30, 90, 30));
		if (other) {
			canvas.drawRect(0, h / 2f, w, h, paint);
		} else {
			canvas.drawCircle(w / 3f, h / 3f, w / 5f, paint);
			canvas.drawCircle(2 * w / 3f, 2 * h / 3f, w / 4f, paint);
		}
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(format, 90, out);
		}
		return f;
	}

	@Test
	public void twoCopiesOfOnePictureGroupAndAnotherStaysApart() throws Exception {
		ImageHasher hasher = ImageHasher.getInstance();
		long a = hasher.computeHash(null, 0, picture("a.png", 400, 300, false, Bitmap.CompressFormat.PNG).getPath());
		// the same picture, smaller and saved as JPEG
		long copy = hasher.computeHash(null, 0, picture("a-copy.jpg", 200, 150, false, Bitmap.CompressFormat.JPEG).getPath());
		long b = hasher.computeHash(null, 0, picture("b.png", 400, 300, true, Bitmap.CompressFormat.PNG).getPath());
		assertNotEquals(0, a);
		assertNotEquals(0, b);

		int[] belong = new int[3];
		int groups = hasher.groupSimilar(new long[] { a, copy, b }, belong, 10);
		assertEquals(1, groups);
		assertArrayEquals(new int[] { 1, 1, 0 }, belong);
		// a picture that does not decode has no hash
		assertEquals(0, hasher.computeHash(null, 0, new File("/nonexistent.png").getPath()));
	}
}
