/*
 * Click handler for the speak control: it sets AimActivity's voice status text to the
 * speak_something string, then hands off to AimActivity.startVoiceRecognitionFor.
 */
package app.callbacks;

import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

public class SpeakClickListener implements View.OnClickListener {

    public final AimActivity aimActivity;

    public SpeakClickListener(AimActivity aimActivity) {
        this.aimActivity = aimActivity;
    }

    @Override
    public void onClick(View view) {
        // The prompt text is set first, before recognition is started.
        AimActivity.getVoiceStatusText(aimActivity).setText(aimActivity.getResources().getString(R.string.speak_something));
        AimActivity.startVoiceRecognitionFor(aimActivity);
    }
}
