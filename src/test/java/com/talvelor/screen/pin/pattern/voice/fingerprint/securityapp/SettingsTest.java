/*
 * Robolectric tests that drive SettingsActivity and SuggestionActivity by tapping their public
 * views, then check three things: the intents they start, the "screen_lock_status" flag in the
 * "LockScreenMaster" preferences, and the dialogs they show. Each test writes any preference or
 * permission state first and then calls startSettings, because the activity reads that state when
 * it is created. After that the test taps through click and reads the started screens with next or
 * started. The maker's autostart component is registered only in the test that needs it, so in
 * every other test the lock switch finds no such screen.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MoreAppsActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SettingsActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.SuggestionActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallpaperActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs J8 (SettingsActivity) and J9 (SuggestionActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A new instance is made for each test, so these always point at the current test's
     * application; the file name must match the one the activities read, or prefilled flags would
     * not reach them.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("LockScreenMaster", Context.MODE_PRIVATE);
    /**
     * Registering this component in the package manager is what makes turning the lock on open an
     * autostart screen; without it the lock only stores its state.
     */
    private final ComponentName miuiAutoStart =
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");

    private static SettingsActivity startSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs whatever creation posted to the main looper, so switch states and listeners are in
        // place before the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static void click(View view) {
        view.performClick();
        // Gives work posted by the click, up to 100 ms ahead, time to run before the test looks at
        // which screens were started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Intent next(SettingsActivity settings) {
        // Each call removes and returns the most recent started intent, and returns null once none
        // are left.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** The screens started since the last look, in the order they were started (Robolectric hands out the latest first). */
    private static List<Intent> started(SettingsActivity settings) {
        List<Intent> intents = new ArrayList<>();
        // Prepending reverses Robolectric's latest-first order: if the accessibility tap starts
        // system settings and then the suggestion, the suggestion comes out first and lands at 0,
        // then settings is put in front, giving [settings, suggestion].
        for (Intent intent; (intent = next(settings)) != null; ) intents.add(0, intent);
        return intents;
    }

    private static void assertSuggestionFor(String hint, Intent intent) {
        assertEquals(SuggestionActivity.class.getName(), intent.getComponent().getClassName());
        // The "for" extra tells the suggestion screen which hint to show.
        assertEquals(hint, intent.getStringExtra("for"));
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        // commit writes synchronously, so the flag is already stored when the activity reads it at
        // creation.
        prefs.edit().putBoolean("screen_lock_status", true).commit();
        SettingsActivity settings = startSettings();
        assertTrue(settings.lockSwitch.isChecked());

        click(settings.overlayLayout);
        Intent overlay = next(settings);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        click(settings.accessibilityLayout);
        List<Intent> opened = started(settings);
        // Exactly two screens: the system accessibility page, then the hint on top of it.
        assertEquals(2, opened.size());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, opened.get(0).getAction());
        assertSuggestionFor("Accessibility", opened.get(1));

        click(settings.intruderLayout);
        assertEquals(WallpaperActivity.class.getName(), next(settings).getComponent().getClassName());
        click(settings.disableLockLayout);
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, next(settings).getAction());
        click(settings.rateAppsIcon);
        assertEquals(MoreAppsActivity.class.getName(), next(settings).getComponent().getClassName());
        click(settings.backIcon);
        // The back icon only finishes the screen and starts nothing.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void lockWithoutAutoStartScreenOnlyStoresItsState() {
        SettingsActivity settings = startSettings();
        assertFalse(settings.lockSwitch.isChecked());

        click(settings.lockSwitch);
        assertTrue(prefs.getBoolean("screen_lock_status", false));
        click(settings.lockSwitch);
        assertFalse(prefs.getBoolean("screen_lock_status", true));
        click(settings.lockStateLayout);
        assertTrue(settings.lockSwitch.isChecked());
        assertTrue(prefs.getBoolean("screen_lock_status", false));
        // With no autostart screen installed, turning the lock on through the row starts no screen
        // at all.
        assertNull(next(settings));
        click(settings.lockStateLayout);
        assertFalse(settings.lockSwitch.isChecked());
        assertFalse(prefs.getBoolean("screen_lock_status", true));
    }

    @Test
    public void lockOnOpensMakersAutoStartScreenThenSuggestion() {
        // Makes the autostart activity resolvable, so turning the lock on opens it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(miuiAutoStart);
        SettingsActivity settings = startSettings();

        click(settings.lockSwitch);
        assertTrue(prefs.getBoolean("screen_lock_status", false));
        // The helper checks only the first and last intent, so the size check is what rules out
        // any extra screen in between.
        assertEquals(2, assertAutoStartThenSuggestion(started(settings)).size());

        click(settings.lockSwitch);
        // Turning the lock off never opens the autostart screen.
        assertNull(next(settings));
        click(settings.lockStateLayout);
        assertTrue(prefs.getBoolean("screen_lock_status", false));
        assertEquals(2, assertAutoStartThenSuggestion(started(settings)).size());
    }

    private List<Intent> assertAutoStartThenSuggestion(List<Intent> opened) {
        assertEquals(miuiAutoStart, opened.get(0).getComponent());
        assertSuggestionFor("AutoStart", opened.get(opened.size() - 1));
        return opened;
    }

    @Test
    public void grantedPermissionsTurnOnAndLockTheirSwitches() {
        // Grants both permissions before creation: overlay through the shadow, accessibility by
        // enabling it and listing this app's LockScreenService as an enabled service.
        ShadowSettings.setCanDrawOverlays(true);
        ContentResolver resolver = app.getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, LockScreenService.class).flattenToString());
        SettingsActivity settings = startSettings();

        assertTrue(settings.overlaySwitch.isChecked());
        assertFalse(settings.overlaySwitch.isClickable());
        assertTrue(settings.accessSwitch.isChecked());
        assertFalse(settings.accessSwitch.isClickable());
        click(settings.overlayLayout);
        click(settings.accessibilityLayout);
        // Once a permission is granted, tapping its row opens nothing.
        assertNull(next(settings));
    }

    @Test
    public void systemLockFallsBackToSecuritySettingsWithoutHandler() {
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // new-password action fails and the screen must use its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName security = new ComponentName("com.android.settings", "com.android.settings.SecuritySettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(security);
        IntentFilter filter = new IntentFilter("android.settings.SECURITY_SETTINGS");
        // Implicit starts resolve only through filters in the default category, so without it the
        // fallback would not be found either.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(security, filter);
        SettingsActivity settings = startSettings();

        click(settings.disableLockLayout);
        assertEquals("android.settings.SECURITY_SETTINGS", next(settings).getAction());
    }

    @Test
    public void deniedPermissionsAskAgainAndOkOpensAppDetails() {
        SettingsActivity settings = startSettings();
        // All three storage and camera permissions are reported as denied for request code 1005.
        settings.onRequestPermissionsResult(1005, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permissions Required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The button labelled "Ok" sits in the negative slot.
        View ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Ok", ((TextView) ok).getText().toString());
        click(ok);
        Intent details = next(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }

    @Test
    public void suggestionShowsLogoChecksSwitchAndClosesOnTap() throws InterruptedException {
        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class,
                new Intent(app, SuggestionActivity.class).putExtra("for", "AutoStart")).setup().get();
        assertFalse(suggestion.showcaseSwitch.isChecked());
        // The switch starts unchecked and turns itself on only after 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(suggestion.showcaseSwitch.isChecked());

        // The logo arrives through work outside the looper's fake clock, so the loop alternates
        // idling and real 50 ms sleeps, giving up after 100 rounds (about 5 s).
        for (int i = 0; i < 100 && suggestion.logoView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(suggestion.logoView.getDrawable());

        // Tapping the screen finishes it at once, without idling.
        suggestion.mainLayout.performClick();
        assertTrue(suggestion.isFinishing());
    }
}
