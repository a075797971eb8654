/*
 * Draws a fixed-size line chart. First it draws a solid left axis, five dashed gray grid lines and
 * a solid bottom baseline. Then it draws a red polyline through values[0..lastIndex], scaled
 * between minValue and maxValue. Callers fill the public fields directly, and each draw reads
 * them. While values is null, only the frame and grid are drawn. The newest point (lastIndex) sits
 * at the right edge, and each older point moves width/xSpan pixels left.
 */
package com.ralralia.clean.lite.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

@SuppressLint("ViewConstructor")
public class LineChartView extends View
{
    public int maxValue;
    public int minValue;
    public int lastIndex;
    public int[] values;
    public int width;
    public int height;
    public int xSpan;

    public LineChartView(Context context, int width, int height, int xSpan)
    {
        super(context);
        this.width = width;
        this.height = height;
        this.xSpan = xSpan;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);

        // y轴
        canvas.drawLine(1, 1, 1, height - 1, paint);

        // y轴虚线
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 2, 2, 2, 2 }, 1);
        paint.setPathEffect(dashPathEffect);
        // The grid lines are height/5 apart, starting at y=2; for height 200 they land at y = 2,
        // 42, 82, 122, 162.
        int hn = 5;
        int hstep = height / hn;
        int Y = 1;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < hn; i++)
        {
            Path path = new Path();
            path.moveTo(1, Y + 1);
            path.lineTo(width - 1, Y + 1);
            canvas.drawPath(path, paint);
            Y += hstep;
        }

        // 恢复画笔
        paint.setPathEffect(null);
        paint.setColor(Color.BLACK);
        canvas.drawLine(1, height - 1, width - 1, height - 1, paint);

        if (values == null)
        {
            return;
        }

        int spanValue = (maxValue - minValue);
        // When every value is equal, the span would be zero and the division below would fail, so
        // it is forced to 1.
        if (spanValue == 0)
        {
            spanValue = 1;
        }

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);//设置非填充  
        paint.setStrokeWidth(3);//笔宽3像素    
        // lastIndex must be less than values.length, or the loop reads past the array.
        for(int i = 0; i <= lastIndex; i++){
            
            if (i > 0)
            {
                // The x term reduces to width - width*(lastIndex-i)/xSpan, and the y term reduces
                // to height - 2 - height*(v-minValue)/spanValue, using integer division; e.g.
                // width 300, xSpan 30, lastIndex 9 puts i=9 at x=300 and i=8 at x=290, while
                // minValue maps to y=height-2.
                canvas.drawLine(
                        width-(width * (lastIndex-i +1) / xSpan -4 + 2)-2,
                        height - 6 - (height * (values[i - 1] - minValue) / spanValue-4),
                        width - (width * (lastIndex-i) / xSpan-4 + 2)-2,
                        height - 6 - (height * (values[i] - minValue) / spanValue-4),
                    paint);
            } else{
                // The first point has no predecessor, so a flat segment at its own height is drawn
                // from one slot further left up to it.
                paint.setColor(Color.RED);
                canvas.drawLine(
                        width-(width * (lastIndex-i+1) / xSpan-4 + 2)-2,
                        height - 6 - (height * (values[i] - minValue) / spanValue-4),
                        width - (width * (lastIndex-i) / xSpan-4 + 2)-2,
                    height - 6 - (height * (values[i] - minValue) / spanValue-4),
                    paint);
            }
        }
    }
}
