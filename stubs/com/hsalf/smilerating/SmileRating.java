// Stand-in for com.hsalf.smilerating:smilerating's SmileRating (library not served here).
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/** Five choices, each a button with its word; a click reports the choice and whether it was already the selected one. */
public class SmileRating extends LinearLayout {

    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] WORDS = {"TERRIBLE", "BAD", "OKAY", "GOOD", "GREAT"};

    private OnSmileySelectionListener listener;
    private int selected = -1;

    /**
     * In this stub, five plain word buttons are laid out in a row, unlike the library, which draws
     * the smiley faces itself on one custom view.
     */
    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < WORDS.length; i++) {
            final int smiley = i;
            Button button = new Button(context);
            button.setText(WORDS[i]);
            button.setOnClickListener(v -> select(smiley));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    private void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        if (listener != null) {
            listener.onSmileySelected(smiley, reselected);
        }
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
