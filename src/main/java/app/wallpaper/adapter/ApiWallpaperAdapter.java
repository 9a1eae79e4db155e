/*
 * Shows a list of wallpapers loaded from URL strings. onCreateViewHolder inflates the item layout,
 * and the holder looks up its image view and loading panel once. onBindViewHolder parses the URL
 * for the row and asks Glide to load it as a Drawable into a WallpaperDrawableTarget. That target
 * hides the panel and shows the image when the load finishes. The list is kept by reference, so
 * getItemCount follows its current size.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.util.ArrayList;

public class ApiWallpaperAdapter extends RecyclerView.Adapter {

    /**
     * Each entry is parsed with Uri.parse when its row is bound, and the list passed to the
     * constructor is used directly.
     */
    public ArrayList<String> wallpaperUrls;
    public Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApiWallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.api_wallpaper_list_item, parent, false));
    }


    public ApiWallpaperAdapter(Context context, ArrayList<String> wallpaperUrls) {
        this.context = context;
        this.wallpaperUrls = wallpaperUrls;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ApiWallpaperViewHolder holder = (ApiWallpaperViewHolder) viewHolder;

        RequestManager requestManager = Glide.with(context);

        // This reads getAdapterPosition instead of the position argument; if it returns
        // NO_POSITION (-1), get throws IndexOutOfBoundsException.
        Uri uri = Uri.parse(wallpaperUrls.get(holder.getAdapterPosition()));
        // Loads the URI as a Drawable.
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(uri);
        // Each bind creates a new target holding this holder, and the loading panel stays visible
        // until that target's onResourceReady runs.
        requestBuilder.into(new WallpaperDrawableTarget(this,holder));

    }


    @Override
    public int getItemCount() {
        return wallpaperUrls.size();
    }

        /**
         * Caches the two views found by id, so binding does no view lookups.
         */
        public static class ApiWallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public RelativeLayout loadingPanel;


        public ApiWallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_wallpaper);
            loadingPanel = itemView.findViewById(R.id.loadingPanel);
        }
    }
}
