/*
 * Listens to the splash animation and moves on to MainActivity when it ends; start, cancel and
 * repeat events are only logged.
 */
package app.callbacks;

import android.animation.Animator;
import android.content.Intent;
import android.util.Log;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MainActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SplashActivity;

public class SplashAnimatorListener implements Animator.AnimatorListener {

    public final SplashActivity splashActivity;

    public SplashAnimatorListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Log.e("AnimationEvent", "onAnimationStart: ");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Log.e("AnimationEvent", "onAnimationEnd: ");
        // Starting MainActivity and then finishing the splash takes the splash off the back stack,
        // so Back from the main screen does not return to it.
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // On Android a cancelled animator still reports onAnimationEnd afterwards, so cancelling
        // the animation does not stop the move to MainActivity.
        Log.e("AnimationEvent", "onAnimationCancel: ");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Log.e("AnimationEvent", "onAnimationRepeat: ");
    }

    }
