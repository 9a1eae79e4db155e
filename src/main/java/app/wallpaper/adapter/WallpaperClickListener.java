package app.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.MoreWallpaperActivity;
import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallPaperPreviewActivity;

import java.util.ArrayList;

/**
 * Opens the preview for a clicked wallpaper, or the wallpaper gallery for the first item of a
 * static list.
 */
public class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final WallpaperAdapter.WallpaperViewHolder viewHolder;

    public WallpaperClickListener(WallpaperAdapter wallpaperAdapter, WallpaperAdapter.WallpaperViewHolder wallpaperViewHolder) {
        this.adapter = wallpaperAdapter;
        this.viewHolder = wallpaperViewHolder;
    }

    @Override
    public void onClick(View view) {
        Context context;
        Intent intent;
        Intent previewIntent;
        // In a static list the first item opens the wallpaper gallery instead of a preview
        if (!adapter.staticWallpaper || viewHolder.getAdapterPosition() != 0) {
            if (!adapter.staticWallpaper) {
                Log.e("CheckClick", "onBindViewHolder: 2 ");
                previewIntent = new Intent(adapter.context, WallPaperPreviewActivity.class)
                        .putStringArrayListExtra("WallpaperList", adapter.wallpaperUrls);
            } else {
                // FLAG_ACTIVITY_SINGLE_TOP reuses a preview already on top of the stack. Only the static list sets it.
                previewIntent = new Intent(adapter.context, WallPaperPreviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putStringArrayListExtra("WallpaperList", new ArrayList<>(adapter.wallpaperUrls.subList(1, adapter.wallpaperUrls.size())));
            }
            // startPosition indexes the list handed on. A static list hands on its wallpapers
            // without the gallery slot at index 0, so the position moves back by one.
            intent = previewIntent.putExtra("StaticWallpaper", adapter.staticWallpaper)
                    .putExtra("startPosition", viewHolder.getAdapterPosition() - (adapter.staticWallpaper ? 1 : 0));
            context = adapter.context;
        } else {
            context = adapter.context;
            intent = new Intent(context, MoreWallpaperActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }
}
