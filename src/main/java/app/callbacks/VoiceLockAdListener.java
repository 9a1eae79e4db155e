/*
 * Interstitial ad listener for VoiceLockActivity whose dismissal callback completes setting the
 * voice lock. It saves the spoken text as voice_password, marks VOICE_LOCK as current_lock, shows
 * a toast, moves the activity to the confirm stage and closes it. The other four callbacks only
 * log, so a failed ad load leaves both preferences as they were.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.prefs.PreferenceHelper;
import app.text.TextBuilder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.VoiceLockActivity;

public class VoiceLockAdListener implements InterstitialAdListener {

    public final VoiceLockActivity voiceLockActivity;

    public VoiceLockAdListener(VoiceLockActivity voiceLockActivity) {
        this.voiceLockActivity = voiceLockActivity;
    }

    @Override
    public void onAdLoaded(Ad placementId) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("VoiceLockActivity", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad placementId) {
        // Ad clicked callback
        Log.d("VoiceLockActivity", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("VoiceLockActivity", "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad place) {
        // Interstitial displayed callback
        Log.e("VoiceLockActivity", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad place) {
        // Interstitial dismissed callback
        Log.e("VoiceLockActivity", "Interstitial ad dismissed.");
        // The spoken text is read from the activity when the ad closes, so the activity must still
        // hold the recognised phrase at that moment.
        PreferenceHelper.putString(VoiceLockActivity.getActivity(voiceLockActivity), "voice_password", VoiceLockActivity.getSpokenText(voiceLockActivity));
        PreferenceHelper.putString(VoiceLockActivity.getActivity(voiceLockActivity), "current_lock", "VOICE_LOCK");
        Toast.makeText(VoiceLockActivity.getActivity(voiceLockActivity), "VoiceLock set", Toast.LENGTH_SHORT).show();
        // CONFIRM_VOICE_LOCK is set just before finish(), so the stage field ends up updated even
        // though the screen then closes.
        VoiceLockActivity.setLockStage(voiceLockActivity, VoiceLockActivity.LockStage.CONFIRM_VOICE_LOCK);
        voiceLockActivity.finish();
    }

    /**
     * Only the error message is logged, and no preference is written on this path.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Ad error callback
        Log.e("VoiceLockActivity", TextBuilder.start("Interstitial ad failed to load: ").append(error.getErrorMessage()).toString());
    }
}
