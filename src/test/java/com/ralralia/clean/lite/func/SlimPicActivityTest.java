package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlimPicActivityTest {

	/** A large picture (over the slim scan's 512 KB floor), then the slim screen's scan to its end. */
	static SlimPicActivity scanALargePicture() throws Exception {
		SimilarPicActivityTest.mediaStore();
		SimilarPicActivityTest.picture("big.jpg", 3, 1200, 900);
		SlimPicActivity activity = Robolectric.buildActivity(SlimPicActivity.class).setup().get();
		long end = System.currentTimeMillis() + 30000;
		// the scan has ended when the action button turns into the clean button
		while (!"del".equals(activity.findViewById(R.id.action_button).getTag()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	static View cell(SlimPicActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.grid_pictures);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		return grid.getChildAt(position);
	}

	@Test
	public void slimsTheSelectedPictureAfterTheConfirmDialog() throws Exception {
		SlimPicActivity activity = scanALargePicture();
		File big = SimilarPicActivityTest.Pictures.rows.get(0);
		long before = big.length();
		assertEquals(big.getPath(), activity.slimManager.getItems().get(0).path2);

		cell(activity, 0).findViewById(2131493529).performClick(); // its check icon
		activity.findViewById(R.id.action_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCleanApp).performClick();
		long end = System.currentTimeMillis() + 10000;
		while (activity.busy && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();

		assertEquals(720, BitmapUtils.getImageMaxSide(big.getPath())); // the longer side shrunk to 720
		ImageInfo item = activity.slimManager.getItems().get(0);
		assertTrue(item.shrunkSize > 0 && item.shrunkSize < before);
		assertEquals(big.length(), item.shrunkSize);
	}
}
