/*
 * Shows a list of promoted apps fetched from a remote service. onCreate builds the adapter over
 * appList and registers for network callbacks. After 350 ms it calls loadApps, which either
 * enqueues an asynchronous request answered by MoreAppsResponseCallback or shows a no-internet
 * message. The static getters give code outside the class that holds this activity access to its
 * views, list and adapter.
 */
package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import app.wallpaper.adapter.MoreAppAdapter;
import app.action.ActionCallback;
import app.callbacks.MoreAppsResponseCallback;
import app.promo.PromoResponse;
import net.renladex.ApiService;
import net.renladex.RetrofitClient;

import java.util.ArrayList;
import java.util.Objects;

public class MoreAppsActivity extends BaseActivity implements ActionCallback {
    /**
     * Final, and passed to the adapter at construction, so the adapter and getAppList both refer
     * to this one list instance.
     */
    public final ArrayList<PromoResponse.PromoApp> appList = new ArrayList<>();
    public Activity activity;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public MoreAppAdapter adapter;
    public ProgressBar progressBar;
    public TextView noAppText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        activity = MoreAppsActivity.this;
        // Registers this activity as the ActionCallback that receives onNetworkLost and onNetworkAvailable.
        registerNetworkCallback(this);
        recyclerView = findViewById(R.id.rv_moreAppList);
        backButton = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.more_app_loader);
        noAppText = findViewById(R.id.tv_no_app_found);

        backButton.setOnClickListener(v -> onBackPressed());

        adapter = new MoreAppAdapter(activity, appList);
        recyclerView.setAdapter(adapter);

        // onCreate runs on the main thread, whose looper is non-null, so loadApps runs on that
        // thread after 350 ms.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(this::loadApps, 350);
    }

    public static TextView getNoAppText(MoreAppsActivity activity) {
        return activity.noAppText;
    }

    public static ArrayList getAppList(MoreAppsActivity activity) {
        return activity.appList;
    }

    public static MoreAppAdapter getAdapter(MoreAppsActivity activity) {
        return activity.adapter;
    }

    public static ProgressBar getProgressBar(MoreAppsActivity activity) {
        return activity.progressBar;
    }

    public static Activity getActivity(MoreAppsActivity activity) {
        return activity.activity;
    }

    public final void loadApps() {

        // When offline, the loader is hidden and the no-internet text is shown. Nothing in this
        // class tries the request again later.
        if (isNetConnected()) {
            RetrofitClient.getRetrofit().create(ApiService.class).fetchAppData(getPackageName()).enqueue(new MoreAppsResponseCallback(this));
        } else {
            progressBar.setVisibility(View.GONE);
            noAppText.setText(getString(R.string.no_internet_connection));
            noAppText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
