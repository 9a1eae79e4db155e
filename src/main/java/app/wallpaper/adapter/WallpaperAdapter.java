/*
 * Shows wallpaper thumbnails from URL strings, with an optional gallery entry. When
 * staticWallpaper is true, position 0 is a "more wallpapers" tile and the URL at index 0 is never
 * loaded. Every other position loads its URL as a 400 by 400 Bitmap into a WallpaperBitmapTarget,
 * which hides the loading panel. Every row gets a WallpaperClickListener, which opens a preview,
 * or opens the gallery for the tile.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter {

    /**
     * This is fixed at construction and decides whether index 0 is the gallery tile, both here and
     * in the click listener.
     */
    public final boolean staticWallpaper;
    public ArrayList<String> wallpaperUrls;
    public Context context;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_list_item, parent, false);
        return new WallpaperViewHolder(view);
    }

    public WallpaperAdapter(Context context, ArrayList<String> wallpaperUrls, boolean staticWallpaper) {
        this.context = context;
        this.wallpaperUrls = wallpaperUrls;
        this.staticWallpaper = staticWallpaper;
        Log.e("WallPaperAdapter", "WallPaperAdapter: " + wallpaperUrls.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        // A holder marked not recyclable is not reused for another position. This matters because
        // the else branch never resets visibility, and the tile's hidden image and panel would
        // otherwise carry over to other rows.
        holder.setIsRecyclable(false);
        // In a static list the first item shows the "more wallpapers" entry
        if (staticWallpaper && holder.getAdapterPosition() == 0){
            // The image and panel are hidden, so only the gallery layout shows in this row.
            holder.image.setVisibility(View.GONE);
            holder.loadingPanel.setVisibility(View.GONE);
            holder.moreWallpaperLayout.setVisibility(View.VISIBLE);
        } else {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            // When staticWallpaper is false, index 0 is an ordinary wallpaper and is loaded like
            // the rest.
            Uri parse = Uri.parse(wallpaperUrls.get(holder.getAdapterPosition()));
            requestBuilder = requestBuilder.load(parse);

            // The thumbnail is decoded for a 400 by 400 target rather than the full wallpaper
            // size.
            requestBuilder.apply(new RequestOptions().override(400, 400)).into(new WallpaperBitmapTarget(this,holder));
        }

        holder.itemView.setOnClickListener(new WallpaperClickListener(this,holder));
    }

    @Override
    public int getItemCount() {
        // In a static list the count includes the tile slot at index 0, so that list must hold an
        // entry there, even though it is never loaded.
        return wallpaperUrls.size();
    }


    /**
     * Caches the image, the gallery tile layout and the loading panel by id, once per inflated
     * row.
     */
    static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ConstraintLayout moreWallpaperLayout;
        public RelativeLayout loadingPanel;

        public WallpaperViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
            loadingPanel = view.findViewById(R.id.loadingPanel);
            moreWallpaperLayout = view.findViewById(R.id.moreWallpaper);
        }
    }
}
