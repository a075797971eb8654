package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old kill confirmation, started by intent with the app under "process": confirm returns 2,
 * cancel returns 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessComfirmActivityTest {

	@Before
	public void setUp() {
		OldHost.freshProcess();
	}

	private ProcessComfirmActivity open() {
		ProcessInformation process = new ProcessInformation();
		process.setPackageName("org.example.confirm");
		process.setLabel("confirm me");
		process.setMemorySize(2 * 1024 * 1024);
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, ProcessComfirmActivity.class).putExtra("process", process);
		return Robolectric.buildActivity(ProcessComfirmActivity.class, intent).setup().get();
	}

	private static String text(ProcessComfirmActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmReturnsTwoAndCancelReturnsOne() {
		ProcessComfirmActivity screen = open();
		assertEquals(screen.getString(R.string.kill_confirm), text(screen, R.id.tv_title_tip));
		assertEquals("confirm me", text(screen, R.id.tv_app_name));
		assertEquals(String.format(screen.getString(R.string.process_ram_info), Formatter.formatFileSize(screen, 2 * 1024 * 1024)),
				text(screen, R.id.tv_app_size));

		screen.findViewById(R.id.btn_confirm).performClick();
		assertEquals(2, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		screen = open();
		screen.findViewById(R.id.btn_cancel).performClick();
		assertEquals(1, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
