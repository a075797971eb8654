package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.CpuTempEvent;
import com.ralralia.clean.lite.func.scan.PrivacyCleaner;
import com.ralralia.clean.testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class PermissionAppsActivityTest {

	@Before
	public void freshBus() {
		TestHost.freshEventBus();
	}

	private static PackageItem app(String pkg, String label) {
		PackageItem item = new PackageItem();
		item.setPackageName(pkg);
		item.setSortName(label);
		return item;
	}

	@Test
	public void packagesOfAPermissionEntryAreListedAndTheSelectedOnesUninstalled() {
		PriActivity pri = Robolectric.buildActivity(PriActivity.class).setup().get();
		PackageGroup entry = new PackageGroup();
		entry.setLabel("Read SMS");
		entry.setSummary("SMSLog");
		entry.setSystem(false);
		entry.setItems(new ArrayList<PackageItem>(Arrays.asList(app("com.example.a", "App A"), app("com.example.b", "App B"))));
		new PrivacyCleaner(pri).performAction(entry);
		Intent next = shadowOf(pri).getNextStartedActivity();
		assertEquals(PermissionAppsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("size", 0));

		PermissionAppsActivity activity = Robolectric.buildActivity(PermissionAppsActivity.class, next).setup().get();
		assertEquals("Read SMS", ((TextView) activity.findViewById(R.id.title_textview)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());

		activity.findViewById(R.id.item_title_delete).performClick();
		assertEquals(activity.getString(R.string.empty_check), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((CheckBox) activity.findViewById(R.id.item_check_box_all)).setChecked(true);
		activity.findViewById(R.id.item_title_delete).performClick();
		List<String> removed = new ArrayList<String>();
		Intent uninstall;
		while ((uninstall = shadowOf(activity).getNextStartedActivity()) != null) {
			assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
			removed.add(uninstall.getData().getSchemeSpecificPart());
		}
		assertEquals(2, removed.size());
		assertTrue(removed.containsAll(Arrays.asList("com.example.a", "com.example.b")));
	}

	@Test
	public void aRowTapTogglesItsApp() {
		Intent intent = new Intent().putExtra("kind", "permission").putExtra("size", 1).putExtra("name", "Location")
				.putExtra("pkg0", app("com.example.a", "App A"));
		PermissionAppsActivity activity = Robolectric.buildActivity(PermissionAppsActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(((PackageItem) list.getAdapter().getItem(0)).isSelected());
		// the rows redraw on the home screen's once-a-second temperature notice
		EventBus.getDefault().post(new CpuTempEvent("main", "cputemp2", "40"));
		ShadowLooper.idleMainLooper();
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.permission_list_item_checkbox)).isChecked());
	}
}
