package com.bitmap.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	@Test
	public void placesAScaledThumbnailIntoTheViewOnceResumed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getCacheDir(), "photo.png");
		Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		source.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ImageLoader loader = new ImageLoader(app);
		ImageView view = new ImageView(app);
		loader.pause();
		loader.loadThumbnail(view, file.getAbsolutePath());
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertTrue(!(view.getDrawable() instanceof BitmapDrawable));

		loader.resume();
		long end = System.currentTimeMillis() + 5000;
		while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		Drawable shown = view.getDrawable();
		Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
		assertTrue(bitmap.getWidth() <= 400);
		assertEquals(Color.RED, bitmap.getPixel(0, 0));
	}
}
