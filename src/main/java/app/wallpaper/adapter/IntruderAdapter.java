/*
 * Shows image files from disk in a list. Each bound row loads its File into the holder's ImageView
 * through Glide, and the item count is the size of the file list. The constructor logs the file
 * count at error level, and each bind logs its file the same way. IntruderCallback declares no
 * methods.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.io.File;
import java.util.ArrayList;

public class IntruderAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The list is indexed by the bind position and is used directly, not copied.
     */
    public ArrayList<File> files;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.intruder_item_list,parent,false);
        return new IntruderViewHolder(view);
    }

    public IntruderAdapter(Context context, ArrayList<File> files, IntruderCallback intruderCallback) {
        this.context = context;
        this.files = files;
        // files must be non-null here, because size() is called during construction.
        Log.e("IntruderSize","IntruderAdapter: "+files.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IntruderViewHolder holder = (IntruderViewHolder) viewHolder;

        Log.e("onBindViewHolder","onBindViewHolder: "+files.get(position));
        RequestManager requestManager = Glide.with(context);
        // Unlike the other adapters, this binds by the position argument rather than
        // getAdapterPosition.
        File file = files.get(position);
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(file);
        // Loading into the ImageView itself lets Glide cancel the request this view held before
        // when the holder is reused.
        requestBuilder.into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public interface IntruderCallback {
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class IntruderViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView ;
    public IntruderViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
    }
}

}
