/*
 * Tests for the voice lock, the biometric switch and the fingerprint lock screens, driven through
 * their views and the callbacks the system would call. Voice tests grant the mic permission and
 * register a recognition service, then answer the speech request with fake results. They check
 * "voice_password" and "current_lock" in the shared "LockScreenMaster" preferences. Biometric
 * tests call BioMetricAuthCallback directly, while fingerprint tests go through
 * ShadowFingerprintManager's pending callback. Fingerprint screens need a key store during
 * creation, so DeviceKeyStore is registered as a JVM security provider just around activity setup
 * and removed in finally.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rm.rmswitch.RMSwitch;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.BioMetricActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.FingerPrintLockActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.VoiceLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi;

import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.callbacks.BioMetricAuthCallback;

/** J6 voice lock and J7 fingerprint lock setup, through the screens and the callbacks the system calls. */
@RunWith(RobolectricTestRunner.class)
public class VoiceFingerprintLockTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        // This is the same preference file the settings tests use, so a test sees the flags the
        // activities write.
        return app().getSharedPreferences("LockScreenMaster", Context.MODE_PRIVATE);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String status(VoiceLockActivity a) {
        return a.statusText.getText().toString();
    }

    /** A voice screen with the mic permission and a recognition service on the device. */
    private static VoiceLockActivity voiceScreen() {
        // Granted before building; without it, tapping the mic asks for permission, as the
        // denied-permission test relies on.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        // An empty ResolveInfo answering the recognition service interface is enough to make a
        // recognizer look installed.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), service);
        return Robolectric.buildActivity(VoiceLockActivity.class).setup().get();
    }

    /** Taps the mic (past the two-second guard), answers the speech intent with the phrase, taps Manage. */
    private static void speakManage(VoiceLockActivity a, String phrase) {
        // Two seconds of fake time is needed even before the first tap after creation.
        idleFor(2000);
        a.micButton.performClick();
        // The mic starts speech recognition for a result, and the test takes that request here.
        Intent speech = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("Speak your password", speech.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // Two candidates are returned, and the text check below shows the screen keeps only the
        // first.
        shadowOf(a).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase, "other"))));
        assertEquals(phrase, a.voiceLockText.getText().toString());
        a.manageLockButton.performClick();
    }

    @Test
    public void voiceSetJob() {
        VoiceLockActivity a = voiceScreen();
        // The first phrase is only recorded and asks for confirmation; the matching second one
        // stores it, sets the current lock, shows a toast and closes.
        speakManage(a, "open sesame");
        assertEquals("Confirm Voice", status(a));
        speakManage(a, "open sesame");
        assertEquals("open sesame", prefs().getString("voice_password", null));
        assertEquals("VOICE_LOCK", prefs().getString("current_lock", null));
        assertEquals("VoiceLock set", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The spoken phrase must not appear in any log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("sesame")));
    }

    @Test
    public void voiceStageRules() {
        VoiceLockActivity a = voiceScreen();
        // Manage before any speech only shows a toast.
        a.manageLockButton.performClick();
        assertEquals("Please voice first!!", ShadowToast.getTextOfLatestToast());
        speakManage(a, "open sesame");
        a.micButton.performClick(); // within two seconds of the last tap: ignored
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        a.manageLockButton.performClick(); // confirming needs a fresh phrase
        assertEquals("Please voice first!!", ShadowToast.getTextOfLatestToast());
        speakManage(a, "close door");
        assertEquals("Voice not match!", status(a));
        // A mismatched confirmation stores nothing, so the preference keeps the test's own default
        // of "".
        assertEquals("", prefs().getString("voice_password", ""));
        assertFalse(a.isFinishing());
    }

    @Test
    public void voiceDeniedPermissionOffersSettings() {
        // No permission is granted here, so the mic tap leads to a permission request.
        VoiceLockActivity a = Robolectric.buildActivity(VoiceLockActivity.class).setup().get();
        idleFor(2000);
        a.micButton.performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        // -1 is PackageManager.PERMISSION_DENIED.
        a.onRequestPermissionsResult(101, asked, new int[]{-1});
        idleFor(100);
        View root = a.getWindow().getDecorView();
        // With no rationale flag, the screen shows a snackbar whose action opens this app's
        // details in system settings.
        assertEquals("You have deny this permission!! please give permission from Setting.",
                ((TextView) root.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        root.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", a.getPackageName(), null), settings.getData());

        // With the rationale flag set, the same denial leads to a view containing "Deny
        // permission" instead of the settings snackbar.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        a.onRequestPermissionsResult(101, asked, new int[]{-1});
        idleFor(100);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "Deny permission", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    /** Change asks for the stored phrase first; delete falls back to PIN, pattern or slide, PIN with both; another current lock stays. */
    @Test
    public void voiceChangeAndRemoveFallsBack() {
        // A stored phrase makes the screen open in confirm mode, so changing it requires the old
        // phrase first.
        prefs().edit().putString("voice_password", "open sesame").commit();
        VoiceLockActivity a = voiceScreen();
        assertEquals("Please confirm password!!", status(a));
        speakManage(a, "wrong words");
        assertEquals("Voice password not match!!", status(a));
        speakManage(a, "open sesame");
        assertEquals("Set New Password", status(a));

        String[][] cases = { // pin, pattern, current_lock before, current_lock after removal
                {"MTIzNA==", "", "VOICE_LOCK", "PIN_LOCK"}, {"", "0125", "VOICE_LOCK", "PATTERN_LOCK"},
                {"", "", "VOICE_LOCK", "SLIDE_LOCK"}, {"MTIzNA==", "0125", "VOICE_LOCK", "PIN_LOCK"},
                {"MTIzNA==", "0125", "PATTERN_LOCK", "PATTERN_LOCK"}};
        for (String[] c : cases) {
            // Each case resets all four preferences, so earlier rounds cannot leak into it; the
            // pin and pattern values are only checked for being empty or not.
            prefs().edit().putString("voice_password", "open sesame").putString("pin_lock", c[0])
                    .putString("pattern_password", c[1]).putString("current_lock", c[2]).commit();
            // A fresh screen per case, because removal may close the previous one.
            voiceScreen().deleteButton.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to remove Voice Lock?",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the dialog's positive button posts, so the preferences are updated
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Removal sets the phrase to "" rather than deleting the key, which is why a null
            // default still reads "".
            assertEquals("", prefs().getString("voice_password", null));
            assertEquals(c[3], prefs().getString("current_lock", null));
        }
    }

    @Test
    public void bioMetricJob() {
        BioMetricActivity a = Robolectric.buildActivity(BioMetricActivity.class).setup().get();
        RMSwitch sw = a.findViewById(R.id.swFingerLock);
        // Tapping the row with the lock off opens the androidx biometric prompt, whose fragment is
        // found by this tag.
        a.findViewById(R.id.cl_fpDesign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));

        // Success delivered straight to the callback, with a null result, turns both the switch
        // and the stored flag on.
        new BioMetricAuthCallback(a).onAuthenticationSucceeded(null);
        assertTrue(sw.isChecked());
        assertTrue(prefs().getBoolean("finger_print_status", false));

        // Tapping the row again turns the lock off without any prompt.
        a.findViewById(R.id.cl_fpDesign).performClick();
        assertFalse(sw.isChecked());
        assertFalse(prefs().getBoolean("finger_print_status", true));
    }

    @Test
    public void bioMetricOpenedWithLockOnShowsSwitchOnWithoutPrompt() {
        prefs().edit().putBoolean("finger_print_status", true).commit();
        // A stored flag makes the screen open switched on, and it opens no prompt.
        BioMetricActivity a = Robolectric.buildActivity(BioMetricActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RMSwitch) a.findViewById(R.id.swFingerLock)).isChecked());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
    }

    @Test
    public void bioMetricFailureAndErrorCodesTurnItOff() {
        BioMetricActivity a = Robolectric.buildActivity(BioMetricActivity.class).setup().get();
        RMSwitch sw = a.findViewById(R.id.swFingerLock);
        // Each row pairs a code with its expected toast; -1 is not sent as an error code but
        // selects onAuthenticationFailed instead.
        Object[][] cases = {
                {11, "Please set fingerprint from setting."},
                {12, "This device does not have a fingerprint sensor."},
                {14, "The device does not have pin, pattern, or password set up."},
                {7, "Something went wrong!!"},
                {13, null}, // the prompt's own Cancel: no message
                {-1, "onAuthenticationFailed!!"}};
        for (Object[] c : cases) {
            sw.performClick(); // the user switches it on, and the prompt opens
            assertTrue(sw.isChecked());
            // Resetting the toasts means a null expectation really proves that no toast was shown
            // in this round.
            ShadowToast.reset();
            if ((int) c[0] < 0) new BioMetricAuthCallback(a).onAuthenticationFailed();
            else new BioMetricAuthCallback(a).onAuthenticationError((int) c[0], "error");
            // Every failure or error, including Cancel, leaves both the switch and the stored flag
            // off.
            assertFalse(sw.isChecked());
            assertFalse(prefs().getBoolean("finger_print_status", false));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Grants the permission, reports hardware and a secure keyguard, and varies only whether one
     * fingerprint is enrolled.
     */
    private static ShadowFingerprintManager fingerprintDevice(boolean enrolled) {
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fm = Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(enrolled ? 1 : 0);
        ((ShadowKeyguardManager) Shadow.extract(app().getSystemService(Context.KEYGUARD_SERVICE))).setIsKeyguardSecure(true);
        return fm;
    }

    @Test
    public void fingerPrintNoEnrolledFingerKeepsFlagOff() {
        fingerprintDevice(false);
        FingerPrintLockActivity a = Robolectric.buildActivity(FingerPrintLockActivity.class).setup().get();
        // With no finger enrolled, the row tap only shows a toast.
        a.findViewById(R.id.cl_fpDesign).performClick();
        assertEquals(a.getString(R.string.register_one_fp), ShadowToast.getTextOfLatestToast());
        assertFalse(((RMSwitch) a.findViewById(R.id.swFingerLock)).isChecked());
        assertFalse(prefs().getBoolean("finger_print_status", true));
    }

    @Test
    public void fingerPrintJob() {
        ShadowFingerprintManager fm = fingerprintDevice(true);
        // Security providers are JVM-wide, so the provider is removed by name in finally; it is
        // present only during creation, which is when the screen sets up its key.
        Security.addProvider(new DeviceKeyStore());
        FingerPrintLockActivity a;
        try {
            a = Robolectric.buildActivity(FingerPrintLockActivity.class).setup().get();
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
        View card = a.findViewById(R.id.cv_scanFingerPrint);
        a.findViewById(R.id.cl_fpDesign).performClick();
        // Turning the lock on shows the scan card and starts listening.
        assertTrue(((RMSwitch) a.findViewById(R.id.swFingerLock)).isChecked());
        assertEquals(View.VISIBLE, card.getVisibility());

        // The shadow calls the pending callback, as the device does after a scan.
        fm.authenticationSucceeds(); // the scan, through FingerprintHandler
        assertTrue(prefs().getBoolean("finger_print_status", false));
        assertNotNull(((ImageView) a.findViewById(R.id.iv_fingerPrintStatusLogo)).getColorFilter());
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card stays visible and only hides 500 ms after success.
        idleFor(500);
        assertEquals(View.GONE, card.getVisibility());

        // A failed scan clears the flag that success set.
        fm.authenticationFails();
        assertFalse(prefs().getBoolean("finger_print_status", true));
        fm.authenticationSucceeds();
        ((FingerprintManager.AuthenticationCallback) ReflectionHelpers.getStaticField(
                ShadowFingerprintManager.class, "pendingCallback")).onAuthenticationError(7, "Too many attempts");
        assertFalse(prefs().getBoolean("finger_print_status", true));
    }

    /** Turning the lock off, or leaving the screen, ends the scan; turning it off starts none. */
    @Test
    public void fingerPrintOffOrLeavingEndsTheScan() {
        fingerprintDevice(true);
        Security.addProvider(new DeviceKeyStore());
        try {
            FingerPrintLockActivity a = Robolectric.buildActivity(FingerPrintLockActivity.class).setup().get();
            a.findViewById(R.id.cl_fpDesign).performClick();
            assertNotNull(pendingScan());
            a.findViewById(R.id.cl_fpDesign).performClick();
            // Turning the lock off cancels the listening scan.
            assertNull(pendingScan());
            a.findViewById(R.id.cl_fpDesign).performClick(); // on again: a new scan
            assertNotNull(pendingScan());

            // Destroying a screen leaves no pending scan behind.
            Robolectric.buildActivity(FingerPrintLockActivity.class).setup().destroy();
            assertNull(pendingScan());

            prefs().edit().putBoolean("finger_print_status", true).commit();
            FingerPrintLockActivity on = Robolectric.buildActivity(FingerPrintLockActivity.class).setup().get();
            // With the flag stored, the tap turns the lock off and starts no scan.
            on.findViewById(R.id.cl_fpDesign).performClick();
            assertFalse(((RMSwitch) on.findViewById(R.id.swFingerLock)).isChecked());
            assertNull(pendingScan());
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    private static Object pendingScan() {
        // Robolectric keeps the callback of the latest authenticate call in this private static
        // field; null means nothing is listening.
        return ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
    }

    /** The device's AndroidKeyStore, which the JVM lacks: keeps the AES keys it generates by alias. */
    public static class DeviceKeyStore extends Provider {
        /**
         * Shared by Generator and Store, and static, so keys outlive one test within the JVM.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public DeviceKeyStore() {
            // The name must be "AndroidKeyStore": the screen asks for that provider, and the tests
            // remove it by that name.
            super("AndroidKeyStore", 1.0, "test");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            String alias;
            protected void engineInit(SecureRandom r) { }
            protected void engineInit(int size, SecureRandom r) { }
            /**
             * Only this form records the alias, and it requires a KeyGenParameterSpec; the other
             * two forms leave the alias unset.
             */
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            protected SecretKey engineGenerateKey() {
                // A fixed 16-byte AES key is stored under the alias before it is returned, so
                // Store can later hand back the same object.
                SecretKey key = new SecretKeySpec(new byte[16], "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        /** BouncyCastle's in-memory store (Robolectric brings it) for the calls; the key comes from KEYS. */
        public static class Store extends BcKeyStoreSpi.Std {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // The password is ignored, and an alias that was never generated gives null.
                return KEYS.get(alias);
            }
        }
    }
}
