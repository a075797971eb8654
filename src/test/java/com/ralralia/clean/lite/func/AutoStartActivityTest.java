package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import com.ralralia.clean.lite.R;

@RunWith(RobolectricTestRunner.class)
public class AutoStartActivityTest {

	private static void bootReceiver(String pkg, String label) {
		PermissionActivityTest.installApp(pkg, label, null);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName receiver = new ComponentName(pkg, pkg + ".BootReceiver");
		pm.addReceiverIfNotPresent(receiver);
		pm.addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
	}

	@Test
	public void bootReceiversAreListedWithTheirStateAndATapNeedsRoot() throws Exception {
		bootReceiver("com.example.on", "On App");
		bootReceiver("com.example.off", "Off App");
		RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.example.off", "com.example.off.BootReceiver"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

		AutoStartActivity activity = Robolectric.buildActivity(AutoStartActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("自启动项：2个", ((TextView) activity.findViewById(R.id.tv_statistics)).getText().toString());
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			String title = ((TextView) row.findViewById(R.id.app_title)).getText().toString();
			String state = ((TextView) row.findViewById(R.id.app_summary)).getText().toString();
			assertEquals(title.equals("On App") ? "已启动" : "已禁用", state);
		}

		View first = list.getChildAt(0);
		String before = ((TextView) first.findViewById(R.id.app_summary)).getText().toString();
		list.performItemClick(first, 0, 0);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		// without root the pm command fails and the row keeps its state
		assertEquals(before, ((TextView) first.findViewById(R.id.app_summary)).getText().toString());
	}
}
