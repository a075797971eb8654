package com.ralralia.clean.lite.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralralia.clean.lite.R;

/**
 * A rounded bar split into six colored segments plus a remainder. Each width is proportional to
 * its size over the total.
 */
public class HorizontalBarChart extends View {
	
	private int colorOne;
	private int colorSix;
	private int colorFive;
	private int colorFour;
	private int colorThree;
	private int colorTwo;
	private int colorRest;
	
	private long sizeOne;
	private long sizeTwo;
	private long sizeThree;
	private long sizeFour;
	private long sizeFive;
	private long sizeSix;
	
	private long totalSize;
	
	private Paint paint;
	// 图表的尺寸.
	private int width;
	private int height;
	
	// 条形的可绘制长度.
	private int barLength;
	
	// 第一部分的绘制长度.
	private float widthOne;
	private float widthTwo;
	private float widthThree;
	private float widthFour;
	private float widthFive;
	private float widthSix;
	private float widthRest;
	
	/**
	 * True once widths match the sizes. setSegments alone does not clear it, so resetSegments must
	 * run before new sizes take effect.
	 */
	public boolean computed = false;
	
	/**
	 * 当前画笔的位置.
	 */
	float cursor;
	/* 之前是否绘制过端点 */
	boolean capDrawn;
	
	/* 待绘制颜色 */
	int segmentColor;

	public HorizontalBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		Resources res = context.getResources();
		colorOne = res.getColor(R.color.bar_one);
		colorSix = res.getColor(R.color.bar_six);
		colorFive = res.getColor(R.color.bar_five);
		colorFour = res.getColor(R.color.bar_four);
		colorThree = res.getColor(R.color.bar_three);
		colorTwo = res.getColor(R.color.bar_two);
		colorRest = res.getColor(R.color.bar_rest);
	}

	/**
	 * 重置.
	 *
	 * @Name: resetSegments
	 */
	public void resetSegments(){
		computed = false;
	}
	/**
	 * 设置各部分的大小.
	 *
	 * @param total the total
	 * @param one the one
	 * @param two the two
	 * @param three the three
	 * @param four the four
	 * @param five the five
	 * @param six the six
	 * @Name: setSegments
	 */
	public void setSegments(long total, long one, long two, long three, long four, long five, long six){
		
		// If the parts sum past the total, the call is ignored and the previous sizes stay.
		if(total < one + two + three + four + five + six){
			return;
		}
		
		totalSize = total;
		sizeOne = one;
		sizeTwo = two;
		sizeThree = three;
		sizeFour = four;
		sizeFive = five;
		sizeSix = six;
		invalidate();
	}
	
	/**
	 * Compute segments.
	 *
	 * @Name: computeSegments
	 */
	private void computeSegments() {
		if(!computed && totalSize > 0){
			// barLength excludes the two half-circle caps. The product is taken in long, then made
			// float. E.g. width 500 and height 40 give barLength 460, and 25 of 100 gives 115px.
			widthOne = sizeOne * barLength * 1.0f / totalSize;
			widthTwo = sizeTwo * barLength * 1.0f / totalSize;
			widthThree = sizeThree * barLength * 1.0f / totalSize;
			widthFour = sizeFour * barLength * 1.0f / totalSize;
			widthFive = sizeFive * barLength * 1.0f / totalSize;
			widthSix = sizeSix * barLength * 1.0f / totalSize;
			long left = totalSize - sizeOne - sizeTwo - sizeThree - sizeFour - sizeFive - sizeSix;
			// The remainder is clamped to zero so it never draws with a negative width.
			widthRest = (left < 0 ? 0 : left) * barLength * 1.0f / totalSize;
			
			computed = true;
		}
	}
	
	/**
	 * 绘制起始端点.
	 *
	 * @param canvas the canvas
	 * @Name: drawStartCap
	 */
	private void drawStartCap(Canvas canvas) {
		canvas.drawCircle(height / 2, height / 2, height / 2, paint);
	}
	
	/**
	 * 绘制终止端点.
	 *
	 * @param canvas the canvas
	 * @Name: drawEndCap
	 */
	private void drawEndCap(Canvas canvas) {
		canvas.drawCircle(width - height / 2, height / 2 , height / 2, paint);
	}
	
	/**
	 * 获取最后一个有效段的颜色,用于绘制右端点.
	 *
	 * @return the last color
	 * @Name: getLastColor
	 */
	private int getLastColor(){
		// Returns the color of the last nonzero segment in draw order, falling back to colorOne
		// when all are zero.
		int color = colorOne;
		if(widthTwo > 0){
			color = colorTwo;
		}
		if(widthThree > 0){
			color = colorThree;
		}
		if(widthFour > 0){
			color = colorFour;
		}
		if(widthFive > 0){
			color = colorFive;
		}
		if(widthSix > 0){
			color = colorSix;
		}
		if(widthRest > 0){
			color = colorRest;
		}
		
		return color;
		
	}
	
	
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		
		// The size is taken only on the first draw. Later size changes are not picked up.
		if(width <= 0){ // width太小说明没有计算过.
			// The view's own size: a software canvas spans the whole window.
			height = getHeight();
			width = getWidth();
			
			barLength = width - height;
		}
		
		computeSegments();
		
		if(computed){
			capDrawn = false;
			// Segments start after the left cap's radius and end at height / 2 + barLength, the
			// right cap's center.
			cursor  = height / 2;
			
			// The end cap is drawn first, so the last segment paints over its left half and only
			// the rounded right end shows.
			paint.setColor(getLastColor());
			drawEndCap(c);
			
			drawSegment(c, widthOne, colorOne);
			drawSegment(c, widthTwo, colorTwo);
			drawSegment(c, widthThree, colorThree);
			drawSegment(c, widthFour, colorFour);
			drawSegment(c, widthFive, colorFive);
			drawSegment(c, widthSix, colorSix);
			drawSegment(c, widthRest, colorRest);
		}else{ // 默认绘制.
			paint.setColor(colorRest);
			drawStartCap(c);
			c.drawRect(height / 2, 0, height / 2 + barLength , height, paint);
			drawEndCap(c);
		}
	}

	/**
	 * 绘制一段.
	 *
	 * @param canvas the canvas
	 * @param dis the dis
	 * @param color the color
	 * @Name: drawSegment
	 */
	private void drawSegment(Canvas canvas, float dis, int color) {
		if(dis > 0){
			
			segmentColor = color;
			
			// Only the first nonzero segment draws the left cap, in its own color.
			if(!capDrawn){
				capDrawn = true;
				
				paint.setColor(segmentColor);
				drawStartCap(canvas);
			}
			
			paint.setColor(segmentColor);
			
			float start = cursor;
			cursor += dis;
			
			canvas.drawRect(start, 0, cursor, height , paint);			
		}
	}
}
