package c.e.b.b.b.d;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.service.LockScreenService;

/**
 * The app's preference and permission helper. Values live in the "LockScreenMaster" preferences,
 * which PreferenceHelper shares.
 */
public class e_2 {

    public static final String PREFS_NAME = "LockScreenMaster";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The boolean stored under key, false when absent. */
    public static boolean a(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** The int stored under key, 0 when absent. */
    public static int b(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** The String stored under key, "" when absent. */
    public static String c(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void a(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void a(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void b(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Whether this app may draw over other apps. */
    public static boolean f(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Whether this app's accessibility service (LockScreenService) is enabled. */
    public static boolean c(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        ComponentName own = new ComponentName(context, LockScreenService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            ComponentName service = ComponentName.unflattenFromString(splitter.next());
            if (own.equals(service)) {
                return true;
            }
        }
        return false;
    }

    /** Logs a warning. */
    public static void c(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    /** Logs an error. */
    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
