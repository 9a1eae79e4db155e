package app.callbacks;

import android.annotation.SuppressLint;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.AimActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runnable that re-posts itself on AimActivity's handler. It keeps running until it is removed
 * from that handler, or stops at once where the hidden collapse method is missing.
 */
public class StatusBarCollapser implements Runnable {

    public final AimActivity aimActivity;

    public StatusBarCollapser(AimActivity aimActivity) {
        this.aimActivity = aimActivity;
    }

    // Collapses the notification shade through the hidden StatusBarManager API and repeats every 100 ms
    @Override
    @SuppressLint("PrivateApi")
    public void run() {
        // The "statusbar" service is reached by reflection because collapsePanels is not part of
        // the public SDK.
        Object statusBarManager = aimActivity.getSystemService("statusbar");
        Class<?> statusBarManagerClass = null;
        try {
            statusBarManagerClass = Class.forName("android.app.StatusBarManager");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Method collapse = null;
        try {
            collapse = statusBarManagerClass.getMethod("collapsePanels");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        collapse.setAccessible(true);
        try {
            collapse.invoke(statusBarManager);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Rescheduling at the end means each pass starts 100 ms after the previous one finishes.
        AimActivity.getHandler(aimActivity).postDelayed(this, 100L);
    }
}
