// Stand-in for com.umeng.fb.ContactActivity of the Umeng Feedback SDK 4.3.1, which no registry
// serves: a small screen where the user leaves one contact string for the feedback, kept on the
// device with the time it was saved. It uses the umeng_fb_* strings the app bundles for the SDK.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.umeng.fb.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContactActivity extends Activity implements View.OnClickListener {
    private static final String KEY_CONTACT = "contact";
    private static final String KEY_CONTACT_UPDATE_AT = "contact_update_at";

    private SharedPreferences prefs;
    private EditText contactEdit;
    private Button backButton;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(Conversation.PREFS_NAME, Context.MODE_PRIVATE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(R.string.umeng_fb_contact_title);
        root.addView(title);

        contactEdit = new EditText(this);
        contactEdit.setHint(R.string.umeng_fb_contact_info_hint);
        contactEdit.setText(prefs.getString(KEY_CONTACT, ""));
        root.addView(contactEdit);

        // Shown only once a contact has been saved.
        String updateAt = prefs.getString(KEY_CONTACT_UPDATE_AT, null);
        if (updateAt != null) {
            TextView updateText = new TextView(this);
            updateText.setText(getString(R.string.umeng_fb_contact_update_at) + " " + updateAt);
            root.addView(updateText);
        }

        backButton = new Button(this);
        backButton.setText(R.string.umeng_fb_back);
        backButton.setOnClickListener(this);
        root.addView(backButton);

        saveButton = new Button(this);
        saveButton.setText(R.string.umeng_fb_send);
        saveButton.setOnClickListener(this);
        root.addView(saveButton);

        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            prefs.edit()
                    .putString(KEY_CONTACT, contactEdit.getText().toString().trim())
                    .putString(KEY_CONTACT_UPDATE_AT, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .apply();
        }
        finish();
    }
}
