package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

	private static String lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
	}

	@Test
	public void notificationSwitchSavesAndBroadcastsAndGreysTheOtherRows() {
		NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
		activity.findViewById(R.id.checkbox_notify).performClick();
		assertFalse(Prefs.isNotificationEnabled());
		assertEquals("ACTION_NOTIFY", lastBroadcast());

		// while off, the mode and sound rows do not respond
		assertFalse(activity.findViewById(R.id.notify_dialog).performClick());
		assertFalse(activity.findViewById(R.id.checkbox_notifysound).performClick());

		activity.findViewById(R.id.checkbox_notify).performClick();
		assertTrue(Prefs.isNotifyEnabled());
		assertTrue(activity.findViewById(R.id.checkbox_notifysound).hasOnClickListeners());
	}

	@Test
	public void modeDialogSavesTheChosenModeAndBroadcastsTheUpdate() {
		NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
		TextView modeText = (TextView) activity.findViewById(R.id.txt_notify_mode);
		assertEquals(activity.getString(R.string.text_detail_notify_always), modeText.getText().toString());

		activity.findViewById(R.id.notify_dialog).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NotifyDialog);
		// with mode 0, first_item shows its nk mark (first_item_ok is shown for mode 1)
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.first_item_nk).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.first_item_ok).getVisibility());
		dialog.findViewById(R.id.second_item).performClick();

		assertEquals(1, Prefs.getNotifyStyle());
		assertEquals(activity.getString(R.string.notify_mode_single), modeText.getText().toString());
		assertEquals("ACTION_NOTIFY_UPDATE", lastBroadcast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void soundSwitchSavesTheSoundSetting() {
		NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
		activity.findViewById(R.id.checkbox_notifysound).performClick();
		assertFalse(Prefs.isNotifySoundEnabled());
		activity.findViewById(R.id.checkbox_notifysound).performClick();
		assertTrue(Prefs.isNotifySoundEnabled());
	}
}
