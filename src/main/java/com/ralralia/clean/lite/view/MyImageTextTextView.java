/*
 * Row showing a FileTypeProgress badge with a title and a size label. setProgressStyle passes the
 * style through to the badge, and setProgressAndSize updates both the badge and the size text.
 */
package com.ralralia.clean.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.StoragePaths;

public class MyImageTextTextView extends LinearLayout {

    private FileTypeProgress progressView;
    private TextView titleText;
    private TextView sizeText;

    public MyImageTextTextView(Context context) {
        super(context);
    }

    public MyImageTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and looks up the children that both setters
        // use.
        LayoutInflater.from(context).inflate(R.layout.my_image_text_text_view, this, true);

        progressView = (FileTypeProgress) findViewById(R.id.c_progress);
        titleText = (TextView) findViewById(R.id.t_type_title);
        sizeText = (TextView) findViewById(R.id.t_size);
    }

    public void setProgressStyle(int progressColor, int innerColor, int iconRes, String title, int startAngle) {
        progressView.setStyle(progressColor, innerColor, iconRes, startAngle);
        titleText.setText(title);
    }

    public void setProgressAndSize(long progress, long total) {
        progressView.setProgress(progress, total);
        // The label shows the progress amount, not the total, formatted by
        // StoragePaths.formatSize.
        sizeText.setText(StoragePaths.formatSize(progress));
    }
}
