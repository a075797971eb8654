package com.ralralia.clean.lite.func;

import static com.ralralia.clean.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.lite.R;

@RunWith(RobolectricTestRunner.class)
public class AppServicesActivityTest {

	private static AppServicesActivity open(String pkg) {
		return Robolectric.buildActivity(AppServicesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AppServicesActivity.class).putExtra("APP_SERVICE_INFO", pkg)).setup().get();
	}

	private static View row(AppServicesActivity activity, String service) {
		ListView list = (ListView) activity.findViewById(R.id.services_list);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView description = (TextView) list.getChildAt(i).findViewById(R.id.description);
			if (service.contentEquals(description.getText())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + service);
	}

	@Test
	public void aServiceOfThisAppIsDisabledThroughThePackageManager() throws Exception {
		AppServicesActivity activity = open(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(3, ((ListView) activity.findViewById(R.id.services_list)).getAdapter().getCount());
		View row = row(activity, FloatService.class.getName());
		assertEquals("FloatService", ((TextView) row.findViewById(R.id.name)).getText().toString());

		row.findViewById(R.id.layout).performClick();
		ComponentName floatService = new ComponentName(activity, FloatService.class);
		waitFor(() -> activity.getPackageManager().getComponentEnabledSetting(floatService) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// it has left the enabled tab and stands on the disabled one
		assertEquals(2, ((ListView) activity.findViewById(R.id.services_list)).getAdapter().getCount());
		activity.findViewById(R.id.service_tab_layout2).performClick();
		assertEquals(1, ((ListView) activity.findViewById(R.id.services_list)).getAdapter().getCount());
		assertEquals(activity.getResources().getColor(R.color.bg_gray),
				((TextView) row(activity, FloatService.class.getName()).findViewById(R.id.name)).getCurrentTextColor());

		// a second tap enables it again
		row(activity, FloatService.class.getName()).findViewById(R.id.layout).performClick();
		waitFor(() -> activity.getPackageManager().getComponentEnabledSetting(floatService) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
	}

	@Test
	public void anAppThatIsGoneOpensAnEmptyList() {
		AppServicesActivity activity = open("com.example.gone");
		assertEquals(0, ((ListView) activity.findViewById(R.id.services_list)).getAdapter().getCount());
	}

	@Test
	public void anotherAppsServiceNeedsRootAndEndsInTheFailureDialog() throws Exception {
		BackstageServiceActivityTest.installApp("com.example.svc", "Service App", "com.example.svc.SyncService");
		AppServicesActivity activity = open("com.example.svc");
		assertEquals("Service App", ((TextView) activity.findViewById(R.id.setting_btn_back)).getText().toString());
		row(activity, "com.example.svc.SyncService").findViewById(R.id.layout).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		Dialog failure = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.service_toggle_fail),
				((TextView) failure.findViewById(R.id.dialog_message)).getText().toString());
	}
}
