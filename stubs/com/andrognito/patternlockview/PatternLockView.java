// Stand-in for com.andrognito:patternlockview's PatternLockView (library not served here).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 grid of dots drawn on by touch. The view is split into 3×3 equal cells; a touch point
 * inside a cell hits that cell's dot. Touch down clears the last pattern: on a dot it calls
 * onStarted() and onProgress(list), off the dots onCleared(). Each new dot a move reaches calls
 * onProgress(list) (onStarted() first if the pattern was empty); touch up with at least one dot
 * calls onComplete(list).
 */
public class PatternLockView extends View {

    /**
     * The grid is fixed at 3×3 here, whereas the library's view takes its dot count from a layout
     * attribute.
     */
    private static final Dot[][] DOTS = new Dot[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                DOTS[row][column] = new Dot(row, column);
            }
        }
    }

    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode;
    private int correctStateColor = Color.WHITE;
    private int wrongStateColor = Color.RED;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** The dots of the current pattern, in drawing order. */
    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Clears the pattern. */
    public void clearPattern() {
        pattern.clear();
        viewMode = PatternViewMode.CORRECT;
        invalidate();
    }

    /** CORRECT or WRONG: selects the colour the pattern is drawn in. */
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
                clearPattern();
                Dot dot = hit(event.getX(), event.getY());
                if (dot == null) {
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onCleared();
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
                    List<Dot> drawn = getPattern();
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(drawn);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Dot hit(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return null;
        }
        // Any point inside a cell hits that cell's dot, and a move adds only the dots it touches.
        // The library's view hits only within a radius around each dot's centre, and it also adds
        // an untouched dot lying between two joined ones.
        return DOTS[(int) (y * 3 / getHeight())][(int) (x * 3 / getWidth())];
    }

    private void addIfNew(Dot dot) {
        if (dot != null && !pattern.contains(dot)) {
            add(dot);
        }
    }

    private void add(Dot dot) {
        if (pattern.isEmpty()) {
            for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                listener.onStarted();
            }
        }
        pattern.add(dot);
        invalidate();
        List<Dot> progress = getPattern();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 10;
        int stateColor = viewMode == PatternViewMode.WRONG ? wrongStateColor : correctStateColor;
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
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(cellWidth * (from.getColumn() + 0.5f), cellHeight * (from.getRow() + 0.5f),
                    cellWidth * (to.getColumn() + 0.5f), cellHeight * (to.getRow() + 0.5f), paint);
        }
    }

    /** The view modes that setViewMode takes. */
    public interface PatternViewMode {
        int CORRECT = 0;
        /**
         * The library also defines AUTO_DRAW as 1, which this stub lacks.
         */
        int WRONG = 2;
    }

    /** A dot of the grid. */
    public static final class Dot {

        private final int row;
        private final int column;

        private Dot(int row, int column) {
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
