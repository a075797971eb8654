/*
 * Collects a new junk-path entry: an app chosen in a spinner, a folder picked in a
 * FolderPickerDialog, a name, a remark and an alert type from a radio group. Submitting validates
 * the fields, rejects a path already stored for that package, inserts the entry through
 * PerformanceDbHelper, then hands it to a PathUploadThread. The selection fields are
 * package-visible, are not assigned by this class's own methods, and are read by submitJunk.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.db.PerformanceDbHelper;
import com.ralralia.clean.lite.db.SoftInfo;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.dialog.FolderPickerDialog;

import java.util.List;

public class AddJunkActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * display the items
	 */
	private Spinner spinner;
	/**
	 * 路径
	 */

	EditText pathEdit;
	private EditText nameEdit;
	private EditText descEdit;
	/**
	 * radio group
	 */
	private RadioGroup typeGroup;
	RadioButton radioFirst;
	RadioButton radioSecond;
	/**
	 * only used to operate the database
	 */
	private PerformanceDbHelper junkStore;
	private Context context;
	ArrayAdapter<String> spinnerAdapter;
	List<AppEntry> items;
	List<String> itemNames;

	AppEntry selectedItem;// 当前选中项
	String selectedPath;// 当前选择的文件
	String selectedType;// 选择的类型

	/**
	 * hands the saved entry to a worker thread
	 * 
	 * @param info the saved entry
	 */
	private void saveInBackground(SoftInfo info) {
		// The thread starts for every entry that reaches the save step, whether or not the local
		// insert succeeded.
		PathUploadThread thread = new PathUploadThread(this, info);
		thread.start();
	}

	/**
	 * -do the check operation *-do the store operation
	 */
	private void submitJunk() {
		String kind = nameEdit.getText().toString();
		String remark = descEdit.getText().toString();

		// Checks run in a fixed order and stop at the first failure, so the user sees one toast
		// naming the first missing field: app, path, name, remark, then type.
		if (selectedItem == null) {
			Toast.makeText(context, R.string.junk_select_invalid_app, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(selectedPath)) {
			Toast.makeText(context, R.string.junk_select_invalid_path, Toast.LENGTH_SHORT).show();
			return;
		}
		// Whitespace-only text passes, because TextUtils.isEmpty tests only for null or zero
		// length.
		if (TextUtils.isEmpty(kind)) {
			Toast.makeText(context, R.string.junk_edit_invalid_name, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(remark)) {
			Toast.makeText(context, R.string.junk_edit_invalid_remark, Toast.LENGTH_SHORT).show();
			return;
		}
		if (selectedType == null) {
			Toast.makeText(context, R.string.junk_select_invalid_type, Toast.LENGTH_SHORT).show();
			return;
		}
		SoftInfo info = new SoftInfo();
		info.setPkg(selectedItem.packageName);
		info.setPath(selectedPath);
		info.setKind(kind);
		info.setRemark(remark);
		info.setAlert(selectedType);
		 // Duplicates are matched by exact path equality among the entries already stored for the
		 // same package; a null or empty result skips the check.
		 List<SoftInfo> infos = junkStore.querySoftInfos(selectedItem.packageName);
		if (infos != null && !infos.isEmpty()) {
			for (SoftInfo i : infos) {
				if (i.getPath().equals(info.getPath())) {
					Toast.makeText(context, R.string.junk_select_duplicated, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// The toast reports only the local insert result; the upload runs on its own thread
		// afterwards.
		boolean saved = junkStore.insertSoftInfo(info);
		saveInBackground(info);
		Toast.makeText(context, saved ? R.string.junk_select_add_success : R.string.junk_select_add_error, Toast.LENGTH_SHORT).show();
	}

	private void pickPath() {
		FolderPickerDialog dialog = new FolderPickerDialog(this, new PathSelectListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_image_btn:
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.junk_edit_path:
			pickPath();
			break;
		case R.id.junk_btn_confirm:
			submitJunk();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_junk);
		context = this;
		spinner = (Spinner) findViewById(R.id.junk_select_app);
		pathEdit = (EditText) findViewById(R.id.junk_edit_path);
		nameEdit = (EditText) findViewById(R.id.junk_edit_name);
		descEdit = (EditText) findViewById(R.id.junk_edit_desc);
		typeGroup = (RadioGroup) findViewById(R.id.junk_group_type);
		radioFirst = (RadioButton) findViewById(R.id.radio_first);
		radioSecond = (RadioButton) findViewById(R.id.radio_second);
		// click event
		findViewById(R.id.topbar_left_image_btn).setOnClickListener(this);
		findViewById(R.id.top_back_btn).setOnClickListener(this);
		pathEdit.setOnClickListener(this);
		// The adapter starts empty; AppLoadTask is started after the adapter is attached to the
		// spinner.
		spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(new JunkSpinnerListener(this));
		// load data asynchronously
		new AppLoadTask(this).execute();
		// set the onclick listener
		findViewById(R.id.junk_btn_confirm).setOnClickListener(this);
		// The listener is attached before check, so the initial selection of the first radio
		// button reaches it.
		typeGroup.setOnCheckedChangeListener(new JunkRadioListener(this));
		typeGroup.check(radioFirst.getId());
		// Obtained last in onCreate; submitJunk, which is reached only through clicks, uses it
		// after this point.
		junkStore = PerformanceDbHelper.getInstance();

	}

}
