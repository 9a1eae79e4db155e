package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.promo.AppListResponse;
import app.wallpaper.adapter.WallpaperAdapter;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MoreWallpaperActivity;

import i.d_2;
import i.f_2;

/**
 * Fills the wallpaper grid from the network reply, keeping only each item's imageUrl.
 */
public class MoreWallpaperResponseCallback implements f_2<AppListResponse> {
    public final MoreWallpaperActivity activity;

    public MoreWallpaperResponseCallback(MoreWallpaperActivity moreWallpaperActivity) {
        this.activity = moreWallpaperActivity;
    }

    @Override
    public void a(d_2<AppListResponse> call, Throwable throwable) {
        MoreWallpaperActivity.hideWallpaperGrid(this.activity);
        Log.e("onResponse", "onResponse: onFailure " + throwable.getMessage());
        Toast.makeText(this.activity, "Something went wrong!!", 0).show();
    }

    @Override
    public void a(d_2<AppListResponse> call, i.I<AppListResponse> response) {
        if (response.a()) {
            // A null body only logs and returns, skipping the toast at the end.
            if (response.b == null) {
                Log.e("onResponse", "onResponse: response body null");
                return;
            } else if (response.b.data == null || response.b.data.size() <= 0) {
                // Empty or missing data hides the progress bar and the grid, then falls through to
                // the toast below.
                MoreWallpaperActivity.getProgressBar(this.activity).setVisibility(8);
                MoreWallpaperActivity.getRecyclerView(this.activity).setVisibility(8);
            } else {
                Log.e("onResponse", "onResponse: response body size ==> " + response.b.data.size());
                for (int i = 0; i < response.b.data.size(); i++) {
                    // Appends to the existing list, so each successful reply adds to the URLs
                    // already held.
                    MoreWallpaperActivity.getWallpaperList(this.activity).add(response.b.data.get(i).imageUrl);
                }
                MoreWallpaperActivity.showWallpaperGrid(this.activity);
                WallpaperAdapter adapter = MoreWallpaperActivity.getAdapter(this.activity);
                adapter.wallpaperUrls = MoreWallpaperActivity.getWallpaperList(this.activity);
                adapter.a.b();
                return;
            }
        } else {
            MoreWallpaperActivity.hideWallpaperGrid(this.activity);
            Log.e("onResponse", "onResponse: Response not successfull");
        }
        // Reached only by the empty-data and unsuccessful paths; the filled path returns before
        // it.
        Toast.makeText(this.activity, "Something went wrong!!", 0).show();
    }
}
