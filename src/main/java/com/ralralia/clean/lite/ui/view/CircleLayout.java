/*
 * Compound view that inflates circle_layout into itself and drives its progress ring, icon, title
 * and size label. The constructor looks up the four children once. updateView sets the colors,
 * icon and title and resets the label to a zero size. updateProgress changes only the label and
 * the ring's progress. Until updateView runs, the ring's progress and center colors stay 0.
 */
package com.ralralia.clean.lite.ui.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

public class CircleLayout extends RelativeLayout{

    private Context context;
    private LayoutInflater inflater;
    private CircleProgress progressView;
    private ImageView icon;
    private TextView titleText;
    private TextView sizeText;

    public CircleLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Passing this as root attaches the inflated children directly to this RelativeLayout,
        // which is why the findViewById calls below can find them.
        this.inflater.inflate(R.layout.circle_layout, this);
        
        progressView = (CircleProgress)findViewById(R.id.circle_progress);
        icon = (ImageView)findViewById(R.id.icon);
        titleText = (TextView)findViewById(R.id.title);
        sizeText = (TextView)findViewById(R.id.size);
    }

    public void updateView(int progressColorId, int centerColorId, int iconResId, String title){
        progressView.setColors(progressColorId, centerColorId);
        icon.setBackgroundResource(iconResId);
        titleText.setText(title);
        // Formats zero bytes through the clean_size string, so the label shows an empty size until
        // updateProgress supplies one.
        sizeText.setText(context.getString(R.string.clean_size, Formatter.formatFileSize(context, 0)));
    }

    /**
     * size is shown exactly as given; progress is a percentage handed to CircleProgress, where 100
     * is a full circle.
     */
    public void updateProgress(String size, int progress){
        sizeText.setText(size);
        progressView.setProgress(progress);
    }
}
