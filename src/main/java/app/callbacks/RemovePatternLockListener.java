package app.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import app.prefs.PreferenceHelper;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;

/**
 * Removes the pattern lock, picks another current lock, and returns the screen to drawing a new
 * pattern.
 */
public class RemovePatternLockListener implements DialogInterface.OnClickListener {

    public final PatternLockActivity activity;

    public RemovePatternLockListener(PatternLockActivity patternLockActivity) {
        this.activity = patternLockActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        Toast.makeText(this.activity.activity.getApplicationContext(), "Lock Removed Successfully!!", Toast.LENGTH_SHORT).show();
        String voicePassword = PreferenceHelper.getString(this.activity.activity, "voice_password", "");
        String pinPassword = PreferenceHelper.getString(this.activity.activity, "pin_lock", "");
        // Fall back to another lock that is still set, or to the slide lock
        if (voicePassword.isEmpty() && pinPassword.isEmpty()) {
            PreferenceHelper.putString(this.activity.activity, "current_lock", "SLIDE_LOCK");
        } else if (voicePassword.isEmpty()) {
            PreferenceHelper.putString(this.activity.activity, "current_lock", "PIN_LOCK");
        } else if (pinPassword.isEmpty() || PreferenceHelper.getString(this.activity.activity, "current_lock", "").equals("PATTERN_LOCK")) {
            PreferenceHelper.putString(this.activity.activity, "current_lock", "VOICE_LOCK");
        }
        // When both voice and pin are set, current_lock keeps its old value unless it names the
        // pattern lock, which then gives way to the voice lock.
        PreferenceHelper.putString(this.activity.activity, "pattern_password", "");
        // There is nothing left to remove, so the no-lock button is disabled and dimmed to half
        // opacity.
        PatternLockActivity.getNoLockButton(this.activity).setClickable(false);
        PatternLockActivity.getNoLockButton(this.activity).setAlpha(0.5f);
        this.activity.tvState.setText(this.activity.getString(R.string.draw_pattern));
        this.activity.setMode(PatternLockActivity.PatternMode.INITIAL_MODE);
        dialogInterface.dismiss();
    }
}
