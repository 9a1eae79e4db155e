/*
 * Dialog button handler that removes the voice lock. It reads the saved PIN and pattern to choose
 * a fallback current_lock, clears voice_password, resets VoiceLockActivity's status text, dims and
 * disables its delete button, returns the activity to its initial stage and dismisses the dialog.
 * An empty string counts as "not set" for both stored values.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.Toast;

import app.prefs.PreferenceHelper;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.VoiceLockActivity;

public class VoiceLockResetListener implements DialogInterface.OnClickListener {

    public final VoiceLockActivity voiceLockActivity;

    public VoiceLockResetListener(VoiceLockActivity voiceLockActivity) {
        this.voiceLockActivity = voiceLockActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The success toast appears before any preference is written, and it uses the application
        // context rather than the activity.
        Toast.makeText(VoiceLockActivity.getActivity(voiceLockActivity).getApplicationContext(), "Lock Removed Successfully!!", Toast.LENGTH_SHORT).show();
        String prefPin = PreferenceHelper.getString(VoiceLockActivity.getActivity(voiceLockActivity), "pin_lock", "");
        String prefPattern = PreferenceHelper.getString(VoiceLockActivity.getActivity(voiceLockActivity), "pattern_password", "");
        // Only a PIN saved gives PIN_LOCK. Only a pattern gives PATTERN_LOCK. Neither gives
        // SLIDE_LOCK. With both saved, current_lock is left unchanged unless it names the voice
        // lock, which then gives way to PIN_LOCK.
        if (!prefPin.isEmpty() || !prefPattern.isEmpty()) {
            if (prefPin.isEmpty()) {
                PreferenceHelper.putString(VoiceLockActivity.getActivity(voiceLockActivity), "current_lock", "PATTERN_LOCK");
            } else if (prefPattern.isEmpty() || PreferenceHelper.getString(VoiceLockActivity.getActivity(voiceLockActivity), "current_lock", "").equals("VOICE_LOCK")) {
                // Example: with a PIN and a pattern both saved and current_lock set to
                // PATTERN_LOCK, the test above is false, this write is skipped and the pattern
                // lock stays active.
                PreferenceHelper.putString(VoiceLockActivity.getActivity(voiceLockActivity), "current_lock", "PIN_LOCK");
            }
        } else {
            PreferenceHelper.putString(VoiceLockActivity.getActivity(voiceLockActivity), "current_lock", "SLIDE_LOCK");
        }
        // voice_password is set to "" rather than removed, which matches the empty-means-unset
        // test used for the PIN and pattern.
        PreferenceHelper.putString(VoiceLockActivity.getActivity(voiceLockActivity), "voice_password", "");
        VoiceLockActivity.getStatusText(voiceLockActivity).setText(voiceLockActivity.getString(R.string.init_voice_lock));
        // Unclickable and at half opacity, the delete button stays unusable until other code
        // re-enables it.
        VoiceLockActivity.getDeleteButton(voiceLockActivity).setClickable(false);
        VoiceLockActivity.getDeleteButton(voiceLockActivity).setAlpha(0.5f);
        VoiceLockActivity.setLockStage(voiceLockActivity, VoiceLockActivity.LockStage.INITIAL_VOICE_LOCK);
        dialogInterface.dismiss();
    }
}
