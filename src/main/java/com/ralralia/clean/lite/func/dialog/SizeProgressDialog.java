/*
 * Shows up to three storage rows, each a circular progress with "used/total" text, from values
 * passed at construction. onCreate inflates the layout, then initViews finds and colours the
 * views, then updateAllProgress fills them; the update methods depend on the views initViews sets,
 * so that order is required. The first row always uses the total pair. The second (cache) and
 * third (permission) rows are hidden when their values are close to the first row's. Either button
 * dismisses the dialog and clears the helper's sizeDialog.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.view.SizeCircleProgress;

class SizeProgressDialog extends Dialog implements android.view.View.OnClickListener {
    private SizeCircleProgress progressOne;
    private TextView sizeTextOne;
    private SizeCircleProgress progressTwo;
    private TextView sizeTextTwo;
    private SizeCircleProgress progressThree;
    private TextView sizeTextThree;
    private Context context;
    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private LinearLayout layoutThree;
    private TextView titleText;

    /**
     * In each pair the count is shown with formatFileSize and used as the filled part of its size,
     * so both values are treated as byte amounts.
     */
    private long totalSize;
    private long totalCount;
    private long cacheSize;
    private long cacheCount;
    private long permissionSize;
    private long permissionCount;
    final DialogHelper2 owner;

    public SizeProgressDialog(DialogHelper2 _owner, Context context, int theme,
                              long defSize, long defCount, long cacheSize, long cacheCount,
                              long permissionSize, long permissionCount) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.totalSize = defSize;
        this.totalCount = defCount;
        this.cacheSize = cacheSize;
        this.cacheCount = cacheCount;
        this.permissionSize = permissionSize;
        this.permissionCount = permissionCount;

    }

    private void initViews() {
        // Row one uses the first fore colour, rows two and three share the second, and all three
        // share one back colour.
        int foreColor1 = Color.parseColor("#fff0d341");
        int foreColor2 = Color.parseColor("#ff54da77");
        int backColor1 = Color.parseColor("#ff4cc7c8");

        progressOne = (SizeCircleProgress) findViewById(R.id.progress_view_one);
        sizeTextOne = (TextView) findViewById(R.id.size_content_one);
        layoutOne = (LinearLayout) findViewById(R.id.include_layout_one);
        progressOne.setForeColor(foreColor1);
        progressOne.setBackColor(backColor1);

        progressTwo = (SizeCircleProgress) findViewById(R.id.progress_view_two);
        sizeTextTwo = (TextView) findViewById(R.id.size_content_two);
        layoutTwo = (LinearLayout) findViewById(R.id.include_layout_two);
        progressTwo.setForeColor(foreColor2);
        progressTwo.setBackColor(backColor1);

        progressThree = (SizeCircleProgress) findViewById(R.id.progress_view_three);
        sizeTextThree = (TextView) findViewById(R.id.size_content_three);
        layoutThree = (LinearLayout) findViewById(R.id.include_layout_three);
        progressThree.setForeColor(foreColor2);
        progressThree.setBackColor(backColor1);

        titleText = (TextView) findViewById(R.id.dialog_title);
        titleText.setText(context.getString(R.string.storage_size_title));

        findViewById(R.id.size_dialog_close).setOnClickListener(this);
        findViewById(R.id.size_dialog_ok).setOnClickListener(this);
    }

    private void updateProgressOne(long count, long size) {
        // Both values must be positive, which also keeps size from being zero in the division.
        // Example: count 512 MB and size 2048 MB give progress 512*100/2048 = 25.
        if (count > 0 && size > 0) {
            layoutOne.setVisibility(View.VISIBLE);
            String content = Formatter.formatFileSize(context, count) + "/" + Formatter.formatFileSize(context, size);
            sizeTextOne.setText(content);
            progressOne.setProgress((int) (count * 100 / size));
        } else {
            layoutOne.setVisibility(View.GONE);
        }
    }

    private void updateAllProgress() {
        updateProgressOne(totalCount, totalSize);
        // hide the second and third rows when they are within 10 MB of the first
        if (Math.abs(totalSize - cacheSize) < 10 * 1024 * 1024
                && Math.abs(totalCount - cacheCount) < 10 * 1024 * 1024) {
            updateProgressTwo(0, 0);
        } else {
            updateProgressTwo(cacheCount, cacheSize);
        }

        if (Math.abs(totalSize - permissionSize) < 10 * 1024 * 1024
                && Math.abs(totalCount - permissionCount) < 10 * 1024 * 1024) {
            // Same rule for the third row against the permission pair; passing zeros sends
            // updateProgressThree down its hiding branch.
            updateProgressThree(0, 0);
        } else {
            updateProgressThree(permissionCount, permissionSize);
        }
    }

    private void updateProgressTwo(long count, long size) {
        if (count > 0 && size > 0) {
            layoutTwo.setVisibility(View.VISIBLE);
            String content = Formatter.formatFileSize(context, count) + "/" + Formatter.formatFileSize(context, size);
            sizeTextTwo.setText(content);
            progressTwo.setProgress((int) (count * 100 / size));
        } else {
            layoutTwo.setVisibility(View.GONE);
        }
    }

    private void updateProgressThree(long count, long size) {
        if (count > 0 && size > 0) {
            layoutThree.setVisibility(View.VISIBLE);
            String content = Formatter.formatFileSize(context, count) + "/" + Formatter.formatFileSize(context, size);
            sizeTextThree.setText(content);
            progressThree.setProgress((int) (count * 100 / size));
        } else {
            layoutThree.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.size_dialog_ok || v.getId() == R.id.size_dialog_close) {
            dismiss();
            // Clearing the helper's reference after dismissing leaves showSizeDialog to build a
            // fresh dialog next time. A cancel by back or outside touch does not run this line.
            owner.sizeDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_size_layout);
        initViews();

        updateAllProgress();
    }

}
