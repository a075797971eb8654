/*
 * Horizontal row that inflates a layout with an icon, a title and a subtitle into itself and fills
 * them through setContent.
 */
package com.ralralia.clean.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

public class MyButtonHorizontalView extends LinearLayout {

    private ImageView icon;
    private TextView titleText;
    private TextView subtitleText;

    public MyButtonHorizontalView(Context context) {
        super(context);
    }

    public MyButtonHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated views its children, so the lookups below find
        // them. Only this constructor does this, and setContent needs the fields it sets.
        LayoutInflater.from(context).inflate(R.layout.my_button_horizontal_view, this, true);

        icon = (ImageView) findViewById(R.id.mybutton_icon);
        titleText = (TextView) findViewById(R.id.mybutton_title);
        subtitleText = (TextView) findViewById(R.id.mybutton_subtitle);
    }

    /**
     * Sets the content.
     * 
     * @param iconRes
     *            the icon res,RESOURCES ID
     * @param title
     *            the title
     * @param subtitle
     *            the subtitle
     */
    public void setContent(int iconRes, String title, String subtitle) {
        icon.setImageResource(iconRes);
        titleText.setText(title);
        subtitleText.setText(subtitle);
    }
}
