/*
 * Shows a cancelable dialog of ten round color swatches and reports the tapped index to a
 * DialogCallback. onCreate wires the swatch views, computes their pixel size and draws them. Each
 * tap calls onSelected and then refreshSwatches, which reads the current index back from Prefs and
 * redraws only the swatches whose look changes. Each swatch's view tag records its drawn state
 * between refreshes. showFullscreen sets the window flags and shows the dialog.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.util.DensityUtil;

@SuppressWarnings("deprecation")
class ColorPickerDialog extends Dialog implements View.OnClickListener {

    final DialogHelper2 owner;
    /**
     * Shared by every swatch canvas so that circles are drawn with anti-aliasing and bitmap
     * filtering.
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Side length in pixels of each square swatch bitmap. It is set in onCreate from 96dp and must
     * be set before any swatch is drawn.
     */
    private int swatchSize;
    private DialogCallback listener;
    private ImageView swatch0, swatch1, swatch2, swatch3, swatch4, swatch5,
            swatch6, swatch7, swatch8, swatch9;
    private TextView colorLabel;

    public ColorPickerDialog(DialogHelper2 owner, Context context, int theme,
            DialogCallback listener) {
        super(context, theme);
        this.owner = owner;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        this.listener = listener;
    }

    /**
     * Draws a filled circle in the theme color for colorIndex, with a white inner circle of half
     * the radius when it is the selected index. The tag is null before the first draw, true while
     * the dot is shown and false otherwise. Example: when the selection moves from 3 to 5, swatch
     * 3 (tag true) is redrawn without the dot and swatch 5 is redrawn with it, while the other
     * eight (tag false) are skipped.
     */
    private void updateSwatch(ImageView swatch, int colorIndex, int selectIndex) {
        // Indices past the theme color table are ignored, so such a swatch never gets a drawn
        // background.
        if (colorIndex < 0 || colorIndex >= UiHelper.themeColors.length) {
            return;
        }
        Boolean isUpdated = (Boolean) swatch.getTag();
        // redraw only on first draw, when selected now, or when it was selected before
        if (isUpdated == null || colorIndex == selectIndex || isUpdated) {
            BitmapDrawable bd = (BitmapDrawable) swatch.getBackground();
            Bitmap bitmap = null;
            Canvas canvas;
            // The first draw makes a cleared ARGB bitmap so the corners outside the circle stay
            // transparent. Later draws paint onto the existing background bitmap.
            if (bd == null) {
                bitmap = Bitmap.createBitmap(swatchSize, swatchSize,
                        Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                Paint eraser = new Paint();
                eraser.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.CLEAR));
                canvas.drawPaint(eraser);
            } else {
                bitmap = bd.getBitmap();
                canvas = new Canvas(bitmap);
            }
            swatch.setTag(false);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(UiHelper.getThemeColor(colorIndex));
            paint.setAntiAlias(true);
            canvas.setDrawFilter(drawFilter);
            // The full-size colored circle covers any earlier white dot, so redrawing the old
            // selection removes its mark.
            canvas.drawCircle(swatchSize / 2f, swatchSize / 2f, swatchSize / 2f,
                    paint);
            if (colorIndex == selectIndex) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(swatchSize / 2f, swatchSize / 2f, 
                        swatchSize / 4f, paint);
                swatch.setTag(true);
            }
            swatch.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * This depends on the listener having stored the chosen index in Prefs before it runs;
     * otherwise the highlight stays on the old swatch. The label's text color also follows the
     * current theme color.
     */
    private void refreshSwatches() {
        int colorIndex = Prefs.getThemeColorIndex();
        updateSwatch(swatch0, 0, colorIndex);
        updateSwatch(swatch1, 1, colorIndex);
        updateSwatch(swatch2, 2, colorIndex);
        updateSwatch(swatch3, 3, colorIndex);
        updateSwatch(swatch4, 4, colorIndex);
        updateSwatch(swatch5, 5, colorIndex);
        updateSwatch(swatch6, 6, colorIndex);
        updateSwatch(swatch7, 7, colorIndex);
        updateSwatch(swatch8, 8, colorIndex);
        updateSwatch(swatch9, 9, colorIndex);
        colorLabel.setTextColor(UiHelper.getThemeColor(colorIndex));
    }

    public void showFullscreen() {
        // The translucent status flag is applied only on KitKat and newer; older versions just
        // show the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDismiss:
                // Closing goes through the owner rather than through this dialog's own dismiss.
                owner.dismissScanDialog();
                break;
            case R.id.swatch0:
                listener.onSelected(0);
                refreshSwatches();
                break;
            case R.id.swatch1:
                listener.onSelected(1);
                refreshSwatches();
                break;
            case R.id.swatch2:
                listener.onSelected(2);
                refreshSwatches();
                break;
            case R.id.swatch3:
                listener.onSelected(3);
                refreshSwatches();
                break;
            case R.id.swatch4:
                listener.onSelected(4);
                refreshSwatches();
                break;
            case R.id.swatch5:
                listener.onSelected(5);
                refreshSwatches();
                break;
            case R.id.swatch6:
                listener.onSelected(6);
                refreshSwatches();
                break;
            case R.id.swatch7:
                listener.onSelected(7);
                refreshSwatches();
                break;
            case R.id.swatch8:
                listener.onSelected(8);
                refreshSwatches();
                break;
            case R.id.swatch9:
                listener.onSelected(9);
                refreshSwatches();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color);
        swatch0 = (ImageView) findViewById(R.id.swatch0);
        swatch1 = (ImageView) findViewById(R.id.swatch1);
        swatch2 = (ImageView) findViewById(R.id.swatch2);
        swatch3 = (ImageView) findViewById(R.id.swatch3);
        swatch4 = (ImageView) findViewById(R.id.swatch4);
        swatch5 = (ImageView) findViewById(R.id.swatch5);
        swatch6 = (ImageView) findViewById(R.id.swatch6);
        swatch7 = (ImageView) findViewById(R.id.swatch7);
        swatch8 = (ImageView) findViewById(R.id.swatch8);
        swatch9 = (ImageView) findViewById(R.id.swatch9);
        colorLabel = (TextView) findViewById(R.id.textColor);
        swatch0.setOnClickListener(this);
        swatch1.setOnClickListener(this);
        swatch2.setOnClickListener(this);
        swatch3.setOnClickListener(this);
        swatch4.setOnClickListener(this);
        swatch5.setOnClickListener(this);
        swatch6.setOnClickListener(this);
        swatch7.setOnClickListener(this);
        swatch8.setOnClickListener(this);
        swatch9.setOnClickListener(this);
        // This must be computed before refreshSwatches, because createBitmap rejects a zero size.
        swatchSize = DensityUtil.dpToPx(getContext(), 96f);
        refreshSwatches();
        findViewById(R.id.btnDismiss).setOnClickListener(this);
    }

}
