/*
 * Robolectric tests for two screens. MoreAppsActivity fetches its app list, and the adapter its
 * logos, from a MockWebServer that WallpaperTest.pointAppAt and MoreAppAdapter.logoBaseUrl send
 * the app to; the tests check rows, the install intent and the text for offline, empty and failed
 * answers. IntruderActivity lists photo files from a hidden folder in external storage and toggles
 * the intruder preference from a row. It also requests permissions and, after a denial, offers the
 * app's settings page. The server is started before each test and shut down after, and it answers
 * requests in the order responses were enqueued: the list answer must be queued before the
 * activity is built and icon answers after it.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.WallpaperTest.grid;
import static com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.WallpaperTest.online;
import static com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.WallpaperTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.IntruderActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MoreAppsActivity;

import app.wallpaper.adapter.IntruderAdapter;
import app.wallpaper.adapter.MoreAppAdapter;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** J12: the promoted apps from the server; J13: the intruder photo list and its switch. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsIntruderTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server and request log.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The three permissions the intruder screen asks for; the listing test grants them all, and
     * the denial test reports the second one as denied.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The action of the activity Android starts for a permission request, which Robolectric
     * records as a started activity.
     */
    private static final String REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Before
    public void setUp() throws Exception {
        server.start();
        WallpaperTest.pointAppAt(server);
        MoreAppAdapter.logoBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * With a null answer nothing is queued and online() is never called, which gives the offline
     * case; the 400 ms idle runs the work the screen posts after setup.
     */
    private MoreAppsActivity openMoreApps(MockResponse answer) {
        if (answer != null) server.enqueue(answer);
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        if (answer != null) online();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    private static String app(String name) {
        // Every app shares the logo c.png and gets a link ending in its own name.
        return "{\"app_name\":\"" + name + "\",\"app_logo\":\"c.png\",\"app_link\":\"https://example.org/" + name + "\"}";
    }

    private static MockResponse apps(String list) {
        // Wraps the app objects in a status "1" answer with empty ads and banner arrays; apps("")
        // yields an empty apps array.
        return new MockResponse().setBody("{\"status\":\"1\",\"msg\":\"ok\",\"data\":{\"ads\":[],\"banner\":[],\"apps\":[" + list + "]}}");
    }

    @Test
    public void moreAppsListsAppsAndInstallOpensLink() throws Exception {
        // The bytes of a bundled image are served as the body of each icon request.
        byte[] icon = new Buffer().readFrom(RuntimeEnvironment.getApplication().getAssets().open("image/wall_1.jpg")).readByteArray();
        MoreAppsActivity activity = openMoreApps(apps(app("Clock") + "," + app("Notes")));
        server.enqueue(new MockResponse().setBody(new Buffer().write(icon))); // the icons wait for these
        server.enqueue(new MockResponse().setBody(new Buffer().write(icon)));
        waitFor(() -> activity.adapter.getItemCount() == 2);
        // The first recorded request is the list call, identified by the package name.
        assertEquals("/appApi.php?id=" + activity.getPackageName(), server.takeRequest().getPath());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.noAppText.getVisibility());
        RecyclerView list = grid(activity, R.id.rv_moreAppList);
        assertEquals("Clock", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Notes", ((TextView) list.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        // Icons load asynchronously; once one is shown, the second recorded request must be for
        // the shared logo path.
        waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.iv_appIcon)).getDrawable() != null);
        assertEquals("/c.png", server.takeRequest().getPath());
        // Install on the second row opens a VIEW intent with that row's link.
        list.getChildAt(1).findViewById(R.id.btn_install).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/Notes"), view.getData());
    }

    @Test
    public void offlineEmptyUnsuccessfulAndFailedAnswersShowTheirText() throws Exception {
        MoreAppsActivity offline = openMoreApps(null);
        assertEquals(View.VISIBLE, offline.noAppText.getVisibility());
        assertEquals("No internet connection.", offline.noAppText.getText().toString());
        // Offline, the screen never contacts the server.
        assertEquals(0, server.getRequestCount());

        MoreAppsActivity empty = openMoreApps(apps(""));
        waitFor(() -> empty.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.noAppText.getVisibility());
        assertEquals("No apps found.", empty.noAppText.getText().toString());
        // An empty list shows its own text and raises no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        MoreAppsActivity unsuccessful = openMoreApps(new MockResponse().setResponseCode(500));
        waitFor(() -> "Something went wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, unsuccessful.noAppText.getVisibility());
        assertEquals(View.GONE, unsuccessful.progressBar.getVisibility());

        // Clearing toasts stops the next wait from matching the toast left by the HTTP 500 case.
        ShadowToast.reset();
        // Together with the answer openMoreApps enqueues, two disconnecting answers are queued, so
        // up to two connection attempts both fail.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        MoreAppsActivity failed = openMoreApps(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        waitFor(() -> "Something went wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, failed.noAppText.getVisibility());
        // This text tells a failed request apart from an empty list.
        assertEquals("Something went wrong.", failed.noAppText.getText().toString());
    }

    @Test
    public void intruderListsPhotosNewestNameFirstAndRowTogglesFeature() throws Exception {
        // Granting all permissions up front means no permission request starts, which the last
        // assert confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        File photos = new File(Environment.getExternalStorageDirectory(), ".MyPhotos");
        photos.mkdirs();
        // Four files are created but the .txt one is expected to be skipped.
        for (String name : new String[]{"a.jpg", "c.jpg", "b.png", "notes.txt"}) new File(photos, name).createNewFile();
        IntruderActivity activity = Robolectric.buildActivity(IntruderActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_intruder_list).getVisibility());
        assertTrue(activity.findViewById(R.id.iv_delete).isEnabled());
        IntruderAdapter adapter = (IntruderAdapter) ((RecyclerView) activity.findViewById(R.id.rv_intruderList)).getAdapter();
        assertEquals(3, adapter.getItemCount());
        // The three images come back in descending name order, c, b, a, whatever their extensions.
        assertEquals("c.jpg", adapter.files.get(0).getName());
        assertEquals("b.png", adapter.files.get(1).getName());
        assertEquals("a.jpg", adapter.files.get(2).getName());

        Switch intruderSwitch = activity.findViewById(R.id.swIntruder);
        // Clicking the row turns the switch on and stores true; clicking the switch itself turns
        // it off again.
        activity.findViewById(R.id.cl_intruderState).performClick();
        assertTrue(intruderSwitch.isChecked());
        assertTrue(activity.getSharedPreferences("LockScreenMaster", 0).getBoolean("intruder_feature", false));
        intruderSwitch.performClick();
        assertFalse(activity.getSharedPreferences("LockScreenMaster", 0).getBoolean("intruder_feature", true));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void intruderWithoutPhotosOrPermissionsAsksAndDenialOffersSettings() {
        ActivityController<IntruderActivity> screen = Robolectric.buildActivity(IntruderActivity.class).setup();
        // With no permissions and no photos the list card is hidden and a permission request is
        // started.
        IntruderActivity activity = screen.get();
        assertEquals(View.GONE, activity.findViewById(R.id.cv_intruder_list).getVisibility());
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(REQUEST, request.getAction());

        // A result of 0 is PERMISSION_GRANTED, so only the second permission is denied, and that
        // is enough to show the dialog.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, PackageManager.PERMISSION_DENIED, 0}));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permissions Required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        screen.pause().resume(); // the request's own screen closing does not ask again
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The positive button opens this package's application details settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());

        // While still denied, tapping the row leaves the switch off, stores nothing and asks for
        // permissions again.
        activity.findViewById(R.id.cl_intruderState).performClick();
        assertFalse(((Switch) activity.findViewById(R.id.swIntruder)).isChecked());
        assertFalse(activity.getSharedPreferences("LockScreenMaster", 0).contains("intruder_feature"));
        assertEquals(REQUEST, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
