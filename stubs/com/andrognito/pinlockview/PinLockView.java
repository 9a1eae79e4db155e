// Stand-in for com.andrognito:pinlockview's PinLockView (library not served here).
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * A keypad of buttons "1".."9", "0" and "Delete". A digit is appended while the entry is shorter
 * than the set length; every change calls onPinChange(length, pin), reaching the length then calls
 * onComplete(pin), and deleting to empty then calls onEmpty(). The attached IndicatorDots follow the entry.
 */
public class PinLockView extends LinearLayout {

    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {null, "0", "Delete"}};

    private String pin = "";
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keys) {
                View cell;
                if (key == null) {
                    cell = new Space(context);
                } else {
                    Button button = new Button(context);
                    button.setText(key);
                    if (key.equals("Delete")) {
                        button.setOnClickListener(v -> onDelete());
                    } else {
                        button.setOnClickListener(v -> onDigit(key));
                    }
                    cell = button;
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    /** Attaches the dots that show the entered length. */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setPinLength(pinLength);
        indicatorDots.updateDot(pin.length());
    }

    /** Clears the entry. */
    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }

    private void onDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin = pin + digit;
        changed();
        if (pin.length() == pinLength && listener != null) {
            listener.onComplete(pin);
        }
    }

    private void onDelete() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        changed();
        if (pin.isEmpty() && listener != null) {
            listener.onEmpty();
        }
    }

    private void changed() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
        if (listener != null) {
            listener.onPinChange(pin.length(), pin);
        }
    }
}
