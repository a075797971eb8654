/*
 * Shows a grid of the entries in one folder on phone or SD-card storage and runs file actions on
 * the entries the user checks. loadDirectory fills the shared files list with non-hidden entries,
 * folders first. refreshList and the other reload paths wrap that list in a new FileListAdapter
 * whose checked array lines up index by index with files, and collectSelectedFiles reads that
 * array back into selectedFiles. Delete, move, lock toggle and shred rebuild selectedFiles first;
 * paste uses the snapshot taken by the edit or batch button. After an action the folder is listed
 * again and the header and menu bars are reset. Dialogs and the worker thread get the activity
 * through listener and thread objects built with this.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bitmap.loader.ImageLoader;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.FileUtils;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.f.ToastHelper;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;
import com.ralralia.clean.lite.func.filepicker.crypto.DesCipher;
import com.ralralia.clean.lite.view.ConfirmDialog;
import com.ralralia.clean.lite.view.LoadingDialog;
import com.ralralia.clean.lite.view.MyButtonHorizontalView;
import com.ralralia.clean.lite.view.PasswordDialog;
import com.ralralia.clean.lite.view.RenameDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the toLowerCase() calls in getFileIcon, which use the default
 * locale.
 */
@SuppressLint("DefaultLocale")
public class CatalogueActivity extends BaseActivity implements View.OnClickListener {
    /**
     * pathText shows the folder being listed. emptyText is switched only by goUpDirectory, to mark
     * a folder with no visible entries.
     */
    TextView pathText;
    TextView emptyText;
    
    private ImageButton backButton;
 // -------- file records--------------
    GridView fileGrid;
   
    FileListAdapter fileAdapter;
    /**
     * Entries of the folder shown. loadDirectory and sortFiles replace the list rather than change
     * it, so index i matches fileAdapter.checked[i] only for the adapter built from this same
     * list.
     */
    List<File> files = new ArrayList<File>();
    /**
     * Path of the folder shown. It becomes "" after goUpDirectory climbs out of a top-level
     * folder, and loadDirectory lists "" as "/".
     */
    String currentPath = "";
    /**
     * Snapshot of the checked entries, replaced on each collectSelectedFiles call. Paste reads the
     * snapshot taken when edit or batch was pressed, even if another folder is shown by then.
     */
    List<File> selectedFiles = new ArrayList<File>();

    PackageManager packageManager;
     
    /**
     * Set to true by the batch button and to false by the edit button. Paste passes it to
     * FileUtils.moveFile and uses it to choose between the moved and pasted toast texts.
     */
    private boolean batchMode = false;
 // ----------- Tab -----------
    String rootPath = "";
    /**
     * When sdCardPath is null, empty or equal to rootPath, topLayout and secondaryLayout are
     * hidden. The same check is repeated wherever the bars are reset, so any change to it has to
     * be made in every copy.
     */
    String sdCardPath = "";
    /**
     * Besides holding the storage tabs, topLayout's height is subtracted when the popup's vertical
     * position is worked out.
     */
    LinearLayout topLayout;
    LinearLayout secondaryLayout;
    
    /**
     * Only one of the two tabs is selected at a time. Each tab click reloads from that storage's
     * root.
     */
    private MyButtonHorizontalView phoneTab;   
    private MyButtonHorizontalView sdTab;
    
    
    //------------ action -----
    LinearLayout actionLayout;
   
    private Button editButton;
  
    private Button batchButton;
   
    private Button newFolderButton;
  
    private Button moveButton;
   
    Button moreMenuButton;
  
    private Button cancelButton;
 // ---edit
    LinearLayout editLayout;
    private Button pasteButton;

    /**
     * Created again on each move press with the current selectedFiles.
     */
    private RenameDialog moveDialog;
  
    ImageLoader imageLoader;
    
    // ------ popup ------
    private PopupWindow popupWindow;
    /**
     * Inflated once in bindViews and reused as the content of each new PopupWindow. deleteButton
     * and toggleButton live inside it.
     */
    private View popupView;
    private Button deleteButton;
    private Button toggleButton;
  
   
    // ----------- progress -----
    boolean allUnlocked;
    int taskResult = 0;
    /**
     * Assigned at the end of initData, after the first refreshList call has run.
     */
    Handler updateHandler;
    
    PasswordDialog passwordDialog;
    DesCipher cipher;
    ConfirmDialog confirmDialog;
    LoadingDialog loadingDialog;

    /**
     * Works as a toggle. A press while the popup shows dismisses it and drops the reference;
     * otherwise a new PopupWindow is built. The toggle label and icon follow allUnlocked. Delete
     * and toggle are enabled only when getSelectedFiles is non-empty, so a selection made only of
     * folders leaves both disabled.
     */
    private void togglePopup(View anchor) {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            // Refreshes allUnlocked from the current checks before the label is chosen from it.
            updateLockState();

            Drawable topDrawable = null;
            if (allUnlocked) {
                toggleButton.setText(R.string.catalogue_lock);
                topDrawable = getResources().getDrawable(R.drawable.catalogue_button_lock);
            } else {
                toggleButton.setText(R.string.catalogue_unlock);
                topDrawable = getResources().getDrawable(R.drawable.catalogue_button_unlock);
            }
            if (getSelectedFiles().size() > 0) {
                deleteButton.setEnabled(true);
                toggleButton.setEnabled(true);
            } else {
                deleteButton.setEnabled(false);
                toggleButton.setEnabled(false);
            }

            // setCompoundDrawables draws nothing unless the drawable has bounds, so each icon is
            // given its minimum width and height first.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            toggleButton.setCompoundDrawables(topDrawable, null, null, null);

            topDrawable = getResources().getDrawable(R.drawable.catalogue_button_more);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            moreMenuButton.setCompoundDrawables(null, topDrawable, null, null);

            // On older Android versions the popup closes on outside touches only when it has a
            // background drawable, which is why an empty BitmapDrawable is set.
            popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setOnDismissListener(new CatalogueDismissListener(this));

            // UNSPECIFIED specs let the content report its natural size, which is needed to place
            // the popup before it is shown.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            popupView.measure(w, h);

            int width = popupView.getMeasuredWidth();
            int height = popupView.getMeasuredHeight();

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

            // Example: on a 720x1280 display with a 200x300 popup and a topLayout 100 pixels tall,
            // xpos = 720 - 200 = 520 and ypos = 1280 - 300 - 100 = 880.
            int xpos = wm.getDefaultDisplay().getWidth() - width;// to right
            int ypos = wm.getDefaultDisplay().getHeight() - height - topLayout.getHeight();
            popupWindow.showAtLocation(anchor, Gravity.TOP, xpos, ypos);
        }
    }
    
    /**
     * Must run before bindClickListeners and initData, which use the fields set here. The two
     * popup buttons are looked up in popupView because the popup layout is inflated separately
     * from the activity layout.
     */
    private void bindViews() {
        pathText = (TextView) findViewById(R.id.catalogue_local);
        emptyText = (TextView) findViewById(R.id.emptyText);
           
        backButton = (ImageButton) findViewById(R.id.catalogue_back);
        fileGrid = (GridView) findViewById(R.id.catalogue_filebox);

        findViewById(R.id.catalogue_top_title).setOnClickListener(this);
        findViewById(R.id.catalogue_top_leftbutton).setOnClickListener(this);

        topLayout = (LinearLayout) findViewById(R.id.catalogue_second_header);
        secondaryLayout = (LinearLayout) findViewById(R.id.catalogue_back_header);
        actionLayout = (LinearLayout) findViewById(R.id.catalogue_menu);
        editLayout = (LinearLayout) findViewById(R.id.catalogue_edit);

        phoneTab = (MyButtonHorizontalView) findViewById(R.id.catalogue_phone);
        // Each tab's subtitle is a byte count from BaseApplication, formatted by
        // StoragePaths.formatSize and set only here.
        phoneTab.setContent(R.drawable.catalogue_phone, "手机", StoragePaths.formatSize(BaseApplication.phoneUsedBytes));
        sdTab = (MyButtonHorizontalView) findViewById(R.id.catalogue_sdcard);
        sdTab.setContent(R.drawable.catalogue_sdcard, "SD卡", StoragePaths.formatSize(BaseApplication.sdUsedBytes));

        // The phone tab starts selected because initData opens rootPath, which is the same path
        // the phone tab loads.
        phoneTab.setSelected(true);
        sdTab.setSelected(false);

        editButton = (Button) findViewById(R.id.catalogue_edit_button);
        batchButton = (Button) findViewById(R.id.catalogue_batch);
        newFolderButton = (Button) findViewById(R.id.catalogue_newfolder);
        moveButton = (Button) findViewById(R.id.catalogue_move);
        moreMenuButton = (Button) findViewById(R.id.catalogue_menu_button);
        pasteButton = (Button) findViewById(R.id.catalogue_edit_paste);
        cancelButton = (Button) findViewById(R.id.catalogue_cancel_button);

        popupView = getLayoutInflater().inflate(R.layout.catalogue_menu, null);
        deleteButton = (Button) popupView.findViewById(R.id.catalogue_delete);
        toggleButton = (Button) popupView.findViewById(R.id.catalogue_toggle);
    }

    /**
     * Picks the start folder. An "AppOtherInfoPath" string extra in the launching intent overrides
     * rootPath.
     */
    private void initData() {
        packageManager = getPackageManager();

        // ------ tab
        sdCardPath = StoragePaths.getSdCardPath();
        rootPath = StoragePaths.getExternalStoragePath();
        if (sdCardPath == null || sdCardPath.equals("") || sdCardPath.equals(rootPath)) {
            topLayout.setVisibility(View.GONE);
            secondaryLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.VISIBLE);
        }
        currentPath = rootPath;
        if (getIntent() != null && getIntent().getStringExtra("AppOtherInfoPath") != null) {
            currentPath = getIntent().getStringExtra("AppOtherInfoPath");
        }

        refreshList();
        updateHandler = new CatalogueHandler(this);
    }
    
 // Reorders the current file list: directories first, then files
    private void sortFiles() {
        // Each group keeps the order it had in files, and File.listFiles gives no order, so
        // entries within a group are not sorted. Example: [b.txt, dirA, a.jpg, dirB] becomes
        // [dirA, dirB, b.txt, a.jpg].
        List<File> dirs = new ArrayList<File>();
        List<File> fs = new ArrayList<File>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isDirectory()) {
                dirs.add(files.get(i));
            } else {
                fs.add(files.get(i));
            }
        }
        // Assigning a new list leaves any list that was handed out earlier unchanged.
        files = new ArrayList<File>();

        for (int i = 0; i < dirs.size(); i++) {
            files.add(dirs.get(i));
        }
        for (int i = 0; i < fs.size(); i++) {
            files.add(fs.get(i));
        }
    }
 // Get list of selected files
    private List<File> collectSelectedFiles() {
        selectedFiles = new ArrayList<File>();
        // Reads fileAdapter.checked up to its length and indexes files with the same i, so both
        // must come from the same listing. Example: checked = [false, true, true] gives the second
        // and third entries.
        for (int i = 0; i < fileAdapter.checked.length; i++) {
            if (fileAdapter.checked[i]) {
                selectedFiles.add(files.get(i));
            }
        }
        return selectedFiles;
    }

    // ----------- click listener ----------------------
    private void bindClickListeners() {
        backButton.setOnClickListener(this);

        phoneTab.setOnClickListener(this);
        sdTab.setOnClickListener(this);

        editButton.setOnClickListener(this);
        batchButton.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        moreMenuButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        deleteButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
    }
    
    // Get icon for file
    public int getFileIcon(File file) {
        // Extensions are compared in lower case, so "Photo.JPG" gets sf_image, "song.wav" gets
        // sf_video and "notes.md" falls through to sf_file. Every branch assigns iconId, so the
        // starting value is always replaced.
        int iconId = R.drawable.sf_video;
        if (file.isDirectory()) {
            iconId = R.drawable.sf_folder;
        } else {
            if (file.getName().toLowerCase().endsWith(".jpg") || file.getName().toLowerCase().endsWith(".png")) {
                iconId = R.drawable.sf_image;
            } else if (file.getName().toLowerCase().endsWith(".mp3")) {
                iconId = R.drawable.sf_audio;
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                iconId = R.drawable.sf_pdf;
            } else if (file.getName().toLowerCase().endsWith(".txt")) {
                iconId = R.drawable.sf_text;
            } else if (file.getName().toLowerCase().endsWith(".mp4") || file.getName().toLowerCase().endsWith(".wav")
                    || file.getName().toLowerCase().endsWith(".wma")) {
                iconId = R.drawable.sf_video;
            } else if (file.getName().toLowerCase().endsWith(".zip")) {
                iconId = R.drawable.sf_zip;
            } else if (file.getName().toLowerCase().endsWith(".cwlock")) {
                iconId = R.drawable.sf_locked;
            } else if (file.getName().toLowerCase().endsWith(".doc")) {
                iconId = R.drawable.sf_word;
            } else {
                iconId = R.drawable.sf_file;
            }
        }
        return iconId;
    }
    
    /**
     * An empty path stands for "/". listFiles returns null when the path is not a readable folder,
     * and the result is then an empty list. The sorted result is also stored in files, so callers
     * that assign the return value to files store the same list.
     */
    public List<File> loadDirectory(String dirPath) {
        if (dirPath.equals("")) {
            dirPath = "/";
        }

        files = new ArrayList<File>();
        File f = new File(dirPath);
        File[] fileArray = f.listFiles();
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {
                if (!fileArray[i].isHidden()) {
                    files.add(fileArray[i]);
                }
            }
        }
        sortFiles();
        return files;
    }
    
    // --------- list ----------------------
    public void refreshList() {
        // A new adapter is built on each refresh, so every checkbox starts unchecked and the
        // earlier grid selection is gone.
        files = loadDirectory(currentPath);
        pathText.setText(currentPath);

        fileAdapter = new FileListAdapter(this, this, files);
        fileGrid.setAdapter(fileAdapter);
    }  
    // -------- actions
    public void deleteSelected() {
        // A return value of 0 from FileUtils.delete counts as success, and only a success sets
        // BaseApplication.filesChanged. Each entry gets its own toast. The loop reads the snapshot
        // taken before it started, while the folder is listed again and the bars are reset after
        // every entry.
        if (collectSelectedFiles().size() > 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                if (FileUtils.delete(selectedFiles.get(i).getAbsolutePath()) != 0) {
                    ToastHelper.showToast(this, getString(R.string.catalogue_notdeleted));
                } else {
                    ToastHelper.showToast(this, getString(R.string.catalogue_deleted));
                    BaseApplication.filesChanged = true;
                }
                files = loadDirectory(currentPath);
                fileAdapter = new FileListAdapter(this, this, files);
                fileGrid.setAdapter(fileAdapter);
                if (sdCardPath == null || sdCardPath.equals("") || sdCardPath.equals(rootPath)) {
                    topLayout.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    secondaryLayout.setVisibility(View.VISIBLE);
                }
                actionLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
            }
        } else {
            ToastHelper.showToast(this, getString(R.string.catalogue_toast_noselected));

        }
    }
    
    /**
     * Shows the loading dialog, sets taskResult to 14 and starts the worker thread. Nothing happens
     * beyond a toast when no entry is checked.
     */
    public void shredSelected() {
        if (collectSelectedFiles().size() > 0) {
            loadingDialog = new LoadingDialog(this, R.style.loadingDialog);
            loadingDialog.show();
            taskResult = 14;
            DeleteFilesThread shredThread = new DeleteFilesThread(this);
            shredThread.start();
        } else {
            ToastHelper.showToast(this, getString(R.string.catalogue_toast_noselected));

        }
    }

    // Clears allUnlocked when any selected file has the .cwlock extension
    public void updateLockState() {
        if (collectSelectedFiles().size() > 0) {
            allUnlocked = true;
            for (int i = 0; i < selectedFiles.size(); i++) {
                String filename = selectedFiles.get(i).getName();
                // Null or empty names are skipped and leave allUnlocked unchanged.
                if (filename != null && filename.length() > 0) {
                    int dotIndex = filename.lastIndexOf('.');
                    // The extension must be non-empty, so "name." does not match. Example:
                    // "a.cwlock" gives dotIndex = 1 and substring "cwlock". The comparison is
                    // case-sensitive, unlike getFileIcon.
                    if (dotIndex > -1 && dotIndex < filename.length() - 1) {
                        if (filename.substring(dotIndex + 1).equals("cwlock")) {
                            allUnlocked = false;
                        }
                    }
                }
            }
        }
    }

    
    // Selected entries that are regular files
    public List<File> getSelectedFiles() {
        // Keeps only entries for which isFile is true. Example: a checked folder and two checked
        // .txt files give a list of two. selectedFiles is refreshed as a side effect.
        List<File> list = new ArrayList<File>();
        if (collectSelectedFiles().size() > 0) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                if (selectedFiles.get(i).isFile()) {
                    list.add(selectedFiles.get(i));
                }
            }
        }
        return list;
    }

    /**
     * allUnlocked is refreshed just before the dialog is built, so the dialog receives the lock
     * state of the entries checked now. The cancel listener receives this activity.
     */
    public void showPasswordDialog() {
        if (collectSelectedFiles().size() > 0) {
            updateLockState();
            passwordDialog = new PasswordDialog(this, R.style.passwordDialog, allUnlocked);
            passwordDialog.setOnCancelListener(new DeleteConfirmListener(this));
            passwordDialog.show();
        } else {
            ToastHelper.showToast(this, getString(R.string.catalogue_toast_noselected));
        }
    }

    // Go to parent directory
    public void goUpDirectory() {
        // Drops the last path part. "/storage/emulated/0" splits into ["", "storage", "emulated",
        // "0"], and joining indexes 1 to 2 gives "/storage/emulated". "/storage" gives "", which
        // is listed as "/". A currentPath of "" splits into one part and produces the no-path
        // toast.
        String[] dirs = currentPath.split("/");
        if (dirs.length > 1) {

            currentPath = "";
            for (int i = 1; i < dirs.length - 1; i++) {
                currentPath += "/" + dirs[i];
            }
            

            files = loadDirectory(currentPath);
            fileAdapter = new FileListAdapter(this, this, files);
            fileGrid.setAdapter(fileAdapter);
            // Unlike refreshList, this path also shows emptyText when the parent folder has no
            // visible entries.
            if (files.size() > 0) {
                emptyText.setVisibility(View.INVISIBLE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
            // Shows "/" for the root because currentPath itself holds "".
            if (currentPath.equals("")) {
                pathText.setText("/");
            } else {
                pathText.setText(currentPath);
            }
        } else {
            ToastHelper.showToast(this, getString(R.string.catalogue_toast_nopath));
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id for every button wired in bindViews and bindClickListeners,
        // including the two popup buttons.
        int id = v.getId();
        switch (id) {
        case R.id.catalogue_back:
            goUpDirectory();
            break;

        case R.id.catalogue_top_title:
        case R.id.catalogue_top_leftbutton:
            finish();
            break;

        case R.id.catalogue_phone:
            phoneTab.setSelected(true);
            sdTab.setSelected(false);

            // Switching tabs clears the snapshot and reloads from that storage's root with a new
            // adapter.
            selectedFiles = new ArrayList<File>();
            currentPath = StoragePaths.getExternalStoragePath();
            refreshList();

            break;
        case R.id.catalogue_sdcard:
            phoneTab.setSelected(false);
            sdTab.setSelected(true);

            selectedFiles = new ArrayList<File>();
            currentPath = StoragePaths.getSdCardPath();
            refreshList();

            break;

        // Edit and batch differ only in batchMode. Both end select mode, hide the checkboxes and
        // show the edit bar, and they keep the snapshot that paste later moves into whatever
        // folder is shown at that time.
        case R.id.catalogue_edit_button:
            batchMode = false;
            if (collectSelectedFiles().size() > 0) {
                fileAdapter.selectMode = false;
                for (int i = 0; i < fileAdapter.checkBoxes.size(); i++) {
                    fileAdapter.checkBoxes.get(i).setVisibility(View.GONE);
                }
                topLayout.setVisibility(View.VISIBLE);
                secondaryLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            } else {
                ToastHelper.showToast(this, getString(R.string.catalogue_toast_noselected));
            }
            break;

        case R.id.catalogue_batch:
            batchMode = true;
            if (collectSelectedFiles().size() > 0) {
                fileAdapter.selectMode = false;
                for (int i = 0; i < fileAdapter.checkBoxes.size(); i++) {
                    fileAdapter.checkBoxes.get(i).setVisibility(View.GONE);
                }
                topLayout.setVisibility(View.VISIBLE);
                secondaryLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            } else {
                ToastHelper.showToast(this, getString(R.string.catalogue_toast_noselected));
            }

            break;

        // Shows a ConfirmDialog built with the two string resources named in the call. Anything
        // that happens after it depends on CatalogueScanCancelListener, which receives this
        // activity.
        case R.id.catalogue_newfolder:
            confirmDialog = new ConfirmDialog(this, R.style.passwordDialog, getString(R.string.trojan_detail_del_title),
                    getString(R.string.common_dialog_prompt_content_delete));
            confirmDialog.setOnCancelListener(new CatalogueScanCancelListener(this));
            confirmDialog.show();
            break;

        // Hands the fresh snapshot to a RenameDialog and resets the bars at once, without waiting
        // for the dialog to close.
        case R.id.catalogue_move:
            if (collectSelectedFiles().size() > 0) {
                moveDialog = new RenameDialog(this, R.style.passwordDialog, selectedFiles);
                moveDialog.setOnCancelListener(new CatalogueResetCancelListener(this));
                moveDialog.show();

                if (sdCardPath == null || sdCardPath.equals("") || sdCardPath.equals(rootPath)) {
                    topLayout.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    secondaryLayout.setVisibility(View.VISIBLE);
                }
                actionLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
            } else {
                ToastHelper.showToast(this, getString(R.string.catalogue_toast_noselected));
            }
            break;

        case R.id.catalogue_edit_paste:
            // The paste target is the folder currently shown. FileUtils.moveFile returning 0
            // counts as success. BaseApplication.filesChanged is set true after every item, whether
            // it succeeded or not.
            for (int i = 0; i < selectedFiles.size(); i++) {
                if (FileUtils.moveFile(selectedFiles.get(i).getAbsolutePath(), currentPath, batchMode) != 0) {
                    ToastHelper.showToast(this, batchMode ? getString(R.string.catalogue_notmoved) : getString(R.string.catalogue_notpasted));
                } else {
                    BaseApplication.filesChanged = true;
                    ToastHelper.showToast(this, batchMode ? getString(R.string.catalogue_moved) : getString(R.string.catalogue_pasted));
                }
                BaseApplication.filesChanged = true;
            }
            // After every item has been tried, the folder shown is listed again so the pasted
            // entries appear.
            files = loadDirectory(currentPath);
            fileAdapter = new FileListAdapter(this, this, files);
            fileGrid.setAdapter(fileAdapter);
            if (sdCardPath == null || sdCardPath.equals("") || sdCardPath.equals(rootPath)) {
                topLayout.setVisibility(View.GONE);
                secondaryLayout.setVisibility(View.GONE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                secondaryLayout.setVisibility(View.VISIBLE);
            }
            actionLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            break;

        case R.id.catalogue_cancel_button:
            selectedFiles = new ArrayList<File>();
            // Unchecks each checkbox but keeps the adapter and its selectMode. Only the snapshot
            // is emptied.
            for (int i = 0; i < fileAdapter.checkBoxes.size(); i++) {
                fileAdapter.checkBoxes.get(i).setChecked(false);
            }
            if (sdCardPath == null || sdCardPath.equals("") || sdCardPath.equals(rootPath)) {
                topLayout.setVisibility(View.GONE);
                secondaryLayout.setVisibility(View.GONE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                secondaryLayout.setVisibility(View.VISIBLE);
            }
            actionLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            break;

        case R.id.catalogue_menu_button:
            togglePopup(v);
            break;

        // The popup is dismissed before the confirm dialog opens. No file is touched here; the
        // dialog only gets CatalogueDeleteCancelListener.
        case R.id.catalogue_delete:
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }

            confirmDialog = new ConfirmDialog(this, R.style.passwordDialog, getString(R.string.catalogue_confirm_delete),
                    getString(R.string.common_dialog_prompt_content_delete_common));
            confirmDialog.setOnCancelListener(new CatalogueDeleteCancelListener(this));
            confirmDialog.show();

            break;

        case R.id.catalogue_toggle:
            // The password dialog is shown before the popup is dismissed, so the popup's dismiss
            // listener runs after the dialog is already showing.
            showPasswordDialog();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            break;

        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews, bindClickListeners and initData must run in this order because each one uses
        // fields set by the one before it.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_catalogue);
        bindViews();
        bindClickListeners();
        initData();
        // onPause and onResume call pause() and resume() on this object, so it must be set before
        // the first resume.
        imageLoader = BitmapUtils.getImageLoader(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first leaves select mode: it hides and unchecks the checkboxes and clears the
        // snapshot. Otherwise it climbs one folder, unless the folder shown is the SD root, the
        // storage root or a path that splits into one part such as "". Only in that case is
        // default handling used, which can close the screen.
        boolean isProcessed = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (fileAdapter.selectMode) {
                fileAdapter.selectMode = false;
                selectedFiles = new ArrayList<File>();
                for (int i = 0; i < fileAdapter.checkBoxes.size(); i++) {
                    fileAdapter.checkBoxes.get(i).setVisibility(View.GONE);
                    fileAdapter.checkBoxes.get(i).setChecked(false);
                }
                if (sdCardPath == null || sdCardPath.equals("") || sdCardPath.equals(rootPath)) {
                    topLayout.setVisibility(View.GONE);
                    secondaryLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    secondaryLayout.setVisibility(View.VISIBLE);
                }
                actionLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
            } else {
                if (!currentPath.equals(sdCardPath) && !currentPath.equals(rootPath) && currentPath.split("/").length != 1) {
                    goUpDirectory();
                } else {
                    isProcessed = super.onKeyDown(keyCode, event);
                }
            }
            break;
        default:
            isProcessed = super.onKeyDown(keyCode, event);
            break;
        }
        return isProcessed;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the image loader together with the activity.
        imageLoader.pause();
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        imageLoader.resume();                
    }
}
