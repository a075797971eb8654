/*
 * Shows one running process entry with its icon, display name and cache size, and offers clean,
 * whitelist, app details and close actions. The actions go to whichever target was passed in: each
 * constructor sets either the ProcessCleaner or the CleanScanPage and leaves the other null, and
 * onClick uses the cleaner when it is present. Every action except close dismisses the dialog
 * after calling its target.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.scan.CleanScanPage;
import com.ralralia.clean.lite.func.scan.ProcessCleaner;

import java.text.SimpleDateFormat;

class FileDetailDialog extends Dialog implements View.OnClickListener {

    final DialogHelper2 owner;
    private Context context;
    private AppProcessItem item;
    private ProcessCleaner cleaner;
    private ImageLoader loader;
    private SimpleDateFormat dateFormat;
    private CleanScanPage scanPage;

    /**
     * Constructor for use with a ProcessCleaner; scanPage stays null.
     */
    public FileDetailDialog(DialogHelper2 owner, Context context, int theme,
            ProcessCleaner cleaner, AppProcessItem item) {
        super(context, theme);
        this.owner = owner;
        this.context = context;
        this.cleaner = cleaner;
        this.item = item;
        this.loader = ImageLoader.getInstance();
        this.dateFormat = new SimpleDateFormat("yyyy-M-d");
    }

    /**
     * Constructor for use with a CleanScanPage; cleaner stays null, so every action goes to the
     * page.
     */
    public FileDetailDialog(DialogHelper2 owner, Context context, int theme,
            CleanScanPage scanPage, AppProcessItem item) {
        super(context, theme);
        this.owner = owner;
        this.context = context;
        this.scanPage = scanPage;
        this.item = item;
        this.loader = ImageLoader.getInstance();
        this.dateFormat = new SimpleDateFormat("yyyy-M-d");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClean:
                // Only this action checks both sources for null. The branches below fall to
                // scanPage whenever cleaner is null.
                if (cleaner != null) {
                    cleaner.killProcess(item);
                } else if (scanPage != null) {
                    scanPage.stopProcess(item);
                }
                // Dismissal follows the target call, so the dialog closes even when neither target
                // is set.
                dismiss();
                break;
            case R.id.btnAddWhitelist:
                if (cleaner != null) {
                    cleaner.addWhitelist(item);
                } else {
                    scanPage.addToPkgWhitelist(item);
                }
                dismiss();
                break;
            case R.id.btnDetail:
                if (cleaner != null) {
                    cleaner.openAppDetails(item);
                } else {
                    scanPage.openAppSettingsFor(item);
                }
                dismiss();
                break;
            // Close calls no target and dismisses only if the dialog is still showing.
            case R.id.btnClose:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_info);
        ImageView appIcon = (ImageView) findViewById(R.id.imageAppIcon);
        TextView textAppName = (TextView) findViewById(R.id.textAppName);
        TextView textAppSize = (TextView) findViewById(R.id.textCacheSize);

        // The process name is used as the package name in a "pkg:" icon key. The tag lets
        // FileIconCallback drop results for other keys, and the default or cached icon shows until
        // loading ends.
        String iconUri = "pkg:" + item.getProcessName();
        appIcon.setTag(iconUri);
        Drawable icon = loader.display(iconUri, new FileIconCallback(appIcon));
        appIcon.setImageDrawable(icon);
        textAppName.setText(item.getDisplayName());
        // The cache size is a byte count that the platform formatter turns into a readable size
        // string.
        textAppSize.setText(Formatter.formatFileSize(context,
                item.getCacheSize()));

        Button btnClean = (Button) findViewById(R.id.btnClean);
        // Only the scan page variant relabels the clean button; otherwise the label comes from the
        // layout.
        if (scanPage != null) {
            btnClean.setText(R.string.btn_clean);
        }

        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.btnAddWhitelist).setOnClickListener(this);
        findViewById(R.id.btnClean).setOnClickListener(this);
        findViewById(R.id.btnDetail).setOnClickListener(this);
    }

}
