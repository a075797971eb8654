package com.ralralia.clean.lite.func.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.ralralia.clean.lite.func.scan.TaskListener;

@RunWith(RobolectricTestRunner.class)
public class DialogHelper2Test {

	@Test
	public void pmCommandsSwitchAnEnabledComponentOffAndADisabledOneOn() {
		DialogHelper2 helper = new DialogHelper2(RuntimeEnvironment.getApplication());
		assertEquals("pm disable a.b/a.b.Boot", helper.buildPmCommand("a.b", "a.b.Boot", true));
		assertEquals("pm enable a.b/a.b.Boot", helper.buildPmCommand("a.b", "a.b.Boot", false));
		assertEquals("pm disable a.b/a.b.Boot__Boot App", helper.buildPmCommand("a.b", "a.b.Boot", "Boot App", true));
	}

	@Test
	public void aBatchReportsEachLabelAndFailsWithoutRoot() throws Exception {
		final List<Object> labels = new ArrayList<Object>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				labels.add(msg.what + ":" + msg.obj);
			}
		};
		final List<Boolean> results = new ArrayList<Boolean>();
		final List<AsyncTask> started = new ArrayList<AsyncTask>();
		TaskListener listener = new TaskListener() {
			public void onStart2(AsyncTask task) {
				started.add(task);
			}

			public void onResult(Boolean result) {
				results.add(result);
			}

			public void onProgress(Integer... values) {
			}

			public void onCancel() {
			}
		};
		new DialogHelper2(RuntimeEnvironment.getApplication()).runTask(
				"pm disable a.b/a.b.Boot__Boot App;pm disable c.d/c.d.Boot__Other App;", handler, listener);
		long end = System.currentTimeMillis() + 10000;
		while (results.isEmpty() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals(1, started.size());
		assertEquals(1, results.size());
		assertFalse(results.get(0));
		// the first line fails in the su shell, so the batch stops there
		assertEquals(1, labels.size());
		assertTrue(labels.contains("0:Boot App"));
	}
}
