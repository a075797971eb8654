package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The leftovers screen the desk service opens after an uninstall. */
@RunWith(RobolectricTestRunner.class)
public class UninstallDetailsActivityTest {

	private File leftovers() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp");
		new File(dir, "Media").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "Media/photo.jpg"))) {
			out.write(new byte[5000]);
		}
		return dir;
	}

	private UninstallDetailsActivity open(File dir) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UninstallDetailsActivity.class)
				.putExtra("name", "WhatsApp").putExtra("path", dir.getAbsolutePath()).putExtra("size", 9096L);
		return Robolectric.buildActivity(UninstallDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void cleanRemovesTheLeftoverFolder() throws Exception {
		File dir = leftovers();
		UninstallDetailsActivity activity = open(dir);
		String size = Formatter.formatFileSize(activity, 9096L);
		assertTrue(((TextView) activity.findViewById(R.id.details_textview)).getText().toString().contains(size));
		Button delete = activity.findViewById(R.id.cancel_button);
		assertEquals(activity.getString(R.string.btn_clean), delete.getText().toString());
		delete.performClick();
		assertFalse(dir.exists());
		assertEquals(activity.getString(R.string.uninstaller_msg_updated), ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theOtherButtonKeepsTheFolder() throws Exception {
		File dir = leftovers();
		UninstallDetailsActivity activity = open(dir);
		Button cancel = activity.findViewById(R.id.uninstall_button);
		assertEquals(activity.getString(R.string.dialog_menu_uninstall), cancel.getText().toString());
		cancel.performClick();
		assertTrue(dir.exists());
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
