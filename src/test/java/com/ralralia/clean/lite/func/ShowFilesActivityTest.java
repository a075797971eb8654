package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.FileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShowFilesActivityTest {

	@Test
	public void deletesTheSelectedPictureAfterTheConfirmDialog() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File a = new File(root, "DCIM/a.jpg");
		File b = new File(root, "DCIM/b.jpg");
		DiskActivityTest.write(a, 10);
		DiskActivityTest.write(b, 20);
		DiskActivity disk = DiskActivityTest.scan();
		disk.findViewById(R.id.disk_image_row).performClick();
		Intent intent = shadowOf(disk).getNextStartedActivity();

		ShowFilesActivity screen = Robolectric.buildActivity(ShowFilesActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.file_lv);
		assertEquals(1, list.getAdapter().getCount()); // the DCIM folder
		list.performItemClick(null, 0, 0);
		assertEquals(2, list.getAdapter().getCount());
		int ofA = ((FileInfo) list.getAdapter().getItem(0)).getName().equals(a.getPath()) ? 0 : 1;
		View row = list.getAdapter().getView(ofA, null, list);
		row.findViewById(2131493347).performClick(); // its check box

		screen.findViewById(R.id.delete_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.b_confirm).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(a.exists());
		assertTrue(b.exists());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, BaseApplication.imageFiles.size());
		assertTrue(BaseApplication.filesChanged);
	}
}
