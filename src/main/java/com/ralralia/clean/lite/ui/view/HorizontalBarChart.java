/*
 * Draws one horizontal stacked bar with rounded ends and splits its length among six sizes plus a
 * remainder, each in its own color. setSizes stores the sizes and clears ratiosComputed. onDraw
 * measures the view once, and computeWidths then turns the sizes into pixel widths in proportion
 * to totalSize. drawSegment draws the segments left to right by advancing the shared cursor, and
 * it gives the left cap the color of the first non-empty segment. The right cap takes the color of
 * the last non-empty segment. Until valid sizes arrive, the whole bar is drawn in the remainder
 * color.
 */
package com.ralralia.clean.lite.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.UiHelper;

public class HorizontalBarChart extends View{

    private Paint paint;

    /**
     * Only the ratio of each size to totalSize matters, so any unit works if all values share it.
     */
    private long totalSize;
    private long firstSize;
    private long secondSize;
    private long thirdSize;
    private long sizeFourth;
    private long sizeFifth;
    private long sizeSixth;

    /**
     * Pixel widths out of barLength; they are recomputed only while ratiosComputed is false.
     */
    private float firstWidth;
    private float secondWidth;
    private float thirdWidth;
    private float fourthWidth;
    private float fifthWidth;
    private float sixthWidth;
    private float remainderWidth;

    private int viewWidth;
    private int barHeight;
    /**
     * The view width minus one bar height, which leaves half a bar height at each end for the
     * round caps.
     */
    private int barLength;
    private boolean ratiosComputed = false;

    /**
     * Per-pass drawing state shared by onDraw and drawSegment; onDraw resets startCapDrawn and
     * cursor before each pass.
     */
    boolean startCapDrawn;
    float cursor;
    int segmentColor;

    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int fourthColor;
    private int fifthColor;
    private int sixthColor;
    private int remainderColor;

    public HorizontalBarChart(Context context, AttributeSet attr) {
        super(context, attr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        firstColor = UiHelper.getColorRes(R.color.H00);
        sixthColor = UiHelper.getColorRes(R.color.H01);
        fifthColor = UiHelper.getColorRes(R.color.H02);
        fourthColor = UiHelper.getColorRes(R.color.H03);
        thirdColor = UiHelper.getColorRes(R.color.H04);
        secondColor = UiHelper.getColorRes(R.color.H05);
        remainderColor = UiHelper.getColorRes(R.color.H11);
    }

    private void computeWidths(){
        // Runs once per setSizes call: setSizes clears ratiosComputed so the widths are
        // recomputed.
        if (!ratiosComputed && totalSize > 0){
            // The size times barLength is computed as a long before the float division; barLength
            // 300 with firstSize 25 of a total of 100 gives 75px.
            firstWidth = (firstSize * barLength * 1.0f) / totalSize;
            secondWidth = (secondSize * barLength * 1.0f) / totalSize;
            thirdWidth = (thirdSize * barLength * 1.0f) / totalSize;
            fourthWidth = (sizeFourth * barLength * 1.0f) / totalSize;
            fifthWidth = (sizeFifth * barLength * 1.0f) / totalSize;
            sixthWidth = (sizeSixth * barLength * 1.0f) / totalSize;

            // Whatever part of totalSize the six sizes leave uncovered, so all seven widths add up
            // to barLength.
            long remainderSize = totalSize - firstSize - secondSize - thirdSize
                    - sizeFourth - sizeFifth - sizeSixth;

            if (remainderSize < 0){
                // 计算存在问题
                remainderSize = 0;
            }
            remainderWidth = (remainderSize * barLength * 1.0f) / totalSize;
            ratiosComputed = true;
        }
    }

    /**
     * Circle of diameter barHeight centered half a bar height in, which rounds the left end of the
     * first rectangle that starts there.
     */
    private void drawStartCap(Canvas canvas){
        canvas.drawCircle(barHeight / 2, barHeight / 2, barHeight / 2, paint);
    }

    /**
     * Widths of zero or less are skipped, so an empty category draws nothing, does not move the
     * cursor and does not take the start cap.
     */
    private void drawSegment(Canvas canvas, float width, int drawColor){
        if (width > 0){
            segmentColor = drawColor;

            if (!startCapDrawn){
                startCapDrawn = true;
                paint.setColor(segmentColor);
                drawStartCap(canvas);
            }

            paint.setColor(segmentColor);
            // The rectangle runs from the old cursor to the new one: with cursor 10 and width 75
            // it spans 10 to 85, and the cursor ends at 85.
            float start = cursor;
            cursor += width;
            canvas.drawRect(start, 0, cursor, barHeight, paint);
        }
    }

    /**
     * Centered half a bar height from the right edge; because barLength is viewWidth minus
     * barHeight, the last segment ends exactly at this center.
     */
    private void drawEndCap(Canvas canvas){
        canvas.drawCircle((viewWidth - barHeight / 2), barHeight / 2,
                barHeight / 2, paint);
    }

    /**
     * The checks run in drawing order, so the last category with a positive width wins; if none
     * after the first has width, firstColor is returned.
     */
    private int getLastColor(){
        int lastColor = firstColor;
        if (secondWidth > 0){
            lastColor = secondColor;
        }
        if (thirdWidth > 0){
            lastColor = thirdColor;
        }
        if (fourthWidth > 0){
            lastColor = fourthColor;
        }
        if (fifthWidth > 0){
            lastColor = fifthColor;
        }
        if (sixthWidth > 0){
            lastColor = sixthColor;
        }
        if (remainderWidth > 0){
            lastColor = remainderColor;
        }
        return lastColor;
    }

    public void setSizes(long totalSize, long firstSize, long secondSize,
                         long thirdSize, long fourthSize, long fifthSize, long sixthSize){
        // A set whose parts add up to more than the total is dropped entirely, so the previous
        // sizes and drawing stay.
        if (totalSize >= (firstSize + secondSize + thirdSize
                + fourthSize + fifthSize + sixthSize)){
            this.totalSize = totalSize;
            this.firstSize = firstSize;
            this.secondSize = secondSize;
            this.thirdSize = thirdSize;
            this.sizeFourth = fourthSize;
            this.sizeFifth = fifthSize;
            this.sizeSixth = sixthSize;
            // Clearing the flag makes the next onDraw run computeWidths again with the new values.
            ratiosComputed = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewWidth <= 0){
            // The view's own size: a software canvas spans the whole window.
            barHeight = getHeight();
            viewWidth = getWidth();
            // A 400x20 view gives barLength 380, with a 10px cap radius at each end.
            barLength = viewWidth - barHeight;
        }

        // When totalSize is 0 this does nothing and ratiosComputed stays false, so the empty-bar
        // branch below draws.
        computeWidths();

        if (ratiosComputed){
            startCapDrawn = false;
            cursor = barHeight / 2;

            // The end cap is drawn before the segments, in the color of the last non-empty one, so
            // the final rectangle joins it without a visible seam.
            paint.setColor(getLastColor());
            drawEndCap(canvas);
            drawSegment(canvas, firstWidth, firstColor);
            drawSegment(canvas, secondWidth, secondColor);
            drawSegment(canvas, thirdWidth, thirdColor);
            drawSegment(canvas, fourthWidth, fourthColor);
            drawSegment(canvas, fifthWidth, fifthColor);
            drawSegment(canvas, sixthWidth, sixthColor);
            drawSegment(canvas, remainderWidth, remainderColor);

        }else {
            // Placeholder bar: both caps and the full barLength, all in the remainder color.
            paint.setColor(remainderColor);
            drawStartCap(canvas);
            canvas.drawRect(barHeight / 2, 0, (barHeight / 2 + barLength),
                    barHeight, paint);
            drawEndCap(canvas);
        }
    }
}
