/*
 * Shows one installed package with its icon, name, version, date and total size. It lets the user
 * uninstall the package or clear its cache through the PackageListPage passed in, or close the
 * dialog. Uninstall and clear cache call the page and then dismiss; close and cancel only dismiss,
 * and only while the dialog is still showing.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PackageListPage;

import java.text.SimpleDateFormat;

class ItemDetailDialog extends Dialog implements View.OnClickListener {

    final DialogHelper2 owner;
    private Context context;
    private PackageItem item;
    private PackageListPage packageList;
    private ImageLoader loader;
    private SimpleDateFormat dateFormat;

    public ItemDetailDialog(DialogHelper2 owner, Context context, int theme,
            PackageListPage packageList, PackageItem item) {
        super(context, theme);
        this.owner = owner;
        this.context = context;
        this.packageList = packageList;
        this.item = item;
        this.loader = ImageLoader.getInstance();
        this.dateFormat = new SimpleDateFormat("yyyy-M-d");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUninstall:
                // The page call runs before dismissal, so the dialog stays up until the call
                // returns.
                packageList.uninstallPackage(item);
                dismiss();
                break;
            case R.id.btnClearCache:
                packageList.clearPackageCache(item);
                dismiss();
                break;
            case R.id.btnClose:
            case R.id.btnCancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pkg_info);
        ImageView appIcon = (ImageView) findViewById(R.id.imageAppIcon);
        TextView appName = (TextView) findViewById(R.id.textAppName);
        TextView appVersion = (TextView) findViewById(R.id.textAppVersion);
        TextView appTime = (TextView) findViewById(R.id.textAppTime);
        TextView appSize = (TextView) findViewById(R.id.textAppSize);
        // The icon key is "pkg:" plus the package name. Tagging the view with it lets
        // ItemIconCallback ignore results for other keys.
        String iconUri = "pkg:" + item.getPackageName();
        appIcon.setTag(iconUri);
        Drawable icon = loader.display(iconUri, new ItemIconCallback(appIcon));
        appIcon.setImageDrawable(icon);
        appName.setText(item.getSortName());
        appVersion.setText(item.getVersion());
        String ds = "";
        // The date uses the year-month-day pattern without zero padding. Any exception while
        // formatting prints the trace and leaves the field empty.
        try {
            ds = dateFormat.format(item.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        appTime.setText(ds);
        String size = "";
        try {
            // The size gets the same handling: a failing format leaves the text empty.
            size = Formatter.formatFileSize(context, item.getTotalSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        appSize.setText(size);

        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.btnClearCache).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnUninstall).setOnClickListener(this);
    }

}
