/*
 * Runnable that, when run, only passes its held activity to
 * PatternLockActivity.finishPatternSetup, on whatever thread runs it.
 */
package app.callbacks;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;

public class PatternLockRefreshRunnable implements Runnable {
    public final PatternLockActivity activity;

    public PatternLockRefreshRunnable(PatternLockActivity patternLockActivity) {
        this.activity = patternLockActivity;
    }

    @Override
    public void run() {
        PatternLockActivity.finishPatternSetup(this.activity);
    }
}
