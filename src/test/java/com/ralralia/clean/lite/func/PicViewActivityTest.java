package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.view.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicViewActivityTest {

	@Test
	public void showsTheTappedSimilarPictureFullScreenAndDeletesIt() throws Exception {
		SimilarPicActivity similar = SimilarPicActivityTest.scanTwoCopiesAndAnother();
		File a = SimilarPicActivityTest.Pictures.rows.get(0);
		File copy = SimilarPicActivityTest.Pictures.rows.get(1);
		SimilarPicActivityTest.cell(similar, 1).findViewById(2131493527).performClick(); // the copy's thumbnail
		Intent open = shadowOf(similar).getNextStartedActivity();
		assertEquals(PicViewActivity.class.getName(), open.getComponent().getClassName());

		PicViewActivity viewer = Robolectric.buildActivity(PicViewActivity.class, open).setup().get();
		MyViewPager pager = (MyViewPager) viewer.findViewById(R.id.pic_view_pager);
		TextView info = (TextView) viewer.findViewById(R.id.info_text);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Formatter.formatFileSize(viewer, copy.length()) + " (2/2)", info.getText().toString());

		viewer.findViewById(R.id.delete_button).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(copy.exists());
		assertTrue(a.exists());
		assertEquals(null, SimilarPicActivityTest.Pictures.rows.get(1));
		// the group of two lost a member, so its other picture leaves the viewer as well
		assertEquals(0, pager.getAdapter().getCount());
	}
}
