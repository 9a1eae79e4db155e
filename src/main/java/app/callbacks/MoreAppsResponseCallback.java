/*
 * Retrofit callback that fills MoreAppsActivity's app list from a PromoResponse. Every path hides
 * the progress bar. A failed call or a non-2xx reply also shows the no-app text and a toast, and a
 * null body shows the text alone. A body with apps appends them to the activity's list and hands
 * that list to the adapter.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.promo.PromoResponse;
import app.wallpaper.adapter.MoreAppAdapter;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MoreAppsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsResponseCallback implements Callback<PromoResponse> {
    public final MoreAppsActivity activity;

    public MoreAppsResponseCallback(MoreAppsActivity moreAppsActivity) {
        this.activity = moreAppsActivity;
    }

    @Override
    public void onFailure(Call<PromoResponse> call, Throwable throwable) {
        // Reached when the call itself fails rather than returning an HTTP reply; the error string
        // replaces any no-app text set earlier.
        MoreAppsActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        MoreAppsActivity.getNoAppText(this.activity).setText(this.activity.getString(R.string.something_wrong));
        MoreAppsActivity.getNoAppText(this.activity).setVisibility(View.VISIBLE);
        Toast.makeText(MoreAppsActivity.getActivity(this.activity), "Something went wrong!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<PromoResponse> call, Response<PromoResponse> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // Null data or apps skips straight to the adapter refresh, which then shows only
                // what the list already held.
                if (response.body().data != null && response.body().data.apps != null) {
                    Log.e("onResponse", "onResponse: response body size ==> " + response.body().data.apps.size());
                    // A list of size 0 sets and shows the no-apps text; the addAll below then adds
                    // nothing.
                    if (response.body().data.apps.size() == 0) {
                        MoreAppsActivity.getNoAppText(this.activity).setText(this.activity.getString(R.string.no_app_found));
                        MoreAppsActivity.getNoAppText(this.activity).setVisibility(View.VISIBLE);
                    }
                    // Appends rather than replaces, so items from an earlier reply stay ahead of
                    // these ones.
                    MoreAppsActivity.getAppList(this.activity).addAll(response.body().data.apps);
                }
                MoreAppAdapter adapter = MoreAppsActivity.getAdapter(this.activity);
                // The adapter is given the activity's own list, so it shows whatever that list
                // holds at the next notify.
                adapter.apps = MoreAppsActivity.getAppList(this.activity);
                adapter.notifyDataSetChanged();
                MoreAppsActivity.getProgressBar(this.activity).setVisibility(View.GONE);
                return;
            }
            Log.e("onResponse", "onResponse: response body null");
            MoreAppsActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            MoreAppsActivity.getNoAppText(this.activity).setVisibility(View.VISIBLE);
            return;
        }
        MoreAppsActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        MoreAppsActivity.getNoAppText(this.activity).setVisibility(View.VISIBLE);
        Log.e("onResponse", "onResponse: Response not successfull");
        Toast.makeText(MoreAppsActivity.getActivity(this.activity), "Something went wrong!!", Toast.LENGTH_SHORT).show();
    }
}
