/*
 * Shows the files of one category as a folder tree and lets the user delete the selected ones. The
 * category comes from the intent's fileType code, which picks one of the shared lists held in
 * BaseApplication. refreshList rebuilds the visible entries for currentPath, collapses deeper
 * files into one folder entry each, orders them folders first by name, and hands them to a new
 * adapter. The tabs, the back button and the back key change currentPath and call refreshList
 * again. deleteSelected removes each selected file from disk, the shared list and the store, then
 * refreshes.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bitmap.loader.ImageLoader;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.cache.StorageDao;
import com.ralralia.clean.lite.f.ContentHelper;
import com.ralralia.clean.lite.f.FileCategories;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.f.ToastHelper;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;
import com.ralralia.clean.lite.func.appscan.FileInfo;
import com.ralralia.clean.lite.view.ConfirmDialog;
import com.ralralia.clean.lite.view.MyButtonHorizontalView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the files of one junk category folder by folder and lets the user delete the selected ones.
 */
@SuppressLint("DefaultLocale")
public class ShowFilesActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The shared category list chosen in initData, used directly rather than copied, so
     * deleteFile's removals also change the application-wide list.
     */
    private List<FileInfo> files;
    private ListView listView;
    private StorageDao fileStore;
    private ContentHelper fileHelper;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private MyButtonHorizontalView allTab;
    private MyButtonHorizontalView secondTab;
    private TextView titleText;
    private TextView countText;
    private Button deleteButton;
    private ImageButton backButton;
    private TextView pathText;

    /**
     * Files picked for deletion; deleteSelected empties it and the tab handlers replace it with a
     * new empty list.
     */
    List<FileInfo> selectedFiles;
    /**
     * The entries shown for currentPath; refreshList and sortFoldersFirst replace it with a new
     * list instead of editing it.
     */
    List<FileInfo> visibleFiles = new ArrayList<FileInfo>();
    /**
     * The folder being shown, as an absolute path without a trailing slash; the empty string is
     * the level above the top and is shown as "/".
     */
    String currentPath = "";

    private String rootPath = "";

    private String externalPath = "";

    /**
     * Category code: 0 images, 1 audio, 2 video, 3 documents, 4 others; titleForType also maps 5.
     */
    int fileType;

    FileListAdapter2 adapter;
    private void initViews()
    {
        listView = (ListView)this.findViewById(R.id.file_lv);
        titleText = (TextView)this.findViewById(R.id.header_center_tv);

        headerLayout = (LinearLayout)findViewById(R.id.layout_caching);
        countText = (TextView)findViewById(R.id.cached_title_tv);
        deleteButton = (Button)findViewById(R.id.delete_btn);

        bottomLayout = (LinearLayout)findViewById(R.id.bottom_tab_layout);
        allTab = (MyButtonHorizontalView)findViewById(R.id.one_tab_layout);
        // Each tab shows the used bytes of its storage, formatted from the totals kept in
        // BaseApplication; the device tab starts selected.
        allTab.setContent(R.drawable.history_local, getString(R.string.device), StoragePaths.formatSize(BaseApplication.phoneUsedBytes));

        secondTab = (MyButtonHorizontalView)findViewById(R.id.second_tab_layout);
        secondTab.setContent(R.drawable.history_sdcard, getString(R.string.sdcard), StoragePaths.formatSize(BaseApplication.sdUsedBytes));
        allTab.setSelected(true);
        secondTab.setSelected(false);

        backButton = (ImageButton)findViewById(R.id.back_btn);
        pathText = (TextView)findViewById(R.id.path_tv);
    }

    private void initData()
    {
        fileStore = new StorageDao(this);
        fileHelper = new ContentHelper(this);
        selectedFiles = new ArrayList<FileInfo>();

        if (this.getIntent() != null)
        {
            // A missing extra gives 0, the image list; codes outside 0 to 4 leave files
            // unassigned.
            fileType = this.getIntent().getIntExtra("fileType", 0);
            switch (fileType)
            {
                case 0:
                    files = BaseApplication.imageFiles;
                    break;
                case 1:
                    files = BaseApplication.audioFiles;
                    break;
                case 2:
                    files = BaseApplication.videoFiles;
                    break;
                case 3:
                    files = BaseApplication.documentFiles;
                    break;
                case 4:
                    files = BaseApplication.otherFiles;
                    break;
                default:
                    break;
            }

            // The SD card tab appears only when an SD path exists, is not empty, differs from the
            // main storage path, and holds at least one file of this category; otherwise
            // bottomLayout keeps its layout visibility.
            externalPath = StoragePaths.getSdCardPath();
            rootPath = StoragePaths.getExternalStoragePath();
            if (externalPath != null)
            {
                if (!externalPath.equals(""))
                {
                    if (!externalPath.equals(rootPath))
                    {
                        if (hasFilesUnder())
                        {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Browsing starts at the main storage root, and refreshList also fills the views, so
            // initViews must already have run.
            currentPath = rootPath;
            refreshList();
        }
    }

    // causes the folders to display first in the list
    private void sortFoldersFirst()
    {
        List<FileInfo> folders = new ArrayList<FileInfo>();
        List<FileInfo> concat = new ArrayList<FileInfo>();
        // Runs after sortByName, and both passes keep their input order, so folders and files each
        // stay in name order, folders first.
        int size = visibleFiles.size();
        for (int i = 0; i < size; i++)
        {
            if (visibleFiles.get(i).getMimeType().equals(FileCategories.folderMime))
                folders.add(visibleFiles.get(i));
            else
                concat.add(visibleFiles.get(i));
        }
        visibleFiles = new ArrayList<FileInfo>();

        int size2 = folders.size();
        for (int i = 0; i < size2; i++)
        {
            visibleFiles.add(folders.get(i));

        }

        int size3 = concat.size();
        for (int i = 0; i < size3; i++)
            visibleFiles.add(concat.get(i));
    }

    /**
     * Deletes all files selected by one or more checkboxes.
     */
    final void deleteSelected()
    {
        // Removing through the iterator empties the list as it goes without breaking the loop.
        Iterator<FileInfo> selectedIterator = selectedFiles.iterator();
        while (selectedIterator.hasNext())
        {
            deleteFile(selectedIterator.next());
            selectedIterator.remove();
        }
        selectedFiles = new ArrayList<FileInfo>();
        // Rebuilds the view so deleted files disappear; refreshList also drops entries whose file
        // no longer exists.
        refreshList();
    }

    private void goUp()
    {
        // A leading slash makes the first element empty, so the loop starts at 1 and drops the
        // last segment: "/storage/emulated/0" splits into 4 parts and becomes "/storage/emulated",
        // while "/storage" becomes "", the top. An empty path splits into one part and shows the
        // top-of-tree toast.
        String[] array = currentPath.split("/");
        if (array.length > 1)
        {
            currentPath = "";
            for (int i = 1; i < array.length - 1; i++)
                currentPath += "/" + array[i];
            refreshList();
        } else
            ToastHelper.showToast(this, this.getString(R.string.txt_top));
    }

    /**
     * Sorts the names case-insensitively, then for each sorted name appends the items with that
     * exact name, so the result follows name order.
     */
    public List<FileInfo> sortByName(List<FileInfo> filesToSort)
    {
        List<FileInfo> sorted = new ArrayList<FileInfo>();
        List<String> names = new ArrayList<String>();

        int size = filesToSort.size();

        for (int i = 0; i < size; i++)
            names.add(filesToSort.get(i).getName());

        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);

        int sortedSize = names.size();

        for (int i = 0; i < sortedSize; i++)
        {
            String name = names.get(i);
            for (int j = 0; j < size; j++)
            {
                if (name.equals(filesToSort.get(j).getName()))
                    sorted.add(filesToSort.get(j));
            }
        }

        return sorted;
    }

    public void deleteFile(FileInfo file)
    {
        // getName holds the full path, which is why the File is built from it.
        File theFile = new File(file.getName());
        if (theFile.exists())
        {
            if (!theFile.delete())
            {
                ToastHelper.showToast(this, getString(R.string.txt_cannot_del));
            } else
            {
                // Marks the shared lists as changed and removes the entry from the category list
                // and from the persistent store; a failed delete changes none of these.
                BaseApplication.filesChanged = true;
                files.remove(file);
                switch (fileType)
                {
                    case 0:
                        BaseApplication.imageFiles.remove(file);
                        break;
                    case 1:
                        BaseApplication.audioFiles.remove(file);
                        break;
                    case 2:
                        BaseApplication.videoFiles.remove(file);
                        break;
                    case 3:
                        BaseApplication.documentFiles.remove(file);
                        break;
                    case 4:
                        BaseApplication.otherFiles.remove(file);
                        break;
                    default:
                        break;
                }

                fileStore.deleteFile(file);
            }
        } else
        {
            ToastHelper.showToast(this, getString(R.string.txt_no_exists));
        }
    }

    public boolean containsName(String name)
    {
        // Compares against getPath, which for folder entries made by refreshList holds only the
        // folder's own name, so each subfolder is added once.
        int size = visibleFiles.size();
        boolean result = false;
        for (int i = 0; i < size; i++)
            if (name.equals(visibleFiles.get(i).getPath()))
                result = true;

        return result;
    }

    /**
     * Sums getModified over files whose full path starts with name and is strictly longer, so a
     * file whose path equals name is not counted.
     */
    public long totalSizeUnder(String name)
    {
        long size = 0;
        int filesSize = this.files.size();

        for (int i = 0; i < filesSize; i++)
        {
            if (files.get(i).getName().length() > name.length() && files.get(i).getName().substring(0, name.length()).equals(name))
                size += files.get(i).getModified();
        }

        return size;
    }

    /**
     * Unknown codes give an empty title.
     */
    public String titleForType(int type)
    {
        String text = "";
        switch (type)
        {
            case 0:
                text = getString(R.string.images);
                break;
            case 1:
                text = getString(R.string.sounds);
                break;
            case 2:
                text = getString(R.string.videos);
                break;
            case 3:
                text = getString(R.string.docs);
                break;
            case 4:
                text = getString(R.string.others);
                break;
            case 5:
                text = getString(R.string.apps);
                break;
            default:
                break;
        }

        return text;
    }

    public void refreshList()
    {
        // Drops entries whose file is gone from disk, so deletions made elsewhere vanish on the
        // next refresh.
        List<FileInfo> cleanFiles = new ArrayList<FileInfo>();

        int size = files.size();
        for (int i = 0; i < size; i++)
        {
            File theFile = new File(files.get(i).getName());
            if (theFile.exists())
            {
                cleanFiles.add(files.get(i));
            }
        }

        visibleFiles = new ArrayList<FileInfo>();

        int cleanFilesSize = cleanFiles.size();
        for (int i = 0; i < cleanFilesSize; i++)
        {
            // Keeps files under currentPath; with currentPath "/sdcard", "/sdcard/a.jpg" leaves
            // "/a.jpg", which splits into two parts, and "/sdcard/DCIM/x.jpg" leaves
            // "/DCIM/x.jpg", three parts. With currentPath "" every absolute path passes.
            if (cleanFiles.get(i).getName().length() > currentPath.length()
                    && cleanFiles.get(i).getName().substring(0, currentPath.length()).equals(currentPath))
            {
                String[] theArray = cleanFiles.get(i).getName().substring(currentPath.length(), cleanFiles.get(i).getName().length()).split("/");

                // Two parts means a direct child, listed as itself; more parts means a deeper
                // file, represented by its first folder below currentPath.
                if (theArray.length == 2)
                    visibleFiles.add(cleanFiles.get(i));
                else if (!containsName(theArray[1]))
                {
                    // files in deeper folders are shown as one entry for their top folder
                    FileInfo folder = new FileInfo();
                    // The folder entry gets its full path as name, the folder's last-modified time
                    // as size, the folder MIME type and the bare folder name as path, which
                    // containsName checks.
                    String theCurrentPath = currentPath;
                    String newPath = theCurrentPath + "/" + theArray[1];
                    File theFolder = new File(newPath);
                    folder.setSize(theFolder.lastModified());
                    folder.setName(newPath);
                    folder.setMimeType(FileCategories.folderMime);
                    folder.setPath(theArray[1]);
                    visibleFiles.add(folder);
                }
            }
        }
        // The order is name order first, then folders ahead of files, then the new adapter.
        visibleFiles = this.sortByName(visibleFiles);
        sortFoldersFirst();
        updateView();
    }

    /**
     * Returns the text after the last slash: "/a/b.txt" gives "b.txt", "/a/" gives "", and a
     * string without a slash gives null.
     */
    public String fileNameOf(String string)
    {
        String filename = null;
        int indexOfLastSlash = -1;
        indexOfLastSlash = string.lastIndexOf("/");
        if (indexOfLastSlash != -1)
        {
            filename = string.substring(indexOfLastSlash + 1);
        }
        return filename;
    }

    public boolean hasFilesUnder()
    {
        int size = files.size();
        boolean result = false;
        for (int i = 0; i < size; i++)
        {
            // Uses a prefix test with >=, so a file whose path equals externalPath also counts; it
            // stops at the first match.
            if (files.get(i).getName().length() >= externalPath.length()
                    && files.get(i).getName().substring(0, externalPath.length()).equals(externalPath))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Maps a few exact MIME strings to icons, with the folder type checked first and a default
     * icon for anything else.
     */
    public int iconForMime(String mime)
    {
        int icon;
        if (mime.equals(FileCategories.folderMime))
            icon = R.drawable.folder;
        else if (mime.equals("image/jpeg") || mime.equals("image/png"))
            icon = R.drawable.file_icon_picture;
        else if (mime.equals("audio/midi"))
            icon = R.drawable.file_icon_mid;
        else if (mime.equals("audio/mpeg"))
            icon = R.drawable.file_icon_mp3;
        else if (mime.equals("application/pdf"))
            icon = R.drawable.file_icon_pdf;
        else if (mime.equals("application/rar"))
            icon = R.drawable.file_icon_rar;
        else if (mime.equals("text/plain"))
            icon = R.drawable.file_icon_txt;
        else if (mime.equals("video/mp4"))
            icon = R.drawable.file_icon_video;
        else if (mime.equals("audio/x-wav"))
            icon = R.drawable.file_icon_wav;
        else if (mime.equals("audio/x-ms-wma"))
            icon = R.drawable.file_icon_wma;
        else if (mime.equals("application/zip"))
            icon = R.drawable.file_icon_zip;
        else
            icon = R.drawable.file_icon_default;

        return icon;
    }

    public void updateView()
    {
        if (currentPath.equals(""))
        {
            pathText.setText("/");
        } else
        {
            pathText.setText(currentPath);
        }
        // fileType is read again from the intent, so the title follows the intent even if the
        // field was changed.
        fileType = this.getIntent().getIntExtra("fileType", 0);
        titleText.setText(titleForType(fileType));
        // A new adapter is built on every refresh, showing the current visibleFiles.
        adapter = new FileListAdapter2(this, this, visibleFiles);
        listView.setAdapter(adapter);
    }

    public void bindListeners()
    {
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        allTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);

        findViewById(R.id.header).setOnClickListener(this);
        findViewById(R.id.header_center_tv).setOnClickListener(this);
        listView.setOnItemClickListener(new FileItemClickListener3(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.delete_btn:
                // Deletion is confirmed through a dialog; with nothing selected only a hint toast
                // appears.
                if (selectedFiles.size() > 0)
                {
                    progressDialog = new ConfirmDialog(this, R.style.DetailDialog, getString(R.string.white_remove), getString(R.string.txt_del_sure));
                    progressDialog.setOnCancelListener(new FileCancelListener(this));
                    progressDialog.show();
                } else
                {
                    ToastHelper.showToast(this, this.getString(R.string.select_one));
                }
                break;
            case R.id.back_btn:
                goUp();
                break;
            case R.id.one_tab_layout:
                allTab.setSelected(true);
                secondTab.setSelected(false);
                // Switching storage jumps to that storage's root and clears the selection, so
                // selections never carry over between tabs.
                currentPath = StoragePaths.getExternalStoragePath();
                selectedFiles = new ArrayList<FileInfo>();
                refreshList();
                break;
            case R.id.second_tab_layout:
                allTab.setSelected(false);
                secondTab.setSelected(true);
                currentPath = StoragePaths.getSdCardPath();
                selectedFiles = new ArrayList<FileInfo>();
                refreshList();
                break;
            case R.id.header:
            case R.id.header_center_tv:
                // Tapping the header or its title closes the activity.
                this.finish();
                break;
            default:
                break;
        }
    }

    ImageLoader loader;

    ConfirmDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_show_files);
        // Views must exist before initData, which sets tab visibility and calls refreshList, and
        // before bindListeners, which attaches to them.
        initViews();
        initData();
        bindListeners();

        // The loader is created last; onPause and onResume use it.
        loader = BitmapUtils.getImageLoader(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // go up one directory instead of back one Activity level
            if (!currentPath.equals(externalPath) && !currentPath.equals(rootPath) && !(currentPath.split("/").length == 1))
            {
                goUp();
                // The default handling is skipped, so the activity stays open while browsing up.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing the image loader while the activity is hidden; onResume restarts it.
        loader.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        loader.resume();
    }

}
