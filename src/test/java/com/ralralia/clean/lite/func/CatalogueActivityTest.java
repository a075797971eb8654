package com.ralralia.clean.lite.func;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CatalogueActivityTest {

	private final File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game");

	private static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	private CatalogueActivity open(String path) {
		Intent intent = new Intent().putExtra("AppOtherInfoPath", path);
		return Robolectric.buildActivity(CatalogueActivity.class, intent).setup().get();
	}

	/** The grid cell that shows the file name, after the grid has laid out its cells. */
	private static View cell(CatalogueActivity activity, String name) {
		ShadowLooper.idleMainLooper();
		GridView grid = activity.fileGrid;
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View child = grid.getChildAt(i);
			if (name.equals(((TextView) child.findViewById(2131493231)).getText().toString())) {
				return child;
			}
		}
		throw new AssertionError("no cell " + name);
	}

	/** Long press a cell to enter select mode, then tap each name to check it. */
	private static void select(CatalogueActivity activity, String... names) {
		cell(activity, names[0]).performLongClick();
		for (String name : names) {
			cell(activity, name).performClick();
		}
	}

	private static void confirm(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void waitForJob(CatalogueActivity activity) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (activity.loadingDialog.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void browsesIntoAFolderAndUpAgain() throws Exception {
		write(new File(folder, "cache/a.txt"), "a");
		CatalogueActivity activity = open(folder.getPath());
		assertEquals(folder.getPath(), activity.pathText.getText().toString());

		cell(activity, "cache").performClick();
		assertEquals(folder.getPath() + "/cache", activity.pathText.getText().toString());
		assertEquals(1, activity.fileGrid.getAdapter().getCount());

		activity.findViewById(R.id.catalogue_back).performClick();
		assertEquals(folder.getPath(), activity.pathText.getText().toString());
	}

	@Test
	public void opensAFileByItsMimeType() throws Exception {
		File picture = write(new File(folder, "p.jpg"), "jpeg");
		CatalogueActivity activity = open(folder.getPath());
		cell(activity, "p.jpg").performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(picture.getPath(), view.getData().getPath());
	}

	@Test
	public void deletesTheSelectionAfterTheConfirmDialog() throws Exception {
		File a = write(new File(folder, "a.txt"), "a");
		File b = write(new File(folder, "b.txt"), "b");
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "a.txt");
		activity.findViewById(R.id.catalogue_newfolder).performClick();
		confirm(R.id.b_confirm);
		assertFalse(a.exists());
		assertTrue(b.exists());
		assertEquals(1, activity.fileGrid.getAdapter().getCount());
	}

	/** Opens the more popup and taps one of its buttons. */
	private static void popup(CatalogueActivity activity, int button) {
		activity.findViewById(R.id.catalogue_menu_button).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		window.getContentView().findViewById(button).performClick();
	}

	@Test
	public void cancellingTheConfirmDialogKeepsTheFiles() throws Exception {
		File a = write(new File(folder, "a.txt"), "a");
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "a.txt");
		activity.findViewById(R.id.catalogue_newfolder).performClick();
		confirm(R.id.b_cancel);
		assertTrue(a.exists());
	}

	@Test
	public void shredLeavesNoFile() throws Exception {
		File a = write(new File(folder, "secret.txt"), "secret");
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "secret.txt");
		popup(activity, R.id.catalogue_delete);
		confirm(R.id.b_confirm);
		waitForJob(activity);
		assertFalse(a.exists());
		assertEquals(0, activity.fileGrid.getAdapter().getCount());
	}

	@Test
	public void lockThenUnlockGivesBackTheSameBytes() throws Exception {
		File a = write(new File(folder, "note.txt"), "the same bytes, more than one DES block");
		byte[] before = Files.readAllBytes(a.toPath());
		CatalogueActivity activity = open(folder.getPath());

		select(activity, "note.txt");
		popup(activity, R.id.catalogue_toggle);
		Dialog lock = ShadowDialog.getLatestDialog();
		((EditText) lock.findViewById(R.id.input_password)).setText("pw1234");
		((EditText) lock.findViewById(R.id.input_confirm)).setText("pw1234");
		confirm(R.id.b_password_confirm);
		waitForJob(activity);
		File locked = new File(folder, "note.txt.cwlock");
		assertFalse(a.exists());
		assertTrue(locked.exists());

		select(activity, "note.txt.cwlock");
		popup(activity, R.id.catalogue_toggle);
		Dialog unlock = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, unlock.findViewById(R.id.confirm_row).getVisibility());
		((EditText) unlock.findViewById(R.id.input_password)).setText("pw1234");
		confirm(R.id.b_password_confirm);
		waitForJob(activity);
		assertFalse(locked.exists());
		assertArrayEquals(before, Files.readAllBytes(a.toPath()));
	}

	@Test
	public void renameKeepsTheExtension() throws Exception {
		File a = write(new File(folder, "old.txt"), "a");
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "old.txt");
		activity.findViewById(R.id.catalogue_move).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		EditText name = (EditText) rename.findViewById(R.id.input_name);
		assertEquals("old", name.getText().toString());
		name.setText("new");
		confirm(R.id.b_ok);
		assertFalse(a.exists());
		assertTrue(new File(folder, "new.txt").exists());
		cell(activity, "new.txt");
	}

	@Test
	public void copyThenPasteInAnotherFolder() throws Exception {
		File a = write(new File(folder, "a.txt"), "a");
		new File(folder, "target").mkdirs();
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "a.txt");
		activity.findViewById(R.id.catalogue_edit_button).performClick();
		cell(activity, "target").performClick();
		activity.findViewById(R.id.catalogue_edit_paste).performClick();
		assertTrue(a.exists());
		assertTrue(new File(folder, "target/a.txt").exists());
		cell(activity, "a.txt");
	}

	@Test
	public void cutThenPasteMovesTheFile() throws Exception {
		File a = write(new File(folder, "a.txt"), "a");
		new File(folder, "target").mkdirs();
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "a.txt");
		activity.findViewById(R.id.catalogue_batch).performClick();
		cell(activity, "target").performClick();
		activity.findViewById(R.id.catalogue_edit_paste).performClick();
		assertFalse(a.exists());
		assertTrue(new File(folder, "target/a.txt").exists());
	}

	@Test
	public void aCutFileThatCannotBeCopiedStays() throws Exception {
		File a = write(new File(folder, "a.txt"), "a");
		// a folder of the same name in the target makes the copy fail
		new File(folder, "target/a.txt").mkdirs();
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "a.txt");
		activity.findViewById(R.id.catalogue_batch).performClick();
		cell(activity, "target").performClick();
		activity.findViewById(R.id.catalogue_edit_paste).performClick();
		assertTrue(a.exists());
	}

	@Test
	public void aWrongPasswordLeavesTheLockedFileLocked() throws Exception {
		write(new File(folder, "note.txt"), "some private words");
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "note.txt");
		popup(activity, R.id.catalogue_toggle);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_password)).setText("right");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_confirm)).setText("right");
		confirm(R.id.b_password_confirm);
		waitForJob(activity);
		File locked = new File(folder, "note.txt.cwlock");
		byte[] lockedBytes = Files.readAllBytes(locked.toPath());

		select(activity, "note.txt.cwlock");
		popup(activity, R.id.catalogue_toggle);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_password)).setText("wrong");
		confirm(R.id.b_password_confirm);
		waitForJob(activity);
		assertArrayEquals(lockedBytes, Files.readAllBytes(locked.toPath()));
		assertFalse(new File(folder, "note.txt").exists());
		assertEquals(activity.getString(R.string.txt_wrong_pwd), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockingAsksForThePasswordTwice() throws Exception {
		write(new File(folder, "note.txt"), "x");
		CatalogueActivity activity = open(folder.getPath());
		select(activity, "note.txt");
		popup(activity, R.id.catalogue_toggle);
		Dialog lock = ShadowDialog.getLatestDialog();
		((EditText) lock.findViewById(R.id.input_password)).setText("one");
		((EditText) lock.findViewById(R.id.input_confirm)).setText("two");
		lock.findViewById(R.id.b_password_confirm).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(lock.isShowing());
		assertTrue(new File(folder, "note.txt").exists());
	}
}
