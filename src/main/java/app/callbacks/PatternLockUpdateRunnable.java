/*
 * Runnable that, when run, only calls onCleared on its held PatternLockActivity, so the clear can
 * be scheduled as a task.
 */
package app.callbacks;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;

public class PatternLockUpdateRunnable implements Runnable {
    public final PatternLockActivity activity;

    public PatternLockUpdateRunnable(PatternLockActivity patternLockActivity) {
        this.activity = patternLockActivity;
    }

    @Override
    public void run() {
        this.activity.onCleared();
    }
}
