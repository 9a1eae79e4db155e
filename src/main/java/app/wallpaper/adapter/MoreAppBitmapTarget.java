package app.wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets a promo app's icon from the delivered object, which must be a Bitmap or the cast throws.
 */
public class MoreAppBitmapTarget extends CustomTarget<Bitmap> {
    public final MoreAppAdapter.MoreAppViewHolder viewHolder;

    public MoreAppBitmapTarget(MoreAppAdapter moreAppAdapter, MoreAppAdapter.MoreAppViewHolder moreAppViewHolder) {
        this.viewHolder = moreAppViewHolder;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {

    }


    @Override
    public void onResourceReady(Bitmap obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        viewHolder.appIcon.setImageBitmap(bitmap);
    }
}
