package com.ralralia.clean.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CacheInformation;
import com.torrorex.dragexlist.widget.IphoneTreeView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rubbish tree, started by intent: the rubbish files of the storage grouped by kind.
 */
@RunWith(RobolectricTestRunner.class)
public class RubishActivityTest {

	private static void file(String path, int bytes) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[bytes]);
		}
	}

	@Test
	public void listsTheRubbishFilesGroupedByKind() throws Exception {
		file("a/one.tmp", 100);
		file("b/two.tmp", 50);
		file("c/app.log", 10);
		file("DCIM/.thumbnails/x.jpg", 7);
		file("keep/photo.jpg", 1000);

		RubishActivity screen = Robolectric.buildActivity(RubishActivity.class).setup().get();
		IphoneTreeView tree = (IphoneTreeView) screen.findViewById(R.id.lv_rubish);
		ExpandableListAdapter adapter = tree.getExpandableListAdapter();
		long end = System.currentTimeMillis() + 10000;
		while (adapter.getGroupCount() == 0) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(3, adapter.getGroupCount());
		int tmp = -1;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			if ("tmp".equals(adapter.getGroup(g))) {
				tmp = g;
			}
		}
		assertTrue(tmp >= 0);
		assertEquals(2, adapter.getChildrenCount(tmp));
		View group = adapter.getGroupView(tmp, false, null, tree);
		assertTrue(((TextView) group.findViewById(R.id.rubish_group_count)).getText().toString().startsWith("2 / "));

		tree.expandGroup(tmp);
		View child = adapter.getChildView(tmp, 0, false, null, tree);
		String path = ((CacheInformation) adapter.getChild(tmp, 0)).getPath();
		assertEquals(path, ((TextView) child.findViewById(R.id.rubish_child_name)).getText().toString());
		assertTrue(path.endsWith(".tmp"));
	}
}
