package com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.WallpaperBackListener;
import app.wallpaper.adapter.WallpaperAdapter;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class WallpaperActivity extends AppCompatActivity {

    public Activity activity;
    public ImageView backButton;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public RecyclerView recyclerView;
    public WallpaperAdapter imageAdapter;

    /**
     * Insets every item by the same pixel amount on all four sides, so neighbouring items end up
     * twice that far apart. For example, a spacing of 4 px gives an 8 px gap between the two
     * columns.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(Context context, int i) {
            // The dimension resource is converted to pixels once, when the decoration is
            // constructed.
            this.spacing = context.getResources().getDimensionPixelSize(i);
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int childLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            rect.set(0, 0, 0, 0);
            int i = this.spacing;
            rect.set(i, i, i, i);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_wallpaper);
        this.activity = this;
        recyclerView = findViewById(R.id.mRecyclerView);
        backButton = findViewById(R.id.iv_back);
        try {
            String[] list = getAssets().list("image");
            // Added before the assets are listed, so position 0 always holds this entry and the
            // asset images start at position 1.
            this.imagePaths.add("DummyImage");
            for (String str : list) {
                this.imagePaths.add("file:///android_asset/image/" + str);
                Log.e("pathList item", "image" + File.separator + str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.imageAdapter = new WallpaperAdapter(this.activity, this.imagePaths,true);
        this.recyclerView.setHasFixedSize(true);
        // Two columns per row; setHasFixedSize above tells RecyclerView that item changes do not
        // resize the grid itself.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.recyclerView.addItemDecoration(new SpacingDecoration(this.activity, R.dimen._2sdp));
        this.recyclerView.setAdapter(this.imageAdapter);

        // The back action is handled by WallpaperBackListener, which is constructed with this
        // activity.
        backButton.setOnClickListener(new WallpaperBackListener(this));
    }
}
