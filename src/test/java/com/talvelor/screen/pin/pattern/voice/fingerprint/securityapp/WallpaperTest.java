/*
 * Drives the wallpaper screens under Robolectric against a local MockWebServer that plays both the
 * wallpaper API and the image host. setUp starts the server and repoints the app's Retrofit client
 * at it before any test builds an activity. Each test then queues API answers in api, builds
 * activities, and checks views, toasts, stored preferences and MediaStore inserts. Network work
 * runs on OkHttp threads while results arrive on the main looper. So tests fire online() to wake
 * the activities' network callbacks, and use waitFor to run the looper until the expected state
 * shows up, with paths recording what was fetched.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MoreWallpaperActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallPaperPreviewActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallpaperActivity;

import net.renladex.RetrofitClient;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** J11: bundled wallpapers with Apply, wallpapers from the server with Download. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final MockWebServer server = new MockWebServer();
    /** Answers to wall_api.php in turn, the last one repeating; images are served by path. */
    private final Deque<MockResponse> api = new ConcurrentLinkedDeque<>();
    /**
     * Path and query of every request in arrival order, filled on the server's thread, hence the
     * copy-on-write list; tests read it to check which URL was asked for.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The bundled asset is read once and served as the body of every image request, so a
        // download test can check the saved bytes against a real JPEG.
        byte[] image = new Buffer().readFrom(RuntimeEnvironment.getApplication().getAssets().open("image/wall_1.jpg")).readByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Polls while more than one answer is queued, then keeps returning the last: with
                // three queued, the first two requests take the first two answers and every later
                // request gets the third.
                if (request.getPath().startsWith("/wall_api.php")) return api.size() > 1 ? api.poll() : api.peek();
                if (request.getPath().equals("/missing.jpg")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody(new Buffer().write(image));
            }
        });
        server.start();
        pointAppAt(server);
    }

    /** Points the app's shared client at the server. */
    static void pointAppAt(MockWebServer server) {
        // url("/") gives the server root ending in a slash, which Retrofit needs for a base URL so
        // that relative paths such as wall_api.php resolve against it.
        RetrofitClient.baseUrl = server.url("/").toString();
        RetrofitClient.retrofit = null;
        // On a device Retrofit answers on the main thread; on the JVM it picks its plain Java
        // platform, so the app's own client gets the main-thread executor Android's would give.
        RetrofitClient.retrofit = RetrofitClient.getRetrofit().newBuilder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only callbacks registered so far hear of the network, so this must run after the
        // activity under test has been set up, as every test here does.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(ShadowNetwork.newInstance(1));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of running due main-looper tasks and then sleeping 50 ms, about five
        // seconds, giving OkHttp's thread time to answer and post its result.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private MoreWallpaperActivity openMore(boolean online) {
        MoreWallpaperActivity activity = Robolectric.buildActivity(MoreWallpaperActivity.class).setup().get();
        if (online) online();
        // Moves the main looper's clock 400 ms ahead so tasks posted with delays up to that run
        // before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    static RecyclerView grid(Activity activity, int id) {
        RecyclerView grid = activity.findViewById(id);
        // An exact 480×800 measure and layout makes the RecyclerView bind and attach its item
        // views, so getChildAt returns rows that can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static String wallJson(String... images) {
        StringBuilder data = new StringBuilder();
        // Joins one entry per image with commas, and no images give an empty data array; e.g.
        // wallJson("u") yields data [{"Name":"a","id":"1","Image":"u","package_name":"p"}].
        for (String image : images)
            data.append(data.length() == 0 ? "" : ",").append("{\"Name\":\"a\",\"id\":\"1\",\"Image\":\"").append(image).append("\",\"package_name\":\"p\"}");
        return "{\"status\":\"1\",\"msg\":\"ok\",\"data\":[" + data + "]}";
    }

    @Test
    public void bundledWallpaperIsAppliedAndTileOpensMore() {
        WallpaperActivity wallpapers = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView grid = grid(wallpapers, R.id.mRecyclerView);
        // Four tiles, the first showing the moreWallpaper view, so that tile leads to
        // MoreWallpaperActivity rather than to a preview.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.moreWallpaper).getVisibility());
        grid.getChildAt(0).performClick();
        assertEquals(MoreWallpaperActivity.class.getName(), shadowOf(wallpapers).getNextStartedActivity().getComponent().getClassName());

        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(wallpapers).getNextStartedActivity();
        WallPaperPreviewActivity activity = Robolectric.buildActivity(WallPaperPreviewActivity.class, preview).setup().get();
        assertEquals("Apply", activity.applyButton.getText().toString());
        // Tile 1 opens the pager at item 0, so the bundled wallpapers start one tile after the
        // more tile.
        assertEquals(0, activity.wallpaperPager.getCurrentItem());
        activity.nextButton.performClick();
        assertEquals(1, activity.wallpaperPager.getCurrentItem());
        activity.previousButton.performClick();
        activity.previousButton.performClick(); // the first wallpaper stays: no blank page before it
        activity.applyButton.performClick();
        // Apply stores the chosen asset's URL in the LockScreenMaster preferences under wallpaper.
        assertEquals("file:///android_asset/image/wall_1.jpg",
                activity.getSharedPreferences("LockScreenMaster", 0).getString("wallpaper", null));
        assertEquals("WallPaper Set", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverWallpaperIsListedAndDownloaded() throws Exception {
        api.add(new MockResponse().setBody(wallJson(server.url("/w1.jpg").toString(), server.url("/w2.jpg").toString())));
        MoreWallpaperActivity more = openMore(true);
        // Waits for the list result, which arrives on the main looper only while waitFor idles it.
        waitFor(() -> more.adapter.getItemCount() == 2);
        // The first recorded request carries the app's package name as id.
        assertEquals("/wall_api.php?id=" + more.getPackageName(), paths.get(0));
        assertEquals(View.VISIBLE, more.recyclerView.getVisibility());

        // Unlike the bundled grid there is no leading tile here, so child 1 opens the pager at
        // item 1, the second URL, w2.jpg.
        grid(more, R.id.moreWallpaperRecyclerView).getChildAt(1).performClick();
        Intent preview = shadowOf(more).getNextStartedActivity();
        WallPaperPreviewActivity activity = Robolectric.buildActivity(WallPaperPreviewActivity.class, preview).setup().get();
        assertEquals("Download", activity.applyButton.getText().toString());
        assertEquals(1, activity.wallpaperPager.getCurrentItem());
        // The preview is a new activity with its own network callback, so online() is fired again
        // for it.
        online();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes the app writes to this image row's URI are collected in saved.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        activity.applyButton.performClick();
        waitFor(() -> "Download completed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(paths.contains("/w2.jpg"));
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // 0xFF 0xD8 is the JPEG start-of-image marker, showing that the served image bytes reached
        // the stream.
        assertEquals((byte) 0xFF, saved.toByteArray()[0]);
        assertEquals((byte) 0xD8, saved.toByteArray()[1]);
    }

    @Test
    public void emptyListServerErrorAndFailureToastAndRetryLoadsAgain() throws Exception {
        // Three loads are queued: an empty list, an HTTP 500 and a connection dropped before any
        // response; the third also answers any later load.
        api.add(new MockResponse().setBody(wallJson()));
        api.add(new MockResponse().setResponseCode(500));
        api.add(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        MoreWallpaperActivity more = openMore(true);
        for (int i = 1; i <= 3; i++) {
            waitFor(() -> "Something went wrong!!".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, more.recyclerView.getVisibility());
            assertEquals(0, more.adapter.getItemCount());
            // Clears the last toast so the next round waits for a toast from the next load, not
            // the previous one.
            ShadowToast.reset();
            // Retry sends the next wall_api.php request, which takes the next queued answer.
            if (i < 3) more.retryButton.performClick();
        }
    }

    @Test
    public void offlineShowsRetryAndDownloadNeedsNetworkAndFetchFailureIsShown() throws Exception {
        MoreWallpaperActivity more = openMore(false);
        assertEquals(View.VISIBLE, more.retryButton.getVisibility());
        assertEquals(View.VISIBLE, more.noInternetAnimation.getVisibility());
        // Without online() no callback fires, so the screen never asks the server.
        assertEquals(0, server.getRequestCount());

        ArrayList<String> urls = new ArrayList<>();
        urls.add(server.url("/missing.jpg").toString());
        // Built straight from an intent holding only the URL the server answers with 404, so the
        // download below must fail.
        WallPaperPreviewActivity activity = Robolectric.buildActivity(WallPaperPreviewActivity.class,
                new Intent().putStringArrayListExtra("WallpaperList", urls)).setup().get();
        activity.applyButton.performClick();
        assertEquals("Please check internet your connection.", ShadowToast.getTextOfLatestToast());

        online();
        activity.applyButton.performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed fetch leaves no MediaStore row.
        assertEquals(0, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }
}
