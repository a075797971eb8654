/*
 * Renames one or more files to a name the user types. Before showing, it splits each absolute path
 * into a parent directory, a base name and an extension, kept in three parallel lists. A single
 * file gets its base name prefilled and keeps its extension. Several files share the typed name
 * with their list index appended. Renaming goes through FileUtils.renameFile, then the dialog
 * closes; an empty name shows a toast instead.
 */
package com.ralralia.clean.lite.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.FileUtils;
import com.ralralia.clean.lite.f.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 重命名对话框
 */
public class RenameDialog extends Dialog implements View.OnClickListener {

	private TextView titleText;
	private EditText nameInput;
	private Button cancelButton;
	private Button okButton;
	private TextView batchHint;
	
	private List<File> files;
	
	private Context context;
	
	
	/**
	 * Instantiates a new rename dialog.
	 *
	 * @param context the context
	 * @param theme the theme
	 * @param files the files
	 */
	public RenameDialog(Context context, int theme, List<File> files) {
		super(context, theme);
		this.context = context;
		this.files = files;
	}

	/**
	 * Find Views.
	 *
	 * @Name: findViews
	 */
	private void findViews(){
		titleText = (TextView) findViewById(R.id.title);
		nameInput = (EditText) findViewById(R.id.input_name);
		batchHint= (TextView) findViewById(R.id.batch_hint);
		cancelButton = (Button) findViewById(R.id.b_rename_cancel);
		okButton= (Button) findViewById(R.id.b_ok);
	}
	
	/**
	 * Bind listeners.
	 *
	 * @Name: bindListeners
	 */
	private void bindListeners(){
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * Setup views.
	 *
	 * @Name: setupViews
	 */
	private void setupViews(){
		buildNameLists();
		
		if(files.size() == 1){
			// The prefill is the name without its extension, which is added back on confirm.
			nameInput.setText(baseNames.get(0));
			titleText.setText("Rename");
			batchHint.setVisibility(View.GONE);
		}else{
			titleText.setText("Batch rename");
			batchHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * parents名称list.
	 */
	private List<String> parentPaths = new ArrayList<String>();
	
	/**
	 * 无后缀名称list.
	 */
	private List<String> baseNames = new ArrayList<String>();
	
	/**
	 * 后缀名list.
	 */
	private List<String> extensions = new ArrayList<String>();
	
	/**
	 * Builds the name lists.
	 *
	 * @Name: buildNameLists
	 */
	public void buildNameLists(){
		for(int i = 0; i < files.size(); i ++){ 
			String path = files.get(i).getAbsolutePath();
			if(path == null || path.equals("")){
				continue;
			}
			
			// The split is at the last slash and the last dot: /sdcard/a/photo.jpg gives parent
			// /sdcard/a, base photo and extension jpg, and archive.tar.gz gives base archive.tar
			// and extension gz.
			int lastSlash = path.lastIndexOf('/');
			if(lastSlash > -1 && lastSlash < path.length()){
				parentPaths.add(path.substring(0, lastSlash));
				
				String baseName = path.substring(lastSlash + 1, path.length());
				int lastDot = baseName.lastIndexOf('.');
				// For .bashrc, lastDot is 0, which gives an empty base name and the extension
				// bashrc.
				if(lastDot > -1 && lastDot < baseName.length()){
					String name = baseName.substring(0, lastDot);
					baseNames.add(name);
					
					String extension = baseName.substring(lastDot + 1, baseName.length());
					extensions.add(extension);
				}else{ // 没有后缀的情况.
					baseNames.add(baseName);
					// A null extension marks a name with no dot, so the rename adds no dot either.
					extensions.add(null);
				}
				
			}
		}
	}
	
	/**
	 * Rename 文件名修改.
	 *
	 * @param v the v
	 * @Name: onClick
	 */
	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.b_rename_cancel:
			cancel();
			break;
		case R.id.b_ok:
			if(nameInput.getText().toString() == null || nameInput.getText().toString().equals("")){
				ToastHelper.showToast(context, "Please enter a new file name!");
				// break without calling cancel() keeps the dialog open so a name can be entered.
				break;
			}
			
			if(files.size() == 1){
				if(extensions.get(0) != null){ // 有后缀名.
					// Typing pic for /sdcard/a/photo.jpg renames it to /sdcard/a/pic.jpg.
					FileUtils.renameFile(files.get(0).getAbsolutePath(), parentPaths.get(0) + "/"  + nameInput.getText().toString() + "." + extensions.get(0));
				}else{
					FileUtils.renameFile(files.get(0).getAbsolutePath(), parentPaths.get(0) + "/"  + nameInput.getText().toString());
				}
			}else{
				for(int i = 0; i < files.size(); i ++ ){
					if(extensions.get(i) != null){ // 有后缀名.
						// The index starts at 0: typing pic for two jpg files gives pic0.jpg and
						// pic1.jpg, each in its own parent folder.
						FileUtils.renameFile(files.get(i).getAbsolutePath(), parentPaths.get(i) + "/"  + nameInput.getText().toString() + i + "." + extensions.get(i));
					}else{
						FileUtils.renameFile(files.get(i).getAbsolutePath(), parentPaths.get(i) + "/"  + nameInput.getText().toString() + i);
					}
				}
			}
			
			cancel();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rename);
		
		findViews();
		bindListeners();
		
		// Runs last because it fills views found by findViews and builds the name lists that
		// onClick reads.
		setupViews();
	};

}
