// Stand-in for HoloGraphLibrary's BarGraph, written for this app: a View drawing one filled
// rectangle per Bar, its height proportional to the bar's value, with the name below it and
// the value above it.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class BarGraph extends View {

    private ArrayList<Bar> mBars = new ArrayList<Bar>();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public BarGraph(Context context) {
        this(context, null);
    }

    public BarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public ArrayList<Bar> getBars() {
        return mBars;
    }

    public void setBars(ArrayList<Bar> bars) {
        mBars = bars != null ? bars : new ArrayList<Bar>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mBars.size();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float text = mTextPaint.getTextSize();
        float gap = text / 2;

        // Room for the value above the tallest bar and the name below every bar.
        float barArea = height - 2 * (text + gap);
        if (width <= 0 || barArea <= 0) {
            return;
        }
        float max = 0;
        for (Bar bar : mBars) {
            max = Math.max(max, bar.getValue());
        }

        float slot = width / count;
        float barWidth = slot * 0.6f;
        float baseline = top + text + gap + barArea;
        for (int i = 0; i < count; i++) {
            Bar bar = mBars.get(i);
            float value = Math.max(0, bar.getValue());
            float barHeight = max > 0 ? barArea * value / max : 0;
            float centre = left + slot * i + slot / 2;

            mRect.set(centre - barWidth / 2, baseline - barHeight, centre + barWidth / 2, baseline);
            mBarPaint.setColor(bar.getColor());
            canvas.drawRect(mRect, mBarPaint);

            canvas.drawText(format(bar.getValue()), centre, mRect.top - gap, mTextPaint);
            if (bar.getName() != null) {
                canvas.drawText(bar.getName(), centre, baseline + gap + text, mTextPaint);
            }
        }
    }

    // Whole values without ".0".
    private static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
