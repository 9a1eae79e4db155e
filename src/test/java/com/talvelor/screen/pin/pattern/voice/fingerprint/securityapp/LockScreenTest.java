/*
 * Robolectric tests for the lock screen that a screen-off broadcast starts, and for each way of
 * unlocking it. Each test writes the "LockScreenMaster" preferences first. It then builds
 * AimActivity, either directly or from the intent the lock service starts. Next it drives one
 * unlock method: the PIN keypad, pattern grid, speech results, slide gesture or biometric prompt.
 * The main checks are that success finishes the activity and takes its root view out of the window
 * manager's overlays, and that failures show text or a shake instead. All helpers work through the
 * main looper: idle advances its clock, and waitFor also sleeps real time for work that finishes
 * off the main thread.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.pinlockview.PinLockView;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.image.download.FeedbackHelper;

/** J10: the lock screen started on screen off, and each way to unlock it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Robolectric resets the application for every test, so preferences written in one test are
     * not seen by the next; the screen-off test relies on starting with none.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes alternating key/value pairs: a Boolean value is stored as a boolean and any other
     * value is cast to String, so prefs("screen_lock_status", true, "current_lock", "PIN_LOCK")
     * stores one boolean and one string. An odd count or a value of another type throws, and no
     * arguments writes nothing.
     */
    private void prefs(Object... keyValues) {
        SharedPreferences.Editor editor = app.getSharedPreferences("LockScreenMaster", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] instanceof Boolean) editor.putBoolean((String) keyValues[i], (Boolean) keyValues[i + 1]);
            else editor.putString((String) keyValues[i], (String) keyValues[i + 1]);
        }
        // commit writes synchronously, so an activity built right after reads the new values.
        editor.commit();
    }

    /**
     * Advances the main looper's clock by ms and runs every task and delayed post that falls due
     * in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls up to 100 rounds, each advancing the looper 10 ms and sleeping 50 ms of real time so
     * background work can post its result back; after about 5 s it returns quietly and leaves the
     * caller's assert to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(50);
        }
    }

    /**
     * Order matters: the preferences and the overlay permission must be in place before setup runs
     * the activity through create, start and resume, and the 10 ms idle then runs what it posted
     * at startup.
     */
    private AimActivity lockScreen(Object... keyValues) {
        prefs(keyValues);
        ShadowSettings.setCanDrawOverlays(true);
        AimActivity activity = Robolectric.buildActivity(AimActivity.class).setup().get();
        idle(10);
        return activity;
    }

    private List<View> overlays() {
        // The lock's rootView appearing in this list means its overlay window is currently added.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private Intent screenOff() throws Exception {
        // The private onServiceConnected is called by reflection so the service is in its
        // connected state before the broadcast is sent.
        LockScreenService service = Robolectric.setupService(LockScreenService.class);
        Method connected = LockScreenService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(10);
        // Returns the intent of the activity the app started in response, or null when none was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void typePin(PinLockView keypad, String pin) {
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            // Finds the key whose text is the digit and clicks the first match; a digit with no
            // key throws IndexOutOfBoundsException.
            keypad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** Draws through the given dots (row * 3 + column) on a laid-out pattern view. */
    private static void drawPattern(View view, int... dots) {
        // x and y live outside the loop so the final ACTION_UP lands on the last dot.
        float w = view.getWidth(), h = view.getHeight(), x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Dot n sits in column n % 3 and row n / 3 and the touch goes to the cell centre; on a
            // 300-pixel square view dot 5 gives x = 2.5 * 100 = 250 and y = 1.5 * 100 = 150.
            x = (dots[i] % 3 + 0.5f) * w / 3;
            y = (dots[i] / 3 + 0.5f) * h / 3;
            // The event time i gives each event a later timestamp; only the first is ACTION_DOWN.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, dots.length, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void speechResult(String text) {
        Bundle results = new Bundle();
        // The given text is the first candidate, followed by a second, unrelated one.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text, "other")));
        // Results go to the most recently created recognizer, which is the one the last ripple
        // click started.
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnResults(results);
    }

    /** With the choreographer paused each idle runs one frame, so a shake is seen mid-way. */
    private static boolean shaken(View view) {
        // Ten 16 ms frames cover about 160 ms; a non-zero translationX means the shake animation
        // is under way.
        for (int frame = 0; frame < 10; frame++) idle(16);
        return view.getTranslationX() != 0f;
    }

    @Test
    public void screenOffShowsLockScreenAndStoredPinUnlocks() throws Exception {
        prefs("screen_lock_status", true, "current_lock", "PIN_LOCK", "pin_lock", FeedbackHelper.encode("1234"));
        Intent started = screenOff();
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        assertEquals(AimActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ShadowSettings.setCanDrawOverlays(true);
        AimActivity lock = Robolectric.buildActivity(AimActivity.class, started).setup().get();
        assertTrue(overlays().contains(lock.rootView));
        assertEquals(View.VISIBLE, lock.pinLayout.getVisibility());
        // With only a PIN stored the lock changer stays hidden.
        assertEquals(View.GONE, lock.lockChangerView.getVisibility());
        // The date header is expected as full weekday, full month name and two-digit day, all in
        // upper case in the default locale.
        assertEquals(new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault()).format(new Date()).toUpperCase(),
                lock.dateText.getText().toString());

        typePin(lock.pinLockView, "1234");
        assertTrue(lock.isFinishing());
        assertFalse(overlays().contains(lock.rootView));
    }

    @Test
    public void screenOffStartsNothingWhenLockOffOrAlreadyShowing() throws Exception {
        // Fresh preferences leave screen_lock_status unset, so nothing starts; the second call
        // shows that is_screen_show set to true also blocks a new start.
        assertNull(screenOff());
        prefs("screen_lock_status", true, "is_screen_show", true);
        assertNull(screenOff());
    }

    @Test
    public void withoutOverlayPermissionToastsAndFinishes() {
        ShadowSettings.setCanDrawOverlays(false);
        // The activity must toast and finish without ever assigning rootView, so no overlay is
        // added.
        AimActivity lock = Robolectric.buildActivity(AimActivity.class).setup().get();
        assertEquals("Please give Display over other apps permission.", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
        assertNull(lock.rootView);
    }

    @Test
    public void backgroundIsStoredWallpaperElseBundledOne() throws Exception {
        AimActivity bundled = lockScreen();
        // The bundled image loads asynchronously, hence the wait before checking it.
        waitFor(() -> bundled.backgroundView.getDrawable() != null);
        assertNotNull(bundled.backgroundView.getDrawable());

        Uri stored = Uri.parse("content://wallpapers/wall_2");
        AtomicBoolean opened = new AtomicBoolean();
        // The bundled asset's bytes are served as the stored URI's stream; the opened flag proves
        // the activity read the content resolver instead of falling back to the bundled image.
        byte[] jpeg = app.getAssets().open("image/wall_2.jpg").readAllBytes();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(stored, () -> {
            opened.set(true);
            return new ByteArrayInputStream(jpeg);
        });
        AimActivity custom = lockScreen("wallpaper", stored.toString());
        waitFor(() -> custom.backgroundView.getDrawable() != null);
        assertTrue(opened.get());
        assertNotNull(custom.backgroundView.getDrawable());
    }

    @Test
    public void wrongPinShakesAndShowsWrongPinTitle() {
        AimActivity lock = lockScreen("current_lock", "PIN_LOCK", "pin_lock", FeedbackHelper.encode("1234"));
        // Pausing the choreographer after setup lets shaken catch the animation mid-way.
        ShadowChoreographer.setPaused(true);
        // Differs from the stored PIN only in the last digit.
        typePin(lock.pinLockView, "1235");
        assertEquals(app.getString(R.string.pinlock_wrongpin), lock.pinTitleText.getText().toString());
        assertTrue(shaken(lock.pinLockView));
        assertFalse(lock.isFinishing());
        assertTrue(overlays().contains(lock.rootView));
    }

    @Test
    public void storedPatternUnlocksAndOtherShowsWrongPatternTitle() {
        // The stored pattern lists dot indices in drawing order: the top row 0, 1, 2, then down
        // the right column through 5 to 8.
        AimActivity lock = lockScreen("current_lock", "PATTERN_LOCK", "pattern_password", "01258");
        assertEquals(View.VISIBLE, lock.patternLayout.getVisibility());
        ShadowChoreographer.setPaused(true);
        // A prefix of the stored pattern still counts as wrong.
        drawPattern(lock.patternLockView, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.wrong_pattern), lock.patternTitleText.getText().toString());
        assertTrue(shaken(lock.patternLockView));
        assertFalse(lock.isFinishing());

        drawPattern(lock.patternLockView, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
        assertFalse(overlays().contains(lock.rootView));
    }

    @Test
    public void spokenPhraseUnlocksAndOtherAsksToTryAgain() {
        AimActivity lock = lockScreen("current_lock", "VOICE_LOCK", "voice_password", "open sesame");
        assertEquals(View.VISIBLE, lock.voiceLayout.getVisibility());
        // A ripple click starts a listening session: a recognizer is created, the prompt shown and
        // the ripple animates.
        lock.rippleView.performClick();
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(app.getString(R.string.speak_something), lock.voiceStatusText.getText().toString());
        assertTrue(lock.rippleView.isAnimating());

        speechResult("close sesame");
        assertEquals(app.getString(R.string.try_again), lock.voiceStatusText.getText().toString());
        assertFalse(lock.rippleView.isAnimating());
        assertFalse(lock.isFinishing());

        // A second click is needed because the failed attempt stopped listening; speechResult then
        // targets the newly created recognizer.
        lock.rippleView.performClick();
        speechResult("open sesame");
        assertTrue(lock.isFinishing());
        assertFalse(overlays().contains(lock.rootView));
    }

    @Test
    public void eachRecognizerErrorShowsItsMessage() {
        AimActivity lock = lockScreen("current_lock", "VOICE_LOCK", "voice_password", "open sesame");
        // SpeechRecognizer error codes in the order of AimActivity.onError's cases, then 10, which has none
        int[] codes = {3, 5, 9, 2, 1, 7, 8, 4, 6, 10};
        // messages[i] is the text expected for codes[i]; the last one is the fallback for a code
        // no case matches.
        String[] messages = {"Audio recording error", "Client side error", "Insufficient permissions",
                "Network error", "Network timeout", "No match", "RecognitionService busy",
                "error from server", "No speech input", "Didn't understand, please try again."};
        for (int i = 0; i < codes.length; i++) {
            // Each round starts a fresh session so an error can be delivered, and checks that
            // every error stops the animation.
            lock.rippleView.performClick();
            ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
            recognizer.triggerOnError(codes[i]);
            assertEquals(messages[i], lock.voiceStatusText.getText().toString());
            assertFalse(lock.rippleView.isAnimating());
        }
        assertFalse(lock.isFinishing());
    }

    @Test
    public void completingTheSlideUnlocks() {
        AimActivity lock = lockScreen("current_lock", "SLIDE_LOCK");
        View slide = lock.slideView;
        assertEquals(View.VISIBLE, slide.getVisibility());
        // The DOWN uses y for both coordinates, half a height in from the left edge; on a view 100
        // high and 600 wide it lands at (50, 50), moves go to 50, 70, ... 590 and the UP falls at
        // 600.
        float y = slide.getHeight() / 2f;
        slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, y, y, 0));
        for (int x = (int) y; x <= slide.getWidth(); x += 20) {
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        slide.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, slide.getWidth(), y, 0));
        // Completing the gesture does not unlock at once; the 3000 ms idle lets the delayed unlock
        // run.
        assertFalse(lock.isFinishing());
        idle(3000);
        assertTrue(lock.isFinishing());
        assertFalse(overlays().contains(lock.rootView));
    }

    /** Each tap on the changer shows the next layout of the cycle and hides the others. */
    private static void assertCycles(View changer, View... order) {
        // The first click must show order[0], so the order starts with the layout after the one
        // showing and ends with the one that was showing.
        for (View next : order) {
            changer.performClick();
            for (View layout : order) assertEquals(layout == next ? View.VISIBLE : View.GONE, layout.getVisibility());
        }
    }

    @Test
    public void lockChangerCyclesThroughTheLocksThatAreSet() {
        // All three locks are stored with the PIN as current, so the cycle runs pattern, voice,
        // then back to PIN.
        AimActivity all = lockScreen("current_lock", "PIN_LOCK", "pin_lock", FeedbackHelper.encode("1234"),
                "pattern_password", "01258", "voice_password", "open sesame");
        assertEquals(View.VISIBLE, all.lockChangerView.getVisibility());
        assertCycles(all.lockChangerView, all.patternLayout, all.voiceLayout, all.pinLayout);

        // Pattern and voice stay stored from earlier in this test; with the PIN cleared to an
        // empty string only two layouts take part, and from voice the cycle wraps back to pattern.
        prefs("pin_lock", "", "current_lock", "VOICE_LOCK");
        AimActivity two = lockScreen();
        assertEquals(View.VISIBLE, two.lockChangerView.getVisibility());
        assertCycles(two.lockChangerView, two.patternLayout, two.voiceLayout);
    }

    @Test
    public void fingerprintPromptSuccessUnlocksAndErrorsToast() throws Exception {
        AimActivity lock = lockScreen("finger_print_status", true);
        assertEquals(View.VISIBLE, lock.fingerprintView.getVisibility());
        // toasts[i] is the message expected for error code codes[i].
        int[] codes = {11, 12, 14, 7};
        String[] toasts = {"Please set fingerprint from setting.", "This device does not have a fingerprint sensor.",
                "The device does not have pin, pattern, or password set up.", "Something went wrong!!"};
        for (int i = 0; i < codes.length; i++) {
            // Each click opens a new prompt; the idle lets it be shown before its title is read.
            lock.fingerprintView.performClick();
            idle(10);
            assertEquals("FingerPrint Lock", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(codes[i], "error");
            String expected = toasts[i];
            // The error result and toast can arrive from another thread, so the test waits for the
            // exact text.
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
        assertFalse(lock.isFinishing());

        lock.fingerprintView.performClick();
        idle(10);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Success likewise unlocks asynchronously, so the test waits for finishing.
        waitFor(lock::isFinishing);
        assertTrue(lock.isFinishing());
        assertFalse(overlays().contains(lock.rootView));
    }
}
