/*
 * Maps the checked radio button to the activity's selectedType. The first button stores an empty
 * string, the second stores "true", and any other id leaves the value unchanged.
 */
package com.ralralia.clean.lite.func;

import android.widget.RadioGroup;

class JunkRadioListener implements RadioGroup.OnCheckedChangeListener{

    final AddJunkActivity activity;

    JunkRadioListener(AddJunkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == activity.radioFirst.getId()){
            activity.selectedType = "";
        }else if(checkedId == activity.radioSecond.getId()){
            activity.selectedType = "true";
        }
    }
}
