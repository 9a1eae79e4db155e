/*
 * Shows wallpapers fetched from a remote service in a two-column grid, with a no-internet
 * animation and a retry button for the offline case. onCreate sets up the grid and, after a 350 ms
 * delay, calls loadWallpapers. That method either shows the offline views or shows the loader and
 * enqueues a request answered by MoreWallpaperResponseCallback. The static helpers let outside
 * code holding this activity switch between the grid and the offline state and reach its list,
 * adapter and views.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import app.wallpaper.adapter.WallpaperAdapter;
import app.action.ActionCallback;
import app.callbacks.MoreWallpaperResponseCallback;
import net.renladex.ApiService;
import net.renladex.RetrofitClient;

import java.util.ArrayList;
import java.util.Objects;

public class MoreWallpaperActivity extends BaseActivity implements ActionCallback {
    public WallpaperAdapter adapter;
    public Activity activity;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public LottieAnimationView noInternetAnimation;
    public Button retryButton;
    public ProgressBar progressBar;
    /**
     * Passed to the adapter at construction and returned by getWallpaperList, so both refer to
     * this one list instance.
     */
    public ArrayList<String> wallpaperList = new ArrayList<>();

    /**
     * Shows the grid and hides the loader, the animation and the retry button together, which is
     * the state for displaying fetched results.
     */
    public static void showWallpaperList(MoreWallpaperActivity activity) {
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.noInternetAnimation.setVisibility(View.GONE);
        activity.retryButton.setVisibility(View.GONE);
    }

    /**
     * Hides the grid and the loader but leaves the animation and the retry button as they are.
     */
    public static void hideWallpaperList(MoreWallpaperActivity activity) {
        if (activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_wallpaper);
        activity = MoreWallpaperActivity.this;
        registerNetworkCallback(this);
        recyclerView = findViewById(R.id.moreWallpaperRecyclerView);
        backButton = findViewById(R.id.iv_back);
        noInternetAnimation = findViewById(R.id.noInternetAnimationView);
        retryButton = findViewById(R.id.retry);
        progressBar = findViewById(R.id.progress);

        backButton.setOnClickListener(v -> onBackPressed());
        // Retry simply calls loadWallpapers again, which checks the connection afresh.
        retryButton.setOnClickListener(v -> loadWallpapers());

        adapter = new WallpaperAdapter(activity, wallpaperList, false);
        // A fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change; the grid has two spans.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Reuses WallpaperActivity's spacing decoration, with the _2sdp dimension as the gap
        // between cells.
        WallpaperActivity.SpacingDecoration itemDecoration = new WallpaperActivity.SpacingDecoration(activity, R.dimen._2sdp);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(this::loadWallpapers, 350);
    }

    public final void loadWallpapers() {
        // Offline: the loader and the grid are hidden, and the animation and the retry button are
        // shown.
        if (!isNetConnected()) {
            Log.e("Robin", "getWallpapers: no net");
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noInternetAnimation.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        } else {
            Log.e("Robin", "getWallpapers: net is available");

            // Online: the loader is made visible. An animation or retry button left over from an
            // earlier offline attempt is not hidden here, only by showWallpaperList.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }

            RetrofitClient.getRetrofit().create(ApiService.class).fetchWallData(getPackageName()).enqueue(new MoreWallpaperResponseCallback(this));
        }
    }

    public static ArrayList getWallpaperList(MoreWallpaperActivity activity) {
        return activity.wallpaperList;
    }

    public static WallpaperAdapter getAdapter(MoreWallpaperActivity activity) {
        return activity.adapter;
    }

    public static ProgressBar getProgressBar(MoreWallpaperActivity activity) {
        return activity.progressBar;
    }

    public static RecyclerView getRecyclerView(MoreWallpaperActivity activity) {
        return activity.recyclerView;
    }

    @Override
    public void onNetworkLost() {

        // Marks the connection as lost. onNetworkAvailable is empty, so nothing in this class sets
        // the connection back to true.
        setConnected(false);
    }

    @Override
    public void onNetworkAvailable() {

    }
}
