/*
 * Settings screen for the screen lock. Rows and their switches cover the overlay permission, the
 * accessibility service, the lock on/off state stored in "screen_lock_status", the intruder entry
 * and the device lock settings. Switch changes arrive in onCheckStateChange and row taps in
 * onClick. The overlay and accessibility switches defer to their rows via performClick, so each
 * permission screen opens from one place. onResume re-reads the system state each time the screen
 * returns and locks any switch whose permission is granted. An interstitial loaded in onCreate
 * gates the intruder row, and a native ad is shown on every resume.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.prefs.PreferenceHelper;

import com.facebook.ads.InterstitialAd;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import ads.nativead.AdMarker;
import ads.nativead.NativeAdHelper;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.utils.PermissionHelper;
import com.rm.rmswitch.RMSwitch;

import app.callbacks.AccessibilitySuggestionRunnable;
import app.callbacks.AppDetailsSettingsClickListener;
import app.callbacks.AutoStartSuggestionOpener;
import app.callbacks.AutoStartSuggestionRunnable;
import app.callbacks.NoOpSettingsDialogListener;
import app.callbacks.SettingsAdListener;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, RMSwitch.RMSwitchObserver, AdMarker {

    public ImageView backIcon, rateAppsIcon;
    public ConstraintLayout overlayLayout, accessibilityLayout, intruderLayout, lockStateLayout, disableLockLayout;
    public RMSwitch lockSwitch, overlaySwitch, accessSwitch;
    public Activity activity;
    public InterstitialAd interstitialAd;

    /**
     * Static accessor through which callback classes reach this activity.
     */
    public static Activity getActivity(SettingsActivity activity) {
        return activity.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity = SettingsActivity.this;
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_int_id));


        backIcon = findViewById(R.id.iv_back);
        rateAppsIcon = findViewById(R.id.iv_rate_apps);
        overlayLayout = findViewById(R.id.cl_overlay);
        accessibilityLayout = findViewById(R.id.cl_accessibility);
        lockStateLayout = findViewById(R.id.cl_lockState);
        intruderLayout = findViewById(R.id.cl_intruder);
        disableLockLayout = findViewById(R.id.cl_disableLock);

        overlaySwitch = findViewById(R.id.sw_overlay);
        accessSwitch = findViewById(R.id.sw_access);
        lockSwitch = findViewById(R.id.swLock);

        Log.e("onCreate", "onCreate: " + PreferenceHelper.getBoolean(activity, "screen_lock_status"));
        // The lock switch is set from the saved flag before any observers are added below. This
        // initial value therefore does not trigger onCheckStateChange.
        lockSwitch.setChecked(PreferenceHelper.getBoolean(activity, "screen_lock_status"));

        overlayLayout.setOnClickListener(this);
        accessibilityLayout.setOnClickListener(this);
        lockStateLayout.setOnClickListener(this);
        intruderLayout.setOnClickListener(this);
        disableLockLayout.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        rateAppsIcon.setOnClickListener(this);

        overlaySwitch.addSwitchObserver(this);
        accessSwitch.addSwitchObserver(this);
        lockSwitch.addSwitchObserver(this);
        SettingsAdListener interstitialAdListener = new SettingsAdListener(SettingsActivity.this);
        // SettingsAdListener receives this activity. The loaded ad is checked and shown from the
        // intruder row in onClick.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    @Override
    public void onDestroy() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * This runs on every return, including coming back from the system settings screens opened
     * below. A switch is forced on and made unclickable once its permission check passes, so it cannot be
     * turned off from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Shows a native ad in the fl_intAds container each time the screen resumes.
        NativeAdHelper.showNativeAd(activity, R.id.fl_intAds, NativeAdHelper.LARGE_STYLE);
        if (PreferenceHelper.canDrawOverlays(activity) && PreferenceHelper.isAccessibilityServiceEnabled(activity)) {
            Log.e("onResume", "onResume: First condition");
            overlaySwitch.setChecked(true);
            overlaySwitch.setClickable(false);
            accessSwitch.setChecked(true);
            accessSwitch.setClickable(false);
        }
        // These two checks repeat the per-switch updates on their own, so each switch is locked as
        // soon as its own permission passes, even when the other one fails.
        if (PreferenceHelper.canDrawOverlays(activity)) {
            overlaySwitch.setChecked(true);
            overlaySwitch.setClickable(false);
            Log.e("onResume", "onResume: second condition");
        }

        if (PreferenceHelper.isAccessibilityServiceEnabled(activity)) {
            Log.e("onResume", "onResume: third condition");
            accessSwitch.setChecked(true);
            accessSwitch.setClickable(false);
        }
    }

    @Override
    public void onCheckStateChange(RMSwitch rmSwitch, boolean isChecked) {
        switch (rmSwitch.getId()) {
            case R.id.swLock:
                Log.e("StateChange", "onCheckStateChange: " + isChecked);
                if (isChecked) {
                    lockSwitch.setChecked(true);
                    PermissionHelper mPermissionHelper = PermissionHelper.getInstance();
                    // The flag is saved before the auto-start check, so the lock stays enabled on
                    // devices with no auto-start screen, where the method returns early.
                    PreferenceHelper.putBoolean(activity, "screen_lock_status", true);
                    if (!mPermissionHelper.isAutoStartAvailable(activity)) {
                        return;
                    }
                    mPermissionHelper.openAutoStartSettings(activity);
                    // The suggestion opener is posted 50 ms after the auto-start settings are
                    // launched, on this thread's looper.
                    new Handler(Looper.myLooper()).postDelayed(new AutoStartSuggestionOpener(SettingsActivity.this), 50);
                } else {
                    lockSwitch.setChecked(false);
                    PreferenceHelper.putBoolean(activity, "screen_lock_status", false);
                }
                break;
            case R.id.sw_overlay:
                Log.e("onCheckStateChange", "sw_overlay: " + isChecked);
                // With PreferenceHelper.canDrawOverlays true, the switch keeps the state the user set. Otherwise the row
                // click opens the overlay screen and the switch reverts to off. onResume turns it
                // on once canDrawOverlays passes.
                if (PreferenceHelper.canDrawOverlays(activity)) {
                    return;
                }
                // performClick runs the cl_overlay case of onClick, which opens the system overlay
                // screen.
                overlayLayout.performClick();
                overlaySwitch.setChecked(false);
                break;

            case R.id.sw_access:
                Log.e("onCheckStateChange", "sw_access: " + isChecked);
                if (PreferenceHelper.isAccessibilityServiceEnabled(activity)) {
                    return;
                }
                // The switch is set back to off until isAccessibilityServiceEnabled passes. onResume then sets it on and
                // locks it.
                accessibilityLayout.performClick();
                accessSwitch.setChecked(false);
                break;
        }
    }

    String[] mPermission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_rate_apps:
                startActivity(new Intent(activity, MoreAppsActivity.class));
                break;
            case R.id.cl_overlay:
                // When canDrawOverlays is already true, tapping the row does nothing.
                if (!PreferenceHelper.canDrawOverlays(activity)) {
                    // Opens the overlay permission screen for this package with request code 605.
                    // When the user returns, onResume updates the switch.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), 605);
                }
                break;
            case R.id.cl_accessibility:
                if (!PreferenceHelper.isAccessibilityServiceEnabled(activity)) {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    // Posting with a 0 ms delay runs AccessibilitySuggestionRunnable on a later
                    // pass of the looper, after this click handling and the startActivity call.
                    new Handler(Looper.myLooper()).postDelayed(new AccessibilitySuggestionRunnable(SettingsActivity.this), 0);
                }
                break;
            // Toggling the row mirrors the swLock switch: it flips the switch and the saved flag.
            // Turning it on also tries the auto-start screen, here posting
            // AutoStartSuggestionRunnable with no delay.
            case R.id.cl_lockState:
                Log.e("onClick", "onClick: " + lockSwitch.isChecked());
                if (lockSwitch.isChecked()) {
                    lockSwitch.setChecked(false);
                    PreferenceHelper.putBoolean(activity, "screen_lock_status", false);
                    Log.e("onClick", "onClick: out condition");

                } else {
                    lockSwitch.setChecked(true);
                    PreferenceHelper.putBoolean(activity, "screen_lock_status", true);
                    PermissionHelper mPermissionHelper = PermissionHelper.getInstance();
                    if (!mPermissionHelper.isAutoStartAvailable(activity)) {
                        return;
                    }
                    mPermissionHelper.openAutoStartSettings(activity);
                    new Handler(Looper.myLooper()).postDelayed(new AutoStartSuggestionRunnable(SettingsActivity.this), 0);

                }
                break;
            case R.id.cl_intruder:
                // A loaded interstitial takes priority. Only when none is ready does the tap open
                // WallpaperActivity directly, with SINGLE_TOP.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(activity, WallpaperActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.cl_disableLock:
                try {
                    // Asks the system to set a new device lock. If starting it throws, for example
                    // because no activity handles the action, the general security settings open
                    // instead.
                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent securityIntent = new Intent("android.settings.SECURITY_SETTINGS");
                    startActivity(securityIntent);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("PermissionsResult", "onRequestPermissionsResult: " + requestCode);
        switch (requestCode) {
            case 1005:
                boolean allAllowed = true;
                // allAllowed starts true and only a non-granted result clears it. Empty or
                // mismatched arrays therefore leave it true and show no dialog. For example,
                // GRANTED, DENIED, GRANTED gives false and shows the dialog.
                if (grantResults.length > 0 && permissions.length == grantResults.length) {
                    for (int i = 0; i < permissions.length; i++) {
                        allAllowed &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                    Log.e("valuePermission", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("valuePermission", "Permission Denied, You cannot use local drive .");
                }
                if (!allAllowed) {
                    Log.e("PermissionsResult", "onRequestPermissionsResult: true");
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Permissions Required");
                    builder.setMessage("Please allow all permission for better app experience.");
                    builder.setPositiveButton("Cancel", new NoOpSettingsDialogListener(SettingsActivity.this));
                    builder.setNegativeButton("Ok", new AppDetailsSettingsClickListener(SettingsActivity.this));
                    // With cancelling disabled, the dialog closes only through its two buttons:
                    // "Cancel" goes to the no-op listener and "Ok" to the app details listener.
                    builder.setCancelable(false);
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }
}
