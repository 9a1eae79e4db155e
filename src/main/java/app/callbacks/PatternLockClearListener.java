/*
 * Click listener for the pattern screen's clear action. Outside CONFIRM_MODE it drops the pending
 * pattern, and in every mode it calls onCleared, so in confirm mode the pattern drawn earlier
 * survives the clear.
 */
package app.callbacks;

import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;

public class PatternLockClearListener implements View.OnClickListener {
    public final PatternLockActivity activity;

    public PatternLockClearListener(PatternLockActivity patternLockActivity) {
        this.activity = patternLockActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.mode != PatternLockActivity.PatternMode.CONFIRM_MODE) {
            this.activity.current_pattern = null;
        }
        this.activity.onCleared();
    }
}
