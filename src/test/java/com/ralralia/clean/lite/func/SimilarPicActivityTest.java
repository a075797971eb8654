package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.testing.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPicActivityTest {

	/** The host's media store: one row per picture the system's media scanner found. */
	public static class Pictures extends ContentProvider {
		static final List<File> rows = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE });
			for (int i = 0; i < rows.size(); i++) {
				if (rows.get(i) != null) {
					cursor.addRow(new Object[] { i + 1, rows.get(i).getPath(), "image/jpeg" });
				}
			}
			return cursor;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			int id = Integer.parseInt(where.substring(where.indexOf('=') + 1).trim());
			rows.set(id - 1, null);
			return 1;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(rows.get((int) ContentUris.parseId(uri) - 1),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** A noisy 400x400 JPEG (well above the similar scan's 100 KB floor), the same for the same seed. */
	static File picture(String name, long seed) throws Exception {
		return picture(name, seed, 400, 400);
	}

	static File picture(String name, long seed, int width, int height) throws Exception {
		Random random = new Random(seed);
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		file.setLastModified(1500000000000L);
		Pictures.rows.add(file);
		return file;
	}

	static void mediaStore() {
		// a viewer an earlier test left open would hear this scan and load its padding cell's
		// "0:null" (Robolectric then creates a file "null" in the working directory)
		TestHost.freshEventBus();
		Pictures.rows.clear();
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		DiskActivityTest.mountStorage();
	}

	/** Two copies of one picture and a different picture, then the similar screen's scan to its end. */
	static SimilarPicActivity scanTwoCopiesAndAnother() throws Exception {
		mediaStore();
		File a = picture("a.jpg", 1);
		File copy = new File(a.getParentFile(), "a-copy.jpg");
		Files.copy(a.toPath(), copy.toPath());
		copy.setLastModified(1500000000000L);
		Pictures.rows.add(copy);
		picture("b.jpg", 2);

		SimilarPicActivity activity = Robolectric.buildActivity(SimilarPicActivity.class).setup().get();
		long end = System.currentTimeMillis() + 30000;
		while (activity.busy && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	/** The grid cell at a position, after the grid has laid out its cells. */
	static View cell(SimilarPicActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.image_grid);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		return grid.getChildAt(position);
	}

	@Test
	public void twoCopiesOfAPictureGroupAsSimilarAndTheSelectedCopyIsDeleted() throws Exception {
		SimilarPicActivity activity = scanTwoCopiesAndAnother();
		File a = Pictures.rows.get(0);
		File copy = Pictures.rows.get(1);
		File other = Pictures.rows.get(2);
		List<String> shown = new ArrayList<String>();
		for (ImageInfo info : activity.scanner.getItems()) {
			shown.add(info.path2);
		}
		assertEquals(Arrays.asList(a.getPath(), copy.getPath(), null), shown); // one group, padded to a row
		assertFalse(shown.contains(other.getPath()));
		// two 657 kB pictures read 1.2 MB: the point between the digits has its image
		activity.showSize(2 * 657 * 1024L);
		ImageView point = (ImageView) activity.findViewById(R.id.decimal_point);
		assertTrue(point.getVisibility() == View.VISIBLE && point.getDrawable() != null);

		// tap the copy's size bar to mark it, then the delete button and the dialog's accept
		cell(activity, 1).findViewById(2131493528).performClick();
		activity.findViewById(R.id.btn_scan).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCleanApp).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(copy.exists());
		assertTrue(a.exists());
		assertEquals(null, Pictures.rows.get(1)); // its media store row is gone too
		assertEquals(View.GONE, activity.findViewById(R.id.image_grid).getVisibility()); // a lone picture is no group any more
	}
}
