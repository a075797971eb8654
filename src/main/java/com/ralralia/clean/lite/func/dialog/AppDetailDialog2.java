/*
 * Shows a full-screen detail dialog for one AppEntry: its label, an icon fetched through the
 * shared ImageLoader, a count and numbered list of the package names held in the entry, and one
 * button. onCreate builds every view from the entry. onClick handles only that button: it always
 * dismisses the dialog, and it calls the callback's onConfirm only when the entry is selected and
 * a callback was given.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
class AppDetailDialog2 extends Dialog implements View.OnClickListener {

    final DialogHelper2 owner;
    private Context context;
    private AppEntry info;
    private ImageLoader loader;
    private DialogCallback listener;

    public AppDetailDialog2(DialogHelper2 owner, Context context, AppEntry info,
            DialogCallback listener) {
        super(context, R.style.FullscreenDialog);
        this.owner = owner;
        this.context = context;
        this.info = info;
        this.loader = ImageLoader.getInstance();
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                dismiss();
                // Dismissal happens first either way, so an unselected entry simply closes the
                // dialog.
                if (info.isSelected() && listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detail2);
        TextView appName = (TextView) findViewById(R.id.textAppName);
        ImageView appIcon = (ImageView) findViewById(R.id.imageAppIcon);
        TextView summary = (TextView) findViewById(R.id.textSummary);
        TextView textPkgList = (TextView) findViewById(R.id.textPkgList);
        Button btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        appName.setText(info.getLabel());
        // The key uses the ImageLoader "pkg:" scheme, and tagging the view with the same key lets
        // AppIconCallback ignore results for any other key. The returned drawable is the cached
        // icon, or the default icon until loading ends.
        String iconUri = "pkg:" + info.getAppInfo().packageName;
        appIcon.setTag(iconUri);
        Drawable icon = loader.display(iconUri, new AppIconCallback(appIcon));
        appIcon.setImageDrawable(icon);

        List<String> pkgList = new ArrayList<String>();
        if (!TextUtils.isEmpty(info.getPackageName())) {
            // The package name may hold several names joined by commas: "a.b,c.d" yields two
            // entries, a count of 2 and the list "1. a.b" / "2. c.d". split keeps empty middle
            // entries and drops trailing ones. A null or empty value leaves the list empty.
            String[] pkgs = info.getPackageName().split(",");
            if (pkgs != null && pkgs.length > 0) {
                for (int i = 0; i < pkgs.length; i++) {
                    pkgList.add(pkgs[i]);
                }
            }
        }

        // The string resource is used as a format pattern with the package count, and the result
        // is then parsed as HTML.
        summary.setText(Html.fromHtml(String.format(
                context.getString(R.string.dialog_detail_summary),
                pkgList.size())));

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < pkgList.size(); i++) {
            builder.append((i + 1) + ". " + pkgList.get(i) + "\n");
        }
        textPkgList.setText(builder.toString());

        // The button's look follows the same selected flag that onClick checks: done styling for a
        // selected entry, close styling otherwise.
        if (info.isSelected()) {
            btnDone.setBackgroundResource(R.drawable.btn_confirm);
            btnDone.setText(R.string.clean_done);
            btnDone.setTextColor(context.getResources().getColor(
                    R.color.clean_btn_font_color));
        } else {
            btnDone.setBackgroundResource(R.drawable.btn_dialog_close);
            btnDone.setText(R.string.btn_close);
            btnDone.setTextColor(context.getResources().getColor(
                    R.color.dialog_btn_font_color));
        }
    }

}
