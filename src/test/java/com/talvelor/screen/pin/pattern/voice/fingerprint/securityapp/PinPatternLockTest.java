/*
 * Robolectric tests for setting, changing and removing the PIN and pattern locks. PIN digits are
 * entered by clicking keypad keys, and a pattern is drawn as one synthetic touch stroke followed
 * by OK. The tests then read titles, toasts and the "LockScreenMaster" preferences. With no lock
 * stored, both screens ask for a new entry and then for the same entry again. With one stored,
 * they first demand the current entry, and removal is refused until it has been given. The pattern
 * screen saves its password only after a delay, so those tests advance the clock by 300 ms before
 * reading it.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.andrognito.patternlockview.PatternLockView;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PatternLockActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.PinLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;


/** J4 PIN lock and J5 pattern lock setup, driven through the keypad and the pattern grid. */
@RunWith(RobolectricTestRunner.class)
public class PinPatternLockTest {

    private static final String PIN_1234 = "MTIzNA=="; // Base64 of "1234", the stored form

    /**
     * This is the preference file both activities read and write.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LockScreenMaster", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs tasks already due without advancing the clock; delayed posts need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PinLockActivity pinScreen() {
        return Robolectric.buildActivity(PinLockActivity.class).setup().get();
    }

    private static PatternLockActivity patternScreen() {
        return Robolectric.buildActivity(PatternLockActivity.class).setup().get();
    }

    private static String title(PinLockActivity a) {
        return a.titleView.getText().toString();
    }

    private static void keys(PinLockActivity a, String digits) {
        for (char c : digits.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            a.pinLockView.findViewsWithText(found, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        // One idle after all digits lets the work triggered by the full entry run.
        idle();
    }

    /** A finger tap as the touch system delivers it (unlike performClick it honours clickable). */
    private static void touch(View v) {
        // DOWN and UP 50 ms apart at (1, 1) form a tap, so a view the activity made unclickable
        // ignores it, which the no-dialog checks depend on.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Draws through the given dots (row * 3 + column) in one stroke, then taps OK. */
    private static void drawOk(PatternLockActivity a, int... dots) {
        PatternLockView v = a.mPatternLockView;
        // An unlaid-out view gets 300 by 300 pixels, putting dot centres at 50, 150 and 250; dot 5
        // is touched at (250, 150).
        if (v.getWidth() == 0) v.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3 + 0.5f) * v.getWidth() / 3, y = (dots[i] / 3 + 0.5f) * v.getHeight() / 3;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // ACTION_UP ends the stroke before OK submits it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        a.okButton.performClick();
    }

    /** Taps the remove icon, checks the question and answers Yes. */
    private static void removeYes(View icon, String question) {
        // A real touch is used so a disabled icon would show no dialog.
        touch(icon);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pinSetJob() {
        PinLockActivity a = pinScreen();
        assertEquals("Set a new PIN", title(a));
        // Half alpha marks the remove icon as inactive when there is no PIN to remove.
        assertEquals(0.5f, a.noLockIcon.getAlpha(), 0f);
        touch(a.noLockIcon);
        assertNull(ShadowDialog.getLatestDialog());

        keys(a, "1234");
        assertEquals("Enter the PIN again to confirm", title(a));
        keys(a, "1234");
        assertEquals(PIN_1234, prefs().getString("pin_lock", null));
        assertEquals("PIN_LOCK", prefs().getString("current_lock", null));
        assertEquals("PinLock set", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Neither PIN entry may appear in any log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("123")));
    }

    @Test
    public void pinConfirmMismatchStaysInConfirmMode() {
        PinLockActivity a = pinScreen();
        keys(a, "1234");
        keys(a, "5678");
        assertEquals("PIN does not match, try again", title(a));
        // A mismatch stores nothing.
        assertEquals("", prefs().getString("pin_lock", ""));
        keys(a, "1234"); // still compared with the first entry
        assertEquals(PIN_1234, prefs().getString("pin_lock", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pinChangeNeedsCurrentPin() {
        // A stored PIN switches the screen into change mode, which starts by asking for the
        // current PIN.
        prefs().edit().putString("pin_lock", PIN_1234).commit();
        PinLockActivity a = pinScreen();
        assertEquals("Enter your current PIN", title(a));
        keys(a, "9999");
        // A wrong current PIN reuses the mismatch title and keeps asking for the current one.
        assertEquals("PIN does not match, try again", title(a));
        keys(a, "1234");
        assertEquals("Set a new PIN", title(a));
        keys(a, "5678");
        assertEquals("Enter the PIN again to confirm", title(a));
    }

    /**
     * Removing the current PIN or pattern lock falls back to another stored lock: slide with none,
     * voice with both; a current lock of another kind stays.
     */
    @Test
    public void removalFallsBackToRemainingLock() {
        // For example, row two removes the PIN while a pattern exists, giving PATTERN_LOCK, and
        // then removes the pattern while a PIN exists, giving PIN_LOCK; a stored voice phrase
        // overrides both.
        String[][] cases = { // the other of PIN/pattern, voice, current lock if not the removed one, after PIN removal, after pattern removal
                {"", "", null, "SLIDE_LOCK", "SLIDE_LOCK"},
                {"x", "", null, "PATTERN_LOCK", "PIN_LOCK"},
                {"", "open sesame", null, "VOICE_LOCK", "VOICE_LOCK"},
                {"x", "open sesame", null, "VOICE_LOCK", "VOICE_LOCK"},
                {"x", "open sesame", "OLD", "OLD", "OLD"}};
        for (String[] c : cases) {
            // In the PIN phase the "other" value is the pattern.
            prefs().edit().putString("pin_lock", PIN_1234).putString("pattern_password", c[0])
                    .putString("voice_password", c[1]).putString("current_lock", c[2] == null ? "PIN_LOCK" : c[2]).commit();
            PinLockActivity pin = pinScreen();
            removeYes(pin.noLockIcon, "Are you sure you want to remove Pin Lock?");
            assertEquals(c[3], prefs().getString("current_lock", null));
            assertEquals("", prefs().getString("pin_lock", null));
            assertEquals("Set a new PIN", title(pin));

            // In the pattern phase the "other" value is the PIN, and voice_password is kept from
            // the PIN phase.
            prefs().edit().putString("pin_lock", c[0]).putString("pattern_password", "0125")
                    .putString("current_lock", c[2] == null ? "PATTERN_LOCK" : c[2]).commit();
            PatternLockActivity pattern = patternScreen();
            drawOk(pattern, 0, 1, 2, 5); // the current pattern first
            removeYes(pattern.noLock, "Are you sure you want to remove Pattern Lock?");
            assertEquals(c[4], prefs().getString("current_lock", null));
            assertEquals("", prefs().getString("pattern_password", null));
            assertEquals("Draw a new pattern", pattern.tvState.getText().toString());
        }
    }

    @Test
    public void patternSetJob() {
        PatternLockActivity a = patternScreen();
        // Three dots are rejected with a toast and the screen stays on the first entry.
        drawOk(a, 0, 1, 2);
        assertEquals("Connect 4 dots to make pattern strong!!", ShadowToast.getTextOfLatestToast());
        drawOk(a, 0, 1, 2, 5);
        assertEquals("Draw the pattern again to confirm", a.tvState.getText().toString());
        // An accepted first pattern clears the grid for the confirmation.
        assertTrue(a.mPatternLockView.getPattern().isEmpty());
        drawOk(a, 0, 1, 2, 5);
        assertEquals("PATTERN_LOCK", prefs().getString("current_lock", null));
        // current_lock is set at once, but the pattern is stored only after a delay.
        assertEquals("", prefs().getString("pattern_password", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("0125", prefs().getString("pattern_password", null));
        assertEquals("Pattern Set", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void patternConfirmMismatchAndCancel() {
        PatternLockActivity a = patternScreen();
        drawOk(a, 0, 1, 2, 5);
        // A different confirmation is rejected and stays drawn until a delayed clear, and nothing
        // is stored.
        drawOk(a, 0, 3, 6, 7);
        assertEquals("Please Enter Valid Pattern!!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, a.mPatternLockView.getPattern().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.mPatternLockView.getPattern().isEmpty());
        assertEquals("", prefs().getString("current_lock", ""));

        drawOk(a, 0, 3, 6, 7, 8);
        // Cancel clears the grid but keeps the first entry, so redrawing it completes the
        // confirmation.
        a.cancelButton.performClick();
        assertTrue(a.mPatternLockView.getPattern().isEmpty());
        drawOk(a, 0, 1, 2, 5); // the first pattern survived the cancel
        assertEquals("PATTERN_LOCK", prefs().getString("current_lock", null));
    }

    @Test
    public void patternChangeNeedsCurrentPattern() {
        prefs().edit().putString("pattern_password", "0125").commit();
        PatternLockActivity a = patternScreen();
        assertEquals("Draw your current pattern", a.tvState.getText().toString());
        // Before the current pattern is given, tapping remove opens no dialog.
        touch(a.noLock); // removing needs the current pattern first
        assertNull(ShadowDialog.getLatestDialog());
        drawOk(a, 0, 3, 6, 7);
        assertEquals("Please Enter Valid Pattern!!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.mPatternLockView.getPattern().isEmpty());
        assertEquals("Draw your current pattern", a.tvState.getText().toString());
        drawOk(a, 0, 1, 2, 5);
        assertEquals("Draw a new pattern", a.tvState.getText().toString());
        // Once the current pattern is verified, a new one leads to confirmation without finishing.
        drawOk(a, 3, 4, 5, 8);
        assertEquals("Draw the pattern again to confirm", a.tvState.getText().toString());
        assertFalse(a.isFinishing());
    }
}
