package app.image.download;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import app.prefs.PreferenceHelper;

import com.hsalf.smilerating.SmileRating;

/**
 * The stored form of a PIN, the wrong-entry shake, and the rating dialog's handlers.
 */
public class FeedbackHelper {

    /** Base64 (no line breaks) of the PIN's UTF-8 bytes: the form stored under "pin_lock". */
    public static String encode(String pin) {
        return Base64.encodeToString(pin.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The same shake as AimActivity.shakeView: 1000 ms along X, ending where it started. */
    public static void shake(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f);
        animator.setDuration(1000);
        animator.start();
    }

    /** Closes the rating dialog and leaves the app, as the exit dialog's Yes does. */
    public static void handleDismiss(Dialog dialog, Activity activity, View view) {
        dialog.dismiss();
        activity.finishAffinity();
    }

    /**
     * Marks the rating as given and closes the dialog. GOOD and GREAT open the app's store page;
     * any lower choice only shows a thank-you toast.
     */
    public static void handleSmileSelected(Activity activity, Dialog dialog, int smiley, boolean reselected) {
        PreferenceHelper.putBoolean(activity, "is_rating_given", true);
        dialog.dismiss();
        if (smiley == SmileRating.GOOD || smiley == SmileRating.GREAT) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } else {
            Toast.makeText(activity, "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
        }
    }
}
