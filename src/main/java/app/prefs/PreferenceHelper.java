/*
 * Keeps the app's settings in one private SharedPreferences file through typed getters and setters
 * that default to "", false and 0. It also checks overlay drawing, whether this app's own
 * accessibility service is enabled, and a set of runtime permissions, and it downloads a picture
 * to shared storage. Every preference call reopens the same named file through prefs, so a value
 * one caller writes is read back by any other. A download runs fetchBitmap and then one of two
 * save paths on a new thread, and reports back through the callback on the main thread.
 */
package app.prefs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.image.callback.ImageCallback;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.service.LockScreenService;

/**
 * The app's preferences in the "LockScreenMaster" file, the overlay, accessibility and runtime
 * permission checks, and the wallpaper download.
 */
public class PreferenceHelper {

    /**
     * Every stored setting lives under this name, and the tests open the same file by this
     * literal. Renaming it would leave values already written in the old file unread.
     */
    public static final String PREFS_NAME = "LockScreenMaster";

    /**
     * Every accessor goes through here. MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The caller picks the default, and it is returned only when the key is absent.
     */
    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** The String stored under key, "" when absent. */
    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background. A read
     * straight after sees the new value, but no result reports a failed disk write.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The boolean stored under key, false when absent. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The int stored under key, 0 when absent. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Whether this app may draw over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Whether this app's accessibility service (LockScreenService) is enabled. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        // The global accessibility switch is checked first. A missing setting reads as 0, so the
        // service list is never read while accessibility is off.
        int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        // The setting is a colon-separated list of flattened component names, such as
        // "a.b/.X:c.d/.Y". It is null when it has never been set.
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        // Comparing ComponentName objects instead of strings lets the short form "pkg/.Cls" and
        // the full form "pkg/pkg.Cls" match alike.
        ComponentName own = new ComponentName(context, LockScreenService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            // unflattenFromString returns null for an entry without a slash. own.equals(null) is
            // false, so such an entry is skipped and the loop goes on.
            ComponentName service = ComponentName.unflattenFromString(splitter.next());
            if (own.equals(service)) {
                return true;
            }
        }
        return false;
    }

    /** True when every permission in the array is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array skips the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches the image on a background thread and saves it as a JPEG picture: through MediaStore
     * when useMediaStore is true, else as a file in the public Pictures folder. The callback is
     * called on the main thread: deliverBitmap on success, deliverString with a message on
     * failure.
     */
    public static void downloadImage(Activity activity, String url, boolean useMediaStore, ImageCallback callback) {
        new Thread(() -> {
            try {
                Bitmap bitmap = fetchBitmap(url);
                // The name comes from the current milliseconds, such as "wallpaper_123456789.jpg",
                // so two saves in the same millisecond get the same name.
                String name = "wallpaper_" + System.currentTimeMillis() + ".jpg";
                if (useMediaStore) {
                    saveToMediaStore(activity, bitmap, name);
                } else {
                    saveToPictures(activity, bitmap, name);
                }
                // The decoded bitmap is handed over only after the save succeeded. A save failure
                // goes to the catch instead, so the caller never gets a bitmap that was not
                // stored.
                activity.runOnUiThread(() -> callback.deliverBitmap(bitmap));
            } catch (Exception e) {
                // Every failure, whether HTTP status, timeout, undecodable data, storage refusal
                // or a malformed URL, ends here. The caller sees only the fixed text "Download
                // failed", and the cause goes only to the log.
                Log.e("PreferenceHelper", "downloadImage: " + url, e);
                activity.runOnUiThread(() -> callback.deliverString("Download failed"));
            }
        }).start();
    }

    private static Bitmap fetchBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect waits up to 30 s and each read up to 60 s. A timeout throws
        // SocketTimeoutException, which is an IOException, so it reaches the failure callback.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        try {
            // Only 200 is accepted. Any other code, including a redirect HttpURLConnection did not
            // follow, becomes an IOException such as "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null rather than throwing for data it cannot decode, hence
                // the explicit check.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }
                return bitmap;
            }
        } finally {
            // Runs on every path, including the two throws above.
            connection.disconnect();
        }
    }

    private static void saveToMediaStore(Context context, Bitmap bitmap, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from API 29. Below that it is left out and the provider picks
        // the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        // insert returns null when the provider refuses the row.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("MediaStore insert failed");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting. compress returns false when it cannot
            // write, and openOutputStream may return null, so both become an IOException.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Could not write " + uri);
            }
        }
    }

    private static void saveToPictures(Context context, Bitmap bitmap, String name) throws IOException {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing, and it also creates any missing parents.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Could not create " + directory);
        }
        File file = new File(directory, name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Could not write " + file);
            }
        }
        // Scanning adds the written file to the media index so galleries can list it. The callback
        // is null, so the scan's result is not awaited.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
    }
}
