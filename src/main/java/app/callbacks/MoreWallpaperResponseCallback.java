/*
 * Handles the Retrofit reply for MoreWallpaperActivity's wallpaper grid. Only a successful reply
 * with at least one item adds URLs to the activity's list, shows the grid and refreshes the
 * adapter. A transport failure, a non-2xx reply, a null body or empty data hides the list instead
 * and ends in the same generic toast.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.promo.AppListResponse;
import app.wallpaper.adapter.WallpaperAdapter;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MoreWallpaperActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the wallpaper grid from the network reply, keeping only each item's image URL.
 */
public class MoreWallpaperResponseCallback implements Callback<AppListResponse> {
    public final MoreWallpaperActivity activity;

    public MoreWallpaperResponseCallback(MoreWallpaperActivity moreWallpaperActivity) {
        this.activity = moreWallpaperActivity;
    }

    @Override
    public void onFailure(Call<AppListResponse> call, Throwable throwable) {
        // hideWallpaperList is the shared exit for failures; the throwable's message goes only to
        // the log, and the user sees the generic toast.
        MoreWallpaperActivity.hideWallpaperList(this.activity);
        Log.e("onResponse", "onResponse: onFailure " + throwable.getMessage());
        Toast.makeText(this.activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
        if (response.isSuccessful()) {
            // A null body hides the progress bar and the grid, then falls through to the toast
            // below.
            if (response.body() == null) {
                Log.e("onResponse", "onResponse: response body null");
                MoreWallpaperActivity.hideWallpaperList(this.activity);
            } else if (response.body().data == null || response.body().data.size() <= 0) {
                // Hides the two views one by one rather than through hideWallpaperList; data of
                // size 0 is handled the same as null data.
                MoreWallpaperActivity.getProgressBar(this.activity).setVisibility(View.GONE);
                MoreWallpaperActivity.getRecyclerView(this.activity).setVisibility(View.GONE);
            } else {
                Log.e("onResponse", "onResponse: response body size ==> " + response.body().data.size());
                // Items are appended in reply order after any URLs the list already holds.
                for (int i = 0; i < response.body().data.size(); i++) {
                    MoreWallpaperActivity.getWallpaperList(this.activity).add(response.body().data.get(i).image);
                }
                MoreWallpaperActivity.showWallpaperList(this.activity);
                WallpaperAdapter adapter = MoreWallpaperActivity.getAdapter(this.activity);
                // The adapter is pointed at the activity's list itself and then notified, so the
                // grid redraws with the new URLs.
                adapter.wallpaperUrls = MoreWallpaperActivity.getWallpaperList(this.activity);
                adapter.notifyDataSetChanged();
                return;
            }
        } else {
            MoreWallpaperActivity.hideWallpaperList(this.activity);
            Log.e("onResponse", "onResponse: Response not successfull");
        }
        // Reached by the null-body, empty-data and unsuccessful paths; the filled path returns
        // before it.
        Toast.makeText(this.activity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
    }
}
