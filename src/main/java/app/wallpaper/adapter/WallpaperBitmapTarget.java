/*
 * A Glide target that completes a WallpaperAdapter row. When the Bitmap arrives, it hides that
 * row's loading panel and shows the image.
 */
package app.wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class WallpaperBitmapTarget extends CustomTarget<Bitmap> {
    public final WallpaperAdapter.WallpaperViewHolder viewHolder;

    public WallpaperBitmapTarget(WallpaperAdapter wallpaperAdapter, WallpaperAdapter.WallpaperViewHolder wallpaperViewHolder) {
        this.viewHolder = wallpaperViewHolder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition transition) {
        // The panel is hidden only once a bitmap arrives.
        this.viewHolder.loadingPanel.setVisibility(View.GONE);
        this.viewHolder.image.setImageBitmap(bitmap);
    }

    /**
     * Nothing is reset on clear, so the image view keeps the last bitmap it received.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholderDrawable) {

    }
}
