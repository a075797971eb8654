/*
 * Lists the actions named in a package's description. The comma-separated entries are mapped to
 * readable labels by IntentActionLabels, de-duplicated, sorted, counted in the title and numbered
 * in the body. The app icon comes from ImageLoader, and the view tag lets IconLoadCallback ignore
 * results meant for another key. The single button reads as a kill action for a running package
 * and as ignore otherwise. A click always dismisses, and it calls onConfirm only when the package
 * is running and a callback was given.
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
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class PermissionListDialog extends Dialog implements android.view.View.OnClickListener {
    final DialogHelper2 owner;
    private PackageItem packageInfo;
    private Context context;
    private ImageLoader iconCache;
    private DialogCallback callback;

    public PermissionListDialog(DialogHelper2 _owner, Context context, PackageItem packageInfo, DialogCallback callback) {
        super(context, R.style.TrashClearDialog);
        owner = _owner;
        this.context = context;
        this.packageInfo = packageInfo;
        // Uses the loader's shared instance, so icons cached for other screens can be reused here.
        iconCache = ImageLoader.getInstance();
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_permission_btn:
                dismiss();
                // The dialog is dismissed before the callback runs. A null callback or a package
                // that is not running only dismisses.
                if (packageInfo.isRunning() && callback != null) {
                    callback.onConfirm();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permision_layout);

        TextView name = (TextView) findViewById(R.id.name);
        ImageView icon = (ImageView) findViewById(R.id.permision_logo);
        TextView title = (TextView) findViewById(R.id.permision_title);
        TextView content = (TextView) findViewById(R.id.content);
        Button btn = (Button) findViewById(R.id.dialog_permission_btn);
        btn.setOnClickListener(this);
        name.setText(packageInfo.getSortName());

        // The key is "pkg:" plus the package name. It is set as the tag before display so a later
        // IconLoadCallback can compare against it.
        String key = "pkg:" + packageInfo.getPackageName();
        icon.setTag(key);
        Drawable drawable = iconCache.display(key, new IconLoadCallback(this, icon));
        // The drawable returned at once is applied immediately. If the loader calls back
        // afterwards, IconLoadCallback replaces it only while the tag still equals the key.
        icon.setImageDrawable(drawable);

        try {

            // The set removes duplicates: two actions that map to the same label count once.
            Set<String> set = new HashSet<String>();
            if (!TextUtils.isEmpty(packageInfo.getDescription())) {
                String[] actions = packageInfo.getDescription().split(",");

                if (actions != null && actions.length > 0) {
                    for (int i = 0; i < actions.length; i++) {
                        String action = IntentActionLabels.getActionLabel(
                                getContext(), actions[i]);

                        if (!TextUtils.isEmpty(action)) {
                            // drop a leading '#' or '$' marker
                            if (action.startsWith("#")
                                    || action.startsWith("$")) {
                                // Example: "#Camera" becomes "Camera" and then merges with a plain
                                // "Camera" already in the set.
                                action = action.substring(1);
                            }
                            set.add(action);

                        }
                    }
                }
            }

            String[] actionList = set.toArray(new String[set.size()]);

            // Natural String order, which is case-sensitive, so uppercase labels sort before
            // lowercase ones.
            Arrays.sort(actionList);

            // The title receives the number of distinct labels. An empty description gives 0 and
            // an empty body.
            String contentString = String.format(
                    context.getString(R.string.permission_title),
                    actionList.length);
            title.setText(Html.fromHtml(contentString));
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < actionList.length; i++) {
                // Numbering starts at 1 with each entry on its own line, e.g. "1. A\n2. B\n".
                contentString = (i + 1) + ". " + actionList[i] + "\n";
                sb.append(contentString);
            }
            content.setText(sb.toString());

            if (packageInfo.isRunning()) {
                btn.setBackgroundResource(R.drawable.clear_btn_green_style);
                btn.setText(R.string.permission_kill);
                btn.setTextColor(this.context.getResources().getColor(
                        R.color.theme_color_green));
            } else {
                btn.setBackgroundResource(R.drawable.btn_blue_style);
                btn.setText(R.string.ignore);
                btn.setTextColor(this.context.getResources().getColor(
                        R.color.accept_color_transparent));
            }

        } catch (Exception e) {
            // An exception here is only printed. The name and icon are already set, but title,
            // body or button may be left partly filled.
            e.printStackTrace();
        }
    }

}
