/*
 * A Glide target for ApiWallpaperAdapter rows. It takes the loaded Drawable, hides the loading
 * panel and sets the drawable on the row's image view.
 */
package app.wallpaper.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class WallpaperDrawableTarget extends CustomTarget<Drawable> {
    public final ApiWallpaperAdapter.ApiWallpaperViewHolder viewHolder;

    public WallpaperDrawableTarget(ApiWallpaperAdapter apiWallpaperAdapter, ApiWallpaperAdapter.ApiWallpaperViewHolder apiWallpaperViewHolder) {
        this.viewHolder = apiWallpaperViewHolder;
    }


    @Override
    public void onResourceReady(Drawable drawable, Transition transition) {
        // Only this callback hides the panel. The target does not override CustomTarget's
        // onLoadFailed, so a failed load leaves the panel showing.
        viewHolder.loadingPanel.setVisibility(View.GONE);
        viewHolder.image.setImageDrawable(drawable);

    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {

    }
}
