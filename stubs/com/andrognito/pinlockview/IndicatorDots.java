// Stand-in for com.andrognito:pinlockview's IndicatorDots (library not served here).
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per PIN digit; the dots of entered digits are filled. */
public class IndicatorDots extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorType;
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** 0: all dots of the set length are drawn; otherwise only the entered ones. */
    public void setIndicatorType(int type) {
        indicatorType = type;
        invalidate();
    }

    void setPinLength(int length) {
        pinLength = length;
        invalidate();
    }

    void updateDot(int length) {
        filled = length;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = indicatorType == 0 ? pinLength : filled;
        if (count == 0) {
            return;
        }
        float cell = Math.min((float) getWidth() / Math.max(pinLength, 1), getHeight());
        float radius = cell / 4;
        float start = (getWidth() - cell * count) / 2;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(start + cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
