package app.wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class WallpaperBitmapTarget extends c.d.a.g.a.c_2 {
    public final WallpaperAdapter.WallpaperViewHolder viewHolder;

    public WallpaperBitmapTarget(WallpaperAdapter wallpaperAdapter, WallpaperAdapter.WallpaperViewHolder wallpaperViewHolder) {
        this.viewHolder = wallpaperViewHolder;
    }

    @Override
    public void a(Object obj, c.d.a.g.b.b_2 transition) {
        // The delivered object must be a Bitmap, otherwise this cast throws.
        Bitmap bitmap = (Bitmap) obj;
        // 8 is View.GONE. The panel is hidden only once a bitmap arrives.
        this.viewHolder.loadingPanel.setVisibility(8);
        this.viewHolder.image.setImageBitmap(bitmap);
    }

    @Override
    public void c(@Nullable Drawable placeholderDrawable) {

    }
}
