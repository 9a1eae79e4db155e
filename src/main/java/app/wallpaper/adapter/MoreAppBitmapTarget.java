package app.wallpaper.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Sets a promo app's icon from the delivered object, which must be a Bitmap or the cast throws.
 */
public class MoreAppBitmapTarget extends c.d.a.g.a.c_2 {
    public final MoreAppAdapter.MoreAppViewHolder viewHolder;

    public MoreAppBitmapTarget(MoreAppAdapter moreAppAdapter, MoreAppAdapter.MoreAppViewHolder moreAppViewHolder) {
        this.viewHolder = moreAppViewHolder;
    }

    @Override
    public void c(@Nullable Drawable drawable) {

    }


    @Override
    public void a(Object obj, c.d.a.g.b.b_2 transition) {
        Bitmap bitmap = (Bitmap) obj;
        viewHolder.appIcon.setImageBitmap(bitmap);
    }
}
