package app.wallpaper.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Fills an ApiWallpaperViewHolder once a drawable is delivered.
 */
public class WallpaperDrawableTarget extends c.d.a.g.a.c_2 {
    public final ApiWallpaperAdapter.ApiWallpaperViewHolder viewHolder;

    public WallpaperDrawableTarget(ApiWallpaperAdapter apiWallpaperAdapter, ApiWallpaperAdapter.ApiWallpaperViewHolder apiWallpaperViewHolder) {
        this.viewHolder = apiWallpaperViewHolder;
    }


    @Override
    public void a(Object drawable, c.d.a.g.b.b_2 transition) {
        // The loading panel is hidden only here, so it stays visible until a drawable is
        // delivered.
        viewHolder.loadingPanel.setVisibility(View.GONE);
        // The delivered object must be a Drawable, or this cast throws ClassCastException.
        viewHolder.image.setImageDrawable((Drawable) drawable);

    }

    @Override
    public void c(@Nullable Drawable drawable) {

    }
}
