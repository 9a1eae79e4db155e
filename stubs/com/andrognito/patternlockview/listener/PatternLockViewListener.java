// Stand-in for patternlockview's PatternLockViewListener (library not served here).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {

    /** Drawing started. */
    void onStarted();

    /** A dot was added to the pattern being drawn. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** Drawing ended (finger lifted). */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared by a touch that started off the dots. */
    void onCleared();
}
