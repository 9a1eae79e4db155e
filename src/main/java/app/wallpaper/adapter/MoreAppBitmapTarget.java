/*
 * A Glide target that puts a loaded promo icon into the ImageView of a MoreAppAdapter holder.
 */
package app.wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets a promo app's icon from the delivered Bitmap.
 */
public class MoreAppBitmapTarget extends CustomTarget<Bitmap> {
    public final MoreAppAdapter.MoreAppViewHolder viewHolder;

    public MoreAppBitmapTarget(MoreAppAdapter moreAppAdapter, MoreAppAdapter.MoreAppViewHolder moreAppViewHolder) {
        this.viewHolder = moreAppViewHolder;
    }

    /**
     * Nothing is reset when Glide clears the request, so the icon view keeps whatever it last
     * showed.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {

    }


    @Override
    public void onResourceReady(Bitmap bitmap, Transition transition) {
        viewHolder.appIcon.setImageBitmap(bitmap);
    }
}
