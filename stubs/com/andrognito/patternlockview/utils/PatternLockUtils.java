// Stand-in for patternlockview's PatternLockUtils (library not served here).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {

    /** The pattern as a string, one digit per dot (row × 3 + column), in drawing order. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * 3 + dot.getColumn());
        }
        return sb.toString();
    }
}
