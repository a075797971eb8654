/*
 * Shows a folder browser dialog rooted at external storage and reports the chosen folder through a
 * PathSelectedCallback. showAt canonicalizes the start path, lists its subfolders into the folders
 * list and builds the dialog. The listeners share this object's package-private state:
 * ItemClickListener and BackKeyListener change currentPath and call refresh, and ConfirmListener2
 * hands currentPath to the callback on OK. refresh, and so every listener, needs pathView, folders
 * and adapter to have been set by showAt first.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderPickerDialog {
    private boolean newFolderEnabled = false;
    /**
     * Canonical path of external storage, or its absolute path if canonicalizing fails;
     * BackKeyListener stops climbing here.
     */
    String rootPath = "";
    String currentPath = "";
    private TextView pathView;
    /**
     * Same list object the adapter displays; refresh refills it in place so the adapter sees the
     * change.
     */
    private List<String> folders = null;
    PathSelectedCallback callback = null;
    Context context;
    private ArrayAdapter<String> adapter = null;

    public FolderPickerDialog(Context context, PathSelectedCallback callback) {

        this.context = context;
        this.rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        this.callback = callback;

        // On IOException rootPath keeps the absolute path set above.
        try {
            File f = new File(rootPath);
            rootPath = f.getCanonicalPath();
        } catch (IOException e) {
        }
    }

    private AlertDialog.Builder buildDialog(String title, List<String> item,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pathView.setLayoutParams(layoutParams);
        pathView.setTextAppearance(context,
                android.R.style.TextAppearance_Large);

        pathView.setTextColor(context.getResources().getColor(android.R.color.black));
        pathView.setGravity(Gravity.CENTER);
        pathView.setText(title);
        Button button = new Button(context);
        button.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText("New folder");
        button.setOnClickListener(new NewFolderClickListener(this));
        // The New folder button is hidden while newFolderEnabled holds its initial false.
        if (!newFolderEnabled) {
            button.setVisibility(View.GONE);
        }
        linearLayout.addView(pathView);
        linearLayout.addView(button);
        builder.setCustomTitle(linearLayout);
        adapter = createAdapter(item);
        // -1 leaves no row checked, and a row click goes to the listener without closing the
        // dialog.
        builder.setSingleChoiceItems(adapter, -1, listener);
        // Not cancelable, so Back at the root, which BackKeyListener leaves unhandled, does not
        // close the dialog; only OK or Cancel do.
        builder.setCancelable(false);
        return builder;
    }

    private ArrayAdapter<String> createAdapter(List<String> item) {
        return new FolderAdapter(this, context, android.R.layout.select_dialog_item,
                android.R.id.text1, item);
    }

    /**
     * Must run after showAt; relists currentPath, updates the title line and redraws the list.
     */
    final void refresh() {
        folders.clear();
        folders.addAll(listSubfolders(currentPath));
        pathView.setText(currentPath);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates one directory level, so the parent must already exist; returns false if anything is
     * already at path or mkdir fails.
     */
    final boolean createFolder(String path) {
        File f = new File(path);
        if (!f.exists())
            return f.mkdir();
        return false;
    }

    private List<String> listSubfolders(String directory) {
        List<String> subfolders = new ArrayList<String>();
        try {
            File file = new File(directory);
            if (file.exists() && file.isDirectory()) {
                // listFiles returns null for an unreadable directory; the resulting
                // NullPointerException is caught below, leaving an empty list.
                for (File f : file.listFiles()) {
                    if (f.isDirectory())
                        subfolders.add(f.getName());
                }
            }
        } catch (Exception e) {
        }
        // Sorted case-sensitively by String.compareTo, so 'Zoo' comes before 'alpha'.
        Collections.sort(subfolders, new NameComparator(this));
        return subfolders;
    }

    public void show() {
        showAt(rootPath);
    }

    public void showAt(String path) {
        String wantPath = path;
        File file = new File(wantPath);
        // A missing path or a plain file falls back to the root.
        if (!file.exists() || !file.isDirectory()) {
            wantPath = rootPath;
        }
        try {
            file = new File(wantPath);
            // If canonicalizing fails the dialog is never shown.
            wantPath = file.getCanonicalPath();
        } catch (IOException ex) {
            return;
        }

        currentPath = wantPath;
        folders = listSubfolders(currentPath);

        AlertDialog.Builder builder = buildDialog(currentPath, folders,
                new ItemClickListener(this));

        builder.setPositiveButton("OK", new ConfirmListener2(this))
                .setNegativeButton("Cancel", null);

        final AlertDialog dialog = builder.create();

        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.show();
    }

}
