// Stand-in for com.andrognito:patternlockview's PatternLockView (library not served here).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 grid of dots drawn on by touch. The view is split into 3×3 equal cells; a touch point
 * inside a cell hits that cell's dot. Touch down clears the last pattern: on a dot it calls r()
 * and b(list), off the dots p(). Each new dot a move reaches calls b(list) (r() first if the
 * pattern was empty); touch up with at least one dot calls a(list).
 */
public class PatternLockView extends View {

    private static final a_2[][] DOTS = new a_2[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                DOTS[row][column] = new a_2(row, column);
            }
        }
    }

    private final List<a_2> pattern = new ArrayList<>();
    private final List<c.b.a.a.a_2> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode;
    private int correctStateColor = Color.WHITE;
    private int wrongStateColor = Color.RED;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** The dots of the current pattern, in drawing order. */
    public List<a_2> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void a(c.b.a.a.a_2 listener) {
        listeners.add(listener);
    }

    /** Clears the pattern. */
    public void a() {
        pattern.clear();
        viewMode = 0;
        invalidate();
    }

    /** 0 correct, 2 wrong: selects the colour the pattern is drawn in. */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    public void setWrongStateColor(int color) {
        wrongStateColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                a();
                a_2 dot = hit(event.getX(), event.getY());
                if (dot == null) {
                    for (c.b.a.a.a_2 listener : new ArrayList<>(listeners)) {
                        listener.p();
                    }
                } else {
                    add(dot);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addIfNew(hit(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addIfNew(hit(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    List<a_2> drawn = getPattern();
                    for (c.b.a.a.a_2 listener : new ArrayList<>(listeners)) {
                        listener.a(drawn);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private a_2 hit(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return null;
        }
        return DOTS[(int) (y * 3 / getHeight())][(int) (x * 3 / getWidth())];
    }

    private void addIfNew(a_2 dot) {
        if (dot != null && !pattern.contains(dot)) {
            add(dot);
        }
    }

    private void add(a_2 dot) {
        if (pattern.isEmpty()) {
            for (c.b.a.a.a_2 listener : new ArrayList<>(listeners)) {
                listener.r();
            }
        }
        pattern.add(dot);
        invalidate();
        List<a_2> progress = getPattern();
        for (c.b.a.a.a_2 listener : new ArrayList<>(listeners)) {
            listener.b(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 10;
        int stateColor = viewMode == 2 ? wrongStateColor : correctStateColor;
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = pattern.contains(DOTS[row][column]);
                paint.setColor(selected ? stateColor : Color.LTGRAY);
                canvas.drawCircle(cellWidth * (column + 0.5f), cellHeight * (row + 0.5f),
                        selected ? radius * 2 : radius, paint);
            }
        }
        paint.setColor(stateColor);
        for (int i = 1; i < pattern.size(); i++) {
            a_2 from = pattern.get(i - 1);
            a_2 to = pattern.get(i);
            canvas.drawLine(cellWidth * (from.getColumn() + 0.5f), cellHeight * (from.getRow() + 0.5f),
                    cellWidth * (to.getColumn() + 0.5f), cellHeight * (to.getRow() + 0.5f), paint);
        }
    }

    /** A dot of the grid (the library's PatternLockView.Dot). */
    public static final class a_2 {

        private final int row;
        private final int column;

        private a_2(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
