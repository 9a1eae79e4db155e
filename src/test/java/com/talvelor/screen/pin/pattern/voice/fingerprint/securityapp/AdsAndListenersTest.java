/*
 * Robolectric tests that build real activities, call their ad and animation listener classes
 * directly, and then check stored preferences, toasts, started intents and whether the activity is
 * finishing. They read the same "LockScreenMaster" file the app writes through PreferenceHelper.
 * Robolectric resets the application between tests, so each test starts with an empty file.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.ncorti.slidetoact.SlideToActView;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

import app.callbacks.*;
import app.slide.SlideAnimatorListener;
import app.webview.height.ContentHeightWebView;
import app.webview.height.HeightListener;
import app.webview.height.WebViewComponent;

/** J14 native-ad frames and interstitial dismissals, J15 the content-height listener, J16 the slide animator listener. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndListenersTest {

    /**
     * Opened by the literal name so the assertions see exactly what the app code wrote. apply's
     * in-memory update makes those values visible at once.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("LockScreenMaster", Context.MODE_PRIVATE);

    /**
     * Runs main-looper work and animation frames due within the next 2 s, so anything posted
     * during resume has run before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void nativeAdFramesAreHiddenOnResumeAndStayHidden() {
        // Each row pairs an activity with the id of its ad frame. The ids differ from screen to
        // screen, so each row names its own.
        Object[][] screens = {{MainActivity.class, R.id.fl_AdHelper}, {SettingsActivity.class, R.id.fl_intAds},
                {FingerPrintLockActivity.class, R.id.fl_AdHelper}, {BioMetricActivity.class, R.id.ad_holder},
                {VoiceLockActivity.class, R.id.fl_AdHelper}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screen[0]).create().start();
            View frame = controller.get().findViewById((Integer) screen[1]);
            // Forcing the frame visible between start and resume proves that resume or later work
            // hides it, not that the layout started it hidden.
            frame.setVisibility(View.VISIBLE);
            controller.resume().visible();
            idle();
            // The simple class name as the message shows which screen failed.
            assertEquals(((Class<?>) screen[0]).getSimpleName(), View.GONE, frame.getVisibility());
        }
    }

    @Test
    public void interstitialDismissalFinishesEachFlow() {
        PinLockActivity pin = Robolectric.buildActivity(PinLockActivity.class).setup().get();
        // The dismissal is called directly with the activity's own ad field, and no ad is shown.
        // Only the dismissal's effects are checked.
        new PinLockAdListener(pin).onInterstitialDismissed(pin.interstitialAd);
        assertEquals("PIN_LOCK", prefs.getString("current_lock", ""));
        assertEquals("PinLock set", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());

        PatternLockActivity pattern = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        pattern.current_pattern = "01258";
        new PatternInterstitialAdListener(pattern).onInterstitialDismissed(pattern.interstitialAd);
        assertEquals("01258", prefs.getString("pattern_password", ""));
        assertEquals("Pattern Set", ShadowToast.getTextOfLatestToast());
        assertTrue(pattern.isFinishing());

        VoiceLockActivity voice = Robolectric.buildActivity(VoiceLockActivity.class).setup().get();
        voice.spokenText = "open sesame";
        new VoiceLockAdListener(voice).onInterstitialDismissed(voice.interstitialAd);
        assertEquals("open sesame", prefs.getString("voice_password", ""));
        assertEquals("VOICE_LOCK", prefs.getString("current_lock", ""));
        assertEquals("VoiceLock set", ShadowToast.getTextOfLatestToast());
        assertTrue(voice.isFinishing());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        while (shadowOf(settings).getNextStartedActivity() != null) ;
        new SettingsAdListener(settings).onInterstitialDismissed(settings.interstitialAd);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), opened.getComponent().getClassName());
        // Checked as a bit in the flags, so other flags on the intent do not matter.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        ArrayList<String> walls = new ArrayList<>(Arrays.asList(
                "file:///android_asset/image/wall_1.jpg", "file:///android_asset/image/wall_2.jpg"));
        // startPosition 1 selects the second list entry, which is why the stored wallpaper is
        // expected to be walls.get(1).
        Intent preview = new Intent().putStringArrayListExtra("WallpaperList", walls).putExtra("startPosition", 1);
        WallPaperPreviewActivity apply = Robolectric.buildActivity(WallPaperPreviewActivity.class,
                new Intent(preview).putExtra("StaticWallpaper", true)).setup().get();
        new WallpaperAdListener(apply).onInterstitialDismissed(apply.interstitialAd);
        assertEquals(walls.get(1), prefs.getString("wallpaper", ""));
        assertEquals("WallPaper Set", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());

        WallPaperPreviewActivity download = Robolectric.buildActivity(WallPaperPreviewActivity.class, preview).setup().get();
        new WallpaperAdListener(download).onInterstitialDismissed(download.interstitialAd);
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        assertFalse(download.isFinishing());
    }

    @Test
    public void heightMessageSetsContentHeightAndRelayoutsOnlyOnChange() {
        ContentHeightWebView webView = new ContentHeightWebView(RuntimeEnvironment.getApplication());
        // A layout pass clears any pending layout request, so isLayoutRequested afterwards
        // reflects only what handle does.
        webView.layout(0, 0, 100, 100);
        HeightListener listener = new HeightListener(webView);
        WebViewComponent component = new WebViewComponent() { };
        Map<String, String> message = new HashMap<>();
        message.put("height", "250");

        listener.handle(component, message);
        assertEquals(250, ContentHeightWebView.getContentHeight(webView));
        // Height changed from its start to 250, so a relayout was requested.
        assertTrue(webView.isLayoutRequested());

        webView.layout(0, 0, 100, 100);
        listener.handle(component, message);
        // The same 250 again changes nothing, so no relayout is requested.
        assertFalse(webView.isLayoutRequested());

        // A non-number, an empty string and null each leave the height at 250 and request no
        // layout.
        for (String bad : new String[]{"abc", "", null}) {
            message.put("height", bad);
            listener.handle(component, message);
            assertEquals(250, ContentHeightWebView.getContentHeight(webView));
            assertFalse(webView.isLayoutRequested());
        }
        // A message without the "height" key is ignored too.
        listener.handle(component, new HashMap<>());
        assertEquals(250, ContentHeightWebView.getContentHeight(webView));
    }

    @Test
    public void slideAnimationEndTellsEventListenerThenUnlocksThroughAimActivity() {
        // Grants overlay drawing before AimActivity is set up.
        ShadowSettings.setCanDrawOverlays(true);
        AimActivity lock = Robolectric.buildActivity(AimActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        lock.slideView.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView view, float threshold) {
            }

            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView view) {
                // Records the finishing state at callback time, which shows whether the listener
                // is told before AimActivity finishes.
                heard.add("ended, finishing " + lock.isFinishing());
            }

            @Override
            public void onSlideResetAnimationStarted(SlideToActView view) {
            }

            @Override
            public void onSlideResetAnimationEnded(SlideToActView view) {
            }
        });
        // onAnimationEnd is called directly with an animator that never ran, so only the end
        // handling is tested.
        new SlideAnimatorListener(lock.slideView).onAnimationEnd(ValueAnimator.ofFloat(0f, 1f));
        assertEquals(Arrays.asList("ended, finishing false"), heard);
        // Together with the recorded "finishing false", this shows the event listener runs first
        // and AimActivity finishes afterwards.
        assertTrue(lock.isFinishing());
    }
}
