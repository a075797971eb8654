/*
 * Shows one app component's details from a ChildItem and offers two actions. The first turns the
 * component on or off with a pm command that the owning DialogHelper2 builds and runs. The second
 * opens the system app-details screen. onCreate fills the layout from the item and wires both
 * buttons to onClick, which dispatches by view id. The caller's TaskListener goes to runTask, so
 * it hears the task's outcome after this dialog has been dismissed.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.scan.TaskListener;

class AppDetailDialog extends Dialog implements View.OnClickListener {
    final DialogHelper2 owner;
    private Context context;
    private ChildItem info;
    private TaskListener listener;

    public AppDetailDialog(DialogHelper2 _owner, Context context, int theme,
                           ChildItem info, TaskListener listener) {
        super(context, theme);
        owner = _owner;
        this.context = context;
        this.info = info;
        this.listener = listener;
    }

    private void executeCommand() {

        // info.label is the package part and info.path the component part, and selected=true
        // produces a disable command. Example: label "a.b", path "a.b.Main", selected true gives
        // "pm disable a.b/a.b.Main".
        String commandString = owner.buildPmCommand(info.label, info.path, info.selected);
        owner.runTask(commandString, listener);
        dismiss();
    }


    private void openAppSettings() {
        try {
            Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The settings screen is addressed by a "package:" URI built from info.label, the same
            // value used as the package in the pm command.
            detailsIntent.setData(Uri.fromParts("package", info.label, null));
            context.startActivity(detailsIntent);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_option_button:
                executeCommand();
                break;
            case R.id.dialog_setting_btn:
                openAppSettings();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dialog_detail_layout);
        TextView pkg = (TextView) findViewById(R.id.name);
        TextView btn = (TextView) findViewById(R.id.dialog_option_button);
        TextView set = (TextView) findViewById(R.id.dialog_setting_btn);
        TextView title = (TextView) findViewById(R.id.dialog_option_system);
        TextView message = (TextView) findViewById(R.id.dialog_option_message);
        pkg.setText(info.packageName);
        btn.setText(info.selected ? R.string.action_enable
                : R.string.action_disable);
        title.setVisibility(info.system ? View.VISIBLE : View.GONE);
        // The resource format string receives path, version and count in that order, so its
        // placeholders must accept those three arguments in that order. The result is parsed as
        // HTML and flattened back to plain text, which drops the markup before display.
        String content = String.format(context
                .getText(R.string.action_detail_message).toString(),
                info.path, info.version, info.count);
        message.setText(Html.fromHtml(content).toString());

        btn.setOnClickListener(this);
        set.setOnClickListener(this);
    }

}
