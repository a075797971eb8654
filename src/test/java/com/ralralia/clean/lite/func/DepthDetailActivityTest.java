package com.ralralia.clean.lite.func;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.adapter.ItemType;
import com.ralralia.clean.lite.func.adapter.TrashItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DepthDetailActivityTest {

	private final List<File> bigFiles = new ArrayList<>();

	@After
	public void tearDown() throws Exception {
		JunkFixture.tearDown();
	}

	@Before
	public void setUp() throws Exception {
		JunkFixture.setUp();
		for (int i = 1; i <= 6; i++) {
			bigFiles.add(JunkFixture.putLarge("Movies/big" + i + ".mkv", (10L + i) << 20));
		}
	}

	private static int rowOf(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TrashItem item = (TrashItem) list.getAdapter().getItem(i);
			if (label.equals(item.label)) {
				return i;
			}
		}
		return -1;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void moreOpensTheWholeGroupAndDeletesRows() throws Exception {
		DepthCleanActivity deep = DepthCleanActivityTest.openFromJunkScan();
		ListView deepList = (ListView) deep.findViewById(R.id.clean_list);
		int end = -1;
		for (int i = 0; i < deepList.getAdapter().getCount(); i++) {
			if (((TrashItem) deepList.getAdapter().getItem(i)).type == ItemType.end) {
				end = i;
				break;
			}
		}
		row(deepList, end).findViewById(R.id.root_end).performClick();
		Intent next = JunkFixture.next(deep);
		assertEquals(DepthDetailActivity.class.getName(), next.getComponent().getClassName());

		DepthDetailActivity detail = JunkFixture.open(DepthDetailActivity.class, next);
		ListView list = (ListView) detail.findViewById(R.id.clean_list);
		assertEquals(detail.getString(R.string.depth_detail_packagename), ((TextView) detail.findViewById(R.id.title)).getText().toString());
		// the screen before showed five of them
		assertEquals(6, list.getAdapter().getCount());

		row(list, rowOf(list, "big2.mkv")).findViewById(R.id.item_status).performClick();
		detail.findViewById(R.id.button_rightaction).performClick();
		assertFalse(bigFiles.get(1).exists());
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(-1, rowOf(list, "big2.mkv"));

		row(list, rowOf(list, "big5.mkv")).findViewById(R.id.root_line).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.disable_qq_button).performClick();
		assertFalse(bigFiles.get(4).exists());
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(bigFiles.get(0).exists());
	}
}
