/*
 * Lists promoted apps, each with an icon, a name and an install button. Binding reads the PromoApp
 * at the holder's adapter position. It loads logoBaseUrl plus the app's logo path as a Bitmap,
 * sized to 300 by 300, into a MoreAppBitmapTarget. It then sets the name and attaches a
 * MoreAppClickListener, which opens the app's link with ACTION_VIEW. logoBaseUrl is static and
 * mutable, so a change affects every adapter instance on its next bind.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.promo.PromoResponse;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter {

    /** The server each app's logo path is appended to. Set it to point the icons at another server. */
    public static String logoBaseUrl = "https://admin.apps.example/";

    /**
     * This is the same list object the constructor received, and the click listener also reads it
     * by position.
     */
    public ArrayList<PromoResponse.PromoApp> apps;
    public Context context;



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_list_item,parent,false));
    }

    public MoreAppAdapter(Context context, ArrayList<PromoResponse.PromoApp> promoApps) {
        this.context = context;
        this.apps = promoApps;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MoreAppViewHolder holder = (MoreAppViewHolder) viewHolder;

        PromoResponse.PromoApp app = apps.get(holder.getAdapterPosition());

        // Logs the full icon address, base plus logo path, at error level for each bound row.
        Log.e("OnBindMoreApp",
                "onBindViewHolder: App Link ==> " + logoBaseUrl + app.logo);

        RequestBuilder<Bitmap> requestbuilder=Glide.with(context).asBitmap();
        // The logo path is appended to logoBaseUrl. A null logo becomes the text "null" inside
        // the URL.
        requestbuilder=requestbuilder.load(logoBaseUrl + app.logo);

        // override(300, 300) has Glide decode the icon for a 300 by 300 pixel target instead of
        // the source size.
        requestbuilder.apply(new RequestOptions().override(300, 300)).into(new MoreAppBitmapTarget(this,holder));

        // Set App Name
        holder.appName.setText(app.appName);

        // Each bind sets a new listener, replacing the one set on an earlier bind of this holder.
        holder.installButton.setOnClickListener(new MoreAppClickListener(this,holder));
    }


    @Override
    public int getItemCount() {
        return apps.size();
    }


    public static class MoreAppViewHolder extends RecyclerView.ViewHolder {

        public ImageView appIcon;
        public TextView appName;
        public Button installButton;

        public MoreAppViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.iv_appIcon);
            appName = itemView.findViewById(R.id.tv_app_name);
            installButton = itemView.findViewById(R.id.btn_install);
            // Selecting the name view lets it scroll as a marquee, if the layout sets marquee
            // ellipsizing.
            appName.setSelected(true);
        }
    }
}
