package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CallLogInformation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One call-log number, started by intent the way the call-log screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogDetailsActivityTest {

	private static CallLogDetailsActivity open(String name) {
		CallLogInformation info = new CallLogInformation();
		info.setNumber("5553");
		info.setName(name);
		info.setDate("1000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallLogDetailsActivity.class).putExtra("callLogInfo", info);
		return Robolectric.buildActivity(CallLogDetailsActivity.class, intent).setup().get();
	}

	private static String shown(Activity screen, String caller) {
		String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(1000));
		return Html.fromHtml(String.format(screen.getString(R.string.call_log_info_text), caller, "5553", date)).toString();
	}

	@Test
	public void showsCallerNumberAndTimeAndDeleteHandsTheEntryBack() {
		CallLogDetailsActivity screen = open("Ann");
		assertEquals(shown(screen, "Ann"), ((TextView) screen.findViewById(R.id.app_info_text)).getText().toString());

		screen.findViewById(R.id.btn_uninstall).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		CallLogInformation back = shadowOf(screen).getResultIntent().getParcelableExtra("callLogInfo");
		assertEquals("5553", back.getNumber());
	}

	@Test
	public void aCallerWithoutNameShowsUnknownAndCloseGivesNoResult() {
		CallLogDetailsActivity screen = open(null);
		assertEquals(shown(screen, screen.getString(R.string.call_log_num_unknown)),
				((TextView) screen.findViewById(R.id.app_info_text)).getText().toString());

		screen.findViewById(R.id.btn_uninstall_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getResultIntent());
	}
}
