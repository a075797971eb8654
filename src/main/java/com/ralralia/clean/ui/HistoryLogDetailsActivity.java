/*
 * Dialog screen that lists rows of the browser provider's bookmarks table that are not bookmarks,
 * one URL per line as HTML. Its confirm and cancel buttons are wired to HistoryClickListener with
 * codes 0 and 1. The title reuses the apk_details string.
 */
package com.ralralia.clean.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class HistoryLogDetailsActivity extends BaseActivity {

    private Button backButton;
    private Button closeButton;
    private TextView titleText;
    private TextView contentText;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title_tip);
        contentText = (TextView) findViewById(R.id.tv_dialog_content);
        backButton = (Button) findViewById(R.id.btn_confirm);
        closeButton = (Button) findViewById(R.id.btn_cancel);

        titleText.setText(getString(R.string.apk_details));
        String info = buildHistoryHtml();
        // fromHtml turns the <br/> separators into line breaks.
        contentText.setText(Html.fromHtml(info));
        backButton.setText(getString(R.string.confirm));
        closeButton.setText(getString(R.string.cancel));
        backButton.setOnClickListener(new HistoryClickListener(this, 0));
        closeButton.setOnClickListener(new HistoryClickListener(this, 1));
    }

    /** Browser history entries (non-bookmarks), one URL per line. */
    private String buildHistoryHtml() {
        StringBuilder sb = new StringBuilder();
        // The projection holds only url, and the selection keeps rows whose bookmark flag is not
        // 1.
        Cursor c = getContentResolver().query(Uri.parse("content://browser/bookmarks"), new String[]{"url"}, "bookmark != 1", null, null);
        // A null cursor ends the loop at once, so the result is an empty string.
        while (null != c && c.moveToNext()) {
            // Each URL gets its own <br/>; rows a and b give "a<br/>b<br/>".
            sb.append(c.getString(c.getColumnIndex("url")) + "<br/>");
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_details);
        initViews();
    }


}
