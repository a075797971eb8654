/*
 * Shows the contents of one folder, whose path arrives in the "path" intent extra, and lets the
 * user tick entries and delete the ticked files from disk. onCreate builds the views and calls
 * browseTo only when that extra is non-empty. browseTo records the path in the static currentPath,
 * shows a shortened form of it, replaces fileItems with an empty synchronized list and starts a
 * FileLoadTask for this activity. The select-all checkbox and the delete button both work on
 * fileItems, then hand the same list back to fileAdapter and ask it to redraw.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileBrowseActivity extends BaseActivity implements View.OnClickListener {
    private TextView pathText;
    Context activityContext;
    private static final String pathSeparator = File.separator;
    private static final String externalRoot = Environment
            .getExternalStorageDirectory().toString();
    /**
     * Static, so it holds the last folder passed to browseTo by any instance of this activity.
     */
    public static String currentPath;
    ListView fileList;
    List<FileItem> fileItems;
    FileBrowseAdapter fileAdapter;
    TextView summaryView;
    String fileName;

    private void browseTo(String path) {
        currentPath = path;
        String shortPath = shortenPath(currentPath);
        pathText.setText(shortPath);
        // A fresh list on each browse, so entries of the folder shown before are dropped before
        // the new load starts.
        fileItems = Collections.synchronizedList(new ArrayList<FileItem>());
        new FileLoadTask(this).execute();
    }

    // Keeps the first four path segments and the last one, joined by "...".
    private static String shortenPath(String path) {
        System.out.println(path);
        int index = -1;

        int cursor = 0;
        int count = 0;

        // Counts every '/' while cursor moves past it, and keeps the position of the fourth in
        // index. For "/storage/emulated/0/Download/a/b.txt" the slashes sit at 0, 8, 17, 19, 28
        // and 30, so count ends at 6, index is 19 and cursor is 31.
        while (true) {
            int next = path.indexOf('/', cursor);
            if (next == -1) {
                break;
            } else {
                cursor = next + 1;
                count++;
                if(count == 4)
                    index = next;
            }
        };


        // In that example index becomes 20 and cursor - 1 is 30, the last slash, giving
        // "/storage/emulated/0/" + "..." + "/b.txt". Paths with fewer than four slashes come back
        // unchanged.
        if(count >= 4) {
            index++;
            path = path.substring(0, index) + "..." + path.substring(cursor - 1);
        }

        return path;
    }

    private Button deleteButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ctrl || v.getId() == R.id.txt_title_about) {
            finish();
        } else if (v.getId() == R.id.checkbox_switch){
            setAllChecked(((CheckBox)v).isChecked());
        } else if (v.getId() == R.id.button1) {
            try {
                // Removing through the iterator, not the list, lets items be dropped during the
                // walk without a ConcurrentModificationException. Each ticked item's file is
                // deleted first, then the item leaves the list.
                Iterator<FileItem> iterator = fileItems.iterator();
                while(iterator.hasNext()) {
                    FileItem item = iterator.next();
                    if(item.selected) {
                        removeFile(item.path);
                        iterator.remove();
                    }
                }
            } catch (Exception ex) {
                // An exception ends the walk and leaves later ticked items in place; the adapter
                // is refreshed below either way.
                ex.printStackTrace();
            }
            fileAdapter.setItems(fileItems);
            fileAdapter.notifyDataSetChanged();
        }
    }

    private void setAllChecked(boolean checked) {
        // fileItems stays null when onCreate got no path, because browseTo never ran.
        if(fileItems != null) {;
            Iterator<FileItem> iterator = fileItems.iterator();
            while(iterator.hasNext()) {
                iterator.next().selected = checked;
            }
            
            fileAdapter.setItems(fileItems);
            fileAdapter.notifyDataSetChanged();
        }
    }

    private void removeFile(String path) {
        File file = new File(path);
        file.delete();
    }

    private void initViews() {
        setContentView(R.layout.activity_filelist);
        fileList = (ListView)findViewById(R.id.file_list);
        summaryView = (TextView)findViewById(R.id.txt_totals);


        findViewById(R.id.btn_ctrl).setOnClickListener(this);
        findViewById(R.id.checkbox_switch).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.txt_title_about);
        titleView.setText(R.string.tip_dialog_details);
        titleView.setOnClickListener(this);
        pathText = (TextView) findViewById(R.id.pathText);
        deleteButton = (Button) findViewById(R.id.button1);
        deleteButton.setOnClickListener(this);

        fileAdapter = new FileBrowseAdapter(this);

        fileList.setAdapter(fileAdapter);
    }

    @Override
    protected void onColorChanged(int color) {
        View view1 = findViewById(R.id.header_layout);
        // These lookups can find nothing, because onCreate sets no layout when the path extra is
        // empty.
        if(null != view1) {
            view1.setBackgroundColor(color);
        }

        View view2 = findViewById(R.id.top_bar);
        if(null != view2) {
            view2.setBackgroundColor(color);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        fileName = getIntent().getStringExtra("name");
        // With an empty or missing path the activity sets no layout and wires no listeners.
        if(!TextUtils.isEmpty(path)) {
            activityContext = this;
            initViews();
            browseTo(path);
        }
    }


}
