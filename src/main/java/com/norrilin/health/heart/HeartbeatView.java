/*
 * Draws a scrolling-strip style trace of beats from the static beatValues array. Each of the 100
 * slots takes a 40-pixel-wide segment across the vertical middle. A slot is a flat line when its
 * value is zero or less, and a spike shape when it is positive. onMeasure stores the size given by
 * the parent in static fields, which onDraw then uses for the vertical scale.
 */
package com.norrilin.health.heart;

import com.ralralia.clean.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HeartbeatView extends View {
	private static final Matrix matrix = new Matrix();
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static int viewWidth = 0;
	private static int viewHeight = 0;
	public static int sampleCount = 100;
	/**
	 * The array is static, so every view instance draws the same samples. Each constructor zeroes
	 * the array, which wipes whatever a previous instance left in it.
	 */
	public static final int[] beatValues = new int[sampleCount];

	public HeartbeatView(Context context) {
		super(context);
		for (int i=0; i < sampleCount; i ++) {
			beatValues[i] = 0;
		}
	}

	public HeartbeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i=0; i < sampleCount; i ++) {
			beatValues[i] = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas == null) {
			throw new NullPointerException();
		}

		super.onDraw(canvas);

		Paint linePaint = new Paint(); 
	    linePaint.setStyle(Paint.Style.STROKE);  
	    linePaint.setAntiAlias(true);
	    linePaint.setColor(getResources().getColor(R.color.bpm));  
	    linePaint.setStrokeWidth((float) 4); 

		for (int i=0; i < sampleCount; i ++) {
			int start_y = viewHeight / 2;
			int end_y = viewHeight/2;
			int start_x = i * 40;
			int end_x = (i+1) * 40;
			
			// The spike rises over 16 px, then falls over 8 px to the middle, dips over 8 px, and
			// returns at end_x. With a height of 400 and i = 2, the points are (80,200), (96,100),
			// (104,200), (112,300) and (120,200).
			if (beatValues[i] > 0) {
				end_y = viewHeight/4;
				start_y = viewHeight/2;
				
				canvas.drawLine(start_x, start_y, start_x + 16, start_y - end_y, linePaint);
				canvas.drawLine(start_x + 16, start_y - end_y, start_x + 16 + 8, start_y, linePaint);
				canvas.drawLine(start_x + 16 + 8, start_y, start_x + 16 + 8 + 8, start_y + end_y, linePaint);
				canvas.drawLine(start_x + 16 + 8 + 8, start_y + end_y, end_x, start_y, linePaint);
				
			} else {
				canvas.drawLine(start_x, start_y, end_x, end_y, linePaint);
			}

		}
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The spec sizes are used whatever the measure mode is, and they are stored in statics, so
		// all instances share the most recently measured size.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(viewWidth, viewHeight);
	}
}
