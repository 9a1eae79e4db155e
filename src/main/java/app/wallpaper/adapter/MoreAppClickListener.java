package app.wallpaper.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class MoreAppClickListener implements View.OnClickListener {
    public final MoreAppAdapter adapter;
    public final MoreAppAdapter.MoreAppViewHolder viewHolder;

    public MoreAppClickListener(MoreAppAdapter moreAppAdapter, MoreAppAdapter.MoreAppViewHolder moreAppViewHolder) {
        this.adapter = moreAppAdapter;
        this.viewHolder = moreAppViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The app is looked up through the holder at click time rather than captured when bound.
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.apps.get(viewHolder.getAdapterPosition()).link)));
    }
}
