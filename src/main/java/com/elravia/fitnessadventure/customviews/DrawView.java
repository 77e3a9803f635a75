/*
 * Draws a dashed black polyline through a list of points, with stroke width and dash length scaled
 * from a pixel width given at construction.
 */
package com.elravia.fitnessadventure.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class DrawView extends View {

	private Paint paint;
	private ArrayList<Point> coordinates;
	private final double PAINT_WIDTH = 0.01;

	public DrawView(Context context, AttributeSet attrs,
			ArrayList<Point> coordinates, int widthPix, int heightPix) {
		super(context, attrs);
		paint = createStrokeStyle(widthPix);
		this.coordinates = coordinates;
	}

	private Paint createStrokeStyle(int widthPx) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The stroke is one percent of widthPx, truncated to an int: for 1080 it is 10 pixels,
		// while the dashes and gaps below stay 10.8 pixels as floats.
		paint.setStrokeWidth((int) (widthPx * PAINT_WIDTH));
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setPathEffect(new DashPathEffect(new float[] {
				(float) (widthPx * PAINT_WIDTH),
				(float) (widthPx * PAINT_WIDTH) }, 0));
		return paint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each consecutive pair of points gives one segment, so n points draw n-1 lines; with
		// fewer than two points nothing is drawn.
		for (int i = 1; i < coordinates.size(); i++) {
			canvas.drawLine(coordinates.get(i - 1).x, coordinates.get(i - 1).y,
					coordinates.get(i).x, coordinates.get(i).y, paint);
		}
	}
}
