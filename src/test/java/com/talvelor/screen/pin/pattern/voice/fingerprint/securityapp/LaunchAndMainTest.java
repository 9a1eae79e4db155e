/*
 * Robolectric tests for the splash screen and the main screen: which activity each button opens,
 * the checks before voice and fingerprint, the per-launch counter, and the exit and rating dialogs
 * shown on back. The helpers start MainActivity or click a view and then run pending main-looper
 * work, so dialogs, toasts and started intents can be checked straight afterwards. Preferences are
 * seeded with commit in the same "LockScreenMaster" file the app uses, and the counter tests
 * depend on each startMain adding one launch.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.hsalf.smilerating.SmileRating;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MainActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PinLockActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SettingsActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SplashActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.VoiceLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs J1-J3: the splash, the main screen's buttons, the launch counter and the exit and rating dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMainTest {

    /**
     * Robolectric's application, the same Context the activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * commit writes synchronously, so seeded values are in place before the next launch or click
     * reads them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("LockScreenMaster", Context.MODE_PRIVATE);

    private static MainActivity startMain() {
        // setup runs create, start, postCreate, resume and visible. The idle that follows runs
        // work those steps posted, such as hiding the ad frame.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void click(View view) {
        // performClick runs the listener at once, and the idle then runs anything it posted, such
        // as a dialog or toast.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View smiley(Dialog dialog, int choice) {
        // Treats the SmileRating view's child index as the smiley constant, so SmileRating.OKAY
        // picks that face's child.
        return ((ViewGroup) dialog.findViewById(R.id.smile_rating)).getChildAt(choice);
    }

    private static String startedClass(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started intents in order.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensMainWhenItsAnimationEnds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1600 ms is past the 1500 ms fade, so the animation's end listener has already opened
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // A delta of 0 means the fade has ended at exactly 1.
        assertEquals(1f, splash.findViewById(R.id.iv_logo).getAlpha(), 0f); // the logo has faded in
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        MainActivity main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.fl_AdHelper).getVisibility());

        click(main.pin);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PinLockActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // PIN is the only button here opened for a result, with request code 123. The others use
        // plain startActivity.
        assertEquals(123, forResult.requestCode);
        click(main.pattern);
        assertEquals(PatternLockActivity.class.getName(), startedClass(main));
        click(main.settings);
        assertEquals(SettingsActivity.class.getName(), startedClass(main));
        click(main.fingerPrint);
        assertEquals(BioMetricActivity.class.getName(), startedClass(main));
    }

    @Test
    public void voiceNeedsPinOrPatternFirst() {
        MainActivity main = startMain();
        click(main.voiceLock);
        // Neither "pattern_password" nor "pin_lock" is stored yet, so only the toast appears.
        assertEquals("Please set Pin or Pattern Lock first for backup.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Any stored pattern is enough to open the voice screen. Its value is not checked.
        prefs.edit().putString("pattern_password", "0124").commit();
        click(main.voiceLock);
        assertEquals(VoiceLockActivity.class.getName(), startedClass(main));

        // With the pattern removed, a stored "pin_lock" alone also opens it.
        prefs.edit().remove("pattern_password").putString("pin_lock", "MTIzNA==").commit();
        click(main.voiceLock);
        assertEquals(VoiceLockActivity.class.getName(), startedClass(main));
    }

    @Test
    public void fingerprintErrorsShowTheirToastsAndOpenNothing() {
        MainActivity main = startMain();
        ShadowBiometricManager biometric = Shadow.extract(app.getSystemService(BiometricManager.class));

        // The first case has no biometric hardware at all.
        biometric.setCanAuthenticate(false);
        click(main.fingerPrint);
        assertEquals("No biometric features available on this device.", ShadowToast.getTextOfLatestToast());

        // Robolectric's shadow answers canAuthenticate with a non-empty authenticator type as the result code.
        biometric.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        click(main.fingerPrint);
        assertEquals("Please add fingerprint in your device.", ShadowToast.getTextOfLatestToast());
        // Neither error case starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateCounterGrowsPerLaunchUntilRatingIsGiven() {
        startMain();
        // The first launch stores 1. Asking with the default true proves that false was actually
        // written under "is_rating_given".
        assertEquals(1, prefs.getInt("rate_counter", 0));
        assertFalse(prefs.getBoolean("is_rating_given", true));
        startMain();
        startMain();
        // One increment per launch: three launches give 3.
        assertEquals(3, prefs.getInt("rate_counter", 0));

        prefs.edit().putBoolean("is_rating_given", true).commit();
        startMain();
        // Once the rating is given, launches stop counting, so the counter stays at 3.
        assertEquals(3, prefs.getInt("rate_counter", 0));
    }

    @Test
    public void backUpToFourthLaunchShowsExitDialog() {
        // Seeded at 3, so this launch makes 4, which shows the exit dialog on back.
        prefs.edit().putInt("rate_counter", 3).putBoolean("is_rating_given", false).commit();
        MainActivity main = startMain(); // counter 4

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No closes the dialog and leaves the activity running.
        click(exit.findViewById(R.id.btn_no));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        // Share wraps an ACTION_SEND in a chooser, and the text carries the store link built from
        // the package name.
        click(exit.findViewById(R.id.btn_shareApp));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // Yes closes the dialog and finishes the app.
        click(exit.findViewById(R.id.btn_yes));
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromFifthLaunchShowsRatingDialogUntilRated() {
        // Seeded at 4, so this launch makes 5, which shows the rating dialog on back while
        // unrated.
        prefs.edit().putInt("rate_counter", 4).putBoolean("is_rating_given", false).commit();
        MainActivity main = startMain(); // counter 5

        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        // OKAY is below GOOD, so it saves the rating and toasts but opens nothing.
        click(smiley(rating, SmileRating.OKAY));
        assertTrue(prefs.getBoolean("is_rating_given", false));
        assertFalse(rating.isShowing());
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed(); // rated: the exit dialog instead
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));

        // Clearing the flag brings the rating dialog back for the next check.
        prefs.edit().putBoolean("is_rating_given", false).commit();
        main.onBackPressed();
        rating = ShadowDialog.getLatestDialog();
        // GOOD opens the store page as an ACTION_VIEW of the same link.
        click(smiley(rating, SmileRating.GOOD));
        assertTrue(prefs.getBoolean("is_rating_given", false));
        assertFalse(rating.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        prefs.edit().putBoolean("is_rating_given", false).commit();
        main.onBackPressed();
        rating = ShadowDialog.getLatestDialog();
        // The dismiss button closes the dialog and finishes the app, as Yes does.
        click(rating.findViewById(R.id.btn_dismiss));
        assertFalse(rating.isShowing());
        assertTrue(main.isFinishing());
    }
}
