package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlimViewActivityTest {

	@Test
	public void showsTheTappedPictureAndShrinksItToTheChosenSide() throws Exception {
		SlimPicActivity list = SlimPicActivityTest.scanALargePicture();
		File big = SimilarPicActivityTest.Pictures.rows.get(0);
		SlimPicActivityTest.cell(list, 0).findViewById(2131493527).performClick(); // its thumbnail
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(SlimViewActivity.class.getName(), open.getComponent().getClassName());

		SlimViewActivity viewer = Robolectric.buildActivity(SlimViewActivity.class, open).setup().get();
		TextView size = (TextView) viewer.findViewById(R.id.size_text);
		assertEquals(Formatter.formatFileSize(viewer, big.length()) + " (1/1)", size.getText().toString());

		viewer.findViewById(R.id.tab_720).performClick();
		View shrink = viewer.findViewById(R.id.btn_720);
		assertEquals(View.VISIBLE, shrink.getVisibility());
		shrink.performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(720, BitmapUtils.getImageMaxSide(big.getPath()));
		assertEquals(Formatter.formatFileSize(viewer, big.length()) + " (1/1)", size.getText().toString());
		// a picture already at 720 offers no tab that would not shrink it
		assertEquals(false, viewer.findViewById(R.id.tab_720).isClickable());
	}
}
