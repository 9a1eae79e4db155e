/*
 * Listens for the screen turning off, through a receiver registered at runtime, only between
 * onServiceConnected and onDestroy. The accessibility event and interrupt callbacks are empty, so
 * that receiver is the service's whole job. The registered flag pairs the two calls so an
 * unregister only follows a register.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.service;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import app.prefs.PreferenceHelper;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

/**
 * This app's accessibility service. While connected it starts the lock screen (AimActivity) each
 * time the screen turns off, if "screen_lock_status" is on and the lock screen is not already
 * showing ("is_screen_show").
 */
public class LockScreenService extends AccessibilityService {

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both flags are read from preferences on each broadcast, so a change takes effect at
            // the next screen-off without reconnecting. "is_screen_show" stops a second lock
            // screen from opening over one already shown.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                    && PreferenceHelper.getBoolean(LockScreenService.this, "screen_lock_status")
                    && !PreferenceHelper.getBoolean(LockScreenService.this, "is_screen_show")) {
                Intent lockIntent = new Intent(LockScreenService.this, AimActivity.class);
                // A Service is not an activity context, so starting an activity from it needs
                // NEW_TASK.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(lockIntent);
            }
        }
    };

    private boolean registered;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registered = true;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which happens if the service is destroyed before it connected.
        if (registered) {
            unregisterReceiver(screenOffReceiver);
            registered = false;
        }
        super.onDestroy();
    }
}
