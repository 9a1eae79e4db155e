package app.callbacks;

import android.view.View;

import com.talvelor.screen.pin.pattern.voice.fingerprint.securityapp.activity.WallpaperActivity;

public class WallpaperBackListener implements View.OnClickListener {

    public final WallpaperActivity wallpaperActivity;

    public WallpaperBackListener(WallpaperActivity wallpaperActivity) {
        this.wallpaperActivity = wallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        // Routes this view's click through onBackPressed so it behaves like the system Back key.
        wallpaperActivity.onBackPressed();
    }
}
