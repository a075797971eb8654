/*
 * Enables or disables one component for a ServiceEntry in the background while a progress text
 * dialog is shown, then updates the entry and the adapter on the main thread. Components of other
 * packages are switched by running a pm enable or pm disable command through ProcessKiller2; this
 * app's own components go through PackageManager directly. The entry is kept in target between the
 * two phases.
 */
package com.ralralia.clean.lite.func;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ServiceEntry;
import com.ralralia.clean.lite.util.ProcessKiller2;

class ComponentToggleTask  extends AsyncTask<Object, Void, Boolean>{

    final AppServicesActivity activity;
    private ServiceEntry target;

    ComponentToggleTask(AppServicesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return toggleComponent(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        applyResult(result);
    }

    @Override
    protected void onPreExecute() {
        activity.dialogHelper.showTextDialog(activity.getResources().getText(R.string.manage_services).toString(), null, false);
    }

    protected Boolean toggleComponent(Object... params){
        // Exactly one ServiceEntry is expected. Anything else fails without setting target, and
        // applyResult then only shows the failure dialog.
        if(params == null || params.length != 1){
            return false;
        }
        target = (ServiceEntry)params[0];
        if(!activity.getPackageName().equals(target.getInfo().packageName)){
            String line = target.getInfo().packageName+"/"+target.getInfo().name;
            // A priority above 1 marks a disabled component, so the command flips the state:
            // disabled entries get enabled and enabled ones get disabled.
            if(target.getPriority() > 1){
                line = "pm enable "+line;
            }else{
                line = "pm disable "+line;
            }
            // Nested class names contain a dollar sign, as in Outer$Inner; the backslash keeps a
            // shell from expanding $Inner as a variable.
            line = line.replace("$", "\\$");
            return ProcessKiller2.runCommand(BaseApplication.getContext(), line);
        }else{
            try {
                int enable;
                if(target.getPriority() > 1){
                    enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                }else{
                    enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                }
                // DONT_KILL_APP changes the setting without stopping this app, which is the one
                // making the call.
                activity.packageManager.setComponentEnabledSetting(new ComponentName(target.getInfo().packageName, target.getInfo().name),
                        enable, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                // Any failure here counts as a failed toggle and leads to the failure dialog.
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    protected void applyResult(Boolean result){
        activity.dialogHelper.dismissTextDialog();
        if(result){
            int priority;
            // Flips the stored priority to match the new state: any value above 1 becomes 1
            // (enabled), and 1 or less becomes 2 (disabled).
            if(target.getPriority() > 1){
                priority = 1;
            }else{
                priority = 2;
            }
            target.setPriority(priority);
            // A toggled entry is no longer marked system, so AppServicesAdapter stops coloring it
            // red.
            target.setSystem(false);
            // Notifying the adapter refilters by priority, which moves the entry to the other tab.
            activity.serviceAdapter.notifyDataSetChanged();
        }else{
            activity.dialogHelper.showButtonDialog(activity.getResources().getText(R.string.manage_services).toString(),
                    activity.getResources().getText(R.string.service_toggle_fail).toString(), null);
        }
    }

}
