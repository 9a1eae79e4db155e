/*
 * Confirm-button listener that removes the PIN lock. It reads the voice and pattern passwords to
 * choose which lock current_lock names next. It then clears the stored PIN, resets the title,
 * greys out and disables the remove control, and returns the screen to INITIAL_MODE before
 * dismissing the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import app.prefs.PreferenceHelper;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PinLockActivity;

public class RemovePinLockListener implements DialogInterface.OnClickListener {
    public final PinLockActivity activity;

    public RemovePinLockListener(PinLockActivity pinLockActivity) {
        this.activity = pinLockActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The success toast uses the application context and appears before any preference is
        // written.
        Toast.makeText(PinLockActivity.getActivity(this.activity).getApplicationContext(), "Lock Removed Successfully!!", Toast.LENGTH_SHORT).show();
        String voicePassword = PreferenceHelper.getString(PinLockActivity.getActivity(this.activity), "voice_password", "");
        // An empty string is the default, so a missing key counts as not set, the same as a
        // cleared one.
        String patternPassword = PreferenceHelper.getString(PinLockActivity.getActivity(this.activity), "pattern_password", "");
        // Fall back to another lock that is still set, or to the slide lock
        if (voicePassword.isEmpty() && patternPassword.isEmpty()) {
            PreferenceHelper.putString(PinLockActivity.getActivity(this.activity), "current_lock", "SLIDE_LOCK");
        } else if (voicePassword.isEmpty()) {
            PreferenceHelper.putString(PinLockActivity.getActivity(this.activity), "current_lock", "PATTERN_LOCK");
        } else if (patternPassword.isEmpty() || PreferenceHelper.getString(PinLockActivity.getActivity(this.activity), "current_lock", "").equals("PIN_LOCK")) {
            // Example: voice set and pattern empty; the first test fails, the second fails, and
            // the third passes on the empty pattern, so current_lock becomes VOICE_LOCK.
            PreferenceHelper.putString(PinLockActivity.getActivity(this.activity), "current_lock", "VOICE_LOCK");
        }
        // When both voice and pattern are set, current_lock keeps its old value unless it names
        // the PIN lock, which then gives way to the voice lock.
        PreferenceHelper.putString(PinLockActivity.getActivity(this.activity), "pin_lock", "");
        PinLockActivity.getTitleView(this.activity).setText(this.activity.getString(R.string.pinlock_settitle));
        PinLockActivity.getNoLockIcon(this.activity).setClickable(false);
        PinLockActivity.getNoLockIcon(this.activity).setAlpha(0.5f);
        this.activity.setMode(PinLockActivity.PinMode.INITIAL_MODE);
        dialogInterface.dismiss();
    }
}
